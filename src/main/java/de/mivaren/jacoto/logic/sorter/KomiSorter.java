/*
 * Orders FileInfo rows by komi parsed as a double, scaled by _direction; null rows and komi that
 * does not parse sort behind valid values when _direction is 1.
 */
package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * KomiSorter is the comparator that compares the Komi of two FileInfoObjects
 */
class KomiSorter extends AbstractSorter {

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
		
		Double komi1 = new Double(0);
		Double komi2 = new Double(0);
		
		boolean error1 = false;
		boolean error2 = false;
		
		// Each side is parsed on its own, so a bad value on one side is flagged without hiding the
		// other's value.
		try {
			komi1 = Double.valueOf(((FileInfo)o1).getKomi());
		}
		catch(NumberFormatException e) {
			error1 = true;
		}
		
		try {
			komi2 = Double.valueOf(((FileInfo)o2).getKomi());
		}
		catch(NumberFormatException e) {
			error2 = true;
		}
		
		if(error1 && error2) {
			return 0;
		}
		if(error1) {
			return 1 * _direction;
		}
		if(error2) {
			return -1 * _direction;
		}
		
		// Both parsed, e.g. 6.5 against 0.5 gives 1, times the default -1 gives -1.
		return komi1.compareTo(komi2) * _direction;
	}
}
