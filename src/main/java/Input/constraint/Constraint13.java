package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;

public class Constraint13 extends Constraint {
//	- "powerplant_index" is the index of the powerplant concerned by the constraint (one single powerplant)
//	- "campaign_index" is the index of the campaign concerned by the constraint (one single campaign)
//	- "earliest_stop_time" is the earliest time at which the campaign of a specific powerplant can be scheduled
//	- "latest_stop_time" is the latest time at which the campaign of a specific powerplant can be scheduled
	private int powerplant_index;
	private int campaign_index;
	private int earliest_stop_time;
	private int latest_stop_time;

	public Constraint13(BufferedReader IN, String path){
		/*
		 * "Error" is a boolean TRUE if we have a problem during the reading of the constraint, classical FALSE otherwise.
		 * "log" is a String which aggregates the different errors we got.
		 * "line" is a String and is used to read and store the entire line.
		 * "field" is an Array of String and is used to split each word of the read line (e.g.: "type 13" gives  { "type" ; "13" } ).
		 * 
		 */
		Boolean error = false;
		String log = "";
		String line = null;
		String[] field = null;
		log=log+"\n\n  CONSTRAINT 13\n\n";
		try{
			// The reader must have been marked by the previous parser; reset rewinds to that mark
			// so this block starts at its "begin constraint" line.
			IN.reset();
		}catch(Exception e){
			log=log+"Error with the reset : "+e.getMessage()+"\n\n";
		}
		// Exactly 8 lines are consumed: begin, type, index, powerplant, campaign,
		// earliest_stop_time, latest_stop_time, end. A block with extra or missing lines throws
		// the following blocks out of step.
		for(int i=0; i<8;i++){
			try{
				// At end of stream readLine returns null, so trim throws; the catch logs it but
				// line keeps the previous value, and that stale line is parsed again.
				line=IN.readLine().trim();
			}catch(Exception e){
				log=log+"\n\n Error reading a line\n\n";
				error = true;
			}
			// Splits on runs of whitespace, so "type  13" with two spaces gives { "type" ; "13" }.
			field=line.split("[\\s]+");

			/*  BEGIN
			 */
			if ((i==0) &&  (line.equalsIgnoreCase("begin constraint")==false)){
				log=log+"Incoherent format : must begin by \"begin constraint\" \n";
				error= true;
			}  
			/*  TYPE
			 */
			if (i==1){
				log=log+"type : ";
				if (field[0].equalsIgnoreCase("type")){
					try{
						// A missing second word throws ArrayIndexOutOfBoundsException and a
						// non-number throws NumberFormatException; both land in the same catch and
						// log the same message.
						type= Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"type\" : initialization of the type cancelled \n";
					error= true;
				}
			}  
			/*  INDEX
			 */
			if (i==2){
				log=log+"index : ";
				if (field[0].equalsIgnoreCase("index")){
					try{
						index= Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}
				}else{
					log=log+"Incoherent format : must include \"type\" : initialization of the type cancelled \n";
					error= true;
				}
			}
			/*  POWERPLANT
			 */
			if (i==3){
				log=log+"powerplant : ";
				if (field[0].equalsIgnoreCase("powerplant")){
					try{
						powerplant_index= Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"powerplant_index\" : initialization powerplant cancelled \n";
					error= true;
				}
			}  
			/*  CAMPAIGN
			 */
			if (i==4){
				log=log+"campaign : ";
				if (field[0].equalsIgnoreCase("campaign")){
					try{
						campaign_index= Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"campaign_index\" : initialization of campaign cancelled \n";
					error= true;
				}
			}   
			/*  EARLIEST STOP TIME
			 */
			if (i==5){
				log=log+"earliest_stop_time : ";
				if (field[0].equalsIgnoreCase("earliest_stop_time")){
					try{
						earliest_stop_time= Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"earliest_stop_time\" : initialization of earliest stop time cancelled \n";
					error= true;
				}
			}
			/*  LATEST STOP TIME
			 */
			if (i==6){
				log=log+"latest_stop_time : ";
				if (field[0].equalsIgnoreCase("latest_stop_time")){
					try{
						latest_stop_time= Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"latest_stop_time\" : initialization of latest stop time cancelled \n";
					error= true;
				}
			}
			/*  END
			 */
			if ((i==7) &&  (line.equalsIgnoreCase("end constraint")==false)){
				log=log+"\nError in the format : \"end constraint\" expected \n";
				error= true;
			}
		}

		/*....................
		   JOB OVER, ENDING ...
		 .....................*/

		// Mark the current position so the next reader resets to it
		try{
			// The mark is set after the end line so the next constructor's reset starts right
			// after this block. Blocks longer than 5000 characters would invalidate the mark.
			IN.mark(5000);
		}catch(Exception e){
			log=log+"\n\nError with the mark "+e.getMessage()+"\n\n";
		}
		log=log+"\n END OF CONSTRAINT 13\n\n";

		if (error != true ){
			// On success the detailed log is replaced by a single summary line, so only failing
			// constraints write their details.
			log="constraint 13 : OK\n";
			
		}else{
			Launch.SetErr();
		}
		// Logging happens even on error; the object is still built with whatever fields parsed,
		// others left at 0.
		Launch.write(path, log);
	}    

//	GETTER
	public int getPowerplantIndex(){
		return powerplant_index;
	}
	
	public int getCampaignIndex(){
		return campaign_index;
	}
	
	public int getEarliestStopTime(){
		return earliest_stop_time;
	}
	
	public int getLatestStopTime(){
		return latest_stop_time;
	}
}
