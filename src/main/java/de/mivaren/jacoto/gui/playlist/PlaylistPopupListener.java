package de.mivaren.jacoto.gui.playlist;

import de.mivaren.jacoto.gui.auxiliary.PopupListener;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * This class handles popup menu activation events on the playlist table and
 * builds the playlist's context menu.
 * 
 */
public class PlaylistPopupListener extends PopupListener 
{
    /**
     * Action <i>ADD_EXISTING</i> adds an (existing) FileInfoTable.
     */
    public final static String ADD_EXISTING = "Add existing table";
    /**
     * Action <i>ADD_NEW</i> adds a new-and-empty FileInfoTable.
     */
    public final static String ADD_NEW = "Add new table";
    /**
     * Action <i>REMOVE_SELECTED</i> removes the currently selected FileInfoTable.
     */
    public final static String REMOVE_SELECTED = "Remove selected table";
    /**
     * Action <i>SAVE_SELECTED</i> stores the currently selected FileInfoTable.
     */
    public final static String SAVE_SELECTED = "Save selected table";

    public PlaylistPopupListener(PlaylistPopupActionListener listener)
    {
    	// A single popup instance is reused; its items are rebuilt each time it is shown.
    	_popup = new JPopupMenu();
    	_listener = listener;
    }
    
	protected void maybeShowPopup(MouseEvent e)
	{
		// Which mouse event is the popup trigger depends on the platform, press on some and
		// release on others.
		if (e.isPopupTrigger())
		{
			// Clearing before init matters because init adds four new items on every call.
			clear();
			// This listener must be registered on a JTable only, or the cast fails.
			JTable table = (JTable)e.getSource();
			table.getComponentAt(e.getPoint().x, e.getPoint().y);
			init();
			// The returned Dimension holds coordinates: width is used as x and height as y.
			Dimension dimension = calculatePopupPosition(e);
			_popup.show(e.getComponent(), dimension.width, dimension.height);
		}
	}
	
	/**
	 * Items appear in the order added; their labels double as the commands matched by the action
	 * listener.
	 */
	private void init()
	{
		JMenuItem menuItem = new JMenuItem(ADD_EXISTING);
		menuItem.addActionListener(_listener);
		_popup.add(menuItem);
		
		menuItem = new JMenuItem(ADD_NEW);
		menuItem.addActionListener(_listener);
		_popup.add(menuItem);

		menuItem = new JMenuItem(REMOVE_SELECTED);
		menuItem.addActionListener(_listener);
		_popup.add(menuItem);
		
		menuItem = new JMenuItem(SAVE_SELECTED);
		menuItem.addActionListener(_listener);
		_popup.add(menuItem);
	}
}
