/*
 * Hands the handicap text to NumberSorter, so ascending order puts "10" after "2".
 */
package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by the handicap.
 */
class HandicapSorter extends NumberSorter {

	protected String getText(FileInfo fi) {
		return fi.getHandicap();
	}
}
