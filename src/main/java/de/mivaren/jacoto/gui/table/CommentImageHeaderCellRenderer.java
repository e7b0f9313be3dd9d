package de.mivaren.jacoto.gui.table;

import de.mivaren.jacoto.logic.FileInfoTableModel;

/**
 * Renders the Comment header with the comment icon; id is the icon ID.
 */
public class CommentImageHeaderCellRenderer extends StandardHeaderCellRenderer
{
	public CommentImageHeaderCellRenderer(String id, FileInfoTableModel fit)
	{ super(fit, id); }
}
