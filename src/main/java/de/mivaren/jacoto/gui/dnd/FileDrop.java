package de.mivaren.jacoto.gui.dnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Makes a component (and, if wished, all its children) a drop target for files and
 * directories dragged from the desktop. The dropped files are handed to a Listener.
 */
public class FileDrop extends DropTargetAdapter {

	/**
	 * Receives the files of every drop.
	 */
	public interface Listener {
		public void filesDropped(File[] files);
	}

	private Listener _listener;

	public FileDrop(Component component, boolean recursive, Listener listener) {
		_listener = listener;
		makeDropTarget(component, recursive);
	}

	/**
	 * Registers the drop target on the component and, with recursive, on its children.
	 */
	private void makeDropTarget(Component component, boolean recursive) {
		new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
		if (recursive && component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				makeDropTarget(children[i], true);
			}
		}
	}

	public void drop(DropTargetDropEvent e) {
		if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			e.rejectDrop();
			return;
		}
		e.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			List files = (List) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			_listener.filesDropped((File[]) files.toArray(new File[files.size()]));
			e.dropComplete(true);
		} catch (Exception ex) {
			System.out.println("FileDrop: " + ex.getMessage());
			e.dropComplete(false);
		}
	}
}
