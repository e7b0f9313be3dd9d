package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by the white player's name.
 */
class NameWhiteSorter extends TextSorter {

	protected String getText(FileInfo fi) {
		return fi.getNameWhite();
	}
}
