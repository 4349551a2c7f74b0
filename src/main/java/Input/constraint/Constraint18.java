/*
 * Parses a six-line constraint-18 block from a buffered reader: "begin constraint", "type",
 * "index", "set", "spacing" and "end constraint", each checked by its position in the loop. The
 * constructor resets to the last mark before reading and marks again after the block. It reports
 * through Launch: a single OK line when every line passed, otherwise the whole log and the error
 * flag.
 */
package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;
import java.util.ArrayList;

public class Constraint18 extends Constraint{
	
	private ArrayList<Integer> set = new ArrayList<Integer>();
	private int spacing;
	public Constraint18(BufferedReader IN, String path) {
		Boolean error = false;
		String log = "";
		String line = null;
		String field[] = null;

		log += ("\n\n  CONSTRAINT 18\n\n");
		try { IN.reset();} catch (Exception e) { // reset the buffer before reading
		log+=("Error with the reset : " + e.getMessage() + "\n\n");
		}
		
		for (int i = 0; i < 6; i++) {
			try {line = IN.readLine().trim(); } catch (Exception e) {
				log += ("\n\n Error reading a line" + "\n\n");
				error = true;
				}
			// After the trim, runs of whitespace separate words. A keyword with no value makes
			// field[1] throw, which is reported as "must include two words"; words beyond the
			// second are ignored.
			field = line.split("[\\s]+");
			
			if (i == 0) { if (!line.equalsIgnoreCase("begin constraint")) {log+= ("Incoherent format : must begin by \"begin constraint\" \n"); error = true;} }
			if (i == 1) {log += ("type : ");
					if (field[0].equalsIgnoreCase("type")) {
					// type and index come from the Constraint superclass.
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
				if (i == 3) {log += ("set : ");
					if (field[0].equalsIgnoreCase("set")) {
					// Values are added as they parse, so "set 3 a" leaves set holding [3] and logs
					// the error.
					int set_length = field.length;
							// A non-numeric word is logged as an error. "set" alone gives an empty
							// set.
							try { for (int j = 0; j < set_length-1; j++) {
							set.add(Integer.parseInt(field[j + 1]));
						}
					log+="OK\n";; }
					catch (Exception e) { log += ("error initializing set : " + e.getMessage() + "\n"); error = true; }
					}
					else { log += ("incoherent format : must include \"set\" : initialization of set cancelled  \n"); error = true; } 
				}	
					if (i == 4) {log += ("spacing : ");
							if (field[0].equalsIgnoreCase("spacing")) {
							try { spacing = Integer.parseInt(field[1]);log+="OK\n"; }
							catch (Exception e) {log += (" this line must include two words\n");error = true; }
							}
							else { log += ("Incoherent format : must include \"spacing\" : initialization of spacing cancelled \n"); error = true; }
						}
				
					if (i == 5) { 
						if (!line.equalsIgnoreCase("end constraint")) { log+=("\nError in the format : \"end constraint\" expected \n");error = true;}
					}
			
		}
		
		// Marking here puts the next reset point right after "end constraint", with a
		// 5000-character read-ahead limit.
		try { IN.mark(5000); } catch (Exception e) {
			log+=("\n\nError with the mark " + e.getMessage() + "\n\n");} 
		
		log += ("\n END OF CONSTRAINT 18\n\n");
		// The detailed log is kept only when something failed; a clean block logs one line.
		if(error!=true) { log="constraint 18 : OK\n"; }
		else { Launch.SetErr(); }
		Launch.write(path,log);
	}

	/**
	 * Returns the set entry at a position, e.g. [2,8] and 0 gives 2. It throws
	 * IndexOutOfBoundsException outside 0 to size minus 1.
	 */
	public int getPwpltIndex(int index) {
		return set.get(index);
	}
		
	/**
	 * Hands out the stored list itself, not a copy.
	 */
	public ArrayList<Integer> getSet(){
		return set;
	}
	
	public int getSpacing() {
		return spacing;
	}
}
