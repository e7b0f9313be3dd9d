package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * FileNameSorter is the comparator that compares the FileName of two FileInfoObjects
 */
class FileNameSorter extends AbstractSorter {

    public int compare(Object o1, Object o2) {
		if((o1 == null) && (o2 == null)) {
			return 0;
		}
		// A null sorts after a non-null when the direction is 1.
		if(o1 == null) {
			return 1 * _direction;
		}
		if(o2 == null) {
			return -1 * _direction;
		}
		
		String s1 = ((FileInfo)o1).getFileName().toLowerCase();
		String s2 = ((FileInfo)o2).getFileName().toLowerCase();
		
		// try to get numeric part
		boolean b1 = Character.isDigit(s1.charAt(0));
		boolean b2 = Character.isDigit(s2.charAt(0));
		if(b1 && b2) {
			// both: get numeric value and compare; if error throughout NumberFormatException: compare normally
			int i1 = 0;
			int i2 = 0;
			
			// These loops stop at the first non-digit; i1 and i2 mark the end of the leading
			// number.
			while(i1 < s1.length() && Character.isDigit(s1.charAt(i1))) {
				i1++;
			}
			while(i2 < s2.length() && Character.isDigit(s2.charAt(i2))) {
				i2++;
			}
			
			boolean failure = false;
			int ii1 = 0;
			int ii2 = 0;
			
			try {
				// Leading numbers compare by value, e.g. "10a" vs "9b" gives (10-9)*direction. A
				// number too big for an int falls through to the plain string compare.
				ii1 = Integer.parseInt(s1.substring(0, i1));
				ii2 = Integer.parseInt(s2.substring(0, i2));
			}
			catch(NumberFormatException e) {
				failure = true;
			}
			
			if(!failure) {
				return (ii1 - ii2) * _direction;
			}
		}
		else {
			// only one has an numeric value
			if(b1) {
				// numeric in front
				return -1 * _direction;
			}
			if(b2) {
				// numeric in back
				return 1 * _direction;
			}
		}
		
		
		return s1.compareTo(s2) * _direction;
	}
}
