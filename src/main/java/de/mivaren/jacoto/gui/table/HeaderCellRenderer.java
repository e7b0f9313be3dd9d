package de.mivaren.jacoto.gui.table;

import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Base renderer for table headers; its own component method returns null, so subclasses supply the
 * component.
 */
public class HeaderCellRenderer implements TableCellRenderer
{
	/**
	 * The (currently active) FIT used for this renderer instance.
	 */
	protected FileInfoTableModel _fit;
	
	/**
	 * This value is used to specify an icon ID to be associated with the header.
	 */
	protected String _iconID;
	
	public HeaderCellRenderer(FileInfoTableModel fit)
	{ this(fit, ""); }

	public HeaderCellRenderer(FileInfoTableModel fit, String iconID)
	{
		_fit = fit;
		_iconID = iconID;
	}

	/**
	 * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return null;
	}
	
	/**
	 * Returns the background colour for the heading that corresponds to the passed paramaters.
	 * 
	 * @param nameHeading the string to test against
	 * @param standardBackground the standard
	 * @return standardBackground.darker() if currently corresponding to the sorting, standardBackground otherwise
	 */
	protected  Color getBackgroundColor(String nameHeading, Color standardBackground)
	{
		// The heading matching the model's current sorting is drawn darker, marking the sorted
		// column.
		if (_fit.getSortingFull().equals(nameHeading))
			return standardBackground.darker();
		
		return standardBackground;
	}	
}
