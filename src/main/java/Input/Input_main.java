package Input;

import java.io.BufferedReader;

/**
 * Reads and checks the "begin main" ... "end main" section line by line, storing the counts,
 * durations and demands and writing a check report to path.
 */
public class Input_main {
//Input class for the main information
	private int number_of_timesteps;
	private int number_of_weeks;
	private int number_of_campaigns;
	private int number_of_scenarii;
	private static final double epsilon = 0.01;
	private int number_of_powerplant1;
	private int number_of_powerplant2;
	/**
	 * Slot k holds the count for constraint type 13+k, filled from lines 9 to 17 of the section.
	 */
	private int[] number_of_constraint=new int[9]; // arrays of number of constraint for each kind of constraint from type 13 to type 21
	private int[] durations;
	private double[][] demands;
	
	/**
	 * Format errors are logged and flagged but parsing carries on, so later lines are still
	 * checked after a bad one.
	 */
	public Input_main(BufferedReader IN,String path) {
		
		Boolean error=false; //initialisation of error boolean
		String log="";		 //initialisation of log String
		String line=null; 	 //initialisation of line String
		String[] field=null; //initialisation of field array

		log+="    MAIN PART \n\n";
			
			//reset the read on the file
			try {IN.reset();}
			catch (Exception e){log+="Error with the reset : "+e.getMessage()+"\n\n";error =true;}
			
			// The bound is re-read every pass, so it grows once line 4 sets number_of_scenarii:
			// with 3 scenarii the loop reads 22 lines, 0 to 21, ending on "end main" at index 21.
			for(int i=0;i<19+number_of_scenarii;i++)
			{
				//read the line of the file
				try{line=IN.readLine().trim();}
				catch (Exception e){log+="\n \n Error reading a line\n\n";error=true;line="";}
				
				//split in different field (separate with white characters)
				field= line.split("[\\s]+");
				
				//first line must be "begin main"
				if (i==0 && !line.equalsIgnoreCase("begin main")) 
					{log+="incoherent format : must begin by \"begin main\" \n";error=true;}
				
				//second line must be "timesteps value"
				if (i==1)
				{	
					log+="timesteps : ";	
					if (field[0].equalsIgnoreCase("timesteps")) 
					{
						try {
							//extract the value and store it in the corresponding variable
							number_of_timesteps = Integer.parseInt(field[1]);
							//initialize the durations array
							durations=new int[number_of_timesteps];
							log+="OK\n";
						}
						catch (Exception e){
							{log+=" this line must include two words\n";error=true;}
						}
					}
					else 
						{log+="incoherent format : must include \"timesteps\" : initialization of number of timesteps cancelled \n";error=true;}
				}
				
				//third line must be "weeks value"
				if (i==2)
				{
					log+="weeks : ";
					if (field[0].equalsIgnoreCase("weeks")) 
					{
						try {
							//extract the value and store it in the corresponding variable
							number_of_weeks = Integer.parseInt(field[1]);
							log+="OK\n";
						}
						catch (Exception e){log+=" this line must include two words\n";error=true;}							
					}
					else 
					{
						log+="incoherent format : must include \"weeks\" : initialization of number of weeks cancelled\n";error=true;
					}
				}
				
				//fourth line must be "campaigns value"
				if (i==3)
				{
					log+="campaigns : ";
					if (field[0].equalsIgnoreCase("campaigns")) 
					{
						try {
							//extract the value and store it in the corresponding variable
							number_of_campaigns = Integer.parseInt(field[1]);
							log+="OK\n";
						}
						catch (Exception e){
							{log+=" this line must include two words\n";error=true;}
						}			
					}
					else 
					{
						log+="incoherent format : must include \"campaigns\" : initialization of number of campaigns cancelled\n";error=true;
					}
				}
				
				//fifth line must be "scenario value"
				if (i==4)
				{	
					log+="scenario : ";	
					if (field[0].equalsIgnoreCase("scenario")) 
					{
						try {
							//extract the value and store it in the corresponding variable
							number_of_scenarii = Integer.parseInt(field[1]);
							// Sized with number_of_timesteps, so the timesteps line must come
							// before the scenario line; otherwise the demand rows have length 0.
							demands=new double[number_of_scenarii][number_of_timesteps];
							log+="OK\n";
						}
						catch (Exception e){
							{log+=" this line must include two words\n";error=true;}
						}	
					}
					else
					{
						log+="incoherent format : must include \"scenario\" : initialization of number of campaigns scenarii cancelled \n";error=true;
					}
				}
				
				//6th line must be "epsilon value"
				if (i==5)
				{
					log+="epsilon : ";
					if (field[0].equalsIgnoreCase("epsilon")) 
					{
						// The value is compared as text, so "0.010" or "1e-2" is logged as a wrong
						// epsilon; the stored epsilon stays the constant 0.01 either way.
						if (field[1].equalsIgnoreCase("0.01")) {log+="OK\n";}
						else	{log+="Wrong value of epsilon \n";error=true;}
						
					}
					else 
					{
						log+="incoherent format : must include \"epsilon\" \n";error=true;
					}
				}
				
				
				//7th line must be "powerplant1 value"
				if (i==6)
				{	
					log+="powerplant1 : ";	
					if (field[0].equalsIgnoreCase("powerplant1")) 
					{
						try {
							//extract the value and store it in the corresponding variable
							number_of_powerplant1 = Integer.parseInt(field[1]);
							log+="OK\n";
						}
						catch (Exception e){
							log+=" this line must include two words\n";error=true;
						}			
					}
					else 
						{log+="incoherent format : must include \"powerplant1\" \n";error=true;}
				}
				
				//8th line must be "powerplant2 value"
				if (i==7)
				{	
					log+="powerplant2 : ";	
					if (field[0].equalsIgnoreCase("powerplant2")) 
					{
						try {
							//extract the value and store it in the corresponding variable
							number_of_powerplant2 = Integer.parseInt(field[1]);
							log+="OK\n";
						}
						catch (Exception e){
							log+=" this line must include two words\n";error=true;
						}					
					}
					else 
						{log+="incoherent format : must include \"powerplant2\" : initialization of number of powerplants2 cancelled  \n";error=true;}
				}
			
				// all the following lines must be "constraint value"
				if (i>7 && i<17)
				{
					// Indices 8 to 16 map to constraint13 to constraint21, stored at
					// number_of_constraint[i-8], so slots 0 to 8 hold types 13 to 21.
					log+="constraint"+(i+5)+" : ";
					if (field[0].equalsIgnoreCase("constraint"+(i+5))) 
					{
						try {
							//extract the value and store it in the corresponding variable
							number_of_constraint[i-8]=Integer.parseInt(field[1]);
							log+="OK\n";	
						}
						catch (Exception e){
							log+=" this line must include two words\n";error=true;
						}		
					}
					else 
						{log+="incoherent format : must include \"constraint"+(i+5)+" \" : initialization of constraint"+(i+5)+" cancelled \n";error=true;}
				}
				
				//durations line must be "durations d1 d2"
				if (i==17)
				{	
					log+="durations : ";	
					if (field[0].equalsIgnoreCase("durations")) {
						// The first field is the keyword, so a valid line has exactly
						// number_of_timesteps values after it, e.g. 4 timesteps gives 5 fields.
						if(field.length==number_of_timesteps+1) 
						{
							try {
								for (int j=0;j<number_of_timesteps;j++)	
									{
										//extract the values and store them in the corresponding array case
										durations[j] = Integer.parseInt(field[j+1]);
									}
								log+="OK\n";
							}
							catch (Exception e){log+="error initializing durations : "+e.getMessage()+"\n";error=true;}
						}
						else{
							log+="number of demands incoherent with the number of timesteps : initialization of durations cancelled \n";error=true;
						}				
					}
					else 
					{
						log+="incoherent format : must include \"durations\" : initialization of durations cancelled  \n";error=true;
					}
				}
				
				
				//demands must be "demand d1 d2 ..."	
				if (i>17 && i<18+number_of_scenarii)
				{
					log+="demand : ";	
					if (field[0].equalsIgnoreCase("demand")) 
					{
						if(field.length==number_of_timesteps+1) 
						{
							try {
								for (int j=0;j<number_of_timesteps;j++)	
									{
										//extract the value and store them in the corresponding array case
										demands[i-18][j]=Double.parseDouble(field[j+1]);
									}
								log+="OK\n";
							}
							catch (Exception e){log+="error initializing demands : "+e.getMessage()+"\n";error=true;}
						}
						else{
							log+="number of demands incoherent with the number of scenarii : initialization of durations cancelled \n";error=true;
						}				
					}
					else 
					{
						log+="incoherent format : must include \"demand\" on line "+(i+1)+" \n";error=true;
					}
				}
				
				//last line must be "end main"
				if (i==18+number_of_scenarii)
				{
					if (!line.equalsIgnoreCase("end main")){
						log+="incoherent format : must include \"end main\" at the end of the main information section \n";error=true;}
				}
			}//end for
				
				//set the mark on the file
			try {IN.mark(5000);}
			catch (Exception e){log+="\n\n Error with the mark "+e.getMessage()+"\n\n";error =true;}
				
				
		log+="\n  END OF MAIN PART \n\n";
				
		// On success the detailed log is replaced by a single summary line; only a failed check
		// keeps the per-line report.
		if (error==false){log="MAIN : OK\n";}
		else {Launch.SetErr();}
	
		//write the result of the check in the corresponding file
		Launch.write(path,log);	
	}
	
	
	  /* Input_main methods */
	//user interface : getter of the demand for a given timestep and scenario
	public double getDemand(int step,int scenario){
		// Indexed by scenario first, then timestep, though the arguments come in the other order.
		return demands[scenario][step];}
	//user interface : getter of the length of a given timestep
	public int getDurations(int steps){
		return durations[steps];}
	//user interface : getter of the number of timesteps
	public int getTimesteps(){
		return number_of_timesteps;}
	//user interface : getter of the number of constraints of be kind of constraint
	public int getNumberOfConstraint(int type){
		// Type must be between 13 and 21; anything else falls outside the 9-slot array.
		return number_of_constraint[type-13];}
	//user interface : getter of the number of powerplants1
	public int getNumberOfPowerplant1(){
		return number_of_powerplant1;}
	//user interface : getter of the number of powerplants2
	public int getNumberOfPowerplant2(){
		return number_of_powerplant2;}
	//user interface : getter of the number of campaigns
	public	int getNumberOfCampaigns(){
		return number_of_campaigns;}
	//user interface : getter of the number of scenarii
	public int getNumberOfScenarii(){
		return number_of_scenarii;}
	//user interface : getter of epsilon
	public double getEpsilon(){
		return epsilon;}
	//user interface : getter of the number of weeks
	public int getNumberOfWeeks(){
		return number_of_weeks;}

	
}
