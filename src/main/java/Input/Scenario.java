/*
 * Parses one scenario block from a reader in this order: a scenario line with its number, begin
 * type1_plants, one output line per type1 powerplant, end type1_plants, begin type2_plants, one
 * three-line record per type2 powerplant, and end type2_plants. Each record is an inner-class
 * instance that resets the reader to the last mark, reads its lines and marks again, so the outer
 * constructor and the records take turns advancing through the stream. Records read the timestep
 * count from the enclosing object and set its error flag on failure, which makes the final log
 * report a failure and call Launch.SetErr. The getters return records by their order in the file.
 */
package Input;

import java.io.BufferedReader;
import java.util.ArrayList;

public class Scenario {

	/*****************
	* INNER CLASSES *
	******************/
	
	public class type1_powerplantOutput
	{
		private String name_of_powerplant;
		private int powerplant_index;
		private double[] output; 
		
		/**
		 * Expects one line of the form "name <plant> <index> <outputs>". It must be built through
		 * the enclosing Scenario after number_of_timesteps is set, because both the array size and
		 * the expected field count come from it.
		 */
		type1_powerplantOutput( BufferedReader reader , String path)
		{
			this.output = new double[number_of_timesteps];
			Boolean error=false;
			String log_output="";						
			String line=null;
			String[] field= null;
			
			log_output+="\nSCENARIO :\n\noutput_powerplant1 : \n";
			
		    try{reader.reset();
		    }
		    	catch(Exception e) {log_output+="Error with the reset : "+e.getMessage()+"\n\n";}

			try{line=reader.readLine().trim();
			} catch (Exception e) {
				log_output+="\n\n Error reading a line"+"\n\n";
				error=true; line="";

			}
			field= line.split("[\\s]+");
			
			// With 4 timesteps, "name P1 0 1.5 2 0 3" has 7 fields: the keyword, the name, the
			// index and four outputs. Any other count rejects the whole line.
			if (field.length==number_of_timesteps+3){
			
				 if (field[0].equalsIgnoreCase("name")){

				   try {
					   this.name_of_powerplant=field[1];
					   powerplant_index = Integer.parseInt(field[2]);
					   // A bad number stops the loop; values already parsed stay in the array and
					   // the remaining entries stay 0.
					   for (int i=0;i<number_of_timesteps;i++){
						   this.output[i]= Double.parseDouble(field[i+3]);
					   }
					   log_output+="OK\n";
				   } catch (Exception e) {
					   log_output+="error initializing the powerplant output : "+e.getMessage()+"\n";
					   error=true;
				   }
			   }else  {
				   log_output+="Incoherent format : must include \"name\" : initialization of the powerplant output cancelled "+ "\n";
				   error=true;
			   }
		   }else  {
			   log_output+="the number of output is not coherent with the number of timesteps : initialization of the powerplant output cancelled "+ "\n";
			   error=true;
		   }
		   
		   // Marking after this line lets the next record's reset() start at the following line.
		   try{reader.mark(5000);
		   }
		   catch(Exception e) {log_output+="\n\n Error with the mark "+e.getMessage()+"\n\n"; error=true;}
		   
		   // The log is written only on error, so records that parse correctly add nothing to it; an
		   // error also fails the scenario.
		   if (error){Launch.write(path, log_output); Scenario.this.error=true;}
		}
		
		/**
		 * The index is a timestep, from 0 to number_of_timesteps minus one.
		 */
		public double getOutput(int index){
			return this.output[index];

		}
	}

	/************************
	* END OF INNER CLASSES *
	*************************/

	/** number of the scenario */
	private int scenario ;

	/** number of timesteps */
	private int number_of_timesteps;

	/** true once the scenario or one of its records holds a format error */
	private Boolean error=false;

	/** output of powerplants of type 1 */
	private ArrayList<type1_powerplantOutput> powerplant1Output;

	/** output of powerplants of type 2 */
	private ArrayList<type2_powerplantOutput> powerplant2Output;

