package Input;

import Check.CheckConstraint;
import CreateSolution.SolutionType1Powerplant;
import CreateSolution.SolutionType2Powerplant;
import Input.constraint.Constraint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Start of the program and registry of everything the readers found.
 * "check DATA SOLUTION REPORT" checks a solution file against the instance DATA;
 * "solve DATA SOLUTION REPORT" builds a solution of DATA and writes it to SOLUTION.
 * Every reader writes its format report to REPORT.
 */
public class Launch {

	/**
	 * Set through setMain by the data reader; solve reads its counts, so it must be set before
	 * solve runs.
	 */
	private static Input_main main;
	private static Output_main solution_main;
	/**
	 * Raised by SetErr and cleared only by clear. When it is true after reading, nothing is solved
	 * or checked.
	 */
	private static boolean error;
	private static ArrayList<type1_PowerPlant> powerplant1;
	private static ArrayList<type2_PowerPlant> powerplant2;
	/** Slot k holds the constraints of type 13+k, in file order. */
	private static ArrayList<ArrayList<Constraint>> constraints;
	private static ArrayList<Outages> outages;
	private static ArrayList<Scenario> scenarios;
	/** Production planned so far and cost of the solution being built, per scenario. */
	private static double[][] production;
	private static double[] cost;
	public static ArrayList<SolutionType2Powerplant> solutionPowerplant2;

	public static void main(String[] args) {
		// The status returned by run becomes the exit status of the process.
		System.exit(run(args));
	}

	/**
	 * Runs one job and returns its exit status: 0 when the solution is written or every check
	 * passed, 1 otherwise.
	 */
	public static int run(String[] args) {
		// The mode is matched ignoring case. A wrong mode or argument count returns 1 before the
		// report is touched.
		if (args.length != 4 || !(args[0].equalsIgnoreCase("check") || args[0].equalsIgnoreCase("solve"))) {
			System.err.println("usage : check DATA SOLUTION REPORT  or  solve DATA SOLUTION REPORT");
			return 1;
		}
		boolean checking = args[0].equalsIgnoreCase("check");
		String report = args[3];
		try {
			// The registry is static, so without this a second run in the same JVM, as in the
			// tests, would keep the plants and the error flag of the first. The report is deleted
			// because write only appends.
			clear(report);
			read(args[1], "data", report);
			// The solution file is read only when checking and only if the data had no format
			// error. In solve mode args[2] is the output path.
			if (checking && !error) {
				read(args[2], "solution", report);
			}
			if (error) {
				write(report, "\nThe files hold format errors : nothing is solved or checked, see the report above\n");
				return 1;
			}
			if (checking) {
				return check(report) ? 0 : 1;
			}
			solve(args[2]);
			return 0;
		} catch (IOException e) {
			System.err.println("Error : " + e);
			return 1;
		}
	}

	/** Each run starts with a new report and an empty registry. */
	private static void clear(String report) throws IOException {
		Files.deleteIfExists(Paths.get(report));
		main = null;
		solution_main = null;
		error = false;
		powerplant1 = new ArrayList<type1_PowerPlant>();
		powerplant2 = new ArrayList<type2_PowerPlant>();
		constraints = new ArrayList<ArrayList<Constraint>>();
		for (int type = 13; type <= 21; type++) {
			constraints.add(new ArrayList<Constraint>());
		}
		outages = new ArrayList<Outages>();
		scenarios = new ArrayList<Scenario>();
		solutionPowerplant2 = new ArrayList<SolutionType2Powerplant>();
	}

