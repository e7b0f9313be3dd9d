package de.mivaren.jacoto.logic.statistics;

import java.util.Comparator;

/**
 * Orders Statistics by won minus lost (getRatio), the best first.
 */
class StatisticsSorter implements Comparator {

	public int compare(Object o1, Object o2) {
		return Double.compare(((Statistics) o2).getRatio(), ((Statistics) o1).getRatio());
	}
}
