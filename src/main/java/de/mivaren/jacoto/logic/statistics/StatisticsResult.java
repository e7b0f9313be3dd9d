/*
 * Holds one result string with its occurrence count and percentage, set once in the constructor
 * and then only read through getters.
 */
package de.mivaren.jacoto.logic.statistics;

class StatisticsResult {
	String result;
	int occurance;
	double percentage;
	
	public StatisticsResult(String result, int occurance, double percentage) {
		this.result = result;
		this.occurance = occurance;
		this.percentage = percentage;
	}
	
	public String getResult() {
		return result;
	}
	
	public int getOccurance() {
		return occurance;
	}
	
	public double getPercentage() {
		return percentage;
	}
	
	
}
