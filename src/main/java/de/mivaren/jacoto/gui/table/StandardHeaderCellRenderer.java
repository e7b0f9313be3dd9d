package de.mivaren.jacoto.gui.table;

import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Renders a header with its title (and the icon of the icon ID, if there is one); the sorted
 * column's header is darker.
 */
public class StandardHeaderCellRenderer extends HeaderCellRenderer
{
	public StandardHeaderCellRenderer(FileInfoTableModel fit)
	{ super(fit); }

	protected StandardHeaderCellRenderer(FileInfoTableModel fit, String iconID)
	{ super(fit, iconID); }

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		String title = (String) value;
		// An unknown icon ID, such as "", gives no icon.
		JLabel label = new JLabel(title, Preferences.getPreferences().getImageIcon(_iconID), SwingConstants.CENTER);
		label.setOpaque(true);
		label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		label.setFont(table.getTableHeader().getFont());
		label.setForeground(table.getTableHeader().getForeground());
		label.setBackground(getBackgroundColor(title, table.getTableHeader().getBackground()));
		return label;
	}
}
