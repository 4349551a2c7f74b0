/*
 * Reads a constraint-19 block: five header lines ("begin constraint", "type", "index", "quantity",
 * "set"), then one nested period block per set entry, then "end constraint". The inner period
 * class parses each period block. It looks up the campaign count of the powerplant it names
 * through Launch and reads one start and one duration value per campaign. Parsing is driven by
 * mark and reset: the outer constructor marks after the header, and each period constructor resets
 * to that mark, rereads its own "begin period" line and marks after "end period". So the reset
 * point steps forward block by block. Any error raises the shared Launch error flag.
 */
package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;
import java.util.ArrayList;

public class Constraint19 extends Constraint {
	
	private ArrayList<Integer> set = new ArrayList<Integer>();
	private int quantity;
	/**
	 * One five-line period block: "begin period", "powerplant", "start", "duration", "end period".
	 * start and duration are indexed by campaign.
	 */
	public class period {
		private int powerplant_index;
		private int[] start;
		private int[] duration;
		
		public period(BufferedReader IN, String path) {
			
			// create a string to write the file at the end of the function
			Boolean error = false;
			String log = "";
			
			String line = null;
			String field[] = null;
			
			// Until the powerplant line is read the arrays are empty, and they stay empty if the
			// campaign lookup fails.
			int number_of_campaigns=0;
			start = new int[number_of_campaigns]; //start period for each campaign
			duration = new int[number_of_campaigns]; //duration for each campaign
			
			try { IN.reset();} catch (Exception e) { // reset the buffer before reading
				log+=("Error with the reset : " + e.getMessage() + "\n\n");
				}
			
			for (int i = 0; i < 5; i++) {
				try {line = IN.readLine().trim(); } catch (Exception e) {
					log += ("\n\n Error reading a line" + "\n\n");
					error = true;
					} //read the next line
				field = line.split("[\\s]+");
				
				if (i == 0) { if (!line.equalsIgnoreCase("begin period")) {log+= ("Incoherent format : must begin by \"begin period\" \n"); error = true;} } 
				if (i == 1) {log += ("powerplant : ");
						if (field[0].equalsIgnoreCase("powerplant")) {
						try { powerplant_index = Integer.parseInt(field[1]); log+="OK\n"; }
						catch (Exception e) { log += (" this line must include two words\n"); error = true;}
						}
						else {log += ("Incoherent format : must include \"powerplant\" : initialization of powerplant_index cancelled \n"); error = true; }
						
						//find the number of campaigns in the powerplant
						try { number_of_campaigns = Launch.getPowerPlant2(powerplant_index).getNumberOfCampaigns(); }
						catch (Exception e) {log+=("period : powerplant2 does not exist\n");error = true;}
						// The arrays are sized from the looked-up campaign count. If the lookup
						// throws, the count stays 0, so a block for an unknown powerplant expects
						// bare "start" and "duration" lines.
						start = new int[number_of_campaigns];
						duration = new int[number_of_campaigns];
					}
				if (i == 2) {
					log += ("start : ");
							if (field[0].equalsIgnoreCase("start")) {
								// With 3 campaigns the line must be "start 10 20 30", four words.
								// A wrong count rejects the whole line and leaves the array at
								// zeros. A single bad number only leaves its own slot at 0 while
								// the loop goes on.
								if (field.length == number_of_campaigns+1) {
														for (int j = 0; j < number_of_campaigns; j++) {
														try {start[j] = Integer.parseInt(field[j + 1]);} 
														catch (Exception e) { log += ("error in initialization start : " + e.getMessage() + " \n");error = true;
														}
								}
										log+=("OK\n");
									}
									else { log += ("number of \"start\" incoherent with the number of campaigns : initialization cancelled \n"); error = true; }
								}
						else { log += ("incoherent format : must include \"start\" : initialization cancelled  \n"); error = true; }
					}
					if (i == 3) {
						log += ("duration : ");
								if (field[0].equalsIgnoreCase("duration")) {
									// Same rule as start: the number of values after the keyword
									// must equal the campaign count.
									if (field.length== number_of_campaigns+1) {
															for (int j = 0; j < number_of_campaigns; j++) {
																try { duration[j] = Integer.parseInt(field[j + 1]); } 
															catch (Exception e) { log += ("error in initialization of duration" + e.getMessage() + " \n");error = true;
															}
									}
											log+=("OK\n");
									}
										else { log += ("number of \"duration\" incoherent with the number of campaigns : initialization cancelled \n"); error = true; }
									}
							else { log += ("incoherent format : must include \"duration\" : initialization cancelled  \n"); error = true; }
						}
					if (i == 4) { 
						if (!line.equalsIgnoreCase("end period")) { log+=("\nError in the format : \"end period\" expected \n");error = true;}
						}	
		}
			
			// Marking after "end period" lets the next outer readLine continue past this block. It
			// also gives the next period constructor its reset point.
			try { IN.mark(5000); } catch (Exception e) {
				log+=("\n\nError with the mark " + e.getMessage() + "\n\n");} 
			// Unlike the outer constructor, the log is written only on error, so a correct period
			// adds nothing to the log.
			if(error) {
				Launch.write(path,log);
				Launch.SetErr();
			}
	
	}
	
