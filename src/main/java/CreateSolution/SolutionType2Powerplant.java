/*
 * Builds the week-by-week plan of one type 2 plant: its fuel stock, output and refuelling outage
 * for each campaign, per scenario. The constructor fixes outage dates from constraint 13, refuel
 * amounts and the starting stock. SetProductionTime must then be called for consecutive weeks from
 * 0, because each week reads the stock that the previous week left at its first time step and may
 * move current_campaignIndex forward. Output and costs go into the shared totals in Launch, and
 * the Write methods print the outage dates, refuels, output and stock.
 */
package CreateSolution;

import Check.CheckConstraint;

import Input.Launch;
import Input.constraint.Constraint13;
import Input.type2_PowerPlant;

import java.io.BufferedWriter;
import java.io.IOException;

public class SolutionType2Powerplant {

	// constants
	public int number_of_campaigns = Launch.getMain().getNumberOfCampaigns();
	public int number_of_weeks = Launch.getMain().getNumberOfWeeks();
	int number_of_timesteps = Launch.getMain().getTimesteps();
	int number_of_scenario = Launch.getMain().getNumberOfScenarii();

	/**
	 * -1 means the first outage has not happened yet. The outage being planned is always for
	 * campaign current_campaignIndex + 1.
	 */
	int current_campaignIndex = -1;
	private String name;
	private int index;
	/**
	 * One outage week per campaign; -1 means no week has been fixed yet.
	 */
	private int[] OutageDate = new int[number_of_campaigns];
	public double[] remainingFuelAtEnd = new double[number_of_scenario];
	private double[][] powerOutput = new double[number_of_scenario][number_of_timesteps];
	private type2_PowerPlant powerplant = Launch.getPowerPlant2(index);
	/**
	 * Indexed [time step][scenario], the opposite of powerOutput. Entry g+1 is filled while step g
	 * is processed.
	 */
	double[][] current_stock = new double[number_of_timesteps][number_of_scenario];
	double[] reload = new double[number_of_campaigns];

	double[][] reloadTab = new double[number_of_scenario][number_of_campaigns];



	/**
	 * Solution data for a type 2 power plant
	 * 
	 * @param powerplantIndex index of the plant
	 */
	public SolutionType2Powerplant(int powerplantIndex) {
		// SetOutage looks up constraints by index, and setReload reads powerplant, so
		// SetNameAndIndex must run first.
		SetNameAndIndex(powerplantIndex);
		SetOutage();
		setReload();

		for (int i = 0; i < number_of_scenario; i++) {
			current_stock[0][i] = powerplant.getInitialStock();
		}
	}

	/**
	 * Set the name and the index of this plant
	 */
	public void SetNameAndIndex(int PowerplantIndex) {
		name = Launch.getPowerPlant2(PowerplantIndex).getName();
		index = PowerplantIndex;
		powerplant = Launch.getPowerPlant2(index);
	}

	/**
	 * Reloading quantity
	 */
	public void setReload() {
		for (int j = 0; j < number_of_campaigns; j++) {
			// Uses the midpoint of the allowed refuel range, for example min 100 and max 300 give
			// 200.
			reload[j] = (powerplant.getMinRefuel(j) + powerplant.getMaxRefuel(j)) / 2.0;
		}
	}

