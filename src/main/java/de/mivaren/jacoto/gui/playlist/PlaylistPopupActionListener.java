package de.mivaren.jacoto.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles actions related to the playlist popup --which is the context menu that is shown when
 * rightclicking on the playlist panel.
 * 
 */
public class PlaylistPopupActionListener implements ActionListener
{
	private IJukebox _box;
	
	/**
	 * This is the only constructor for PlaylistPopupActionListener, since it makes no sense at all to
	 * call it without a valid IJukebox instance.
	 * 
	 * @param box the jukebox the actions are delegated to
	 */
	public PlaylistPopupActionListener(IJukebox box)
	{
		_box = box;		
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) 
	{
		// Commands are the menu item labels, since a JMenuItem's action command defaults to its
		// text; any other command is ignored.
		String command = e.getActionCommand();
		if (command.equals(PlaylistPopupListener.ADD_EXISTING))
		{
			_box.addExistingFITToPlaylist();
		}
		else if (command.equals(PlaylistPopupListener.ADD_NEW))
		{
			_box.addEmptyFITToPlaylist();
		}
		else if (command.equals(PlaylistPopupListener.REMOVE_SELECTED))
		{
			_box.removeFITFromPlaylist();
		}
		else if (command.equals(PlaylistPopupListener.SAVE_SELECTED))
		{
			// The success flag returned by store is not used here.
			_box.store();
		}
	}

}
