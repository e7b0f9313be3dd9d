package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by the board size.
 */
class SizeSorter extends NumberSorter {

	protected String getText(FileInfo fi) {
		return fi.getSize();
	}
}
