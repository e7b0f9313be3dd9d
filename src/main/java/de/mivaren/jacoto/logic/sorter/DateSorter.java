package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by the date played (yyyy-MM-dd, so text order is date order).
 */
class DateSorter extends TextSorter {

	protected String getText(FileInfo fi) {
		return fi.getDate();
	}
}
