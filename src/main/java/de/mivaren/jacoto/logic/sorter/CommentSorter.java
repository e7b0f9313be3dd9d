/*
 * Feeds the comment to TextSorter's case-insensitive, direction-aware comparison.
 */
package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

/**
 * Sorts by the comment.
 */
class CommentSorter extends TextSorter {

	protected String getText(FileInfo fi) {
		return fi.getComment();
	}
}