	/**
	 * constructor
	 * @param reader : reader of the file the scenario is read from
	 * @param path : path of the log file the check results are written to
	 */
	public Scenario ( BufferedReader reader , String path )
	{
		// Both lists are filled in file order, which is the index the getters use.
		this.powerplant1Output = new ArrayList<type1_powerplantOutput>() ;
		this.powerplant2Output = new ArrayList<type2_powerplantOutput>() ;
		
		String log_output="";
		String line=null;
		String[] field= null;

		log_output+="\n\n  SCENARIO "+"\n\n";
	try{
	    	// This must run before any record is built. If it fails, the count stays 0 and records
	    	// then expect lines holding only the keyword, name and index.
	    	this.number_of_timesteps=Launch.getMain().getTimesteps();
		}catch (Exception e){log_output+="unable to get number of timesteps"+"\n ";}
			
	    try{reader.reset();
	    	}
	    	catch(Exception e) {log_output+="Error with the reset : "+e.getMessage()+"\n\n";}
	    // Reads two lines but parses only the first. The second stays in line and is checked after
	    // the loop as the begin type1_plants marker.
	    for(int i=0;i<2;i++) {

	    	try{
	    		line=reader.readLine().trim();
			} catch (Exception e) {
				log_output+="\n\n Error reading a line"+"\n\n";
				error=true; line="";

			}
	    	field= line.split("[\\s]+");
	    	  	
	    	if (i==0){
	    		log_output+="scenario index : ";
	    		if (field[0].equalsIgnoreCase("scenario")){
	    			try{
	    				this.scenario=Integer.parseInt(field[1]);
	    				log_output+="OK\n";
	    			} catch (Exception e){
	    				log_output+=" this line must include two words : "+e.getMessage()+"\n";
		    			error=true;
	    			}
	    		} else  {
		    		log_output+="Incoherent format : must include \"scenario\" : initialization of scenario cancelled "+ "\n";
		    		error=true;
		    	}
	    	}
	    }
	    if (line.equalsIgnoreCase("begin type1_plants")){
	    	// Sets the mark that the first type1 record resets to, just after the begin line.
	    	try{reader.mark(5000);
	    	}
	    	catch(Exception e) {log_output+="\n\n Error with the mark "+e.getMessage()+"\n\n"; 
	    	error=true;
	    	}
	    	// Builds one record per type1 powerplant counted by Launch; each record consumes one
	    	// line and moves the mark past it.
	    	for(int i=0;i< Launch.getMain().getNumberOfPowerplant1();i++){
	    		powerplant1Output.add(new type1_powerplantOutput(reader,path));
	    	}
	    	// Reading continues right after the last record's line, so this must be the end
	    	// type1_plants line. With no type1 plants, it is the line right after begin.
	    	try{line=reader.readLine().trim();
			} catch (Exception e) {
				log_output+="\n\n Error reading a line"+"\n\n";
				error=true;

			}
	    	if(!line.equalsIgnoreCase("end type1_plants")){
	    		log_output+="Incoherent format : must include \"end type1_plants\""+"\n";
	    	error=true;}
	    }else {	    	log_output+="Incoherent format : must include \"begin type1_plants\" : initialization of type1 powerplant output cancelled "+ "\n";
	    		error=true;}
	    
	    // Read without a reset, so this is whatever line follows the last one consumed.
	    try{line=reader.readLine().trim();
		} catch (Exception e) {
			log_output+="\n\n Error reading a line"+"\n\n";
			error=true;
		}
    	if(line.equalsIgnoreCase("begin type2_plants")){
	    	// This mark is where the first type2 record resets to.
	    	try{reader.mark(5000);
	    	}
	    	catch(Exception e) {log_output+="\n\n Error with the mark "+e.getMessage()+"\n\n"; error=true;}
	    	for(int i=0;i< Launch.getMain().getNumberOfPowerplant2();i++){
	    		powerplant2Output.add(new type2_powerplantOutput(reader,path));
	    	}
	    	
	    }else {	  log_output+="Incoherent format : must include \"begin type2_plants\" : initialization of type2 powerplant output cancelled "+ "\n";  error=true;}
	
	    // Read outside the if, so the end marker is checked even when the begin line was wrong.
	    try{line=reader.readLine().trim();
		} catch (Exception e) 
		{log_output+="\n\n Error reading a line"+"\n\n"; error=true;
		}
    	if(!line.equalsIgnoreCase("end type2_plants"))
		{
    		log_output+="Incoherent format : must finish by \"end type2_plants\" : initialization of type2 powerplant output cancelled "+ "\n";
    		error=true;
    	}

    	// Leaves the mark after the whole scenario for whatever parser resets next.
    	try{reader.mark(5000);
    	}
    	catch(Exception e) {log_output+="\n\n Error with the mark "+e.getMessage()+"\n\n"; error=true;}
	    log_output+="\n  END OF SCENARIO "+"\n\n";
	    // The error flag here also reflects failures set by any record; on success the log shrinks
	    // to one OK line.
	    if (!error) {
		      log_output="SCENARIO : OK\n";
		   }
		   else {Launch.SetErr();}
		   Launch.write(path, log_output);
	}
	/**
	 * The index follows record order in the file; out-of-range values throw
	 * IndexOutOfBoundsException from ArrayList.get.
	 */
	public type1_powerplantOutput getPowerplant1Output (int index)
	{
		return(this.powerplant1Output.get(index));
	}
	public type2_powerplantOutput getPowerplant2Output (int index)
	{
		return(this.powerplant2Output.get(index));
	}

