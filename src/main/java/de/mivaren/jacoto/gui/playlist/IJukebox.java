package de.mivaren.jacoto.gui.playlist;

/**
 * Interface offering methods that give access to the actual playlist object (a box for FITs).
 * This way, the playlist can be controlled from elsewhere in the program.
 * 
 */
public interface IJukebox
{
	/**
	 * Triggers playing the table referenced by its index.
	 * 
	 * @param iIndex the index
	 */
	void playSong(int iIndex);

	/**
	 * Adds an existing FIT to the playlist.
	 * 
	 */
	void addExistingFITToPlaylist();

	/**
	 * Adds a new (empty) FIT to the playlist.
	 * 
	 */
	void addEmptyFITToPlaylist();

	/**
	 * Deletes the currently selected FIT from the play list.
	 * 
	 */
	void removeFITFromPlaylist();

	/**
	 * Renames the currently selected FIT both in its filename and in the play list.
	 * 
	 */
	void renameFileContainingFIT();

	/**
	 * Renames the FIT corresponsing to the row index under both its old filename
	 * and the playlist entry of the same FIT.
	 * 
	 * @param oldIndex the row index of the FIT
	 * @param newName the new name
	 */
	void renameFITInPlaylist(int oldIndex, String newName);
	
	/**
	 * Stores the currently selected FIT under its filename.
	 * 
	 * @return whether storing succeeded
	 */
	boolean store();
}
