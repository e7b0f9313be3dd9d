package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by the black player's name.
 */
class NameBlackSorter extends TextSorter {

	protected String getText(FileInfo fi) {
		return fi.getNameBlack();
	}
}