	/**
	 * Reads three lines for each type2 powerplant: the name, index and output line, a
	 * fuel_variation line with one value per timestep, and a remaining_fuel_at_the_end line
	 * holding one value.
	 */
	public class type2_powerplantOutput
	{
		private String name_of_powerplant;
		private int powerplant_index;
		private double[] output;
		private double[] fuel_variation;
		private double remaining_fuel;
		
		public type2_powerplantOutput( BufferedReader reader , String path)
		{
			this.output = new double[number_of_timesteps];
			this.fuel_variation = new double[number_of_timesteps];
			Boolean error=false;
			String log_output="";
			String line=null;
			String[] field= null;
			
			log_output+="\nSCENARIO :\n\noutput_powerplant2 : \n";
			try{reader.reset();
		    	}
		    	catch(Exception e) {log_output+="Error with the reset : "+e.getMessage()+"\n\n";}
		    // The three iterations read consecutive lines, and each value of i checks its own
		    // keyword, so lines given out of order fail.
		    for(int i=0;i<3;i++){
			try{
				line=reader.readLine().trim();
			} catch (Exception e) {
				log_output+="\n\n\n Error reading a line\n\n";
				error=true; line="";
			}
		   	field= line.split("[\\s]+");
		   	if (i==0) {
		   		log_output+="output : ";
			   	if (field.length==number_of_timesteps+3){
			   		if (field[0].equalsIgnoreCase("name")){
			   			try {
				   			this.name_of_powerplant=field[1];
				   			powerplant_index = Integer.parseInt(field[2]);
				   			for (int j=0;j<number_of_timesteps;j++){
				   				this.output[j]= Double.parseDouble(field[j+3]);
				   			}
				   			log_output+="OK\n";
			   			} catch (Exception e) {
			   				log_output+="error initializing the powerplant output : "+e.getMessage()+"\n";
			   				error=true;
			   			}
			   		}else  {
			   			log_output+="Incoherent format : must include \"name\" : initialization of the powerplant output cancelled "+ "\n";
			   			error=true;
			   		}
			   	}else {	    		log_output+="the number of output is not coherent with the number of timesteps : initialization of the powerplant output cancelled "+ "\n";error=true;}
		   	}
		   	if (i==1) {
		   		log_output+="fuel variation : ";
		   		// With 4 timesteps this line needs 5 fields: fuel_variation followed by four
		   		// values.
		   		if (field.length==number_of_timesteps+1){
			   		if (field[0].equalsIgnoreCase("fuel_variation")){

			   			try {
				   			for (int j=0;j<number_of_timesteps;j++){
				   				this.fuel_variation[j]= Double.parseDouble(field[j+1]);
				   			}
				   			log_output+="OK\n";
			   			} catch (Exception e) {
			   				log_output+="error initializing fuel variations : "+e.getMessage()+"\n";
			   				error=true;
			   			}
			   		}else {	
			   			log_output+="Incoherent format : must include \"fuel_variation\" : initialization of fuel variations cancelled "+ "\n"; error=true;}
			   		}else{
		   			log_output+="the number of fuel variations is not coherent with the number of timesteps : initialization cancelled "+ "\n";
		   			error=true;
		   			}
		   	}

			if (i==2) {
				log_output+="remaining fuel : ";
	   			// The line must be exactly the keyword and one number, for example
	   			// "remaining_fuel_at_the_end 12.5".
	   			if (field.length==2){
			   		if (field[0].equalsIgnoreCase("remaining_fuel_at_the_end")){
			   			try {
				   			remaining_fuel=Double.parseDouble(field[1]);
				   			log_output+="OK";
			   			} catch (Exception e) {
			   				log_output+="error initializing remaining fuel : "+e.getMessage()+"\n";
			   				error=true;
			   			}
			   		}else  {
			   			log_output+="Incoherent format : must include \"remaining_fuel_at_the_end\" : initialization of the powerplant output cancelled "+ "\n";
			   			error=true;
			   		}
			   	}else {	    		log_output+="this line must include 2 words "+ "\n";error=true;}
		   	}
			
			}
		 	// Marks after the third line so the next type2 record resets to the line that follows
		 	// this record.
		 	try{reader.mark(5000);
		 	}
		 	catch(Exception e) {
		 		log_output+="\n\n Error with the mark "+e.getMessage()+"\n\n";
		 		error=true;
		 	}
		 	// As for type1 records, the log is written only when something failed, and fails the
		 	// scenario.
		 	if (error){Launch.write(path, log_output); Scenario.this.error=true;}
		 	   
		}
		

		
		public double getOutput(int index){
			return this.output[index];

		}
		/**
		 * Indexed by timestep, like getOutput.
		 */
		public double getFuelVariation(int timeStepIndex){
			return ( this.fuel_variation[timeStepIndex]);
		}	
		public double getRemainingFuel(){
			return (this.remaining_fuel);
		}	

	}
}