	/**
	 * Hands every section of the file to its reader. The buffer holds the whole file, so that the
	 * rewinds of the readers stay valid.
	 */
	private static void read(String file, String kind, String report) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(file)));
		// The buffer size and the mark limit both exceed the text length, so a reset back to the
		// mark stays valid however far the readers go.
		BufferedReader IN = new BufferedReader(new StringReader(text), text.length() + 1);
		IN.mark(text.length() + 1);
		stream_extraction extraction = new stream_extraction();
		String keyword;
		do {
			keyword = extraction.streamSelection(IN, report);
			extraction.repartition(IN, report, keyword, kind);
		} while (!keyword.equalsIgnoreCase("end"));
	}

	/** Runs every check once, in the order CheckConstraint needs, then writes the total cost. */
	private static boolean check(String path) {
		CheckConstraint check = new CheckConstraint();
		// &= does not short-circuit, so every check runs and writes its report even after one
		// fails.
		boolean ok = check.constraint1(path);
		ok &= check.constraint2(path);
		ok &= check.constraint3_4(path);
		ok &= check.constraint5_6(path);
		ok &= check.constraint7(path);
		ok &= check.constraint8(path);
		ok &= check.constraint9_10_11(path);
		ok &= check.constraint12(path);
		ok &= check.constraint13(path);
		ok &= check.constraint13Bis(path);
		ok &= check.constraint14(path);
		ok &= check.constraint15(path);
		ok &= check.constraint16(path);
		ok &= check.constraint17(path);
		ok &= check.constraint18(path);
		ok &= check.constraint19(path);
		ok &= check.constraint20(path);
		ok &= check.constraint21(path);
		// The total cost is reported whether or not the checks passed.
		check.computeTotalCost(path);
		return ok;
	}

	/**
	 * Plans the type 2 plants week by week, lets the type 1 plants fill what demand is left, and
	 * writes the solution file.
	 */
	private static void solve(String path) throws IOException {
		int scenarii = main.getNumberOfScenarii();
		// Indexed [scenario][timestep], starting at zero and filled through addProduction.
		production = new double[scenarii][main.getTimesteps()];
		cost = new double[scenarii];
		// All type 2 plants must be in the list before planning: the constraint checks read the
		// outage dates of the others.
		for (int i = 0; i < main.getNumberOfPowerplant2(); i++) {
			solutionPowerplant2.add(new SolutionType2Powerplant(i));
		}
		// Weeks form the outer loop, so every plant places week w before any plant places week
		// w+1.
		for (int week = 0; week < main.getNumberOfWeeks(); week++) {
			for (SolutionType2Powerplant powerplant : solutionPowerplant2) {
				powerplant.SetProductionTime(week);
			}
		}
		// These are created only after the type 2 planning is done, so they fill the demand that
		// is left.
		ArrayList<SolutionType1Powerplant> solutionPowerplant1 = new ArrayList<SolutionType1Powerplant>();
		for (int i = 0; i < main.getNumberOfPowerplant1(); i++) {
			solutionPowerplant1.add(new SolutionType1Powerplant(i));
		}
		// The written cost is the mean over scenarios. For example, costs of 100 and 300 give 200.
		// With zero scenarios it is NaN.
		double total = 0;
		for (int s = 0; s < scenarii; s++) {
			total += cost[s];
		}

		// FileWriter truncates any existing solution file.
		try (BufferedWriter OUT = new BufferedWriter(new FileWriter(path))) {
			OUT.write("begin main\ncost " + total / scenarii + "\nend main\nbegin outages\n");
			for (SolutionType2Powerplant powerplant : solutionPowerplant2) {
				powerplant.WriteOutage(OUT);
			}
			OUT.write("end outages\nbegin power_output\n");
			for (int s = 0; s < scenarii; s++) {
				OUT.write("scenario " + s + "\nbegin type1_plants\n");
				for (SolutionType1Powerplant powerplant : solutionPowerplant1) {
					powerplant.WriteProduction(s, OUT);
				}
				OUT.write("end type1_plants\nbegin type2_plants\n");
				for (SolutionType2Powerplant powerplant : solutionPowerplant2) {
					powerplant.WriteOutput(s, OUT);
				}
				OUT.write("end type2_plants\n");
			}
			OUT.write("end power_output\n");
		}
	}

	/** Appends log to the report file at path. */
	public static void write(String path, String log) {
		// Append mode: each reader and check adds its part after the others.
		try (FileWriter out = new FileWriter(path, true)) {
			out.write(log);
		} catch (IOException e) {
			// A failed report write is only printed; the run goes on.
			System.err.println("Error writing the report " + path + " : " + e.getMessage());
		}
	}

	/** Raises the error flag of the run: a reader found a format error. */
	public static void SetErr() {
		error = true;
	}

	public static Input_main getMain() {
		return main;
	}

	public static void setMain(Input_main input_main) {
		main = input_main;
	}

	public static void setSolutionMain(Output_main output_main) {
		solution_main = output_main;
	}

	public static void AddPowerplant1(type1_PowerPlant powerplant) {
		powerplant1.add(powerplant);
	}

	public static type1_PowerPlant getPowerPlant1(int i) {
		return powerplant1.get(i);
	}

	public static void AddPowerplant2(type2_PowerPlant powerplant) {
		powerplant2.add(powerplant);
	}

	public static type2_PowerPlant getPowerPlant2(int i) {
		return powerplant2.get(i);
	}

	public static void AddConstraint(Constraint constraint, int type) {
		// type must be in 13..21. Type 13 maps to slot 0 and 21 to slot 8; any other value throws
		// IndexOutOfBoundsException.
		constraints.get(type - 13).add(constraint);
	}

	public static ArrayList<Constraint> getConstraint(int type) {
		return constraints.get(type - 13);
	}

	public static Constraint getConstraint(int type, int i) {
		return constraints.get(type - 13).get(i);
	}

	public static void AddOutage(Outages outage) {
		outages.add(outage);
	}

	public static Outages getOutage(int i) {
		return outages.get(i);
	}

	public static void AddScenario(Scenario scenario) {
		scenarios.add(scenario);
	}

	public static Scenario getScenario(int s) {
		return scenarios.get(s);
	}

	/** True when the two values are equal. */
	public static boolean compare(double a, double b) {
		// Exact equality with no tolerance.
		return a == b;
	}

	/** x rounded to n decimals. */
	public static double round(double x, int n) {
		double scale = Math.pow(10, n);
		// Math.round rounds half up. For example, round(3.14159, 2) gives 314.159, then 314, then
		// 3.14.
		return Math.round(x * scale) / scale;
	}

	public static double getProduction(int s, int t) {
		return production[s][t];
	}

	public static void addProduction(int s, int t, double value) {
		// Accumulates; the array is reset only when solve allocates a new one.
		production[s][t] += value;
	}

	/** Adds quantity x price to the cost of scenario s. */
	public static void addCost(int s, double quantity, double price) {
		cost[s] += quantity * price;
	}
}