	/**
	 * Setting of the output profile
	 */
	public void SetProductionTime(int week) {

		int campaignIndex = current_campaignIndex;
		int nextCampaignIndex = campaignIndex + 1;

		// Integer division splits the time steps evenly into weeks. With 520 steps and 52 weeks,
		// week 3 covers steps 30 to 39, since the final step is exclusive.
		int timeStepIndexInitial = week * (number_of_timesteps / number_of_weeks);
		int timeStepIndexFinal = (week + 1) * (number_of_timesteps / number_of_weeks);
		double maxStockAfterReload = powerplant.getMaxStockAfterRefueling(nextCampaignIndex);

		boolean is_stopping = false;
		boolean should_stop = false;
		boolean should_not_stop = false;


		Constraint13 constraint = constraintExist(index, nextCampaignIndex);
		int duration = powerplant.getDuration(nextCampaignIndex);
		double stock_threshold;

		// Before the first outage, the threshold comes from the plant's current campaign setting.
		// After that, it is the threshold of the campaign in progress.
		if (campaignIndex < 0) {
			stock_threshold = powerplant.getCurrent_campaign_stock_threshold();
		} else {
			stock_threshold = powerplant.getStockThreshold(campaignIndex);
		}

		// If the next campaign has a latest stop week and no date is set yet, reaching that week
		// forces the outage now. A forced stop skips the postponement checks below.
		if (constraint != null) {
			if (constraint.getLatestStopTime() != -1 ) {
				if( OutageDate[nextCampaignIndex] == -1) {
					should_stop = week == constraint.getLatestStopTime();
					if (should_stop) {
						OutageDate[nextCampaignIndex] = week;
					}
				}
			}
		}

		if (!should_stop) {
			if (OutageDate[nextCampaignIndex] != -1) {
				if (week == OutageDate[nextCampaignIndex]) {
					// At the planned week, the outage is pushed back by the largest positive value
					// returned by the checks for constraints 14 to 21.
					int diff14 = CheckConstraint.constraint14Before(index, nextCampaignIndex, number_of_campaigns);
					int diff15 = CheckConstraint.constraint15Before(index, nextCampaignIndex, number_of_campaigns);
					int diff16 = CheckConstraint.constraint16Before(index, nextCampaignIndex, number_of_campaigns);
					int diff17 = CheckConstraint.constraint17Before(index, nextCampaignIndex, number_of_campaigns);
					int diff18 = CheckConstraint.constraint18Before(index, nextCampaignIndex, number_of_campaigns);
					int diff19 = CheckConstraint.constraint19Before(index, nextCampaignIndex, number_of_campaigns);
					int diff20 = CheckConstraint.constraint20Before(index, nextCampaignIndex, number_of_campaigns);
					int diff21 = CheckConstraint.constraint21Before(index, nextCampaignIndex, number_of_campaigns, number_of_weeks, number_of_timesteps);

					int diff = Math.max(Math.max(Math.max(diff14, diff15), Math.max(diff16, diff17)),
							Math.max(Math.max(diff18, diff19), Math.max(diff20, diff21)));

					if (diff > 0) {
						OutageDate[nextCampaignIndex] += diff;
					}

				}
			}
		}
		for (int i = 0; i < number_of_scenario; i++) {
			if (!should_stop) {
				if (OutageDate[nextCampaignIndex] != -1) {
					if (week == OutageDate[nextCampaignIndex]) {
						// Any scenario whose stock is too high before refuelling, or would be too
						// high after it, moves the outage to the next week. Because
						// should_not_stop is shared, the outage is then postponed for every
						// scenario.
						if (current_stock[timeStepIndexInitial][i] > powerplant
								.getMaxStockBeforeRefueling(nextCampaignIndex)) {

							should_not_stop = true;
							OutageDate[nextCampaignIndex] = week + 1;
						}
						// Stock after refuelling is (r-1)/r of the stock above the old threshold,
						// plus the reload, plus the new threshold. With r 3, stock 500, threshold
						// 200, reload 1000 and new threshold 100, it is 200 + 1000 + 100 = 1300.
						double a = (double) (powerplant.getRefuelRatio(nextCampaignIndex) - 1)
								/ powerplant.getRefuelRatio(nextCampaignIndex)
								* (current_stock[timeStepIndexInitial][i] - stock_threshold) + reload[nextCampaignIndex]
								+ powerplant.getStockThreshold(nextCampaignIndex);

						if (a > maxStockAfterReload) {
							should_not_stop = true;
							OutageDate[nextCampaignIndex] = week + 1;
						}
					}
				}
			}
		}

		for (int i = 0; i < number_of_scenario; i++) {
			if (OutageDate[nextCampaignIndex] != -1 && OutageDate[nextCampaignIndex] == week
					&& !should_not_stop) {
				// On fait le stop
				double a = (double) (powerplant.getRefuelRatio(nextCampaignIndex) - 1)
						/ powerplant.getRefuelRatio(nextCampaignIndex)
						* (current_stock[timeStepIndexInitial][i] - stock_threshold) + reload[nextCampaignIndex]
						+ powerplant.getStockThreshold(nextCampaignIndex);
				// During the outage week itself, the refuel cost is charged, output is zero and
				// the refuelled stock is carried through the week.
				Launch.addCost(i, reload[nextCampaignIndex], powerplant.getCostRefuel(nextCampaignIndex));
				for (int g = timeStepIndexInitial; g < Math.min(number_of_timesteps, timeStepIndexFinal); g++) {
					powerOutput[i][g] = 0;
					if (g + 1 < number_of_timesteps) {
						current_stock[g + 1][i] = a;
					} else {
						remainingFuelAtEnd[i] = a;
						// At the last time step of the horizon, leftover fuel is credited as a
						// negative cost at the end-of-horizon fuel price.
						Launch.addCost(i, -remainingFuelAtEnd[i], powerplant.getPriceOfFuelAtEnd());
					}

				}

			} else {

				// On ne fait pas le stop
				if (OutageDate[nextCampaignIndex] != -1
						&& (OutageDate[nextCampaignIndex] < week
								&& week < OutageDate[nextCampaignIndex] + duration)) {

					// Weeks strictly after the start of the outage and before its end produce
					// nothing and keep the stock unchanged.
					double a = current_stock[timeStepIndexInitial][i];

					for (int g = timeStepIndexInitial; g < Math.min(number_of_timesteps, timeStepIndexFinal); g++) {
						powerOutput[i][g] = 0;
						if (g + 1 < number_of_timesteps) {
							current_stock[g + 1][i] = a;
						} else {
							remainingFuelAtEnd[i] = a;
							Launch.addCost(i, -remainingFuelAtEnd[i], powerplant.getPriceOfFuelAtEnd());

						}
					}

				} else {

					for (int g = timeStepIndexInitial; g < Math.min(number_of_timesteps, timeStepIndexFinal); g++) {

						// With enough stock, the plant produces the unmet demand, capped at Pmax
						// and never negative.
						if (current_stock[g][i] >= stock_threshold) {
							powerOutput[i][g] = Math.max(0, Math.min(powerplant.getPmax(g),
									Launch.getMain().getDemand(g, i) - Launch.getProduction(i, g)));
						} else {

							double[] decrease_profile = powerplant.getDecreaseProfile(campaignIndex + 1);
							// Below the threshold, output follows the decrease profile. The plant
							// tries PB times Pmax, then the same reduced by epsilon, and produces
							// nothing if neither amount of energy fits in the remaining stock.
							double PB = CheckConstraint.profile(current_stock[g][i], decrease_profile);

							if (PB * powerplant.getPmax(g) * Launch.getMain().getDurations(g) < current_stock[g][i]) {
								powerOutput[i][g] = PB * powerplant.getPmax(g);
							} else {
								if (PB * (1 - Launch.getMain().getEpsilon()) * powerplant.getPmax(g)
										* Launch.getMain().getDurations(g) < current_stock[g][i]) {
									double productionMin = (1 - Launch.getMain().getEpsilon()) * PB
											* powerplant.getPmax(g);
									powerOutput[i][g] = productionMin;
								} else {
									powerOutput[i][g] = 0;
									is_stopping = true;
								}
							}

						}
						if (g + 1 < number_of_timesteps) {
							current_stock[g + 1][i] = current_stock[g][i]
									- Launch.getMain().getDurations(g) * powerOutput[i][g];
							// An empty stock, or a stock at or below the threshold with no outage
							// date yet, marks the plant as needing to stop.
							if (current_stock[g + 1][i] <= 0) {
								is_stopping = true;
							}
							if (current_stock[g + 1][i] <= stock_threshold) {
								if (OutageDate[nextCampaignIndex] == -1) {
									is_stopping = true;
								}
							}
						} else {
							remainingFuelAtEnd[i] = current_stock[g][i]
									- Launch.getMain().getDurations(g) * powerOutput[i][g];
							Launch.addCost(i, -remainingFuelAtEnd[i], powerplant.getPriceOfFuelAtEnd());
						}
						Launch.addProduction(i, g, powerOutput[i][g]);

					}

				}
				// A needed stop becomes an outage next week, but only if none is set and next week
				// is still inside the horizon.
				if (is_stopping && OutageDate[nextCampaignIndex] == -1
						&& OutageDate[nextCampaignIndex] != (week + 1)
						&& week + 1 < number_of_weeks) {
					OutageDate[nextCampaignIndex] = week + 1;

				}
			}

		}

		if (OutageDate[nextCampaignIndex] != -1) {
			// Moves to the next campaign after the last week of this outage; the index never moves
			// past the final campaign. A preset outage date of that campaign that has already passed
			// moves to the next week.
			if (week + 1 == OutageDate[nextCampaignIndex] + duration) {
				if (nextCampaignIndex < (number_of_campaigns - 1)) {
					current_campaignIndex = current_campaignIndex + 1;
					if (OutageDate[nextCampaignIndex + 1] != -1 && OutageDate[nextCampaignIndex + 1] <= week) {
						OutageDate[nextCampaignIndex + 1] = week + 1;
					}
				}
			}
		}

	}

