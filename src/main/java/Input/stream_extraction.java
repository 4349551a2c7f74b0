package Input;

import Input.constraint.Constraint13;
import Input.constraint.Constraint14;
import Input.constraint.Constraint15;
import Input.constraint.Constraint16;
import Input.constraint.Constraint17;
import Input.constraint.Constraint18;
import Input.constraint.Constraint19;
import Input.constraint.Constraint20;
import Input.constraint.Constraint21;

import java.io.BufferedReader;

/**
 * The purpose of the stream_extraction is to distribute the different keywords of the data and to call the most adapted keywords.
 * It is also in charge of management the different retro-passing
 */
public class stream_extraction {
	
	/**
	 * streamSelection(IN,path) checks keywords 
	 * @param IN : buffer
	 * @param path : string : path to write the log
	 * @return string : keyword
	 */
	public String streamSelection (BufferedReader IN, String path)
	{
		// All messages are gathered in log and written once at the end, so a failure part-way
		// still reaches the log file.
		String log = "";
		String[] field = null;
		String line = null;
		String keyword=null;
		try
		{IN.reset();
		}
		catch (Exception e) 
		{
			log = log + "\n\n STREAM SELECTION : Error with the reset "+e.getMessage()+"\n\n";
			Launch.SetErr();
		}

		try 
		{
			// Blank lines are skipped and the mark is moved past each one, so the later reset
			// lands on the first non-blank line.
			while (	(line=IN.readLine()) != null && line.equalsIgnoreCase("") ) 
			{
				IN.mark(5000);
			}
		}
		catch (Exception e) 
		{
			log = log + "\n\n STREAM SELECTION : Error reading line "+e.getMessage()+"\n\n";
			Launch.SetErr();
		}

		if (line==null)
		{
			log = log + "\n\n STREAM SELECTION : End of the data file \n\n";
			keyword="end";
		}
		else {
			// A line "begin main" gives the keyword "main"; the reset below rewinds to the mark,
			// so the section reader sees the "begin" line again.
			field = line.split("[\\s]+");
			if (field[0].equalsIgnoreCase("begin") && field.length>1)
			{
				keyword = field[1];
				try 
				{
					IN.reset();
				}
				catch (Exception e) 
				{
					log = log + "\n\n STREAM SELECTION : Error with the reset : "+e.getMessage()+"\n\n";
					Launch.SetErr();
				}
			}

			else if (field.length>1)
			{
				try
				{
					IN.mark(0);
				}
				catch (Exception e) 
				{
					log = log + "\n\n STREAM SELECTION : Error with the mark "+e.getMessage()+"\n\n";
					Launch.SetErr();
				}
				keyword = streamSelection(IN,path);
			}

			else
			{
				log= log +"\n\n STREAM SELECTION : missing of a keyword after a \"begin\"\n\n";
				keyword="end";

			}
		}
		Launch.write(path,log);
		return keyword;
	}
	
