/*
 * Computes a production plan for one type 1 plant and writes it out. For each scenario and time
 * step it covers the demand that is still unmet, adds that amount to the shared production and
 * cost totals held by Launch, and stores the output for writing later. The constructor selects the
 * plant before computing production, so plants built after this one see totals that already
 * include it.
 */
package CreateSolution;

import Input.Launch;
import Input.type1_PowerPlant;

import java.io.BufferedWriter;
import java.io.IOException;

public class SolutionType1Powerplant {


	// constants
	public int number_of_campaigns = Launch.getMain().getNumberOfCampaigns();
	public int number_of_weeks = Launch.getMain().getNumberOfWeeks();
	int number_of_timesteps = Launch.getMain().getTimesteps();
	int number_of_scenario = Launch.getMain().getNumberOfScenarii();
	private String name;
	private int index;
	/**
	 * Fields are set before the constructor body runs, while index is still 0. SetNameAndIndex
	 * replaces this plant, so it must run before SetProduction.
	 */
	private type1_PowerPlant powerplant = Launch.getPowerPlant1(index);
	private double[][] powerOutput = new double[number_of_scenario][number_of_timesteps];


	/**
	 * Solution data for a type 1 power plant
	 * @param powerplantIndex index of the plant
	 */
	public SolutionType1Powerplant(int powerplantIndex) {
		SetNameAndIndex(powerplantIndex);
		SetProduction();
	}

	/**
	 * Set the name and the index of this plant
	 */
	public void SetNameAndIndex(int PowerplantIndex) {
		name = Launch.getPowerPlant1(PowerplantIndex).getName();
		index = PowerplantIndex;
		powerplant = Launch.getPowerPlant1(index);
	}

	/**
	 * Set the production profile for every scenario and time step
	 */
	public void SetProduction() {
		for (int scenarioIndex = 0; scenarioIndex < number_of_scenario; scenarioIndex++) {
			for(int timeStepIndex = 0; timeStepIndex < number_of_timesteps;timeStepIndex++) {
				// The part above Pmin covers the unmet demand, capped at Pmax minus Pmin and never
				// negative. For example, Pmax 100, Pmin 20, demand 150 and production so far 90
				// give min(80, 60) = 60.
				powerOutput[scenarioIndex][timeStepIndex] = Math.max(0,Math.min(powerplant.getPmax(scenarioIndex, timeStepIndex)-powerplant.getPmin(scenarioIndex, timeStepIndex),Launch.getMain().getDemand(timeStepIndex,scenarioIndex)-Launch.getProduction(scenarioIndex, timeStepIndex)));
				Launch.addProduction(scenarioIndex, timeStepIndex, powerOutput[scenarioIndex][timeStepIndex]);
				// Only the part above Pmin went into the shared production. The stored output, and
				// the energy costed as output times step duration, include Pmin, so 60 becomes 80.
				powerOutput[scenarioIndex][timeStepIndex] += powerplant.getPmin(scenarioIndex, timeStepIndex);
				Launch.addCost(scenarioIndex, powerOutput[scenarioIndex][timeStepIndex]*Launch.getMain().getDurations(timeStepIndex), powerplant.getCost(scenarioIndex, timeStepIndex));
			}
		}
	}


	/**
	 * Writing of the production for a given scenario
	 */
	public void WriteProduction(int scenarioIndex,BufferedWriter OUT) throws IOException {
		OUT.write("name " + name + " " + index + " ");
		for (int timeStepIndex = 0; timeStepIndex < number_of_timesteps; timeStepIndex++) {
			OUT.write(powerOutput[scenarioIndex][timeStepIndex] + " ");
		}
		OUT.newLine();
	}
}
