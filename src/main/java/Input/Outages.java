/*
 * Holds, for one powerplant, an outage date and a reloaded fuel amount for each campaign. The
 * values are either filled later through addOutage or parsed from four text lines of a solution
 * reader. Parsing resets the reader to its last mark, reads the name, index, outage_dates and
 * reloaded_fuel lines in that order, then marks the new position so the next parser can reset to
 * it. Results are appended to a log written through Launch, and any failure calls Launch.SetErr.
 * Both arrays are sized by the campaign count from Launch.getMain().
 */
package Input;

import java.io.BufferedReader;

public class Outages {
	
		private String name_of_powerplant;
		private int powerplant_index;
		/**
		 * Both arrays are indexed by campaign, from 0 to the campaign count minus one.
		 */
		private int[] outage_dates;
		private double[] reloaded_fuel;
		
		/**
		 * Leaves every date and reload at 0 until addOutage fills a campaign.
		 */
		public Outages(String name, int index){
			this.name_of_powerplant=name;
			this.powerplant_index=index;
			
					this.outage_dates= new int[Launch.getMain().getNumberOfCampaigns()];
					this.reloaded_fuel= new double[Launch.getMain().getNumberOfCampaigns()];
		}
		/**
		 * The reader must already hold a mark, because reading starts with reader.reset(). The
		 * reset and mark calls are what chain this parser to the ones before and after it.
		 */
		public Outages(BufferedReader reader, String path){
	
			Boolean error=false;
			String log_output="";
			String line=null;
			String[] field= null;
	
			log_output+="\n\n  OUTAGES"+"\n\n";
			int number_of_campaigns=0;
			try{ 
				number_of_campaigns=Launch.getMain().getNumberOfCampaigns();
				this.outage_dates= new int[number_of_campaigns];
				this.reloaded_fuel= new double[number_of_campaigns];
			} catch(Exception e){log_output+="unable to get number of campaigns"+"\n ";}
			
	    try{reader.reset();}
	    	catch(Exception e){log_output+="Error with the reset : "+e.getMessage()+"\n\n"; error=true;}
	    for(int i=0;i<4;i++){

	    	try{line=reader.readLine().trim();}
				catch(Exception e) {
					log_output+="\n\n Error reading a line"+"\n\n";
					error=true;
				}
	    	// The line is trimmed first, so "outage_dates 5 12 -1" splits into four fields with
	    	// the keyword at index 0.
	    	field= line.split("[\\s]+");
	    	if (i==0) {
	    		log_output+="name of powerplant : ";	    							    	
		    	if (field[0].equalsIgnoreCase("name")){
		    		try{
		    			this.name_of_powerplant=field[1];
		    			log_output+="OK\n";
		    		} catch(Exception e){
		    			log_output+=" this line must include two words : "+e.getMessage()+"\n";
		    			error=true;}
		    	}else  {
		    		log_output+="Incoherent format : must include \"name\" : initialization of the name cancelled "+ "\n";
		    		error=true;
		    	}
	    	}
	    	if (i==1) {
	    		log_output+="index : ";
	    		if (field[0].equalsIgnoreCase("index")){
		    		try{
		    			this.powerplant_index=Integer.parseInt(field[1]);
		    			log_output+="OK\n";
		    		} catch(Exception e){
		    			log_output+=" this line must include two words : "+e.getMessage()+"\n";
		    			error=true;
		    		}
		    	}else  {
		    		log_output+="Incoherent format : must include \"index\" : initialization of index cancelled "+ "\n";
		    		error=true;
		    	}
	    	}
	    	if (i==2){
	    		log_output+="outage dates : ";
	    		if (field[0].equalsIgnoreCase("outage_dates")){
	    			// The line needs one keyword plus one value per campaign. With 3 campaigns it
	    			// must have exactly 4 fields, otherwise nothing is parsed.
	    			if (field.length==number_of_campaigns+1){
	    				for (int j=0;j<number_of_campaigns;j++){
	    					try{
	    						this.outage_dates[j]=Integer.parseInt(field[j+1]);
	    					}catch (Exception e) {
	    						log_output+="error initializing outages dates : "+e.getMessage()+"\n";error=true;
	    					}
	    				}
	    				// -1 marks a campaign with no outage; once one appears, every later
	    				// campaign must be -1 too.
	    				if (outageDateCoherence(this.outage_dates,number_of_campaigns)){
	    					log_output+="OK\n";}
	    				else {log_output+="All outages after the first outage set to -1 must also be set to -1"+" \n"; error=true;}
	    			}
		    		else {
		    				log_output+="number of outage dates in solution file incoherent with number of campaigns in data file. Check your solution file"+" \n";
		    				error=true;
		    			}
		    	}else  {
		    		log_output+="incoherent format : must include \"durations\" : initialization of outage dates cancelled " + " \n";
		    		error=true;
		    	}
	    	}
	    	if (i==3){
	    		log_output+="reloaded_fuel : ";
	    		if (field[0].equalsIgnoreCase("reloaded_fuel")){
	    			if (field.length==number_of_campaigns+1){
	    				for (int j=0;j<number_of_campaigns;j++){
	    					try{
	    						this.reloaded_fuel[j]=Double.parseDouble(field[j+1]);
	    					}catch (Exception e) {
	    						log_output+="error initializing reloaded_fuel : "+e.getMessage()+"\n";error=true;
	    					}
	    				}
	    				log_output+="OK\n";
	    		}else {log_output+="number of reloads in solution file incoherent with the number of campaigns in data file. Check your solution file"+" \n";error=true;}
	    	}else {log_output+="incoherent format : must include \"reloaded_fuel\" : initialization of reloaded_fuel cancelled " + " \n";error=true;}
    	}
	    }
	    // Marks the position after the fourth line so the next reader.reset() resumes here; up to
	    // 5000 characters may be read before the mark is lost.
	    try{reader.mark(5000);}
    	catch(Exception e){log_output+="\n\n Error with the mark "+e.getMessage()+"\n\n"; error=true;}
    	// On success the detailed log is dropped and only one OK line is written.
    	if (!error) { log_output="OUTAGE : OK\n";}
    	else {Launch.SetErr();}
    	Launch.write(path, log_output);
	    }
		
		/**
		 * Finds the first -1 and checks that every later entry is -1 as well. If no -1 is found,
		 * indice keeps its passed value; the constructor passes the array length, so the second
		 * loop does not run. Example: {4, 9, -1, -1} gives true, while {4, -1, 7} gives false.
		 */
		public boolean outageDateCoherence(int[] tab, int indice){
			boolean coherence=true;
			for (int i=0; i<tab.length;i++){
				if (tab[i]==-1){
					indice=i;
					break;
				}
			}
			for (int i=indice; i<tab.length;i++){
				if(tab[i]!=-1){coherence=false;}
			}
			return coherence ;
		}
		
		/**
		 * Overwrites both values for one campaign; an index outside the campaign count throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public void addOutage(int date, double reload,int campaign){
			this.outage_dates[campaign]=date;
			this.reloaded_fuel[campaign]=reload;
		}
		
		public double getReloadedFuel(int CampaignIndex) {
			return ( this.reloaded_fuel[CampaignIndex]);
		}		

		public int getOutageDate(int campaignIndex){
			return (this.outage_dates[campaignIndex]);
		}		
}
