package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * ResultSorter is the comparator that compares the result of two FileInfoObjects
 */
class ResultSorter extends AbstractSorter {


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
		
		String res1 = ((FileInfo)o1).getResult().toLowerCase().trim();
		String res2 = ((FileInfo)o2).getResult().toLowerCase().trim();
		
		// When only one result starts with "w", it sorts after the other when the direction is 1.
		boolean isW1 = res1.startsWith("w");
		boolean isW2 = res2.startsWith("w");
		if(isW1 != isW2) {
			if(isW1) {
				return 1 * _direction;
			}
			if(isW2) {
				return -1 * _direction;
			}
		}
		
		// are B or W wins => get string on the right side of the +
		int index1 = res1.indexOf("+");
		int index2 = res2.indexOf("+");
		// Takes the text after the first "+", or the whole string if there is none, e.g. "b+3.5"
		// gives "3.5".
		String res11 = res1.substring(index1+1).trim();
		String res21 = res2.substring(index2+1).trim();
		// same side => side with number wins
		
		boolean onT1 = res11.startsWith("t") || (res1.indexOf("time") >= 0);
		boolean onT2 = res21.startsWith("t") || (res2.indexOf("time") >= 0);
		
		boolean onR1 = res11.startsWith("r") || (res1.indexOf("resign") >= 0);
		boolean onR2 = res21.startsWith("r") || (res2.indexOf("resign") >= 0);
		
		// both on time or resign
		if((onT1 && onT2) || (onR1 && onR2)) {
			return 0;
		}
		
		// one is on time => other wins
		if(onT1) {
			return -1 * _direction;
		}
		if(onT2) {
			return 1 * _direction;
		}
		
		// both with number and B or W
		if(onR1) {
			return 1 * _direction;
		}
		if(onR2) {
			return -1 * _direction;
		}
		
		double res12 = 0.0;
		double res22 = 0.0;
		
		// Each margin is parsed on its own, so a result without a number, such as "jigo", counts 0.
		try {
			res12 = Double.parseDouble(res11);
		}
		catch(NumberFormatException e) {
		}
		try {
			res22 = Double.parseDouble(res21);
		}
		catch(NumberFormatException e) {
		}
		
		
		// Margins compare numerically, e.g. "b+2.5" comes before "b+10.5" when the direction is 1.
		if(res12 == res22) {
			return 0;
		}
		else if(res12 < res22) {
			return -1 * _direction;
		}
		else {
			return 1 * _direction;
		}

	}

}
