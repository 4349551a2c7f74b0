/*
 * Tests drive Launch.run with the same four arguments main takes, so every job runs as it would
 * from the command line. Each test writes an instance, and sometimes a solution, into a fresh
 * temporary directory, runs "check" or "solve", then reads back the report and asserts on its text
 * and the exit status. Broken inputs are copies of the example files edited with replace or
 * replaceFirst, so each run differs from the example only by the edits the test makes. Launch
 * keeps its registry in static fields, but run clears them and deletes the old report first, so
 * one test can run several jobs in a row.
 */
package Input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the jobs the way main does, on the example instance and on copies with mistakes. */
class LaunchTest {

	/**
	 * JUnit gives each test its own empty directory, so the files of one test never reach another.
	 */
	@TempDir
	Path dir;

	/**
	 * The path is relative, so it resolves against the working directory and the tests must run
	 * from the folder that holds "examples".
	 */
	private static String example(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("examples", name)));
	}

	/**
	 * Writing under a name already used overwrites that file, so each run replaces instance.txt.
	 * The returned path is what Launch.run expects as an argument.
	 */
	private String file(String name, String text) throws IOException {
		return Files.write(dir.resolve(name), text.getBytes()).toString();
	}

	/**
	 * Launch deletes the report at the start of every run, so this returns only the report of the
	 * last run.
	 */
	private String report() throws IOException {
		return new String(Files.readAllBytes(dir.resolve("report.txt")));
	}

	/**
	 * The data text is written here, but the solution is passed as a path: for "check" the caller
	 * has written it, and for "solve" it is where the output goes.
	 */
	private int run(String mode, String data, String solution) throws IOException {
		return Launch.run(new String[] {mode, file("instance.txt", data), solution, dir.resolve("report.txt").toString()});
	}

	@Test
	void checkAcceptsTheExampleSolution() throws IOException {
		assertEquals(0, run("check", example("instance.txt"), file("solution.txt", example("solution.txt"))));
		String report = report();
		for (String reader : new String[] {"MAIN : OK", "powerplant 1 : OK", "powerplant2 : OK", "SOLUTION MAIN : OK", "OUTAGE : OK", "SCENARIO : OK"}) {
			assertTrue(report.contains(reader), reader);
		}
		for (int type = 13; type <= 21; type++) {
			assertTrue(report.contains("constraint " + type + " : OK"), "reader of constraint " + type);
		}
		// "(?s)" lets ".*" cross newlines, and " +" accepts any number of spaces between the check
		// name and its colon.
		for (String check : new String[] {"1", "2", "3-4", "5_6", "7", "8", "10_11", "12", "13", "13bis", "14", "15", "16", "17", "18", "19", "20", "21"}) {
			assertTrue(report.matches("(?s).*Constraint" + check + " : +OK.*"), "Constraint" + check);
		}
		assertTrue(report.contains("Total cost : 25630.0"));
	}

	@Test
	void checkNamesEachMistakeOfASolution() throws IOException {
		// Three separate mistakes go into one solution, and the check must name each one. Lowering
		// the coal output at step 0 from 100 to 90 leaves a production of 390 against a demand of
		// 400. replaceFirst raises only the first reload, that of campaign 0.
		String solution = example("solution.txt")
				.replace("name coal 0 100 ", "name coal 0 90 ")
				.replaceFirst("reloaded_fuel 450 0", "reloaded_fuel 700 0")
				.replace("outage_dates 4 -1", "outage_dates 1 -1");
		assertEquals(1, run("check", example("instance.txt"), file("solution.txt", solution)));
		String report = report();
		assertTrue(report.contains("constraint1 error in scenario 0 at step 0 production : 390.0 different from demand : 400.0"));
		assertTrue(report.contains("constraint7 error ; reload performed during campaign 0 for type2 powerplant 0 : 700.0, has to be inferior to 600.0"));
		assertTrue(report.contains("constraint13 n2 error ; type2 powerplant 2, in campaign 0 has a date of outage 1 < earliest stop time 2"));
	}

	@Test
	void constraint21CountsOnlyRealOutages() throws IOException {
		// Lowering the limit from 250 to 50 makes the 100 units unavailable in week 2 exceed it.
		String instance = example("instance.txt").replace("max 250", "max 50");
		assertEquals(1, run("check", instance, file("solution.txt", example("solution.txt"))));
		String report = report();
		// Weeks 1, 3 and 4 hold real outages; no plant is in outage in week 0, where every second
		// campaign has the date -1 and a duration of 2.
		assertTrue(report.contains("100.0 unavailable power during timesteps 2 > maximum authorized : 50.0"));
		assertFalse(report.contains("during timesteps 0 "));
	}

	@Test
	void constraint18ComparesBothOrdersOfAPair() throws IOException {
		// Plant 1 is listed first; plant 0's outage ends in week 2, one week before plant 1's
		// outage starts in week 3.
		String instance = example("instance.txt").replace("type 18\nindex 0\nset 0 1\nspacing 1", "type 18\nindex 0\nset 1 0\nspacing 2");
		assertEquals(1, run("check", instance, file("solution.txt", example("solution.txt"))));
		assertTrue(report().contains("constraint18 n0 error; dates of coupling and decoupling of outages of type2 powerplants 1, campaign 0 and powerplant 0 campaign 0"));
	}

	@Test
	void constraintReadersSplitOnRunsOfWhiteSpace() throws IOException {
		// Plain replace changes every occurrence, so each set line of that shape gets doubled
		// spaces or a tab, yet all readers and the total cost must stay the same.
		String instance = example("instance.txt").replace("set 0 1\n", "set 0  1\n").replace("set 0 2\n", "set 0\t 2\n").replace("set 0 1 2\n", "set 0  1   2\n");
		assertEquals(0, run("check", instance, file("solution.txt", example("solution.txt"))));
		String report = report();
		for (int type = 13; type <= 21; type++) {
			assertTrue(report.contains("constraint " + type + " : OK"), "reader of constraint " + type);
		}
		assertTrue(report.contains("Total cost : 25630.0"));
	}

	@Test
	void formatErrorInTheInstanceStopsTheRun() throws IOException {
		String instance = example("instance.txt").replaceFirst("pmax", "pmx");
		assertEquals(1, run("check", instance, file("solution.txt", example("solution.txt"))));
		String report = report();
		assertTrue(report.contains("Incoherent format : must include \"pmax\" on line 7"));
		assertTrue(report.contains("The files hold format errors"));
		// The solution file is read only when the data file held no error, so no solution section
		// may appear in the report.
		assertFalse(report.contains("SOLUTION MAIN"));
		assertFalse(report.contains("Constraint1"));
	}

	/**
	 * Asserts exit status 1, the reader's own message and the closing format-error line for one
	 * broken input.
	 */
	private void assertStopsOnFormatError(String instance, String solution, String message) throws IOException {
		assertEquals(1, run("check", instance, file("solution.txt", solution)), message);
		String report = report();
		assertTrue(report.contains(message), message);
		assertTrue(report.contains("The files hold format errors"), message);
	}

	/** Each mistake is reported by its reader and stops the run: {pattern, replacement, message}. */
	@Test
	void readersReportFormatErrorsOfTheInstance() throws IOException {
		// The first column is a regular expression for replaceFirst. In the profile row the group
		// keeps the text before the final 1, and "$1 x" puts it back with x in place of that 1.
		String[][] mistakes = {
				{"set 1 2\n", "set 1 x\n", "set : error initializing set : For input string: \"x\""},
				{"name gas\ntype 1\n", "name gas\ntype\n", "POWERPLANT_SELECTION : the line do not contain 2 words or the type is invalid"},
				{"(begin profile\nprofile_points 2\ndecrease_profile 100) 1", "$1 x", "decrease_profile : error initializing decrease_profile_tab : For input string: \"x\""},
				{"campaigns 2\ndurations 1 2", "campaigns x\ndurations 1 2", "campaigns :  this line must include two words : For input string: \"x\""},
				{"weeks 6\n", "weeks x\n", "weeks :  this line must include two words"},
				{"durations 1 1 ", "durations 1 x ", "durations : error initializing durations : For input string: \"x\""},
				{"demand 400 400", "demand 400 x", "demand : error initializing demands : For input string: \"x\""},
				{"type 14\n", "type x\n", "CONSTRAINT_SELECTION : the line do not contain 2 words or the type is invalid"},
				{"begin constraint\ntype 14", "begin ab\ntype 14", "REPARTITION : A keyword or a line is missing"},
		};
		for (String[] mistake : mistakes) {
			// Each row is applied to a fresh copy of the instance, so every run holds exactly one
			// mistake.
			assertStopsOnFormatError(example("instance.txt").replaceFirst(mistake[0], mistake[1]), example("solution.txt"), mistake[2]);
		}
	}

	@Test
	void readersReportFormatErrorsOfTheSolution() throws IOException {
		assertStopsOnFormatError(example("instance.txt"), example("solution.txt").replace("name coal 0 100 ", "name coal x 100 "),
				"output_powerplant1 : \nerror initializing the powerplant output : For input string: \"x\"");
		// A file that ends inside a scenario.
		assertStopsOnFormatError(example("instance.txt"), example("solution.txt").replaceFirst("(?s)name gas 1 .*", ""), "Error reading a line");
	}

	@Test
	void formatErrorsInTheSolutionStopTheCheck() throws IOException {
		// Two mistakes in different sections must both appear, so reading goes on after the first
		// error and only then is the run stopped.
		String solution = example("solution.txt").replace("cost 25630", "costs 25630").replace("end outages\n", "");
		assertEquals(1, run("check", example("instance.txt"), file("solution.txt", solution)));
		String report = report();
		assertTrue(report.contains("cost : incoherent format : must include \"cost\""));
		assertTrue(report.contains("\"end outages\" expected"));
		assertTrue(report.contains("The files hold format errors"));
		assertFalse(report.contains("Constraint1"));
	}

	@Test
	void solveWritesASolutionThatTheCheckReadsBack() throws IOException {
		String solution = dir.resolve("solution.txt").toString();
		assertEquals(0, run("solve", example("instance.txt"), solution));
		String written = new String(Files.readAllBytes(Paths.get(solution)));
		assertTrue(written.contains("outage_dates 1 -1 "));
		assertTrue(written.contains("outage_dates 3 -1 "));
		assertTrue(written.contains("outage_dates 4 -1 "));
		assertTrue(written.contains("name coal 0 100.0 100.0 200.0 200.0 150.0 150.0 200.0 200.0 200.0 200.0 100.0 100.0 "));

		// This check overwrites the report of the solve run, so the assertions below see only the
		// check.
		run("check", example("instance.txt"), solution);
		String report = report();
		assertTrue(report.contains("Constraint1 : OK"));
		// The second line of the written file is "cost" followed by the average cost over the
		// scenarios, which must match the total the checker computes within 0.01.
		double cost = Double.parseDouble(written.split("\n")[1].split(" ")[1]);
		double total = Double.parseDouble(report.split("Total cost : ")[1].split("\n")[0]);
		assertEquals(cost, total, 0.01);
	}

	@Test
	void solveMovesAPresetOutageDateThatPassedDuringTheOutageBefore() throws IOException {
		// Campaign 1 of plant 0 may stop from week 1, when campaign 0 is still in outage.
		String instance = example("instance.txt").replace("constraint13 3", "constraint13 4").replace("begin constraint\ntype 14",
				"begin constraint\ntype 13\nindex 3\npowerplant 0\ncampaign 1\nearliest_stop_time 1\nlatest_stop_time 5\nend constraint\n\nbegin constraint\ntype 14");
		String solution = dir.resolve("solution.txt").toString();
		assertEquals(0, run("solve", instance, solution));
		assertTrue(new String(Files.readAllBytes(Paths.get(solution))).contains("name nuclear_a \nindex 0 \noutage_dates 1 2 \n"));
	}

	@Test
	void wrongArgumentsOrMissingFileExitWithOne() {
		// "verify" is neither check nor solve, so run prints the usage and returns 1. A missing
		// data file makes Files.readAllBytes throw an IOException, which run catches and turns
		// into 1.
		assertEquals(1, Launch.run(new String[] {"verify", "a", "b", "c"}));
		assertEquals(1, Launch.run(new String[] {"check", dir.resolve("none.txt").toString(), "b", dir.resolve("report.txt").toString()}));
	}
}
