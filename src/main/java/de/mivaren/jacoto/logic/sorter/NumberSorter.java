package de.mivaren.jacoto.logic.sorter;

/**
 * Sorts by a whole number field; texts that are no number sort after the numbers.
 */
abstract class NumberSorter extends TextSorter {

	protected int compareTexts(String s1, String s2) {
		Integer i1 = null;
		Integer i2 = null;
		try {
			i1 = Integer.valueOf(s1.trim());
		}
		catch(NumberFormatException e) {
		}
		try {
			i2 = Integer.valueOf(s2.trim());
		}
		catch(NumberFormatException e) {
		}
		if(i1 == null && i2 == null) {
			return 0;
		}
		if(i1 == null) {
			return 1;
		}
		if(i2 == null) {
			return -1;
		}
		return i1.compareTo(i2);
	}
}
