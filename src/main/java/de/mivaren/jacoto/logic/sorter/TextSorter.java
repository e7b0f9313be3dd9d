package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by one text field of the FileInfo, ignoring case; nulls as in the other sorters.
 */
abstract class TextSorter extends AbstractSorter {

	/**
	 * The field to sort by.
	 */
	protected abstract String getText(FileInfo fi);

	public int compare(Object o1, Object o2) {
		if((o1 == null) && (o2 == null)) {
			return 0;
		}
		if(o1 == null) {
			return 1 * _direction;
		}
		if(o2 == null) {
			return -1 * _direction;
		}
		return compareTexts(getText((FileInfo)o1), getText((FileInfo)o2)) * _direction;
	}

	protected int compareTexts(String s1, String s2) {
		return s1.toLowerCase().compareTo(s2.toLowerCase());
	}
}
