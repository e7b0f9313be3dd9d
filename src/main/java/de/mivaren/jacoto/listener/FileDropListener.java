package de.mivaren.jacoto.listener;

import de.mivaren.jacoto.Jacoto;
import de.mivaren.jacoto.gui.dnd.FileDrop;

import java.io.File;

/**
 * A listener for drag&drop operations. Files that get dropped onto Jacoto
 * get added to it.
 *
 */

public class FileDropListener implements FileDrop.Listener {

	/**
	 * The Jacoto that receives every dropped file; set once in the constructor.
	 */
	Jacoto _jac;

    /**
     * Creates a drag&drop-listener for the given Jacoto.
     */

	public FileDropListener (Jacoto j){
		_jac = j;
	}

	/**
	 * Files dropped on Jacoto get added to it.
	 * @param files The array of files dropped.
	 */

	public void filesDropped (File[] files){
		// Files are passed on in array order; an empty drop adds nothing.
		for(int i = 0; i < files.length; i++) {
			_jac.addDroppedFile(files[i]);
		}
	}
}
