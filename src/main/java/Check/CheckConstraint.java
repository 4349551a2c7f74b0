/*
 * Checks a candidate schedule held in Launch against the problem's numbered constraints, with one
 * public method per constraint or group; each method writes error lines or an OK line to the log
 * at path and returns true when nothing failed. The constructor copies the problem dimensions once
 * from Launch.getMain(). Three methods also feed shared totals: constraint1, constraint7 and
 * constraint5_6 add the cost terms that computeTotalCost combines. constraint5_6 fills
 * currentModulation, which constraint12 then reads, so constraint12 must run after constraint5_6.
 * The static ...Before methods test one outage of the partial solution in
 * Launch.solutionPowerplant2 against outages ordered before it, and return a shift or a flag
 * instead of logging.
 */
package Check;

import Input.Launch;
import Input.constraint.Constraint13;
import Input.constraint.Constraint14;
import Input.constraint.Constraint15;
import Input.constraint.Constraint16;
import Input.constraint.Constraint17;
import Input.constraint.Constraint18;
import Input.constraint.Constraint19;
import Input.constraint.Constraint20;
import Input.constraint.Constraint21;
import Input.type2_PowerPlant;

public class CheckConstraint {

	/**
	 * Problem dimensions are copied as plain ints at construction, so later changes to the main
	 * data are not seen by this instance.
	 */
	int 	number_of_scenario ;
	int 	number_of_campaigns ;
	int 	number_of_weeks ;
	int 	number_of_timesteps ;
	int 	number_of_powerplant1 ;
	int 	number_of_powerplant2 ;
	/**
	 * Type1 output × cost × step duration, summed over scenarios by constraint1 and then divided
	 * by the scenario count at the end of that call, which gives a per-scenario average.
	 */
	double 	totalCostType1 ;
	/**
	 * Reloaded fuel × refuel price over each campaign that has an outage date, added by
	 * constraint7; unlike the other two cost terms it is not divided by the scenario count.
	 */
	double 	totalCostRefueling ;
	/**
	 * Scenario average of remaining fuel × end-of-horizon fuel price, added by constraint5_6 and
	 * subtracted by computeTotalCost.
	 */
	double PriceTotalRemainingFuel;
	/**
	 * Modulation energy, (pmax − output) × step duration, per campaign slot: slot 0 is the
	 * campaign running before the first outage and slot j+1 is campaign j, the indexes
	 * constraint12 compares with getMaxModulus(j).
	 */
	double [][][] currentModulation; //i: pwplt j: campaign s : scenario

	/**
	 * Stock level per step; constraint9_10_11 and constraint5_6 refill it from getFuelVariation
	 * before reading it, while constraint8 writes only step 0.
	 */
	double [][][] current_stock; //i: pwplt j: time s : scenario

	/**
	 * Launch must already hold the loaded problem, since every dimension is read through
	 * Launch.getMain(); both arrays are sized from these counts and start at zero.
	 */
	public CheckConstraint(){
		number_of_scenario = Launch.getMain().getNumberOfScenarii ();
		number_of_campaigns = Launch.getMain().getNumberOfCampaigns ();
		number_of_weeks = Launch.getMain().getNumberOfWeeks ();
		number_of_timesteps = Launch.getMain().getTimesteps ();
		//nbPwpltType1
		number_of_powerplant1 = Launch.getMain().getNumberOfPowerplant1();
		//nbPwpltType2
		number_of_powerplant2 = Launch.getMain().getNumberOfPowerplant2();
		totalCostType1 = 0;
		totalCostRefueling = 0;
		PriceTotalRemainingFuel = 0;
		// The extra campaign slot keeps the current campaign at index 0, so campaign j lives at
		// j+1.
		currentModulation = new double [number_of_powerplant2][number_of_campaigns+1][number_of_scenario];
		current_stock = new double[number_of_powerplant2][number_of_timesteps][number_of_scenario];
	}

	/**
	 * Check constraint 1
	 * @param path
	 * @return
	 */
	public boolean constraint1(String path){
		// Each violation appends a message, writes the log at once and clears it, so the
		// "Constraint1 : " label leads the first error; the label followed by OK is written only
		// when no error was found. The other check methods follow the same pattern.
		Boolean error = false;
		String log = "";
		log = log+"Constraint1 : ";

		double[][] prod_matrix = new double[number_of_timesteps][number_of_scenario];
		double[][] cost_matrix = new double[number_of_timesteps][number_of_scenario];

		for (int s =0; s<number_of_scenario; s++){

			for (int t=0; t<number_of_timesteps; t++){

				double production = 0;
				double cost = 0;

				// Type1 output is summed and priced first; the cost of a step is output × plant
				// cost for (s, t) × step duration, e.g. 100 × 2 × 3 = 600.
				for (int i = 0; i < number_of_powerplant1; i++){

					double local_prod = Launch.getScenario(s).getPowerplant1Output(i).getOutput(t);

					production +=  local_prod;
					cost += local_prod*Launch.getPowerPlant1(i).getCost(s, t)*Launch.getMain().getDurations(t);
					totalCostType1 += local_prod*Launch.getPowerPlant1(i).getCost(s, t)*Launch.getMain().getDurations(t);
				}

				prod_matrix[t][s] = production;
				cost_matrix[t][s] = cost;

				// Type2 output joins the production total only after the type1 totals are stored,
				// so the cost covers type1 plants alone while the demand check covers both types.
				for (int i = 0; i < number_of_powerplant2; i++){
					production += Launch.getScenario(s).getPowerplant2Output(i).getOutput(t);
				}

				// Both sides are rounded to two decimals and passed to Launch.compare, so the
				// match is judged at that rounding rather than with the epsilon the other checks
				// use.
				if (!(Launch.compare( Launch.round( production , 2) , Launch.round( Launch.getMain().getDemand(t, s) , 2) ) )){
					log = log+"\nconstraint1 error in scenario "+ s+ " at step "+ t +" production : "+  Launch.round(production,2)+" different from demand : " + Launch.getMain().getDemand(t, s)+"\n";
					error = true;
					Launch.write(path,log);
					log = "";
				}
			}
		}


		if (!error){
			log = log+"OK \n";
			Launch.write(path,log);
		}
		// Turns the running sum into a per-scenario average; with zero scenarios the double
		// division 0.0 / 0 yields NaN.
		totalCostType1 = totalCostType1/number_of_scenario;

		return !error;
	}

	/**
	 * Check constraint 2
	 * @param path
	 * @return
	 */
	public boolean constraint2(String path){

		// Each type1 output must lie within [pmin − epsilon, pmax + epsilon] of its plant for that
		// scenario and step; the two bounds are tested independently and each logs its own
		// message.
		Boolean error = false;

		String log = "";

		log = log+"Constraint2 : ";

		for (int s =0; s<number_of_scenario; s++){

			for (int t=0; t<number_of_timesteps; t++){

				for (int i = 0; i < number_of_powerplant1; i++){

					double production = Launch.getScenario(s).getPowerplant1Output(i).getOutput(t);

					if (production <  Launch.getPowerPlant1(i).getPmin(s, t)-Launch.getMain().getEpsilon()){
						log = log+ "\nconstraint2 error ; production for powerplant1 "+ i + " in scenario "+ s + " at step "+t+" : " +production+" < " + (Launch.getPowerPlant1(i).getPmin(s, t)-Launch.getMain().getEpsilon())+"\n";
						error = true;
						Launch.write(path,log);
						log = "";
					}

					if (production >  Launch.getPowerPlant1(i).getPmax(s, t)+Launch.getMain().getEpsilon()){
						log = log+ "\nconstraint2 error ; production for powerplant1 "+ i + " in scenario "+ s + " at step "+t+" : " +production+" > " +(Launch.getPowerPlant1(i).getPmax(s, t)+Launch.getMain().getEpsilon())+")\n";
						error = true;
						Launch.write(path,log);
						log = "";
					}

				}
			}
		}

		if (!error){
			log = log+ " OK \n";
			Launch.write(path, log);
		}

		return !error;

	}


