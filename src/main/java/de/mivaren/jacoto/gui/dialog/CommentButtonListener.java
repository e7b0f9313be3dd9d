package de.mivaren.jacoto.gui.dialog;

import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Listens to the button on the JTable
 */
public class CommentButtonListener implements ActionListener {

	private CommentEditingDialog _dialog;
	private JButton _button;
	private FileInfoTableModel _fit;

	/**
	 * Sole constructor
	 *
	 * @param fit    The FileInfoTableModel that contains all data about the files
	 * @param button This button that this listener is added to
	 * @param dialog The dialog that is used to edit the comment
	 */
	public CommentButtonListener(FileInfoTableModel fit, JButton button,
			CommentEditingDialog dialog) {
		_button = button;
		_fit = fit;
		_dialog = dialog;
	}

	/**
	 * If the custom comment dialog is enabled in the preferences, opens the
	 * dialog for the comment of the selected row and stores the edited comment
	 * unless the dialog was canceled.
	 *
	 * @param e The ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// USE_EDITOR_FOR_COMMENTS tells whether the custom comment dialog is used
		if (Boolean.valueOf(
				Preferences.getPreferences().getProperty(Preferences.USE_EDITOR_FOR_COMMENTS)).booleanValue()) {
			_button.setBackground(Color.white);
			// The row is read from the table that currently holds the button, so the button must
			// be in use as that table's cell editor when clicked. getSelectedRow gives -1 when no
			// row is selected.
			int rowIndex = ((JTable) (((JButton) e.getSource()).getParent())).
					getSelectedRow();
			// The dialog is modal, so this call blocks until it is closed and the canceled flag
			// read next is final.
			_dialog.editComment(_fit.getFileInfoComment(rowIndex));
			if (!_dialog.wasCanceled()) {
				_fit.setComment(rowIndex, _dialog.getNewComment());
			}
		}
	}
}
