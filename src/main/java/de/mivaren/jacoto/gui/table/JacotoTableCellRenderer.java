package de.mivaren.jacoto.gui.table;

import de.mivaren.auxiliary.StringExtension;
import de.mivaren.jacoto.gui.auxiliary.ICellRenderer;
import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer implementation used for the cell rendering in Jacoto tables.
 * It implements the singleton pattern in order to save the GC from unnecessary effort.
 * 
 */
public class JacotoTableCellRenderer implements TableCellRenderer, ICellRenderer
{
	private FileInfoTableModel _fit;
	
	/**
	 * One instance is shared by every table that uses this renderer.
	 */
	private static JacotoTableCellRenderer _instance = null;

	/**
	 * Private constructor as *part* of singleton pattern.
	 * 
	 */
	private JacotoTableCellRenderer()
	{
		// thou shall not instantiate!
	}

	/**
	 * Returns (a reference to) the unique instance of the JacotoTableCellRenderer class.
	 * 
	 * @return the JacotoTableCellRender instance
	 */	
	public static JacotoTableCellRenderer getInstance(FileInfoTableModel fit)
	{
		if (_instance == null)
		{
			_instance = new JacotoTableCellRenderer();
		}
		
		// Every call rebinds the model, so rendering uses the most recently passed FIT, including
		// for the viewed-row check.
		_instance.setCurrentFIT(fit);
		
		return _instance;
	}

	/**
	 * This method needs to be called before a new table is to be rendered, since
	 * the renderer does not know anything about FileInfoTableModels if not passed such.
	 * 
	 * @param fit the FIT to render
	 */
	private void setCurrentFIT(FileInfoTableModel fit)
	{
		_fit = fit;
	}

	/**
	 * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A fresh label per cell: only the renderer object is shared, not the component. value
		// must be a non-null String.
		JLabel label = new JLabel((String)value);
		label.setOpaque(true);
		// A one-pixel empty border keeps the text off the cell edges.
		Border b = BorderFactory.createEmptyBorder(1,1,1,1);
		label.setBorder(b);
		label.setFont(table.getFont());
		label.setForeground(table.getForeground());        
		label.setBackground(table.getBackground());    
		
		// check in this order whether the current cell
		//   1. is in an 'active' cell - view it as so.
		//   2. is only in an 'selected' row or column - view it as so.
		//   3. is in a row that has been viewed - view it as so.
		if (hasFocus)
		{
			label.setBackground(DARK_BLUE);
			label.setForeground(Color.white);
		}
		else if (isSelected)
		{
			label.setBackground(LIGHT_BLUE);
		}
		else if (_fit.wasViewed(row))
		{
			label.setBackground(COLOR_VIEWED_ROWS);
		}
		
		// Empty cells get no tooltip at all rather than an empty one.
		if (((String)value).equals(""))
			label.setToolTipText(null);
		else
			label.setToolTipText(generateHTMLforMultilineTooltip((String)value));

		return label;
	}
	
	private String generateHTMLforMultilineTooltip(String comment)
	{
		// Swing renders tooltips starting with "<html>" as HTML, so newlines become breaks, e.g.
		// "a\nb" gives "<html>a<br>b</html>".
		return new StringBuffer("<html>").append(StringExtension.replaceAll(comment,"\n", "<br>")).append("</html>").toString();
	}
}
