/*
 * Reads one type-1 power-plant block from the data file into pmin, pmax and cost tables indexed by
 * scenario and timestep. The constructor rewinds the reader to the mark left before the block and
 * checks six header lines in a fixed order. It then reads three value lines per scenario, expects
 * "end powerplant", and sets a new mark after it so the next selection starts there. Each problem
 * is appended to a log and flags an error in Launch, but parsing goes on; the getters then read
 * the tables.
 */
package Input;

import java.io.BufferedReader;

/**
 * This class represents the type 1 powerplants
 */
public class type1_PowerPlant extends PowerPlant 
{
	private int number_of_scenario;
	private int number_of_timesteps;
	/**
	 * Rows are scenarios and columns are timesteps; the three tables are sized together only once
	 * the timesteps line parses.
	 */
	private double[][] pmin;
	private double[][] pmax;
	private double[][] cost;
	
	/**
	 * Constructor for instances 
	 * @param IN : buffer
	 * @param path : string : path to write the log
	 */
	public type1_PowerPlant (BufferedReader IN, String path)
	{
		Boolean error = false;
		String log= "";
		String line=null;
		String[] field = null;
		log = log + "\n\n  POWERPLANT 1\n\n";
		try 
		{
			// Goes back to the mark placed before "begin powerplant", so the header is read from
			// its first line whatever the selector had already consumed.
			IN.reset();
		} catch (Exception e)
		{
			log = log +"Error with the reset : "+e.getMessage()+"\n\n";
		}
		
		// One header line per pass: i=0 begin powerplant, 1 name, 2 type, 3 index, 4 scenario, 5
		// timesteps; a line out of place fails the keyword test of its pass.
		for (int i=0; i<6; i++) 
		{
			try{
			line=IN.readLine().trim();
			}
			catch (Exception e) 
			{
				log = log +"\n\n Error reading a line\n\n";
				error = true;
				line = "";
			}
			// A read failure leaves an empty line, which fails the keyword test of its place.
			field = line.split("[\\s]+");
			if(i==0)
			{
				if (!line.equalsIgnoreCase("begin powerplant"))
				{
					log = log +"Incoherent format : must begin by \"begin powerplant\" \n";
					error = true;
				}
			}
			if (i==1)
			{
				log = log +"name : ";
				if (field[0].equalsIgnoreCase("name"))
				{
					try
					{
						// name, type and index are not declared in this class; a name line with
						// only one word throws on field[1] and is logged as an error.
						name = field[1];
						log = log + "OK\n";
					}
					catch (Exception e)
					{
						log = log + " this line must include two words : "+e.getMessage()+"\n";
						error = true;
					}
				}
				else {
					log = log + "Incoherent format : must include \"name\" : initialization of the name cancelled \n";
					error = true;
				}
			}
			if(i==2)
			{
				log = log + "type : ";
				if (field[0].equalsIgnoreCase("type"))
				{
					// A type line with one word is rejected like any other type.
					if	(field.length > 1 && (field[1].equalsIgnoreCase("1") || field[1].equalsIgnoreCase("2")))
					{
						try
						{
							type = Integer.parseInt(field[1]);
							log = log + "OK\n";
						}
						catch (Exception e)
						{
							log = log + " this line must include two words : "+e.getMessage()+"\n";
							error = true;
						}
					}
					else {
						log = log + " the type can only be \"1\" or \"2\"\n";
						error = true;
					}
				}
				else 
				{
					log = log+ "Incoherent format : must include \"type\" : initialization of the type cancelled\n";
					error = true;
				}
			}
			if(i==3)
			{
				log = log + "index : ";
				if (field[0].equalsIgnoreCase("index"))
				 {
					 try
					 {
						// A missing second word and a non-integer both land in the catch, leaving
						// index unset.
						index = Integer.parseInt(field[1]);
						log = log + "OK\n";
					 }
					 catch (Exception e)
					 {
						 log = log + " this line must include two words : "+e.getMessage()+"\n";
						 error = true;
					 }
				 }
				else 
				{
					log = log+"Incoherent format : must include \"index\" : initialization index cancelled\n";
					error = true;
				}
			}
			
			if (i==4) 
			{
				log = log +"scenario : ";
				if(field[0].equalsIgnoreCase("scenario"))
				{
					try 
					{
						number_of_scenario = Integer.parseInt(field[1]);
						log = log + "OK\n"; }
				 	catch (Exception e)
					{
						log = log + " this line must include two words : "+e.getMessage()+"\n";
						error = true;
					}
				}
				else{
					log = log+"Incoherent format : must include \"scenario\" : initialization of number of weeks cancelled\n";
					error = true;
				}
			}
			if(i==5)
			{
				log = log + "timesteps : ";
				if (field[0].equalsIgnoreCase("timesteps"))
				{
					try
					{
						number_of_timesteps = Integer.parseInt(field[1]);
						// Both counts are known here: with scenario 2 and timesteps 24 each table
						// is 2 by 24.
						pmin = new double[number_of_scenario][number_of_timesteps];
						pmax = new double[number_of_scenario][number_of_timesteps];
						cost = new double[number_of_scenario][number_of_timesteps];
						log = log + "OK\n";}
					catch (Exception e)
					{
						log = log + " this line must include two words : "+e.getMessage()+"\n";
						error = true;
					}
				}
				else {
					log = log + "Incoherent format : must include \"timesteps\" : initialization of number of weeks cancelled\n";
					error = true;
				}
			}
		}
		
		// number_of_scenario stays 0 when its line failed to parse, so no value lines are read and
		// an error is flagged instead.
		if (number_of_scenario>0) {
			for (int i =0; i<number_of_scenario;i++)
			{
				// k selects the expected keyword, 0 pmin, 1 pmax, 2 cost, so each scenario's three
				// lines must come in that order.
				for (int k=0; k<3;k++)
				{
					try{line=IN.readLine().trim();}
					catch (Exception e) 
					{
						log = log +"\n\n Error reading a line : "+e.getMessage()+"\n\n";
						error = true;
					}
					field=line.split("[\\s]+");
					// A value line needs its keyword plus one number per timestep: with 24
					// timesteps that is 25 tokens, and any other count rejects the whole line
					// without storing anything.
					if (field.length == (number_of_timesteps+1)) {
						if (k==0)
						{
							log = log +"pmin : ";
							if (field[0].equalsIgnoreCase("pmin"))
							{
								for (int j=0; j<number_of_timesteps; j++)
								{
									try	{
										// A bad number is logged and leaves that cell at 0.0,
										// while the rest of the line is still read.
										pmin[i][j] = Double.parseDouble(field[j+1]);
									}
									catch(Exception e)
									{
										log = log +"error initializing pmin : "+e.getMessage()+"\n";
										error = true;
									}
								}
								log = log + "OK\n";
							}
							else {
								log = log +"Incoherent format : must include \"pmin\" on line "+((i*3)+k+6)+" \n";
								error = true;
							}
						}	
						if (k==1) 
						{
							log = log +"pmax : ";
							if (field[0].equalsIgnoreCase("pmax"))
							{
								for(int j=0; j<number_of_timesteps; j++)
								{
									try	{
										pmax[i][j] = Double.parseDouble(field[j+1]);
									}
									catch(Exception e)
									{
										log = log +"error initializing pmax : "+e.getMessage()+"\n";
										error = true;
									}
								}
								log = log + "OK\n";
							}
							else {
								log = log +"Incoherent format : must include \"pmax\" on line "+((i*3)+k+6)+" \n";
								error = true;
							}
						}
						if (k==2)
						{
							log = log +"cost : ";
							if (field[0].equalsIgnoreCase("cost"))
							{
								for(int j=0; j<number_of_timesteps; j++)
								{
									try	{
										cost[i][j] = Double.parseDouble(field[j+1]);
									}
									catch(Exception e)
									{
										log = log +"error initializing costs :  : "+e.getMessage()+"\n";
										error = true;
									}
								}
								log = log + "OK\n";
							}
							else {
								log = log +"Incoherent format : must include \"cost\" on line "+((i*3)+k+6)+" \n";
								error = true;
							}
						}
					}
					else{
						log = log + "Number of pmin, pmax or cost incoherent with the number of timesteps : initialization cancelled \n";
						error =true;
					}
				}
			}
		}
		else
		{
			log = log +"\nNumber of timesteps has not been initialized : impossible to initialize the values of pmin, pmax and costs \n";
			error=true;
		}
		
		try{
			line=IN.readLine().trim();
		}
		catch (Exception e)
		{
			log = log + "\nError reading a line : "+e.getMessage()+"\n\n";
			error = true;
		}
		if(! line.equalsIgnoreCase("end powerplant"))
		{
			log= log +"\nError in the format : \"end powerplant\" expected \n";
			error = true;
		}
		try { 
			// Marks the position just after "end powerplant" with a 5000-character read-ahead
			// limit, so the selector's next reset resumes at the following block.
			IN.mark(5000); }
		catch (Exception e)
		{
			log = log + "\n\nError with the mark : "+e.getMessage()+"\n\n";
		}
		log = log + "\n END OF POWERPLANT1\n\n";
		// On success the detailed report is replaced by one summary line, so only a failing block
		// writes its field-by-field log.
		if(error==false) {log = "powerplant 1 : OK\n";}
		else{Launch.SetErr();}
		Launch.write(path, log);
	}
	
	/**
	 * getCost(scenario,step) returns cost
	 * @param scenario : integer
	 * @param step : integer
	 * 
	 * @return cost : double
	 */
	public double getCost(int scenario, int step) {
		// scenario runs from 0 to the scenario count minus one and step from 0 to the timesteps
		// count minus one; other values throw ArrayIndexOutOfBoundsException, and tables that were
		// never sized throw NullPointerException.
		return cost[scenario][step];
	}
	
	/**
	 * getPmin(scenario,step) returns pmin
	 * @param scenario : integer
	 * @param step : integer
	 * 
	 * @return pmin : double
	 */
	public double getPmin(int scenario, int step) {
		return pmin[scenario][step];
	}
	
	/**
	 * getPmax(scenario,step) returns pmax
	 * @param scenario : integer
	 * @param step : integer
	 * 
	 * @return pmax : double
	 */
	public double getPmax(int scenario, int step) {
		return pmax[scenario][step];
	}
	
}
