package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;
import java.util.ArrayList;

public class Constraint16 extends Constraint{
//	- "set" is the list of powerplant indexes concerned by the constraint
//	- "spacing" is the spacing required between two powerplants in this set

	private ArrayList<Integer> set =new ArrayList<Integer>();
	private int spacing;
	

	public Constraint16(BufferedReader IN, String path){
		/*
		 * "Error" is a boolean TRUE if we have a problem during the reading of the constraint, classical FALSE otherwise.
		 * "log" is a String which aggregates the different errors we got.
		 * "line" is a String and is used to read and store the entire line.
		 * "field" is an Array of String and is used to split each word of the read line (e.g.: "type 16" gives  { "type" ; "16" } ).
		 * 
		 */
		Boolean error=false;
		String log="";
		String line =null;
		String[] field = null;
		log=log+"\n\n  CONSTRAINT 16\n\n";
		try{
			IN.reset();
		}catch(Exception e){
			log=log+"Error with the reset : "+e.getMessage()+"\n\n";
		}
		// Exactly 6 lines are consumed: begin, type, index, set, spacing, end.
		for(int i=0; i<6;i++){
			// READING OF THE LINE 
			try{
				// At end of stream the failure is logged and the stale previous line is parsed
				// again.
				line=IN.readLine().trim();
			}catch(Exception e){
				log=log+"\n\n Error reading a line\n\n";
				error = true;
			}
			field=line.split("[\\s]+");

			/*  BEGIN
			 *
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
					log=log+"Incoherent format : must include \"index\" : initialization of the index cancelled \n";
					error= true;
				}
			} 
			/*  SET
			 */
			if (i==3){
				log=log+"set : ";
				if (field[0].equalsIgnoreCase("set")){
					int set_length = field.length;

					// Every word after "set" is added, so "set 3 8" gives [3, 8]; "set" alone
					// gives an empty list.
					try{
						for(int j =0; j< set_length-1;j++){
							set.add(Integer.parseInt((field[j+1])));
						}
						log=log+"OK\n";
					}catch(Exception e){
						log=log+"error initializing set : "+e.getMessage()+"\n";
						error = true;
					}
				}else{
					log=log+"incoherent format : must include \"set\" : initialization of set cancelled  \n";
					error= true;
				}
			}
			/*  SPACING
			 */
			if (i==4){
				log=log+"spacing : ";
				if (field[0].equalsIgnoreCase("spacing")){
					try{
						spacing= Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"spacing\" : initialization of spacing cancelled \n";
					error= true;
				}
			}
			/*  END
			 */
			if ((i==5) &&  (line.equalsIgnoreCase("end constraint")==false)){
				log=log+"\nError in the format : \"end constraint\" expected \n";
				error= true;
			}
		}

		/*....................
		   JOB OVER, ENDING ...
		 .....................*/

		// Mark the current position so the next reader resets to it
		try{
			// Mark after this block so the next constructor's reset starts here; limit 5000
			// characters.
			IN.mark(5000);
		}catch(Exception e){
			log=log+"\n\nError with the mark "+e.getMessage()+"\n\n";
		}
		log=log+"\n END OF CONSTRAINT 16\n\n";

		if (error != true ){
			// A clean read keeps only this summary line.
			log="constraint 16 : OK\n";
			
		}else{
			Launch.SetErr();
		}
		Launch.write(path, log);
	}

//	GETTER
    public int getPwpltIndex(int index){
	    // Argument is a position in the set, not an index value; out of range throws.
	    return set.get(index);
    }
    
    public ArrayList<Integer> getSet(){
		return set;
	}
	
	public int getSpacing(){
		return spacing;
	}
}
