package Input;

import java.io.BufferedReader;

/**
 * Reads and checks the "begin main" ... "end main" section of a solution file: its only value is
 * the cost of the solution. The check report is written to path.
 */
public class Output_main {
	private double cost;

	public Output_main(BufferedReader IN, String path) {

		Boolean error=false; //initialisation of error boolean
		String log="";		 //initialisation of log String
		String line=null; 	 //initialisation of line String
		String[] field=null; //initialisation of field array

		log+="    SOLUTION MAIN PART \n\n";

		//reset the read on the file
		try {IN.reset();}
		catch (Exception e){log+="Error with the reset : "+e.getMessage()+"\n\n";error =true;}

		// The section is exactly three lines: begin main, cost, end main.
		for(int i=0;i<3;i++)
		{
			//read the line of the file
			try{line=IN.readLine().trim();}
			catch (Exception e){log+="\n \n Error reading a line\n\n";error=true;}

			//split in different field (separate with white characters)
			field= line.split("[\\s]+");

			//first line must be "begin main"
			if (i==0 && !line.equalsIgnoreCase("begin main"))
				{log+="incoherent format : must begin by \"begin main\" \n";error=true;}

			//second line must be "cost value"
			if (i==1)
			{
				log+="cost : ";
				if (field[0].equalsIgnoreCase("cost"))
				{
					try {
						// A missing second word or a non-numeric value both end in the "two words"
						// message.
						cost = Double.parseDouble(field[1]);
						log+="OK\n";
					}
					catch (Exception e){log+=" this line must include two words\n";error=true;}
				}
				else
					{log+="incoherent format : must include \"cost\" : initialization of the cost cancelled \n";error=true;}
			}

			//last line must be "end main"
			if (i==2 && !line.equalsIgnoreCase("end main"))
				{log+="incoherent format : must include \"end main\" at the end of the main section \n";error=true;}
		}

		//set the mark on the file
		try {IN.mark(5000);}
		catch (Exception e){log+="\n\n Error with the mark "+e.getMessage()+"\n\n";error =true;}

		log+="\n  END OF SOLUTION MAIN PART \n\n";

		// On success the detailed log is replaced by a single line.
		if (error==false){log="SOLUTION MAIN : OK\n";}
		else {Launch.SetErr();}

		//write the result of the check in the corresponding file
		Launch.write(path,log);
	}
}
