package Input.constraint;

import Input.Launch;

import java.io.BufferedReader;
import java.util.ArrayList;

public class Constraint15 extends Constraint {
//	- "set" is the list of powerplant indexes concerned by the constraint
//	- "spacing" is the spacing required between two powerplants in this set
//	- "start" is the start of the period of the constraint  
//	- "end" is the end of the period of the constraint
	private ArrayList<Integer> set =new ArrayList<Integer>();
	private int spacing;
	private int start;
	private int end;

	public Constraint15(BufferedReader IN, String path){
		/*
		 * "Error" is a boolean TRUE if we have a problem during the reading of the constraint, classical FALSE otherwise.
		 * "log" is a String which aggregates the different errors we got.
		 * "line" is a String and is used to read and store the entire line.
		 * "field" is an Array of String and is used to split each word of the read line (e.g.: "type 15" gives  { "type" ; "15" } ).
		 * 
		 */
		Boolean error=false;
		String log="";
		String line =null;
		String[] field = null;
		log=log+"\n\n  CONSTRAINT 15\n\n";
		try{
			IN.reset();
		}catch(Exception e){
			log=log+"Error with the reset : "+e.getMessage()+"\n\n";
		}
		// Exactly 8 lines are consumed: begin, type, index, set, spacing, start, end, end
		// constraint.
		for(int i=0; i<8;i++){
			// READING OF THE LINE 
			try{
				// On end of stream the exception is logged and the previous line is parsed again.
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

					// Every word after "set" becomes a member, so "set 1 4" gives [1, 4]; a bare
					// "set" gives an empty list.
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
			/*
			 * START
			 */
			if (i==5){
				log=log+"start : ";
				if (field[0].equalsIgnoreCase("start")){
					try{
						start = Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"first_week_of_the_constraint\" : initialization of start cancelled \n";
					error= true;
				}
			}
			/*
			 * END
			 */
			if (i==6){
				log=log+"end : ";
				// The key here is "end", distinct from the final "end constraint" line checked at
				// i==7.
				if (field[0].equalsIgnoreCase("end")){
					try{
						end=Integer.parseInt(field[1]);
						log=log+"OK\n";
					}catch(Exception e){
						log=log+" this line must include two words\n";
						error = true;
					}                    
				}else{
					log=log+"Incoherent format : must include \"last_week_of_the_constraint\" : initialization of end cancelled \n";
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
			// Marks the position after this block so the next reader's reset resumes here; blocks
			// must stay under 5000 characters.
			IN.mark(5000);
		}catch(Exception e){
			log=log+"\n\nError with the mark "+e.getMessage()+"\n\n";
		}
		log=log+"\n END OF CONSTRAINT 15\n\n";

		if (error != true ){
			// Success collapses the log to one summary line.
			log="constraint 15 : OK\n";
			
		}else{
			Launch.SetErr();
		}
		Launch.write(path, log);
	}

//  GETTER
	public int getPwpltIndex(int index){
		// Argument is a position in the set; out of range throws IndexOutOfBoundsException.
		return set.get(index);
	}
	
	public int getStart(){
		return start;
	}
	
	public int getEnd(){
		return end;
	}
	
	public int getSpacing(){
		return spacing;
	}
	
	public ArrayList<Integer> getSet(){
		return set;
	}
}
