/*
 * Renders a header cell as a label showing the column title up to "Player", with an icon from the
 * preferences keyed by the text after "Player" in the constructor's id. It reuses the header's
 * font and colours, and darkens the background through the inherited check when the title equals
 * the model's full sorting string.
 */
package de.mivaren.jacoto.gui.table;

import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class StoneImageHeaderCellRenderer extends HeaderCellRenderer
{
	public StoneImageHeaderCellRenderer(String id, FileInfoTableModel fit)
	{
		// Keeps the text after the first "Player"; e.g. id "abcPlayer2" gives icon ID "2".
		super(fit, id.substring(id.indexOf("Player")+"Player".length(), id.length()));
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		String title = (String) value;
		
		Icon icon = Preferences.getPreferences().getImageIcon(_iconID);
		// The title must contain "Player", since a -1 index would make substring throw.
		JLabel label = new JLabel(title.substring(0, title.indexOf("Player")),
								  icon,
								  SwingConstants.LEFT);
		// With the default trailing text position, right-to-left orientation puts the text left of
		// the icon.
		label.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		label.setOpaque(true);
		Border b = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		label.setBorder(b);
		label.setFont(table.getTableHeader().getFont());
		label.setForeground(table.getTableHeader().getForeground());
	    label.setBackground(getBackgroundColor(title, table.getTableHeader().getBackground()));

		return label;
	}	
}
