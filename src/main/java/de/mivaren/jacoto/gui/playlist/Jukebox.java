package de.mivaren.jacoto.gui.playlist;

/**
 * Callbacks that the playlist model and its listeners forward user actions to. The selection
 * listener passes a row index, and the model passes an edited row index with the new name.
 */
public interface Jukebox
{
    /**
     * Provided by PlaylistSelectionListener.
     * @param index
     */
    public void playSong(int index);
    
    /**
     * Provided by PlaylistPopupActionListener.
     */
    public void addExistingFITToPlaylist();
    
    /**
     * Provided by PlaylistPopupActionListener.
     */
    public void addEmptyFITToPlaylist();

    /**
     * Provided by PlaylistPopupActionListener.
     */
	public void removeFITFromPlaylist();

	/**
	 * Renames the file containing the currently used table.
	 */
	public void renameFileContainingFIT();

	/**
	 * Provided by PlaylistModel when a playlist cell gets edited.
	 */
	public void renameFITInPlaylist(int rowIndex, String aValue);
	
	/**
	 * Stores the file currently being in use to disk.
	 * @return <code>true</code> when the currently used file could be stored; <br> 
	 * <code>false</code> otherwise
	 */
	public boolean store();
}
