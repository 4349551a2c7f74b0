/*
 * Parses one seven-line block capping the total power of a set in outage over a range of weeks
 * given by a start and an end number. The constructor resets the shared reader to its last mark,
 * reads the lines in fixed order (begin, type, index, set, startend, max, end), marks the reader
 * for the next block, and writes an OK line or the error trace to path through Launch.
 */
package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;
import java.util.ArrayList;

/**This class corresponds to the maximum power of the set in outage during an interval of weeks */
public class Constraint21 extends Constraint {

	private ArrayList<Integer> set = new ArrayList<Integer> ();
	/**
	 * Holds the start week at position 0 and the end week at position 1; both stay 0 until parsed.
	 */
	private int[] startend = new int[2];
	/**
	 * A double, so a value such as "max 12.5" parses, unlike the integer max of constraint 20.
	 */
	private double max;
	
	/** Constructor */
	public Constraint21(BufferedReader IN, String path) {

		Boolean error = false;
		String log = "";
		String line = null;
		String[] field = null;

		log+="\n\n  CONSTRAINT 21\n\n";
		// Rewinds to the mark left after the previous block; a failed reset is logged but does not
		// set error.
		try{IN.reset();}
		catch(Exception e){log+="Error with the reset : "+e.getMessage()+"\n\n";}
		
		for (int i=0;i<7;i++){

			try { line = IN.readLine().trim();}
			catch(Exception e) {log+= "\n\n Error reading a line\n\n";error=true;}
			// Splitting the trimmed line on whitespace runs puts the keyword in field[0] and its
			// values after it.
			field=line.split("[\\s]+");

			if(i==0){
				if(!line.equalsIgnoreCase("begin constraint")) {log+="Incoherent format : must begin by \"begin constraint\" \n";error=true;}
			}
			if(i==1){
				log+="type : ";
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
				log+="set : " ;
				if(field[0].equalsIgnoreCase("set")){

					int set_length= field.length;
					// Any non-integer word after "set" is logged as an error. "set 2 4" gives
					// [2, 4].
					try {for(int j=0; j<set_length-1; j++) set.add(Integer.parseInt(field[j+1]));
					log+="OK\n";}
					catch(Exception e){log+="error initializing set : "+e.getMessage()+"\n"; error=true;}
				}
				else{log+=  "incoherent format : must include \"set\" : initialization of set cancelled  \n";error=true;}
			}
			if(i==4){
				log+="startend : ";
				if(field[0].equalsIgnoreCase("startend")){
					// Exactly three words are required, so "startend 3 9" is accepted and
					// "startend 3" is rejected.
					if(field.length==3)
					{
						// Each number is parsed separately, so a bad start still lets the end be
						// read.
						for(int j=0; j<2; j++) 
							try{	startend[j]= Integer.parseInt(field[j+1]);}
						catch(Exception e){log+= "error initializing statrtend : "+e.getMessage()+"\n"; error=true;}
						log+="OK\n";
					}
					else{log+= "incoherent format : 2 numbers expected  \n"; error=true;}
				}
				else{log+=  "incoherent format : must include \"set\" : initialization of set cancelled  \n"; error=true;}
			}
			if(i==5){
				log+="max : ";
				if(field[0].equalsIgnoreCase("max"))
					try {max= Double.parseDouble(field[1]); log+="OK\n";}
				catch(Exception e){log+=" this line must include two words\n"; error=true;}
				else {log+= "Incoherent format : must include \"max\" : initialization of max cancelled \n"; error=true;}
			}

			if(i== 6){
				if(!line.equalsIgnoreCase("end constraint")){ log+= "\nError in the format : \"end constraint\" expected \n"; error=true;}
			}
		}

		// Marks right after this block so the next constraint's reset lands here; up to 5000
		// characters may be read before the mark is lost.
		try {IN.mark(5000);}
		catch(Exception e){log+="\n\nError with the mark "+e.getMessage()+"\n\n";}
		log+="\n END OF CONSTRAINT 21\n\n";
		// Success replaces the detailed trace with a single line.
		if(!error) log="constraint 21 : OK\n";
		else Launch.SetErr();
		
		Launch.write(path, log);

	} //End constructor
	
	public int getPwpltIndex(int index){	return set.get(index);	}

	/**
	 * Returns the list itself, so changes by the caller affect this constraint.
	 */
	public ArrayList<Integer> getSet(){return set;}

	/**
	 * Position 0 gives the start week and 1 the end week; any other position throws.
	 */
	public int getStartEnd(int index){	return startend[index];	}
	
	public double getMax(){return max;}
	
} //End constraint 21
