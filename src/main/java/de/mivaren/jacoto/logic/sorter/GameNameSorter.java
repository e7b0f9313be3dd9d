package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by the game name.
 */
class GameNameSorter extends TextSorter {

	protected String getText(FileInfo fi) {
		return fi.getGameName();
	}
}