	/**
	 * For each type2 plant and campaign that has an outage, the reloaded fuel must lie within
	 * [minRefuel − epsilon, maxRefuel + epsilon], and its cost is added to totalCostRefueling.
	 */
	public boolean constraint7(String path){
		Boolean error = false;
		String log = "";

		log = log + "Constraint7 : ";

//		compute refuel performed for each powerplant and campaign

		for (int i=0; i<number_of_powerplant2; i++){

			for (int campaign=0 ; campaign<number_of_campaigns; campaign++){

				double reloaded_fuel =  Launch.getOutage(i).getReloadedFuel(campaign);
				int outageDate = Launch.getOutage(i).getOutageDate(campaign);

				double min_refuel = Launch.getPowerPlant2(i).getMinRefuel(campaign);
				double max_refuel = Launch.getPowerPlant2(i).getMaxRefuel(campaign);

				// An outage date of −1 marks a campaign with no outage, so its reload is neither
				// checked nor priced.
				if (outageDate!=-1 && reloaded_fuel >max_refuel+ Launch.getMain().getEpsilon()){
					log = log+"\nconstraint7 error ; reload performed during campaign "+campaign+" for type2 powerplant "+i + " : "+reloaded_fuel+", has to be inferior to "+ max_refuel+"\n";
					error = true;
					Launch.write(path,log);
					log="";
				}

				if (outageDate!=-1 && reloaded_fuel< min_refuel-Launch.getMain().getEpsilon()){
					log = log+"\nconstraint7 error ; reload performed during campaign "+campaign+" for type2 powerplant "+i + " : "+reloaded_fuel+", has to be superior to "+ min_refuel+"\n";
					error = true;
					Launch.write(path,log);
					log="";
				}
//				compute cost of refueling
				if (outageDate!=-1 ){
					// Cost is reload amount × that campaign's refuel price, e.g. 80 × 1.5 = 120,
					// added once per plant and campaign whatever the scenario count.
					totalCostRefueling += reloaded_fuel*Launch.getPowerPlant2(i).getCostRefuel(campaign);
				}
			}
		}

		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}

