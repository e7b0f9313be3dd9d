/*
 * Compares two FileInfo objects by their time string read as an Integer, and multiplies the sign
 * of every result by _direction.
 */
package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

class TimeSorter extends AbstractSorter {

	public int compare(Object o1, Object o2) {
		if (o1 == null && o2 == null)
			return 0;
		if (o1 == null)
			return 1 * _direction;
		if (o2 == null)
			return -1 * _direction;

		Integer time1 = Integer.valueOf(0);
		Integer time2 = Integer.valueOf(0);
		boolean error1 = false;
		boolean error2 = false;

		try {
			time1 = Integer.valueOf(((FileInfo) o1).getTime());
		}
		catch (NumberFormatException e) {
			error1 = true;
		}

		try {
			time2 = Integer.valueOf(((FileInfo) o2).getTime());
		}
		catch (NumberFormatException e) {
			error2 = true;
		}

		// Nulls and times that fail to parse come after valid ones when _direction is positive;
		// for example, a valid time against an unparseable one gives -1 times _direction.
		if (error1 && error2)
			return 0;
		if (error1) {
			return 1 * _direction;
		}
		if (error2)
			return -1 * _direction;

		return time1.compareTo(time2) * _direction;
	}

	public boolean equals(Object o) {
		return false;
	}

}
