/*
 * Compares two FileInfo rows only for the same location: directory plus file name, lowercased,
 * gives 0 when equal and 1 otherwise, ignoring _direction.
 */
package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * EqualsSorter sorter to compare two FileInfo by file name and directory.
 */
class EqualsSorter extends AbstractSorter {

    public int compare(Object o1, Object o2) {
		// A null on either side yields -1, so nulls never count as equal.
		if((o1 == null) || (o2 == null)) {
			return -1;
		}
		else {
			String f1 = new StringBuffer(((FileInfo)o1).getFileDirectory())
				.append(((FileInfo)o1).getFileName()).toString().toLowerCase();
			String f2 = new StringBuffer(((FileInfo)o2).getFileDirectory())
				.append(((FileInfo)o2).getFileName()).toString().toLowerCase();
			
			if(f1.equals(f2)) {
				return 0;
			}
			else {
				return 1;
			}
		}
	}
}