	/**
	 * powerPlantStreamSelection checks keywords
	 * @param IN : buffer
	 * @param path : string : path to write the log
	 * @return string : keyword
	 */
	public String powerPlantStreamSelection (BufferedReader IN, String path)
	{
		String log="";
		String line = null;
		String keyword ="end";
		
		// The mark is set at the section start, so every selector and section reader can rewind to
		// it and read the same lines again.
		try 
		{
			IN.reset();
			IN.mark(5000);
		}
		catch (Exception e) 
		{
			log = log + "POWERPLANT_SELECTION : Error with the reset "+e.getMessage()+"\n\n";
			Launch.SetErr();
		}
		// The type is taken from the third line of the block; the first two lines are read only to
		// pass them.
		for (int i = 0 ; i<3 ; i++)
		{
			// A missing line throws a NullPointerException here, caught like a read error, so line
			// keeps its previous value, or stays null.
			try
			{line = IN.readLine().trim();
			}
			catch (Exception e) 
			{
				log = log + "POWERPLANT_SELECTION : Error reading line "+e.getMessage()+"\n\n";
				Launch.SetErr();
			}
		}
		String[] field;
		try{
			// A null line fails here and is replaced by two empty fields, which then fail the
			// "type" test below.
			field = line.split("[\\s]+");
		}
		catch(Exception e)
		{
			log = log +"\nCONSTRAINT_SELECTION error\n\n";
			field= new String[2];
			field[1]="";
			field[0]="";
			Launch.SetErr();
		}
		if (field[0].equalsIgnoreCase("type")) 
		{
			// Only "1" and "2" map to a plant keyword; anything else, or no type at all, leaves
			// "end", flags an error and moves the mark past the bad line.
			if (field.length>1 && (field[1].equalsIgnoreCase("1") || field[1].equalsIgnoreCase("2")))
			{
				if(field[1].equalsIgnoreCase("1"))
				{
					keyword = "powerplant1";
				}
				else
				{
					keyword = "powerplant2";
				}
				
			}
			else
			{
				log = log + "\n\n POWERPLANT_SELECTION : the line do not contain 2 words or the type is invalid \n\n";
				Launch.SetErr();
				try 
				{
					IN.mark(0);
				}
				catch (Exception e) 
				{
					log = log + "POWERPLANT_SELECTION : Error with the mark "+e.getMessage()+"\n\n";
					Launch.SetErr();
				}
				
			}
		}
		else 
		{
			log = log + "\n\n POWERPLANT_SELECTION : incoherent format : must include \"type\" \n\n";
			Launch.SetErr();
			try {
				IN.mark(0);
			} catch (Exception e) {
				log = log + "POWERPLANT_SELECTION : Error with the mark "+e.getMessage()+"\n\n";
				Launch.SetErr();
			}
			
		}
	
		// This reset rewinds to the section start on success, so the plant constructor reads the
		// block from "begin powerplant".
		try 
		{
			IN.reset();
		}
		catch (Exception e)
		{
			log = log + "POWERPLANT_SELECTION : Error with the reset "+e.getMessage()+"\n\n";
			Launch.SetErr();
		}
		Launch.write(path, log);
		
		return keyword;
	}
	
	/**
	 * constraintStreamSelection(IN,path) checks keywords
	 * @param IN : buffer
	 * @param path : string : path to write the log
	 * @return string : keyword
	 */
	public String constraintStreamSelection (BufferedReader IN, String path)
	{
		String log="";
		String line=null;
		String keyword="end";
		
		try 
		{
			IN.reset();
		}
		catch (Exception e)
		{
			log = log + "CONSTRAINT_SELECTION : Error with the reset "+e.getMessage()+"\n\n";
			Launch.SetErr();
		}
		// For constraints the type is on the second line of the block, not the third as for
		// plants.
		for(int i=0; i<2; i++)
		{
			try
			{
				line = IN.readLine().trim();
			}
			catch (Exception e) 
			{
				log = log + "CONSTRAINT_SELECTION : Error reading line "+e.getMessage()+"\n\n";
				Launch.SetErr();
			}
		}
		String[] field;
		
		try{
			field = line.split("[\\s]+");
		}
		catch(Exception e)
		{
			log = log +"\nCONSTRAINT_SELECTION error\n\n";
			field= new String[2];
			field[1]="";
			field[0]="";
			Launch.SetErr();
		}
		// Only 13 to 21 give a keyword: "type 15" gives "constraint15"; anything else, or no type
		// at all, leaves "end" and flags an error.
		if(field[0].equalsIgnoreCase("type") && field.length>1 && field[1].matches("1[3-9]|2[01]"))
		{
			keyword = "constraint"+Integer.parseInt(field[1]);
		}
		else
		{
			log = log +"\n\nCONSTRAINT_SELECTION : the line do not contain 2 words or the type is invalid \n\n";
			Launch.SetErr();
			try 
			{
				IN.mark(0);
			}
			catch (Exception e) 
			{
				log = log + "CONSTRAINT_SELECTION : Error with the mark "+e.getMessage()+"\n\n";
				Launch.SetErr();
			}
		}
		try {
			IN.reset();
			} catch (Exception e) {
			log = log + "POWERPLANT_SELECTION : Error with the reset "+e.getMessage()+"\n\n";
			Launch.SetErr();
			}
		Launch.write(path,log);
		return keyword;
	}