	public int getOutageDate(int campaignIndex) {
		return OutageDate[campaignIndex];
	}

	/**
	 * Est ce que ces un stop attendu et si oui defini la plage.
	 */
	public void SetOutage() {
		// Campaigns with a constraint 13 start at its earliest stop week. All other campaigns stay
		// unscheduled (-1) until SetProductionTime chooses a week.
		for (int i = 0; i < number_of_campaigns; i++) {
			Constraint13 constraint = constraintExist(index, i);

			if (constraint != null) {
				int earliest = constraint.getEarliestStopTime();

				OutageDate[i] = earliest;
			} else {
				OutageDate[i] = -1;
			}
		}
	}

	public Constraint13 constraintExist(int PowerplantIndex, int campaignIndex) {
		// Scans every constraint 13 and returns the first one that matches both plant and
		// campaign, or null if none does.
		for (int i = 0; i < Launch.getConstraint(13).size(); i++) {
			Constraint13 constraint = (Constraint13) Launch.getConstraint(13, i);

			if (constraint.getPowerplantIndex() == PowerplantIndex && constraint.getCampaignIndex() == campaignIndex) {
				return constraint;
			}
		}
		return null;
	}

	/**
	 * Outage date writing
	 */
	public void WriteOutage(BufferedWriter OUT) throws IOException {
		// The output has three lines: name, index, then the outage week of each campaign, followed
		// by a reloaded_fuel line with each campaign's refuel amount.
		OUT.write("name " + name + " \n" + "index " + index + " \n" + "outage_dates ");

		for (int j = 0; j < number_of_campaigns; j++) {
			OUT.write(OutageDate[j] + " ");
		}

		OUT.write("\nreloaded_fuel ");
		for (int j = 0; j < number_of_campaigns; j++) {
			OUT.write(reload[j] + " ");
		}

		OUT.newLine();
	}

