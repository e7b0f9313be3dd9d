package de.mivaren.jacoto.gui.playlist;

import de.mivaren.jacoto.gui.auxiliary.ICellRenderer;
import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Used to render the cells of the playlist table. 
 * The tooltips reveal what filename each entry corresponds to.
 * 
 */
public class PlaylistCellRenderer extends JLabel implements TableCellRenderer, ICellRenderer
{
	/**
	 * The (currently active) FIT used for this renderer instance.
	 */
	protected FileInfoTableModel _fit;

	/**
	 * The constructor sets the label to OPAQUE mode.
	 * 
	 */
	public PlaylistCellRenderer()
	{
		super();
		setOpaque(true);
	}
	
	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Three leading spaces indent the entry; value must be non-null, since its text is used
		// directly.
		setText(new StringBuffer("   ").append(value.toString()).toString());
		setBackground(Color.white);
		setForeground(Color.black);
			
		// The 5-pixel left bar is green only for the selected row; otherwise it takes the
		// background colour and stays invisible.
		setBorder(BorderFactory.createMatteBorder(1,5,1,2,isSelected? JACOTO_GREEN : getBackground()));	
		
		// The table's model must be a PlaylistModel; the tooltip shows the full filename mapped to
		// the displayed name.
		setToolTipText(((PlaylistModel)table.getModel()).getCorrespondingFilename(value.toString()));

		return this;
	}
}