	/**
	 * campaignIndex runs from 0 to the campaign count minus 1; outside that an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public int getDuration(int campaignIndex) {
		return duration[campaignIndex];
	}
	public int getStart(int campaignIndex) {
		return start[campaignIndex];
	}
	
	}		
	/**
	 * Filled in reading order, so entry i belongs to set position i only when every period block
	 * was started.
	 */
	private ArrayList<period> period_collection = new ArrayList<period>();
	
	public Constraint19(BufferedReader IN, String path) {
		
		Boolean error = false;
		String log = "";
		String line = null;
		String field[] = null;

		log += ("\n\n  CONSTRAINT 19\n\n");
		try { IN.reset();} catch (Exception e) { // reset the buffer before reading
			log+=("Error with the reset : " + e.getMessage() + "\n\n");
			}
		
		// Only the five header lines are read here; "end constraint" follows the period blocks.
		for (int i = 0; i < 5; i++) {
			try {line = IN.readLine().trim(); } catch (Exception e) {
				log += ("\n\n Error reading a line" + "\n\n");
				error = true;
				}
			field = line.split("[\\s]+");
			
			if (i == 0) { if (!line.equalsIgnoreCase("begin constraint")) { log+=("Incoherent format : must begin by \"begin constraint\" \n");error = true;} }
			if (i == 1) {log += ("type : ");
					if (field[0].equalsIgnoreCase("type")) {
					try { type = Integer.parseInt(field[1]); log+="OK\n"; }
					catch (Exception e) { log += (" this line must include two words\n"); error = true;}
					}
					else {log += ("Incoherent format : must include \"type\" : initialization of the type cancelled \n"); error = true; }
						}
			if (i == 2) {log += ("index : ");
					if (field[0].equalsIgnoreCase("index")) {
					try { index = Integer.parseInt(field[1]); log+="OK\n"; }
					catch (Exception e) { log += (" this line must include two words\n");error = true; }
					}
					else { log += ("Incoherent format : must include \"index\" : initialization of the index cancelled \n"); error = true; }
				}	
			if (i == 3) {
					log += ("quantity : ");
				if (field[0].equalsIgnoreCase("quantity")) {
					try { quantity = Integer.parseInt(field[1]); log+=("OK\n"); }
					catch (Exception e) { log += (" this line must include two words\n");error = true; }
					}
				else { log += ("Incoherent format : must include \"quantity\" : initialization of quantity cancelled \n"); error = true; }
						}	
			if (i == 4) {log += ("set : ");
					if (field[0].equalsIgnoreCase("set")) {
					int set_length = field.length;
						// A non-numeric entry is logged as an error.
						try { for (int j = 0; j < set_length-1; j++) {
						set.add(Integer.parseInt(field[j + 1])); }
					log+="OK\n"; }
					catch (Exception e) { log += ("error initializing set : " + e.getMessage() + "\n"); error = true; }
									}
					else { log += ("incoherent format : must include \"set\" : initialization of set cancelled  \n"); error = true; }
				}	
						}
		

		
		// This mark sits before the first "begin period" line, which is where the first period
		// constructor resets to.
		try { IN.mark(5000); } catch (Exception e) {
			log+=("\n\nError with the mark " + e.getMessage() + "\n\n");}

		// One period block is expected per set entry, e.g. "set 2 5" asks for two blocks. A line
		// other than "begin period" is logged and no period is created, which the size check below
		// catches.
		for (int i=0; i<set.size(); i++) {
			try {line = IN.readLine().trim(); } catch (Exception e) {
				log += ("\n\n Error reading a line" + "\n\n");
				error = true;
				} //read the next line
			if (line.equalsIgnoreCase("begin period")) { 
			period_collection.add(new period(IN,path));} //create a new period for each powerplant
			else { log += ("Incoherent format : must include \"begin period\" : one period or more might have not been initialized \n"); error = true;}
		}
		
		try { line = IN.readLine().trim(); } catch (Exception e) {
			log +=  ("\n\n Error reading a line" + "\n\n");
			error = true;
			} //read the next line
		if (!line.equalsIgnoreCase("end constraint")) { log+=("\nError in the format : \"end constraint\" expected \n");error = true;}
		
		// Marking after "end constraint" leaves the reset point for whatever block follows.
		try { IN.mark(5000); } catch (Exception e) {
			log+=("\n\nError with the mark " + e.getMessage() + "\n\n");} 
		
		// Holds set entries and periods one to one; any rejected "begin period" line makes the
		// sizes differ.
		if (set.size()!= period_collection.size()) { log+=("the number of period does not fit with the number of elements int the set\n\n");error = true; }
		log += ("\n END OF CONSTRAINT 19\n\n");
		if(error!=true) { log="constraint 19 : OK\n"; }
		else { Launch.SetErr(); }
		Launch.write(path,log);
	}
		
	/**
	 * Returns the powerplant number at a set position; an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public int getPwpltIndex(int index) {
		return set.get(index);
	}
		
	public ArrayList<Integer> getSet(){
		return set;
	}
	
	public int getQuantity() {
		return quantity;
	}
	/**
	 * Periods are indexed like set, so getPeriod(i) pairs with getPwpltIndex(i) when every block
	 * was accepted.
	 */
	public period getPeriod(int PeriodIndex) {
		return period_collection.get(PeriodIndex);
	}

}
