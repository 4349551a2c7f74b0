/*
 * Parses one seven-line block setting a cap on how many members of a set may be in outage in one
 * week. The constructor rewinds the shared reader to its last mark, checks each line's keyword and
 * values in fixed order, marks the reader again after the block, and writes either one OK line or
 * the full error trace to path through Launch.
 */
package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;
import java.util.ArrayList;

/**This class corresponds to the maximum number of outages of the set during a given week */
public class Constraint20 extends Constraint {

	private int week;
	private ArrayList<Integer> set = new ArrayList<Integer> ();
	/**
	 * Stays 0 if the "max" line fails to parse.
	 */
	private int max;
	
	/** Constructor */
	public Constraint20(BufferedReader IN, String path) {

		Boolean error = false;
		String log = "";
		String line = null;
		String[] field = null;
		
		log+="\n\n  CONSTRAINT 20\n\n";
		// Starts from the mark the previous reader left; a failed reset is logged but does not set
		// error.
		try{IN.reset();}
		catch(Exception e){log+="Error with the reset : "+e.getMessage()+"\n\n";}

		// Line i is checked only against the rule for position i, so lines out of order fail.
		for (int i=0;i<7;i++){

			try { line = IN.readLine().trim();}
			catch(Exception e) {log+= "\n\n Error reading a line\n\n";error=true;}
			field=line.split("[\\s]+");

			if(i==0){
				if(!line.equalsIgnoreCase("begin constraint")) {log+="Incoherent format : must begin by \"begin constraint\" \n";error=true;}
			}
			if(i==1){
				log+="type : ";
				// A missing second word (index exception) and a non-number (format exception) are
				// both caught and give the same message.
				if(field[0].equalsIgnoreCase("type"))
					try {type= Integer.parseInt(field[1]); log+="OK\n";}
				catch(Exception e){log+=" this line must include two words\n"; error=true;}
				else {log+= "Incoherent format : must include \"type\" : initialization of the type cancelled \n"; error=true;}
			}
			if(i==2){
				log+="index : ";
				if(field[0].equalsIgnoreCase("index"))
					try {index= Integer.parseInt(field[1]); log+="OK\n";}
				catch(Exception e){log+=" this line must include two words\n"; error=true;}
				else {log+= "Incoherent format : must include \"type\" : initialization of the type cancelled \n"; error=true;}
			}
			if(i==3){
				log+="week : ";
				if(field[0].equalsIgnoreCase("week"))
					try {week= Integer.parseInt(field[1]); log+="OK\n";}
				catch(Exception e){log+=" this line must include two words\n"; error=true;}
				else {log+= "Incoherent format : must include \"week\" : initialization week cancelled \n"; error=true;}
			}
			if(i==4){
				log+="set : " ;
				if(field[0].equalsIgnoreCase("set")){

					// set_length counts the keyword, hence the loop stops at set_length-1; values
					// parsed before a bad word stay in the list.
					int set_length= field.length;
					// Every word after "set" must be an integer; a non-numeric word is logged as an
					// error. "set 3 5 8" gives [3, 5, 8], and "set" alone gives an empty list.
					try {for(int j=0; j<set_length-1; j++) set.add(Integer.parseInt(field[j+1]));
					log+="OK\n";}
					catch(Exception e){log+="error initializing set : "+e.getMessage()+"\n"; error=true;}
				}
				else{log+=  "incoherent format : must include \"set\" : initialization of set cancelled  \n";error=true;}
			}
			if(i==5){
				log+="max : ";
				if(field[0].equalsIgnoreCase("max"))
					try {max= Integer.parseInt(field[1]); log+="OK\n";}
				catch(Exception e){log+=" this line must include two words\n"; error=true;}
				else {log+= "Incoherent format : must include \"max\" : initialization max cancelled \n"; error=true;}
			}

			if(i== 6){
				if(!line.equalsIgnoreCase("end constraint")) {log+= "\nError in the format : \"end constraint\" expected \n";	error=true;}
			}
		}

		// Marks the spot after "end constraint" so the next reader can reset here, valid for 5000
		// characters read ahead.
		try {IN.mark(5000);}
		catch(Exception e){log+="\n\nError with the mark "+e.getMessage()+"\n\n";}
		log+="\n END OF CONSTRAINT 20\n\n";
		// On success the trace is replaced, not appended to.
		if(!error) log="constraint 20 : OK\n";
		else Launch.SetErr();
		
		Launch.write(path, log);

	} //End constructor
	
	/**
	 * Returns the set member at 0-based position index; an out-of-range position throws from
	 * ArrayList.get.
	 */
	public int getPwpltIndex(int index) {return set.get(index);}
	public ArrayList<Integer> getSet(){return set;}
	public int getMax() {return max;}
	public int getWeek() {return week;}
	
} //End constraint 20