	/**
	 * repartition(IN,path,keyword,kind) distributes keywords to different classes of problem data 
	 * @param IN : buffer
	 * @param path : string : path to write the log
	 * @param keyword : string : keyword from streamSelection, powerPlantStreamSelection or constraintStreamSelection
	 * @param kind : string : equal to data or equal to solution depending on the left part of the instance
	 */
	public void repartition(BufferedReader IN, String path, String keyword, String kind)
	{
		String log="";
		// keyword is chosen by a selector; the generic "powerplant" and "constraint"
		// keywords recurse once, after their selector picks the concrete type.
		if(keyword.equalsIgnoreCase("main"))
		{
			if(kind.equalsIgnoreCase("data"))
			{
				//MAIN
				Launch.setMain(new Input_main(IN, path));
			}
			else
			{
				Launch.setSolutionMain(new Output_main(IN, path));
			}
		}
		if(keyword.equalsIgnoreCase("powerplant"))
		{
			repartition(IN,path,powerPlantStreamSelection(IN, path),kind);//the keyword is powerplant1, powerplant2 or end
		}
		if(keyword.equalsIgnoreCase("powerplant1"))
		{
			//POWERPLANT 1
			Launch.AddPowerplant1(new type1_PowerPlant(IN, path));
		}
		if(keyword.equalsIgnoreCase("powerplant2"))
		{
			//POWERPLANT 2
			Launch.AddPowerplant2(new type2_PowerPlant(IN, path));
		}
		if(keyword.toLowerCase().startsWith("con"))//debut de contrainst
		{
			if(keyword.equalsIgnoreCase("constraint"))
			{
				repartition(IN,path,constraintStreamSelection(IN, path),kind);
			}//fin du if (keyword : constraint 
			else
			{
				int type = 22;
				try {
				// "constraint15".substring(10, 12) is "15"; a keyword shorter than 12 characters
				// falls into the catch and keeps 22.
				type = Integer.parseInt(keyword.substring(10, 12));}
				catch(Exception e)
				{
					log = log + "\nREPARTITION : error, type not specified "+e.getMessage()+"\n\n";
					repartition(IN,path,"end",kind);
					Launch.SetErr();
				}
				if (keyword.equalsIgnoreCase("constraint13"))
				{
					//CONSTRAINT 13
					Launch.AddConstraint(new Constraint13(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint14"))
				{
					//CONSTRAINT 14
					Launch.AddConstraint(new Constraint14(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint15"))
				{
					//CONSTRAINT 15
					Launch.AddConstraint(new Constraint15(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint16"))
				{
					//CONSTRAINT 16
					Launch.AddConstraint(new Constraint16(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint17"))
				{
					//CONSTRAINT 17
					Launch.AddConstraint(new Constraint17(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint18"))
				{
					//CONSTRAINT 18
					Launch.AddConstraint(new Constraint18(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint19"))
				{
					//CONSTRAINT 19
					Launch.AddConstraint(new Constraint19(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint20"))
				{
					//CONSTRAINT 20
					Launch.AddConstraint(new Constraint20(IN,path), type);
				}
				if (keyword.equalsIgnoreCase("constraint21"))
				{
					//CONSTRAINT 21
					Launch.AddConstraint(new Constraint21(IN,path), type);
				}
			}
		}//fin de contrainst
		// One Outages entry is read for each type 2 plant that the main section declares, so the
		// main section must come first.
		if(keyword.equalsIgnoreCase("outages")) 
		{
			//OUTAGES
			String line="";
			try
			{
				line = IN.readLine().trim();
			}
			catch (Exception e) 
			{
				log = log +"\n\n Error reading a line\n\n";
				Launch.SetErr();
			}
			try
			{
				// The mark is set after the header line, so each reset in the loop rewinds there
				// instead of to the section start.
				IN.mark(5000);
			}
			catch (Exception e)
			{
				log = log +"\n\n Error with the mark "+e.getMessage()+"\n\n";
				Launch.SetErr();
			}
			
			// Each pass builds one entry, reads the next line, then resets; the first failing
			// entry stops the loop.
			for (int outageIndex = 0 ; outageIndex < Launch.getMain().getNumberOfPowerplant2() ; outageIndex++) 
			{
				try
				{
					Launch.AddOutage(new Outages(IN,path));
				}
				catch (Exception e)
				{
					log = log + "\n\n Error during the addition of an Outage : "+e.getMessage()+" \n\n";
					Launch.SetErr();
					break;
				}
				try{
					line = IN.readLine().trim();
				}
				catch (Exception e)  
				{
					log = log +"\n\n Error reading a line\n\n";
					Launch.SetErr();
				}
				try {
					IN.reset();	
				} catch (Exception e) {
					log = log + "Error with the reset : "+e.getMessage()+"\n\n";
					Launch.SetErr();
				}
			}
			// Only the last line read in the loop is checked, so "end outages" must follow the
			// final entry.
			if (!line.equalsIgnoreCase("end outages"))
			{
				log = log +"\n format error, \"end outages\" expected\n";
				
				Launch.SetErr();
			}
			
		}
		if(keyword.equalsIgnoreCase("power_output"))
		{
			// The scenario count also comes from the main section, which must already be loaded.
			int scenario = Launch.getMain().getNumberOfScenarii();
			String line = "";
			try
			{
				line = IN.readLine().trim();
			}
			catch (Exception e) 
			{
				log = log +"\n\n Error reading a line\n\n";
			}
			
			try
			{
				IN.mark(5000);
			}
			catch (Exception e) 
			{
				log = log +"\n\n Error with the mark "+e.getMessage()+"\n\n";
			}
			
			// The Scenario readers are created in turn on the same stream, and no reset is made
			// between them.
			for (int i = 0; i < scenario ;  i++)
			{
				Launch.AddScenario(new Scenario (IN, path));
			}
			try
			{
				IN.reset();
			}
			catch (Exception e)
			{
				log = log +"Error with the reset : "+e.getMessage()+"\n\n";
				Launch.SetErr();
			}
			try
			{
				line=IN.readLine().trim();
			}
			catch (Exception e)
			{
				log = log +"\n\n Error reading a line \n\n";
				Launch.SetErr();
			}
			// The null test cannot succeed: a missing line makes trim() throw, line keeps its
			// earlier value, and that value fails the "end power_output" test.
			if (line==null || ! line.equalsIgnoreCase("end power_output"))
			{
				log = log +"Incoherent format : must finish by \"end power_output\"\n";
				Launch.SetErr();
			}
		}
		if(keyword.equalsIgnoreCase("end"))
		{
			log = log +"\n\nREPARTITION : end of data file...or an error occured\n\n";
		}
		// A keyword that has no reader, such as a bare "type1_plants" or "type2_plants": its line
		// is passed over and an error is flagged.
		if(!keyword.toLowerCase().matches("main|powerplant[12]?|constraint(1[3-9]|2[01])?|outages|power_output|end"))
		{
			try
			{
				IN.readLine().trim();
			}
			catch (Exception e)
			{
				log = log +"\n\n Error reading a line\n\n";
				Launch.SetErr();
			}
			try
			{
				IN.mark(0);
			}
			catch (Exception e)
			{
				log = log +"\n\n REPARTITION : Error with the mark "+e.getMessage()+"\n\n";
				Launch.SetErr();
			}
			log =log + "\n\n REPARTITION : A keyword or a line is missing. Read the reports for more details\n\n";
			Launch.SetErr();
		}
		Launch.write(path, log);
	}
	
	
}
