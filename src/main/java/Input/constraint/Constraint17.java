/*
 * Reads a six-line constraint-17 block from a buffered reader: "begin constraint", then "type",
 * "index", "set" and "spacing" lines, then "end constraint". The constructor rewinds to the
 * reader's last mark and checks each line by its position in the loop. It stores the parsed values
 * and marks the reader again after the block. The result goes through Launch: a one-line OK log on
 * success, otherwise the full log plus the error flag.
 */
package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;
import java.util.ArrayList;

public class Constraint17 extends Constraint{
	
	private ArrayList<Integer> set = new ArrayList<Integer>();
	private int spacing;

	public Constraint17(BufferedReader IN, String path) {
		
		Boolean error = false;
		String log = "";
		String line = null;
		String field[] = null;

		log += ("\n\n  CONSTRAINT 17\n\n");
		// Reset returns to the last mark, so the stream must have been marked before the "begin
		// constraint" line. A failed reset is only logged, and reading goes on from the current
		// position.
		try { IN.reset();} catch (Exception e) { // reset the buffer before reading
		log+=("Error with the reset : " + e.getMessage() + "\n\n");
		}

		for (int i = 0; i < 6; i++) {
			try {line = IN.readLine().trim(); } catch (Exception e) {
				log += ("\n\n Error reading a line" + "\n\n");
				error = true;
			}
			// Trimming and splitting on runs of whitespace turns "type   3" into ["type","3"]. A
			// missing second word makes field[1] throw, which the catches below report as a short
			// line. Extra words are ignored.
			field = line.split("[\\s]+");

			if (i == 0 && !line.equalsIgnoreCase("begin constraint")) {log += ("Incoherent format : must begin by \"begin constraint\" \n");error = true;};
			if (i == 1) {log += ("type : ");
					if (field[0].equalsIgnoreCase("type")) {
							// type and index are fields inherited from Constraint.
							try { type = Integer.parseInt(field[1]); log+=("OK\n"); }
							catch (Exception e) { log += (" this line must include two words\n");error = true; }
					}
					else { log += ( "Incoherent format : must include \"type\" : initialization of the type cancelled \n"); error = true; }
			}
			if (i == 2) {log += ("index : ");
					if (field[0].equalsIgnoreCase("index")) {
							try { index = Integer.parseInt(field[1]); log+=("OK\n"); }
							catch (Exception e) { log += (" this line must include two words\n"); error = true;}
					}
					else { log += ( "Incoherent format : must include \"index\" : initialization of the index cancelled \n"); error = true; }
			}
			if (i == 3) {log += ("set : ");
					if (field[0].equalsIgnoreCase("set")) {
						// Entries are added one by one, so "set 4 x 9" keeps 4 before the
						// exception and leaves set as [4].
						int set_length = field.length;
							// Every word after "set" is parsed; a non-numeric entry is logged as an
							// error. A bare "set" line gives an empty set.
							try { for (int j = 0; j < set_length-1; j++) { set.add(Integer.parseInt(field[j + 1])); }
							log+=("OK\n"); }
							catch (Exception e) { log += ("error initializing set : " + e.getMessage() + "\n"); error = true; }
					}
						else { log += ( "incoherent format : must include \"set\" : initialization of set cancelled  \n"); error = true; }
			}
			if (i == 4) {
				log += ("spacing : ");
						if (field[0].equalsIgnoreCase("spacing")) {
								try { spacing = Integer.parseInt(field[1]);log+=("OK\n"); }
								catch (Exception e) { log += (" this line must include two words\n"); error = true; }
						}
						else { log += ( "Incoherent format : must include \"spacing\" : initialization of spacing cancelled \n"); error = true; }
			}
			if (i == 5) {if (!line.equalsIgnoreCase("end constraint")) {log +=( "\nError in the format : \"end constraint\" expected \n"); error = true;} }
			
		}

		// The mark leaves the reader just after "end constraint" with a 5000-character read-ahead
		// limit. A later reset fails if more than that is read first.
		try { IN.mark(5000); } catch (Exception e) {
			log += ("\n\nError with the mark " + e.getMessage() + "\n\n");} 
		
		log += ("\n END OF CONSTRAINT 17\n\n");
		// On success the detailed log is replaced by a single line, so only failing blocks keep
		// their per-line report.
		if(error!=true) { log="constraint 17 : OK\n"; }
		else { Launch.SetErr(); }
		Launch.write(path,log);
	}

	/**
	 * Returns the set entry at a position: for set [4,7,9], argument 1 gives 7. An out-of-range
	 * position throws IndexOutOfBoundsException. The parameter hides the inherited index field.
	 */
	public int getPwpltIndex(int index) {
		return set.get(index);
	}
		
	/**
	 * Returns the list itself, so a caller's changes show up in this object.
	 */
	public ArrayList<Integer> getSet(){
		return set;
	}
	
	public int getSpacing() {
		return spacing;
	}
}
