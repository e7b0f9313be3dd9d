package de.mivaren.jacoto.gui.dialog;

import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * This listener reacts on the enter key. If it is pressed, the content of the
 * source JTextField as well as the selectedRow of its parent table will be
 * passed to the FileInfoTableModel.
 */
public class CommentTextFieldListener extends KeyAdapter {
	private FileInfoTableModel _fit;


	/**
	 * Sole constructor.
	 *
	 * @param fit Reference to the official model from the GUI.
	 */
	public CommentTextFieldListener(FileInfoTableModel fit) {
		_fit = fit;
	}

	/**
	 * Overriden from KeyAdapter. Checks, if ENTER was pressed and save all
	 * edits.
	 *
	 * @param e The KeyEvent about the change in the third column.
	 */
	public void keyPressed(KeyEvent e) {
		// Escape returns without touching the model, so the edit is not saved.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			return;
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			JTextField currentTextfield = (JTextField) e.getSource();
			// The cast assumes the text field sits directly in a JTable, as a cell editor does.
			// The row is the selected row, which is -1 when none is selected.
			int rowIndex = ((JTable) (currentTextfield.getParent())).
					getSelectedRow();
			_fit.setComment(rowIndex, currentTextfield.getText());
		}
	}

}