	/**
	 * 
	 * the function tells us if there is an outage in a given week
	 * 
	 * @param week week index
	 * @param powerplant2Index index of the type 2 plant
	 * @return true if an outage covers the given week
	 */
	public boolean outage(int week, int powerplant2Index) {

		boolean outage = false;

		for (int i = 0; i < number_of_campaigns; i++) {

			int duration = Launch.getPowerPlant2(powerplant2Index).getDuration(i);
			int Outage = OutageDate[i];

			// An unscheduled date of -1 would satisfy week >= Outage for every week, so it has to
			// be excluded separately.
			if (week >= Outage && week < Outage + duration) {
				if (Outage != -1) {
					outage = true;
					break;
				}
			}
		}

		return outage;
	}

	/**
	 * Writing of the output and fuel profile for a given scenario
	 */
	public void WriteOutput(int scenarioIndex, BufferedWriter OUT) throws IOException {
		// Tab-separated output for each time step, then a fuel_variation row with the stock at
		// each step, then the fuel left at the end of the horizon.
		OUT.write("name\t" + name + "\t" + index + "\t");
		for (int timeStepIndex = 0; timeStepIndex < number_of_timesteps; timeStepIndex++) {
			OUT.write(powerOutput[scenarioIndex][timeStepIndex] + "\t");
		}

		OUT.write("\nfuel_variation\t\t\t");

		for (int timeStepIndex = 0; timeStepIndex < number_of_timesteps; timeStepIndex++) {
			OUT.write(current_stock[timeStepIndex][scenarioIndex] + "\t");
		}

		OUT.write("\nremaining_fuel_at_the_end " + remainingFuelAtEnd[scenarioIndex] + " \n");
	}
}
