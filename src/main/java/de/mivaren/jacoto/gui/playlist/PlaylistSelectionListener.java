package de.mivaren.jacoto.gui.playlist;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Monitors selection events of the playlist table.
 * 
 */
public class PlaylistSelectionListener implements ListSelectionListener
{
	private IJukebox _box;


	/**
	 * The constructor takes a IJukebox instance in order to trigger further actions.
	 *  
	 * @param box the jukebox that plays the selected entry
	 */
	public PlaylistSelectionListener(IJukebox box)
	{
		super();
		_box = box;
	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Intermediate events during a drag are skipped so only the final selection starts
		// playback.
		if (e.getValueIsAdjusting())
			return;
		
		// The source must be a DefaultListSelectionModel, the default selection model of a JTable.
		DefaultListSelectionModel listSelectionModel = (DefaultListSelectionModel) e.getSource();
		// An empty selection triggers no playback.
		if (listSelectionModel.isSelectionEmpty())
			return;

		// the event's first index is the start of the changed range, not the selected row
		_box.playSong(listSelectionModel.getMinSelectionIndex());
	}

}