		return !error;
	}

	/**
	 * Seeds current_stock at step 0 with each plant's initial stock and requires the scenario's
	 * fuel value at step 0 to be within epsilon of it, e.g. initial 500 with epsilon 0.01 accepts
	 * 499.99 to 500.01.
	 */
	public boolean constraint8(String path){
// 		check initial stock
		boolean error = false;
		String log = "";
		double epsilon = Launch.getMain().getEpsilon();

		log = log + "Constraint8 : ";

		for (int s =0; s<number_of_scenario; s++){
			for (int i = 0; i<number_of_powerplant2 ; i++){
				current_stock[i][0][s] = Launch.getPowerPlant2(i).getInitialStock() ;

				// A mismatch is logged separately for every scenario in which it occurs.
				if (Launch.getScenario(s).getPowerplant2Output(i).getFuelVariation(0)<Launch.getPowerPlant2(i).getInitialStock()-epsilon ||
						Launch.getScenario(s).getPowerplant2Output(i).getFuelVariation(0)>Launch.getPowerPlant2(i).getInitialStock()+epsilon){
					error = true;
					log = log+"\nconstraint8 error ; initial stock of powerplant "+i+" is not correct (is: "+Launch.getScenario(s).getPowerplant2Output(i).getFuelVariation(0)+" , should be: "+ Launch.getPowerPlant2(i).getInitialStock() + " )\n";
					Launch.write(path, log);
					log = "";
				}
			}
		}

		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}

		return !error;
	}


	/**
	 * Check constraints 9, 10 and 11 and compute current stock variable for next step
	 * @param path
	 * @return
	 */
	public boolean constraint9_10_11(String path){
		// Checks the stock balance between steps (constraint 9), the constant post-refuel stock
		// during outages (10) and the stock bounds around refueling (11), walking weeks and
		// campaigns in order for each plant and scenario.
		Boolean error = false;
		String log = "";
		double epsilon = Launch.getMain().getEpsilon();

		log = log+"Constraint10_11 : ";

		for (int s =0; s<number_of_scenario; s++){

			for (int i = 0; i<number_of_powerplant2 ; i++){

				for (int t = 0; t<number_of_timesteps; t++){

					// The whole stock series for this plant and scenario is loaded before the week
					// walk, because the checks read ahead to t+1 and across the weeks of an
					// outage.
					current_stock[i][t][s] = Launch.getScenario(s).getPowerplant2Output(i).getFuelVariation(t);
				}

				// OutageDate and duration describe outage campaign+1, the next one not yet passed;
				// campaign −1 stands for the campaign already running at the start.
				int OutageDate = -1;
				int duration = 0;
				int campaign = -1; //talking about last campaign
				for (int week =0; week < number_of_weeks; week++) {
					type2_PowerPlant pwplt = Launch.getPowerPlant2(i);
					// Once campaign reaches the last index there is no next outage to load, and
					// OutageDate and duration keep the values of the last outage.
					if (campaign < number_of_campaigns-1) {
						OutageDate = Launch.getOutage(i).getOutageDate(campaign+1);
						duration = pwplt.getDuration(campaign + 1);
					}
					// An outage week starts the constraint 10 and 11 checks for outage campaign+1,
					// after which the walk jumps past the outage; any other week checks the stock
					// balance step by step.
					if (outage(week,i) && OutageDate != -1) {
						//				check current stock last timestep before outage
						double stock_threshold=0;
						// The threshold of the campaign that ends at this outage: the running
						// campaign's own threshold at the start, then getStockThreshold of the
						// campaign last passed.
						if (campaign==-1) {
							stock_threshold = pwplt.getCurrent_campaign_stock_threshold();
						}else{
							stock_threshold = pwplt.getStockThreshold(campaign);
						}
						// Expected stock during the outage: the stock above the ending campaign's
						// threshold, scaled by (Q−1)/Q for refuel ratio Q, plus the reload, plus
						// the next campaign's threshold. E.g. Q = 3, stock 100, threshold 40,
						// reload 50 and next threshold 30 give 2/3 × 60 + 50 + 30 = 120.
						double a = (((double)(pwplt.getRefuelRatio(campaign+1)-1))/(pwplt.getRefuelRatio(campaign+1)))*(current_stock[i][week*(number_of_timesteps/number_of_weeks)][s]-stock_threshold)+Launch.getOutage(i).getReloadedFuel(campaign+1)+pwplt.getStockThreshold(campaign+1);
						// Every step after the outage week's first step, up to the end of the
						// outage and capped at the horizon, must hold that value within epsilon.
						// Weeks map to steps through the integer steps per week T/W: T = 28 and W
						// = 4 give 7, so week 2 starts at step 14.
						for (int t = week*(number_of_timesteps / number_of_weeks)+1; t < Math.min(number_of_timesteps,(OutageDate+duration)*(number_of_timesteps / number_of_weeks)); t++) {
							if (current_stock[i][t][s] > a+epsilon ||
									current_stock[i][t][s] < a-epsilon){
								log = log+"\nconstraint10 error ; type2 powerplant "+i+" in scenario "+s+", in campaign "+(campaign+1) + " at timestepIndex "+t+"/"+(week*(number_of_timesteps / number_of_weeks)) + ", current stock = "+current_stock[i][t][s]+ " different from " +a +" "+ epsilon+" \n";
								error = true;
								Launch.write(path,log);
								log = "";
							}
						}
						// Constraint 11: the stock at the first step of the outage week must lie
						// in [−epsilon, max before refueling + epsilon], and the stock one step
						// later must not exceed the max after refueling plus epsilon.
						if (current_stock[i][OutageDate*(number_of_timesteps/number_of_weeks)][s] < 0 - Launch.getMain().getEpsilon() ){
							log = log+"\nconstraint11 error ; type2 powerplant "+i+" in scenario "+s+", in campaign "+(campaign+1)+" has a stock before refueling "+current_stock[i][OutageDate*(number_of_timesteps/number_of_weeks)][s]+" < O\n";
							error = true;
							Launch.write(path,log);
							log = "";
						}
						if (current_stock[i][OutageDate*(number_of_timesteps/number_of_weeks)][s] > pwplt.getMaxStockBeforeRefueling(campaign+1) + Launch.getMain().getEpsilon() ){
							log = log+"\nconstraint11 error ; type2 powerplant "+i+" in scenario "+s+", in campaign "+(campaign+1)+" has a stock before refueling "+current_stock[i][OutageDate*(number_of_timesteps/number_of_weeks)][s]+" > maximum stock before refueling "+pwplt.getMaxStockBeforeRefueling(campaign+1)+"\n";
							error = true;
							Launch.write(path,log);
							log = "";
						}
						if (current_stock[i][OutageDate*(number_of_timesteps/number_of_weeks)+1][s] > pwplt.getMaxStockAfterRefueling(campaign+1) + Launch.getMain().getEpsilon() ){
							log = log+"\nconstraint11 error ; type2 owerplant "+i+" in scenario "+s+", in campaign "+(campaign+1)+" has a stock after refueling "+current_stock[i][(OutageDate*(number_of_timesteps/number_of_weeks))+1][s]+" > maximum stock after refueling "+pwplt.getMaxStockAfterRefueling(campaign+1)+"\n";
							error = true;
							Launch.write(path,log);
							log = "";
						}
						// Skips the rest of the outage: when it was found at its first week, the
						// loop increment then lands on week OutageDate + duration, and campaign
						// moves to the one that just started.
						week+=duration-1;
						campaign++;
					} else {
						// Steps of a week run from week × (T/W) up to (week+1) × (T/W), capped at
						// T.
						for (int t= week*(number_of_timesteps / number_of_weeks); t<Math.min(number_of_timesteps,(week+1)*(number_of_timesteps / number_of_weeks)); t++){
							// Constraint 9 balance: the next stock must equal this stock minus the
							// energy produced over the step, e.g. stock 500, duration 10 and
							// output 20 give 300.
							double b = current_stock[i][t][s]-Launch.getMain().getDurations(t)*Launch.getScenario(s).getPowerplant2Output(i).getOutput(t);
							// At the last step there is no next stock, so the same balance is
							// checked against the plant's reported remaining fuel instead.
							if (t+1<number_of_timesteps) {
								//Check constraint 9: stock at next timestep
								if (current_stock[i][t + 1][s] > b + epsilon ||
										current_stock[i][t + 1][s] < b - epsilon) {
									log = log + "\nconstraint9 error ; type2 powerplant " + i + " in scenario " + s + ", in campaign " + campaign + " at timestep " + t + ", current_stock : " + Launch.round(current_stock[i][t + 1][s], 3) + " different from " + Launch.round(b, 3)+"\n";
									error = true;
									Launch.write(path,log);
									log = "";
								}
							}else{
								//Check constraint 9: remaining fuel at end
								double c = Math.abs(Launch.getScenario(s).getPowerplant2Output(i).getRemainingFuel()-b);
								if (c > epsilon){
									log = log+"\nconstraint9 error ; type2 powerplant "+i+" in scenario "+s+", in campaign "+campaign+" at timestep "+t+", remaining fuel at end : "+ Launch.round(Launch.getScenario(s).getPowerplant2Output(i).getRemainingFuel(),3)+" different from "+Launch.round(b,3)+"\n";
									error = true;
									Launch.write(path,log);
									log = "";
								}
							}
						}
					}
				}
			}
		}



		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}

		return !error;
	}

	/**
	 * Outside outage weeks each type2 output must be at least −epsilon (constraint 4); inside an
	 * outage week it must be exactly zero, with no epsilon (constraint 3).
	 */
	public boolean constraint3_4(String path){

		Boolean error = false;
		String log = "";

		log = log+"Constraint3-4 : ";

		for (int s =0; s<number_of_scenario; s++){

			for (int i = 0; i < number_of_powerplant2; i++){

				for (int week =0; week < number_of_weeks; week++){

					if  (!outage(week,i)) {

						for (int t= week*(number_of_timesteps / number_of_weeks); t<Math.min(number_of_timesteps,(week+1)*(number_of_timesteps / number_of_weeks)); t++){

							if (Launch.getScenario(s).getPowerplant2Output(i).getOutput(t) < 0- Launch.getMain().getEpsilon() ){
								log = log+"\nconstraint4 error ; type2 powerplant "+i+" production : "+ Launch.getScenario(s).getPowerplant2Output(i).getOutput(t) +" is inferior to 0 during scenario "+s + " at timesteps " + t+"\n";
								error = true;
							}
						}
					}
					else {
						for (int t=week*(number_of_timesteps / number_of_weeks); t<Math.min(number_of_timesteps,(week+1)*(number_of_timesteps / number_of_weeks)); t++){

							if (Launch.getScenario(s).getPowerplant2Output(i).getOutput(t) != 0){
								log = log+"\nconstraint3 error ; type2 powerplant "+i+" production : "+ Launch.getScenario(s).getPowerplant2Output(i).getOutput(t) +" is different from 0 during scenario "+s + " at timesteps " + t + "\n";
								error = true;
							}
						}
					}
					// After the first error, the collected messages are flushed at the end of each
					// week that produced any; because log is cleared each time, later weeks write
					// only their own messages.
					if (error){
						if (log.length()!=0){
							Launch.write(path, log);
							log = "";
						}
					}
				}
			}
		}

		if (!error){
			log = log+ " OK \n";
			Launch.write(path, log);
		}

		return !error;
	}



	/**
	 * Checks the output bounds that depend on stock: at or above the campaign's stock threshold,
	 * output may not exceed pmax (constraint 5) and the unused power is accumulated as modulation;
	 * below it, output must follow the decrease profile (constraint 6). Before the plant's first
	 * outage, the current campaign's threshold, profile 0 and slot 0 apply; after it, campaign k
	 * uses threshold k, profile k+1 and slot k+1.
	 */
	public boolean constraint5_6(String path){

		Boolean error = false;
		String log = "";

		log = log+"Constraint5_6 : ";

		//build current stock value
		for (int s=0; s<number_of_scenario; s++) {
			for (int i = 0; i < number_of_powerplant2; i++) {
				for (int t = 0; t < number_of_timesteps; t++) {
					current_stock[i][t][s] = Launch.getScenario(s).getPowerplant2Output(i).getFuelVariation(t);
				}
			}
		}



		for (int s =0; s<number_of_scenario; s++){

			for (int i=0; i<number_of_powerplant2; i++){

				type2_PowerPlant pwplt = Launch.getPowerPlant2(i);

				// campaign stays 0 through the first outage and rises by one at each later outage,
				// so after the first outage it names the campaign in progress.
				int campaign = 0;

				for (int week = 0 ; week < number_of_weeks; week++){
					if (!outage(week,i)){
						for (int t=week*(number_of_timesteps/number_of_weeks); t<(week+1)*(number_of_timesteps/number_of_weeks);t++){
							// Only the first outage date decides the branch: before it the current
							// campaign's threshold applies, after it the threshold of campaign. A
							// plant whose first outage date is −1 has every week counted as after
							// it.
							if (
									(week<Launch.getOutage(i).getOutageDate(0) &&
									current_stock[i][t][s]>=pwplt.getCurrent_campaign_stock_threshold())
											||
											(week>Launch.getOutage(i).getOutageDate(0) &&
													current_stock[i][t][s]>=pwplt.getStockThreshold(campaign))){
								if (Launch.getScenario(s).getPowerplant2Output(i).getOutput(t) > pwplt.getPmax(t) ){
									log = log+"\nconstraint5 error ; production of type2 powerplant "+i+" : "+  Launch.getScenario(s).getPowerplant2Output(i).getOutput(t)+" during scenario "+ s +" at timesteps "+ t +" > pmax "+ pwplt.getPmax(t) +"\n";
									error = true;
									Launch.write(path, log);
									log = "";
								}
								if  (week > Launch.getOutage(i).getOutageDate(0)){
									// Modulation is (pmax − output) × duration, e.g. pmax 1000,
									// output 900 and duration 2 add 200 to the slot of the
									// campaign in progress.
									currentModulation[i][campaign+1][s] += (pwplt.getPmax(t)-Launch.getScenario(s).getPowerplant2Output(i).getOutput(t))*Launch.getMain().getDurations(t);
								}
								else{
									currentModulation[i][0][s] += (pwplt.getPmax(t)-Launch.getScenario(s).getPowerplant2Output(i).getOutput(t))*Launch.getMain().getDurations(t);
								}
							}
							else{
								double PB = 0;
								// Below the threshold, the profile of campaign+1 applies after the
								// first outage and profile 0 applies before it.
								if (week>=Launch.getOutage(i).getOutageDate(0) && Launch.getOutage(i).getOutageDate(0) != -1){
									// When the threshold sits above the profile's first stock
									// level, a (threshold, 1) pair is put in front. Stock between
									// the two levels then interpolates from full power down to the
									// profile's first ratio instead of counting as full power.
									if (pwplt.getStockThreshold(campaign)>pwplt.getDecreaseProfile(campaign+1)[0]) {
										// The array holds 2 × (number_of_campaigns + 2) entries,
										// and the slots after the copied pairs stay 0.0.
										double [] NewDecreaseProfile = new double[2 * (number_of_campaigns + 2)];
										NewDecreaseProfile[0] = pwplt.getStockThreshold(campaign);
										NewDecreaseProfile[1] = 1;
										for (int ii=2; ii<pwplt.getDecreaseProfile(campaign+1).length+2; ii++){
											NewDecreaseProfile[ii] = pwplt.getDecreaseProfile(campaign+1)[ii-2];
										}
										PB = profile(current_stock[i][t][s], NewDecreaseProfile);
									}else{
										PB = profile(current_stock[i][t][s], pwplt.getDecreaseProfile(campaign+1));
									}
								}
								else{
									if (pwplt.getCurrent_campaign_stock_threshold()>pwplt.getDecreaseProfile(0)[0]) {
										double [] NewDecreaseProfile = new double[2 * (number_of_campaigns + 2)];
										NewDecreaseProfile[0] = pwplt.getCurrent_campaign_stock_threshold();
										NewDecreaseProfile[1] = 1;
										for (int ii=2; ii<pwplt.getDecreaseProfile(0).length+2; ii++){
											NewDecreaseProfile[ii] = pwplt.getDecreaseProfile(0)[ii-2];
										}
										PB = profile(current_stock[i][t][s], NewDecreaseProfile);
									}else{
										PB = profile(current_stock[i][t][s], pwplt.getDecreaseProfile(0));
									}
								}
								// Constraint 6 applies only when the stock can cover a whole step
								// at the profile ratio, that is when PB × pmax × duration is below
								// the stock.
								if (PB*pwplt.getPmax(t)*Launch.getMain().getDurations(t)<current_stock[i][t][s]){
									// Epsilon acts as both a relative and an absolute tolerance:
									// PB 0.5, pmax 1000 and epsilon 0.01 give a lower bound of 0.5
									// × 0.99 × 1000 − 0.01 = 494.99 and an upper bound of 505.01.
									// The lower bound is waived at step 0 and when the previous
									// output was exactly 0.
									if (Launch.getScenario(s).getPowerplant2Output(i).getOutput(t) < PB*(1-Launch.getMain().getEpsilon())*pwplt.getPmax(t) - Launch.getMain().getEpsilon()
											&& t != 0 && Launch.getScenario(s).getPowerplant2Output(i).getOutput(t-1) != 0){
										log = log+"\nconstraint6 error ; production of type2 powerplant "+i+" : "+  Launch.getScenario(s).getPowerplant2Output(i).getOutput(t)+" during scenario "+ s +" at timesteps "+ t +" < pmin "+ PB*(1-Launch.getMain().getEpsilon())*pwplt.getPmax(t) + " (current stock = " + current_stock[i][t][s]+")\n";
										error = true;
										Launch.write(path, log);
										log = "";
									}
									if (Launch.getScenario(s).getPowerplant2Output(i).getOutput(t) > PB*(1+Launch.getMain().getEpsilon())*pwplt.getPmax(t) + Launch.getMain().getEpsilon()){
										log = log+"\nconstraint6 error ; production of type2 powerplant "+i+" : "+  Launch.getScenario(s).getPowerplant2Output(i).getOutput(t)+" during scenario "+ s +" at timesteps "+ t +" > pmax "+ PB*(1+Launch.getMain().getEpsilon())*pwplt.getPmax(t) + " (current stock = "+ current_stock[i][t][s]+")\n";
										error = true;
										Launch.write(path, log);
										log = "";
									}
								}
							}
						}
					}else{
						// Jumps past the outage: the first outage uses campaign 0's duration
						// without advancing campaign, and each later one uses campaign+1's
						// duration and advances it.
						if (week>Launch.getOutage(i).getOutageDate(0)) {
							week += pwplt.getDuration(campaign + 1)-1;
							campaign++;
						}
						else {
							week += pwplt.getDuration(campaign)-1;
						}
					}
				}

				// Each scenario adds remaining fuel × end price / scenario count, so the field
				// ends as the scenario average summed over plants.
				PriceTotalRemainingFuel += Launch.getScenario(s).getPowerplant2Output(i).getRemainingFuel()*pwplt.getPriceOfFuelAtEnd()/number_of_scenario;
			}
		}

		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}
		return !error;
	}

	/**
	 * Compares the modulation totals built by constraint5_6 with each plant's limits: slot 0
	 * against the current campaign's maximum and slot j+1 against campaign j's maximum, each with
	 * epsilon slack. If constraint5_6 has not run, every total is still zero.
	 */
	public boolean constraint12(String path){

		Boolean error = false;
		String log ="";

		log = log+"Constraint12 : ";

		for (int s=0; s<number_of_scenario ;s++){

			for (int i=0; i<number_of_powerplant2; i++){
				type2_PowerPlant pwplt = Launch.getPowerPlant2(i);
				if (currentModulation[i][0][s] > pwplt.getCurrentCampaignMaxModulus()+Launch.getMain().getEpsilon()){
					log = log+"\nconstraint12 error ; current campaign type2 powerplant "+i+" during scenario "+ s +", modulation "+ currentModulation[i][0][s]+"  > max modulus "+pwplt.getCurrentCampaignMaxModulus()+"\n";
					error = true;
					Launch.write(path, log);
					log = "";
				}
				// Campaign j's total sits in slot j+1 because slot 0 holds the current campaign.
				for (int j=0; j<number_of_campaigns; j++){
					if (currentModulation[i][j+1][s] > pwplt.getMaxModulus(j)+Launch.getMain().getEpsilon()){
						log = log+"\nconstraint12 error ;  campaign "+j+",  type2 powerplant "+i+" during scenario "+ s +", modulation "+ currentModulation[i][j+1][s]+"  > max modulus "+pwplt.getMaxModulus(j)+"\n";
						error = true;
						Launch.write(path, log);
						log = "";
					}
				}
			}
		}

		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}
		return !error;
	}



	/**
	 * For each constraint13 entry, the outage of the named plant and campaign must not start
	 * before the earliest stop week or after the latest one. A bound of −1 is not checked, and a
	 * campaign with no outage passes both tests.
	 */
	public boolean constraint13(String path){

		Boolean error = false;
		String log = "";

		log  = log+"Constraint13 : ";

		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(13) ;nb++){
			Constraint13 constraint = (Constraint13) Launch.getConstraint(13, nb);
			int outageDate = Launch.getOutage(constraint.getPowerplantIndex()).getOutageDate(constraint.getCampaignIndex());
			if (outageDate !=-1 && constraint.getEarliestStopTime()!= -1 && outageDate < constraint.getEarliestStopTime()){
				log = log+"\nconstraint13 n"+nb+" error ; type2 powerplant "+ constraint.getPowerplantIndex()+", in campaign "+constraint.getCampaignIndex()+" has a date of outage "+ outageDate+" < earliest stop time "+constraint.getEarliestStopTime()+"\n";
				error = true;
				Launch.write(path, log);
				log = "";
			}
			if (outageDate !=-1 && constraint.getLatestStopTime()!= -1 && outageDate > constraint.getLatestStopTime()){
				log = log+"\nconstraint13 n"+nb+" error ; type2 powerplant "+ constraint.getPowerplantIndex()+", in campaign "+constraint.getCampaignIndex()+" has a date of outage "+ outageDate+" > latest stop time "+constraint.getLatestStopTime()+"\n";
				error = true;
				Launch.write(path, log);
				log = "";
			}
		}

		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}
		return !error;
	}

	/**
	 * An entry that sets a latest stop week requires its campaign to have an outage at all, so an
	 * outage date of −1 there is an error.
	 */
	public boolean constraint13Bis(String path){

		Boolean error = false;
		String log = "";

		log  = log+"Constraint13bis : ";

		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(13) ;nb++){
			Constraint13 constraint = (Constraint13) Launch.getConstraint(13, nb);
			int outageDate = Launch.getOutage(constraint.getPowerplantIndex()).getOutageDate(constraint.getCampaignIndex());
			if ( outageDate == -1 && constraint.getLatestStopTime()!= -1 ){
				log = log+"\nconstraint13bis n"+nb+" ; type2 powerplant "+ constraint.getPowerplantIndex()+", in campaign "+constraint.getCampaignIndex()+" must have an outage "+ outageDate+" > planned on week "+constraint.getLatestStopTime()+"\n";
				error = true;
				Launch.write(path, log);
				log = "";
			}
		}

		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}
		return !error;
	}

	/**
	 * Checks every unordered pair of set members in each constraint14 entry, over all campaign
	 * pairs that both have outages, for the required gap between outages.
	 */
	public boolean constraint14(String path){
		Boolean error = false;
		String log = "";
		log = log+"Constraint14 : ";
		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(14) ;nb++){
			for (int i=0; i<((Constraint14)Launch.getConstraint(14, nb)).getSet().size();i++){
				Constraint14 constraint = (Constraint14) Launch.getConstraint(14, nb);
				int pwplt2_1Index = constraint.getPwpltIndex(i);

				for (int j =i+1; j<constraint.getSet().size();j++){

					int pwplt2_2Index = constraint.getPwpltIndex(j);


					// Every campaign of one plant is compared with every campaign of the other,
					// since any two outages may clash.
					for (int c1=0; c1<number_of_campaigns; c1++){
						for (int c2=0; c2<number_of_campaigns; c2++){

							int stop_timePwplt2_1 = Launch.getOutage(pwplt2_1Index).getOutageDate(c1);
							int stop_timePwplt2_2 = Launch.getOutage(pwplt2_2Index).getOutageDate(c2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1){
								// a is the gap from the end of outage 2 to the start of outage 1
								// and b the gap the other way; the pair fails only when neither
								// gap reaches the spacing. E.g. start1 10, dur1 3, start2 12, dur2
								// 2 and spacing 1 give a = −4 and b = −1, so the pair fails.
								int a = stop_timePwplt2_1-stop_timePwplt2_2-Launch.getPowerPlant2(pwplt2_2Index).getDuration(c2);
								int b = stop_timePwplt2_2-stop_timePwplt2_1-Launch.getPowerPlant2(pwplt2_1Index).getDuration(c1);
								int spacing = constraint.getSpacing();

								if (a<spacing && b<spacing){
									log = log + "\nconstraint14 n"+nb+" error ; type2 powerplant "+pwplt2_1Index+" campaign "+c1+" and powerplant "+pwplt2_2Index+" campaign "+c2+" do not respect the spacing of "+spacing+".\n";
									error = true;
									Launch.write(path,log);
									log = "";
								}
							}
						}
					}

				}
			}
		}

		if (!error){
			log = log+" OK \n";
			Launch.write(path, log);
		}
		return !error;
	}

	/**
	 * Tests one outage from Launch.solutionPowerplant2 against outages of other members of the
	 * same constraint14 sets that come before it, ordered by start week and then by lower plant
	 * index. It returns how many weeks later the outage must start to clear the first conflict
	 * found, or 0. E.g. start 10 against an outage at 8 lasting 4, with spacing 2: a = −2, so it
	 * returns 4, and a start of 14 gives a = 2.
	 */
	public static int constraint14Before(int powerplantindex, int campaignIndex, int number_of_campaigns){
		for (int checkConstraint_nb=0; checkConstraint_nb<Launch.getMain().getNumberOfConstraint(14); checkConstraint_nb++){
			Constraint14 constraint = (Constraint14) Launch.getConstraint(14, checkConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)){
				int spacing = constraint.getSpacing();
				for (int i=0; i<constraint.getSet().size(); i++){
					int powerplantindex2 = constraint.getPwpltIndex(i);
					if (powerplantindex != powerplantindex2){
						for (int campaignIndex2=0; campaignIndex2<number_of_campaigns; campaignIndex2++){
							int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
							int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);

							// Only outages ordered before this one are compared, so the gap
							// measured always runs from the earlier outage's end to this one's
							// start.
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1 && (stop_timePwplt2_2<stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2<powerplantindex))) {
								int a = stop_timePwplt2_1 - stop_timePwplt2_2 - Launch.getPowerPlant2(powerplantindex2).getDuration(campaignIndex2);
								if (a < spacing)
									return (spacing - a);
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Same pairwise spacing test as constraint14, applied only when both outages overlap the
	 * entry's week range. An outage of duration d starting at week w overlaps [start, end] when
	 * start − d + 1 ≤ w ≤ end; for start 20 and d 3 that admits w from 18.
	 */
	public boolean constraint15(String path){
		Boolean error = false;
		String log= "";
		log = log + "Constraint15 : ";
		for (int i =0; i<Launch.getMain().getNumberOfConstraint(15) ;i++) {
			for (int j =0; j<((Constraint15)Launch.getConstraint(15, i)).getSet().size();j++){

				Constraint15 constraint = (Constraint15) Launch.getConstraint(15, i);
				int pwplt2_1Index = constraint.getPwpltIndex(j);

				for (int u =j+1; u<constraint.getSet().size();u++){

					int pwplt2_2Index = constraint.getPwpltIndex(u);

					for (int c1=0; c1<number_of_campaigns; c1++){
						for (int c2=0; c2<number_of_campaigns; c2++) {
							int stop_timePwplt2_1 = Launch.getOutage(pwplt2_1Index).getOutageDate(c1);
							int stop_timePwplt2_2 = Launch.getOutage(pwplt2_2Index).getOutageDate(c2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1) {
								if ((constraint.getStart() - Launch.getPowerPlant2(pwplt2_1Index).getDuration(c1) + 1 <= stop_timePwplt2_1 && stop_timePwplt2_1 <= constraint.getEnd())
										&& (constraint.getStart() - Launch.getPowerPlant2(pwplt2_2Index).getDuration(c2) + 1 <= stop_timePwplt2_2 && stop_timePwplt2_2 <= constraint.getEnd())) {

									if ( ( (stop_timePwplt2_1 - stop_timePwplt2_2 - Launch.getPowerPlant2(pwplt2_2Index).getDuration(c2)) < constraint.getSpacing())
											&&
											( (stop_timePwplt2_2 - stop_timePwplt2_1 - Launch.getPowerPlant2(pwplt2_1Index).getDuration(c1)) < constraint.getSpacing())) {


										// On a violation, both gap inequalities are also printed
										// to standard output in addition to the log.
										System.out.println();
										System.out.println(stop_timePwplt2_1+" - "+stop_timePwplt2_2+"-"+Launch.getPowerPlant2(pwplt2_2Index).getDuration(c2)+" >= "+constraint.getSpacing());
										System.out.println(stop_timePwplt2_2+" - "+stop_timePwplt2_1+"-"+Launch.getPowerPlant2(pwplt2_1Index).getDuration(c1)+" >= "+constraint.getSpacing());

										log = log + "\nconstraint15 n"+i+" error ; tpe2 powerplant " + pwplt2_1Index + " campaign " + c1 + " and powerplant " + pwplt2_2Index + " campaign  " + c2 + " do not respect the spacing of " + constraint.getSpacing() + " during period " + constraint.getStart() + "-" + constraint.getEnd()+"\n";
										error = true;
										Launch.write(path, log);
										log = "";
									}
								}
							}
						}
					}
				}
			}
		}
		if (!error){
			log = log + " OK \n";
			Launch.write(path,log);
		}
		return !error;
	}

	/**
	 * Like constraint14Before, but restricted to constraint15 entries whose week range this outage
	 * overlaps, and counting only earlier outages that overlap the range too; returns spacing − a
	 * or 0.
	 */
	public static int constraint15Before(int powerplantindex, int campaignIndex, int number_of_campaigns){
		for (int checkConstraint_nb=0; checkConstraint_nb<Launch.getMain().getNumberOfConstraint(15); checkConstraint_nb++){
			Constraint15 constraint = (Constraint15) Launch.getConstraint(15, checkConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)){
				int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
				if (constraint.getStart() - Launch.getPowerPlant2(powerplantindex).getDuration(campaignIndex) + 1 <= stop_timePwplt2_1 && stop_timePwplt2_1<=constraint.getEnd()) {
					int spacing = constraint.getSpacing();
					for (int i = 0; i < constraint.getSet().size(); i++) {
						int powerplantindex2 = constraint.getPwpltIndex(i);
						if (powerplantindex != powerplantindex2) {
							for (int campaignIndex2 = 0; campaignIndex2 < number_of_campaigns; campaignIndex2++) {
								int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);
								if (stop_timePwplt2_1 != -1 && stop_timePwplt2_2 != -1 && (stop_timePwplt2_2 < stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2 < powerplantindex)) && constraint.getStart() - Launch.getPowerPlant2(powerplantindex2).getDuration(campaignIndex2) + 1 <= stop_timePwplt2_2 && stop_timePwplt2_2 <= constraint.getEnd()) {
									int a = stop_timePwplt2_1 - stop_timePwplt2_2 - Launch.getPowerPlant2(powerplantindex2).getDuration(campaignIndex2);
									if (a < spacing)
										return (spacing - a);
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Start weeks of any two outages of different set members must differ by at least the spacing;
	 * starts 5 and 7 with spacing 3 fail, since |5 − 7| = 2.
	 */
	public boolean constraint16(String path){
		Boolean error = false;
		String log = "";
		log = log+"Constraint16 : ";
		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(16) ;nb++) {
			for (int j =0; j<((Constraint16)Launch.getConstraint(16, nb)).getSet().size();j++){

				Constraint16 constraint = (Constraint16) Launch.getConstraint(16, nb);
				int pwplt2_1Index = constraint.getPwpltIndex(j);

				for (int u =j+1; u<constraint.getSet().size();u++){

					int pwplt2_2Index = constraint.getPwpltIndex(u);


					for (int c1=0; c1<number_of_campaigns; c1++){
						for (int c2=0; c2<number_of_campaigns; c2++) {
							int stop_timePwplt2_1 = Launch.getOutage(pwplt2_1Index).getOutageDate(c1);
							int stop_timePwplt2_2 = Launch.getOutage(pwplt2_2Index).getOutageDate(c2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1) {
								if ( (Math.abs(stop_timePwplt2_1-stop_timePwplt2_2) < constraint.getSpacing())) {
									log = log + "\nconstraint16 n"+nb+" error ; type2 powerplant " + pwplt2_1Index + ", campaign " + c1 + " and powerplant " + pwplt2_2Index + " campaign " + c2 + " do not respect the spacing of " + constraint.getSpacing() + " between decoupling dates\n";
									error = true;
									Launch.write(path, log);
									log = "";
								}
							}
						}
					}
				}
			}
		}
		if (!error){
			log = log + " OK \n";
			Launch.write(path,log);
		}
		return !error;
	}

	/**
	 * Returns spacing minus the distance back to the first conflicting earlier start, e.g. own
	 * start 7, earlier start 5 and spacing 3 give 1.
	 */
	public static int constraint16Before(int powerplantindex, int campaignIndex, int number_of_campaigns){
		for (int checkConstraint_nb=0; checkConstraint_nb<Launch.getMain().getNumberOfConstraint(16); checkConstraint_nb++){
			Constraint16 constraint = (Constraint16) Launch.getConstraint(16, checkConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)){
				int spacing = constraint.getSpacing();
				for (int i=0; i<constraint.getSet().size(); i++){
					int powerplantindex2 = constraint.getPwpltIndex(i);
					if (powerplantindex != powerplantindex2){
						for (int campaignIndex2=0; campaignIndex2<number_of_campaigns; campaignIndex2++){
							int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
							int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);

							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1 && (stop_timePwplt2_2<stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2<powerplantindex))) {
								int a = stop_timePwplt2_1 - stop_timePwplt2_2;
								if ( a < spacing)
									return (spacing - a);
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * End weeks, start plus duration, of any two outages of different set members must differ by
	 * at least the spacing.
	 */
	public boolean constraint17(String path){
		Boolean error = false;
		String log = "";
		log = log+"Constraint17 : ";
		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(17) ;nb++) {
			for (int j =0; j<((Constraint17)Launch.getConstraint(17, nb)).getSet().size();j++){

				Constraint17 constraint = (Constraint17) Launch.getConstraint(17, nb);
				int pwplt2_1Index = constraint.getPwpltIndex(j);

				for (int u =j+1; u<constraint.getSet().size();u++){

					int pwplt2_2Index = constraint.getPwpltIndex(u);


					for (int c1=0; c1<number_of_campaigns; c1++){
						for (int c2=0; c2<number_of_campaigns; c2++) {
							int stop_timePwplt2_1 = Launch.getOutage(pwplt2_1Index).getOutageDate(c1);
							int stop_timePwplt2_2 = Launch.getOutage(pwplt2_2Index).getOutageDate(c2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1) {
								if ( ( Math.abs( (stop_timePwplt2_2 + Launch.getPowerPlant2(pwplt2_2Index).getDuration(c2) - stop_timePwplt2_1 - Launch.getPowerPlant2(pwplt2_1Index).getDuration(c1)) ) < constraint.getSpacing())) {
									log = log + "\nconstraint17 n"+nb+" error ; type2 powerplant " + pwplt2_1Index + ", campaign " + c1 + " and powerplant " + pwplt2_2Index + " campaign " + c2 + " do not respect the spacing of " + constraint.getSpacing() + " during decoupling dates.\n";
									error = true;
									Launch.write(path, log);
									log = "";
								}
							}
						}
					}
				}
			}
		}
		if (!error){
			log = log + " OK \n";
			Launch.write(path,log);
		}
		return !error;
	}

	/**
	 * a is this outage's end minus an earlier outage's end; ends 12 and 10 with spacing 4 return
	 * 2, the shift that puts the ends 4 weeks apart.
	 */
	public static int constraint17Before(int powerplantindex, int campaignIndex, int number_of_campaigns){
		for (int checkConstraint_nb=0; checkConstraint_nb<Launch.getMain().getNumberOfConstraint(17); checkConstraint_nb++){
			Constraint17 constraint = (Constraint17) Launch.getConstraint(17, checkConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)){
				int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
				int spacing = constraint.getSpacing();
				for (int i=0; i<constraint.getSet().size(); i++){
					int powerplantindex2 = constraint.getPwpltIndex(i);
					if (powerplantindex != powerplantindex2){
						for (int campaignIndex2=0; campaignIndex2<number_of_campaigns; campaignIndex2++){
							int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1 && (stop_timePwplt2_2<stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2<powerplantindex))) {
								int a = stop_timePwplt2_1 + Launch.getPowerPlant2(powerplantindex).getDuration(campaignIndex) - stop_timePwplt2_2 - Launch.getPowerPlant2(powerplantindex2).getDuration(campaignIndex2);
								if ( a < spacing)
									return (spacing - a);
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Fails when either end-to-start distance, taken as an absolute value, is below the spacing,
	 * e.g. an outage at 10 lasting 2 ends at 12 and, against another starting at 13 with spacing
	 * 2, gives |12 − 13| = 1.
	 */
	public boolean constraint18(String path){
		Boolean error = false;
		String log = "";
		log = log+"Constraint18 : ";
		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(18) ;nb++) {
			for (int j =0; j<((Constraint18)Launch.getConstraint(18, nb)).getSet().size();j++){

				Constraint18 constraint = (Constraint18) Launch.getConstraint(18, nb);
				int pwplt2_1Index = constraint.getPwpltIndex(j);

				for (int u =j+1; u<constraint.getSet().size();u++){

					int pwplt2_2Index = constraint.getPwpltIndex(u);


					for (int c1=0; c1<number_of_campaigns; c1++){
						for (int c2=0; c2<number_of_campaigns; c2++) {
							int stop_timePwplt2_1 = Launch.getOutage(pwplt2_1Index).getOutageDate(c1);
							int stop_timePwplt2_2 = Launch.getOutage(pwplt2_2Index).getOutageDate(c2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1) {
								// Compares the end of each plant's outage with the start of the
								// other one's, for each pair of set positions.
								if ((Math.abs(stop_timePwplt2_1 + Launch.getPowerPlant2(pwplt2_1Index).getDuration(c1) - stop_timePwplt2_2) < constraint.getSpacing())
										|| (Math.abs(stop_timePwplt2_2 + Launch.getPowerPlant2(pwplt2_2Index).getDuration(c2) - stop_timePwplt2_1) < constraint.getSpacing())) {
									log = log + "\nconstraint18 n"+nb+" error; dates of coupling and decoupling of outages of type2 powerplants " + pwplt2_1Index + ", campaign " + c1 + " and powerplant " + pwplt2_2Index + " campaign " + c2 + " do not respect the spacing of " + constraint.getSpacing() + ".\n";
									error = true;
									Launch.write(path, log);
									log = "";
								}
							}
						}
					}
				}
			}
		}
		if (!error){
			log = log + " OK \n";
			Launch.write(path,log);
		}
		return !error;
	}

	/**
	 * Measures only from an earlier outage's end to this outage's start, a = start − (start2 +
	 * dur2), and returns spacing − a when a is below the spacing.
	 */
	public static int constraint18Before(int powerplantindex, int campaignIndex, int number_of_campaigns){
		for (int checkConstraint_nb=0; checkConstraint_nb<Launch.getMain().getNumberOfConstraint(18); checkConstraint_nb++){
			Constraint18 constraint = (Constraint18) Launch.getConstraint(18, checkConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)){
				int spacing = constraint.getSpacing();
				for (int i=0; i<constraint.getSet().size(); i++){
					int powerplantindex2 = constraint.getPwpltIndex(i);
					if (powerplantindex != powerplantindex2){
						for (int campaignIndex2=0; campaignIndex2<number_of_campaigns; campaignIndex2++){
							int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
							int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1 && (stop_timePwplt2_2<stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2<powerplantindex))) {
								int a = stop_timePwplt2_1 - (stop_timePwplt2_2 + Launch.getPowerPlant2(powerplantindex2).getDuration(campaignIndex2));
								if ( a < spacing)
									return (spacing - a);
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * For each week, counts the resource windows that cover it. A set member's window for campaign
	 * c starts getPeriod(j).getStart(c) weeks after its outage date and lasts
	 * getPeriod(j).getDuration(c) weeks; more windows than the quantity is an error.
	 */
	public boolean constraint19(String path){
		Boolean error = false;
		String log = "";
		log = log+"Constraint19 : ";
		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(19) ;nb++) {
			for (int week=0; week<number_of_weeks; week++){
				Constraint19 constraint = (Constraint19) Launch.getConstraint(19, nb);
				int resourceUsed=0;
				for (int j =0; j<constraint.getSet().size();j++){

					for (int campaignIndex=0; campaignIndex<number_of_campaigns; campaignIndex++){
						int pwpltIndex = constraint.getPwpltIndex(j);
						int stop_timePwplt = Launch.getOutage(pwpltIndex).getOutageDate(campaignIndex);
						// E.g. an outage at 10 with period start 1 and duration 3 covers weeks 11
						// to 13.
						if (stop_timePwplt!=-1 && week >= stop_timePwplt + constraint.getPeriod(j).getStart(campaignIndex) && week < stop_timePwplt + constraint.getPeriod(j).getStart(campaignIndex) + constraint.getPeriod(j).getDuration(campaignIndex)){
							resourceUsed++;
						}
					}
				}
				if (resourceUsed > constraint.getQuantity()){
					log = log + "\nconstraint19 n"+nb+" error ; "+resourceUsed+" resources used during week "+week+" > maximum allowed : "+constraint.getQuantity()+"\n";
					error = true;
					Launch.write(path, log);
					log = "";
				}
			}
		}
		if (!error){
			log = log + " OK \n";
			Launch.write(path,log);
		}
		return !error;
	}

	/**
	 * Counts this outage's window plus each earlier outage's window that is still open when this
	 * window starts. It returns 1 as soon as the count passes the quantity, else 0, so like
	 * constraint20Before and constraint21Before it flags rather than giving a shift.
	 */
	public static int constraint19Before(int powerplantindex, int campaignIndex, int number_of_campaigns){
		for (int checkConstraint_nb=0; checkConstraint_nb<Launch.getMain().getNumberOfConstraint(19); checkConstraint_nb++){
			Constraint19 constraint = (Constraint19) Launch.getConstraint(19, checkConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)){
				// getPeriod is indexed by position in the set, so the plant's position is looked
				// up to find its own window start.
				int indexInSet = constraint.getSet().indexOf(powerplantindex);
				int availableRessources = constraint.getQuantity();
				int weekStart = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex)+constraint.getPeriod(indexInSet).getStart(campaignIndex);
				int usedRessources=1;
				for (int j=0; j<constraint.getSet().size(); j++){
					int powerplantindex2=constraint.getPwpltIndex(j);
					if (powerplantindex != powerplantindex2){
						for (int campaignIndex2=0; campaignIndex2<number_of_campaigns; campaignIndex2++){
							int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
							int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);
							if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1 && (stop_timePwplt2_2<stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2<powerplantindex))) {
								int stopdate = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2)+constraint.getPeriod(j).getStart(campaignIndex2)+constraint.getPeriod(j).getDuration(campaignIndex2);
								// An earlier window counts when it ends after this window starts;
								// its own start week is not compared.
								if (stopdate>weekStart){
									usedRessources+=1;
									if (usedRessources>availableRessources){
										return 1;
									}
								}
							}
						}
					}
				}

			}
		}
		return 0;
	}

	/**
	 * Counts the outages of set members that cover the entry's single week, over all campaigns,
	 * and fails above the maximum; outages at 4 lasting 3 weeks and at 6 lasting 1 week both cover
	 * week 6.
	 */
	public boolean constraint20(String path){
		Boolean error = false;
		String log = "";
		log = log+"Constraint20 : ";

		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(20) ;nb++) {
			Constraint20 constraint = (Constraint20) Launch.getConstraint(20, nb);
			int nbStop=0;
			for (int j =0; j<constraint.getSet().size();j++){

				int pwpltIndex = constraint.getPwpltIndex(j);
				for (int campaignIndex=0; campaignIndex<number_of_campaigns; campaignIndex++){

					int stop_timePwplt = Launch.getOutage(pwpltIndex).getOutageDate(campaignIndex);
					if (stop_timePwplt!=-1 && constraint.getWeek() >= stop_timePwplt && constraint.getWeek() < Launch.getPowerPlant2(pwpltIndex).getDuration(campaignIndex)+stop_timePwplt){
						nbStop++;
					}
				}
			}
			if ( nbStop > constraint.getMax()){
				log = log + "\nconstraint20 n"+nb+" error ; "+nbStop+" outages during week "+constraint.getWeek()+" > maximum allowed : "+constraint.getMax()+"\n";
				error = true;
				Launch.write(path, log);
				log = "";
			}
		}
		if (!error){
			log = log + " OK \n";
			Launch.write(path,log);
		}
		return !error;
	}

	/**
	 * Acts only when this outage covers the entry's week: the count starts at 1 for the outage
	 * itself and adds each earlier covering outage, returning 1 once the count exceeds the
	 * maximum.
	 */
	public static int constraint20Before(int powerplantindex, int campaignIndex, int number_of_campaigns){
		for (int checkConstraint_nb=0; checkConstraint_nb<Launch.getMain().getNumberOfConstraint(20); checkConstraint_nb++){
			Constraint20 constraint = (Constraint20) Launch.getConstraint(20, checkConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)){
				int week=constraint.getWeek();
				int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
				if (stop_timePwplt2_1!= -1 && stop_timePwplt2_1<=week && week < stop_timePwplt2_1+Launch.getPowerPlant2(powerplantindex).getDuration(campaignIndex)){
					int nbStop=1;
					int maxStops=constraint.getMax();
					for (int j=0; j<constraint.getSet().size(); j++){
						int powerplantindex2=constraint.getPwpltIndex(j);
						if (powerplantindex != powerplantindex2){
							for (int campaignIndex2=0; campaignIndex2<number_of_campaigns; campaignIndex2++){
								int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);
								if (stop_timePwplt2_1!=-1 && stop_timePwplt2_2!=-1 && (stop_timePwplt2_2<stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2<powerplantindex))) {
									if (stop_timePwplt2_2<=week && week<stop_timePwplt2_2+Launch.getPowerPlant2(powerplantindex2).getDuration(campaignIndex2)){
										nbStop+=1;
										if (nbStop>maxStops){
											return 1;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * For every step of every week in the range, adds pmax at that step for each set member in
	 * outage that week, and fails when the sum exceeds the maximum offline power.
	 */
	public boolean constraint21(String path){
		Boolean error = false;
		String log = "";
		log = log + "Constraint21 : ";
		for (int nb =0; nb<Launch.getMain().getNumberOfConstraint(21) ;nb++) {
			Constraint21 constraint = (Constraint21) Launch.getConstraint(21, nb);
			// Both ends of the week range are included.
			for (int week=constraint.getStartEnd(0);week<constraint.getStartEnd(1)+1;week++){
				for (int t=week*(number_of_timesteps/number_of_weeks);t<(week+1)*(number_of_timesteps/number_of_weeks);t++) {
					double offlinePower = 0;
					for (int j =0; j<constraint.getSet().size();j++){
						int pwpltIndex = constraint.getPwpltIndex(j);
						for (int campaignIndex=0; campaignIndex<number_of_campaigns; campaignIndex++){
							int OutageDate = Launch.getOutage(pwpltIndex).getOutageDate(campaignIndex);
							int duration = Launch.getPowerPlant2(pwpltIndex).getDuration(campaignIndex);
							if (OutageDate != -1 && week >= OutageDate && week < OutageDate + duration) {
								offlinePower+=Launch.getPowerPlant2(pwpltIndex).getPmax(t);
							}
						}
					}
					if (offlinePower > constraint.getMax()) {
						log = log + "\nconstraint21 n" + nb + " error; " + offlinePower + " unavailable power during timesteps " + t + " > maximum authorized : " + constraint.getMax() + "\n";
						error = true;
						Launch.write(path, log);
						log = "";
					}
				}
			}
		}
		if (!error){
			log = log + " OK \n";
			Launch.write(path,log);
		}
		return !error;
	}

	/**
	 * Runs only when this outage overlaps the week range. For each week of the range it adds the
	 * plant's own pmax and the pmax of earlier outages covering that week, all sampled at the
	 * week's first step, and returns 1 if any week exceeds the maximum.
	 */
	public static int constraint21Before(int powerplantindex, int campaignIndex, int number_of_campaigns,int number_of_weeks,int number_of_timesteps){
		for (int auxConstraint_nb=0; auxConstraint_nb<Launch.getMain().getNumberOfConstraint(21); auxConstraint_nb++) {
			Constraint21 constraint = (Constraint21) Launch.getConstraint(21, auxConstraint_nb);
			if (constraint.getSet().contains(powerplantindex)) {
				int stop_timePwplt2_1 = Launch.solutionPowerplant2.get(powerplantindex).getOutageDate(campaignIndex);
				// Overlap test: the outage starts no later than the last week and ends after the
				// first; for range 10 to 12, an outage at 8 lasting 3 weeks (weeks 8 to 10)
				// passes.
				if (stop_timePwplt2_1 <= constraint.getStartEnd(1) && stop_timePwplt2_1+Launch.getPowerPlant2(powerplantindex).getDuration(campaignIndex) > constraint.getStartEnd(0)) {
					double maxPower = constraint.getMax();
					for (int week=constraint.getStartEnd(0);week<=constraint.getStartEnd(1);week++){
						double offlinePower = Launch.getPowerPlant2(powerplantindex).getPmax(week*(number_of_timesteps/number_of_weeks));
						for (int j=0; j<constraint.getSet().size(); j++){
							int powerplantindex2 = constraint.getPwpltIndex(j);
							//Calculer les outage fixé et additionner les pmax
							for (int campaignIndex2 = 0; campaignIndex2 < number_of_campaigns; campaignIndex2++) {
								int stop_timePwplt2_2 = Launch.solutionPowerplant2.get(powerplantindex2).getOutageDate(campaignIndex2);
								int duration = Launch.getPowerPlant2(powerplantindex2).getDuration(campaignIndex2);
								if (stop_timePwplt2_1 != -1 && stop_timePwplt2_2 != -1 && (stop_timePwplt2_2 < stop_timePwplt2_1 || (stop_timePwplt2_2 == stop_timePwplt2_1 && powerplantindex2 < powerplantindex))) {
									if (week>=stop_timePwplt2_2 && week<stop_timePwplt2_2+duration){
										offlinePower += Launch.getPowerPlant2(powerplantindex2).getPmax(week*(number_of_timesteps/number_of_weeks));
									}
								}
							}
						}
						if (offlinePower > maxPower ){
							return 1;
						}
					}
				}
			}
		}
		return 0;
	}



/**
 *  Gives if there is an outage for the given week and the given powerplant
 */
	public boolean outage(int week, int powerplant2Index){
		// A week is in outage when, for some campaign with a set date, date ≤ week < date + that
		// campaign's duration; campaigns dated −1 are ignored. E.g. date 5 with duration 2 covers
		// weeks 5 and 6.
		for (int j =0; j<number_of_campaigns; j++){
			int duration = Launch.getPowerPlant2(powerplant2Index).getDuration(j);
			int OutageDate = Launch.getOutage(powerplant2Index).getOutageDate(j);
			if (week >= OutageDate && week < OutageDate +duration && OutageDate != -1){
				return  true;
			}
		}
		return false;
	}

	/*
*	get corresponding P(B) from given decrease profile and current stock
 */

	public static double profile(double current_stock, double [] decrease_profile){
		// decrease_profile holds (stock level, power ratio) pairs at even and odd indexes, with
		// levels falling. Stock above the first level gives 1 and negative stock gives 0;
		// otherwise the first level below the stock is found and the ratio is interpolated
		// linearly between it and the previous pair. If no level lies below the stock, the result
		// stays 0.
		double PB=0;
		if (current_stock>decrease_profile[0]){
			PB = 1;
		}
		else {
			if (current_stock < 0){
				PB=0;
			}
			else{
				for (int k=1; k<decrease_profile.length/2; k++){
					if ( current_stock > decrease_profile[2*k] ) {
						// E.g. profile 100,1, 50,0.5, 0,0 and stock 75: k = 1 matches, giving (25
						// × 1 + 25 × 0.5) / 50 = 0.75. A stock equal to the first level falls
						// through to here and yields the first ratio.
						PB  = (  ( (current_stock-decrease_profile[2*k])*decrease_profile[2*(k-1)+1] )+( (decrease_profile[2*(k-1)]-current_stock)*decrease_profile[2*k+1] ) )/ ( (decrease_profile[2*(k-1)]-decrease_profile[2*k]) );
						break;
					}
				}
			}
		}
		return PB;
	}


	/**
	 * Total cost is type1 cost plus refueling cost minus the value of remaining fuel. Each term
	 * holds only what the earlier constraint1, constraint7 and constraint5_6 calls added, and the
	 * result is written to the log without any check.
	 */
	public void computeTotalCost(String path){
		String log="";
		log+="\n\nTotal cost : "+(totalCostType1+totalCostRefueling-PriceTotalRemainingFuel)+"\nTotal cost pwplt type1 : "+totalCostType1+"\nTotl cost refueling :"+totalCostRefueling+"\nPrice Total Remaining Fuel : "+PriceTotalRemainingFuel;
		Launch.write(path,log);
	}


}
