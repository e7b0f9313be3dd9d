/*
 * Orders FileInfo rows by reviewer, case-insensitively by lowercasing, scaled by _direction; null
 * rows sort after others when _direction is 1.
 */
package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

// µµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµ
//
// ReviewerSorter
// <p>
// sorts the cell contents of the column Reviewer
//
// µµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµµ
class ReviewerSorter extends AbstractSorter {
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
		
		String s1 = ((FileInfo)o1).getReviewer().toLowerCase();
		String s2 = ((FileInfo)o2).getReviewer().toLowerCase();
		
		// compareTo returns a character difference, not just -1/0/1: "amy" against "dan" gives -3,
		// times the default -1 gives 3.
		return s1.compareTo(s2) * _direction;
	}
}
