package de.mivaren.jacoto.gui.dialog;

import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * This class enhances the DefaultCellEditors behaviour: A listener is used to
 * check, if the CellEditor is active. Furthermore the preferences decide,
 * whether a custom comment dialog or the default editor is used.
 */
public class CommentEditor extends DefaultCellEditor {
	protected String _currentComment = null;
	protected TableCellEditor _defaultEditor;
	private KeyListener _textFieldListener;
	private Component _field;

	/**
	 * Sole constructor.
	 *
	 * @param b                 JButton the sole child of this editor.
	 * @param defaultEditor     The original editor, that we are trying to
	 *                          enhance here
	 * @param textFieldListener Listener for the comment text field
	 */
	public CommentEditor(JButton b, TableCellEditor defaultEditor,
			CommentTextFieldListener textFieldListener) {
		// The delegate only satisfies the superclass constructor; the button
		// replaces it as editor component.
		super(new JTextField());
		_defaultEditor = defaultEditor;
		_textFieldListener = textFieldListener;
		// Inherited DefaultCellEditor methods now work on the button rather than the text field
		// handed to super.
		this.editorComponent = b;
		// A single click starts editing, so one click on the cell brings up the button.
		this.setClickCountToStart(1);
		addListeners(b);
	}

	/**
	 * Adds an ActionListener and a KeyListener reacting on the ENTER key, both
	 * of which stop editing.
	 *
	 * @param b The button, this editor is using.
	 */
	private void addListeners(JButton b) {
		b.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Stopping editing makes the table fetch getCellEditorValue and leave edit
						// mode.
						fireEditingStopped();
					}
				});
		addKeyListener(b);
	}

	/**
	 * Adds a KeyListener, that will react on the ENTER key.
	 *
	 * @param b A Component from the current editorComponent.
	 */
	private void addKeyListener(Component b) {
		b.addKeyListener(
				new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							fireEditingStopped();
						}
					}
				});
	}

	/**
	 * In text field mode the default editor takes over the typed text only when it stops itself,
	 * so it is stopped first (e.g. when the user clicks elsewhere instead of pressing ENTER).
	 */
	public boolean stopCellEditing() {
		if (!Boolean.valueOf(
				Preferences.getPreferences().getProperty(Preferences.USE_EDITOR_FOR_COMMENTS)).booleanValue()) {
			_defaultEditor.stopCellEditing();
		}
		return super.stopCellEditing();
	}

	/**
	 * Same as the superclasses method. But made accessible.
	 */
	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}

	/**
	 * Checks if the user wishes to see a custom comment dialog opened or just
	 * an editable JTextField. If the former is chosen, the current comment is
	 * returned. If the latter is desired, the value of the default editor is
	 * returned.
	 */
	public Object getCellEditorValue() {
		// USE_EDITOR_FOR_COMMENTS tells whether the custom comment dialog is used
		if (Boolean.valueOf(
				Preferences.getPreferences().getProperty(Preferences.USE_EDITOR_FOR_COMMENTS)).booleanValue()) {
			// _currentComment is set only when editing starts, so this is the cell's value at that
			// moment.
			return _currentComment;
		} else {
			// In text field mode the edited text comes from the default editor, whose component
			// was handed to the table.
			return _defaultEditor.getCellEditorValue();
		}
	}

	/**
	 * Based on the what the user wants (either a custom comment dialog opened
	 * or just an editable JTextField) we return either a JButton or the
	 * default editors component. If the default editors component is returned,
	 * a KeyListener is attached to it that stops editing when ENTER is
	 * released (see addKeyListener()).
	 *
	 * @param table      The table, passed to the default editor
	 * @param value      Old value for the cell (beeing edited).
	 * @param isSelected Passed to the default editor
	 * @param row        Passed to the default editor
	 * @param column     Passed to the default editor
	 * @return Either the editor component of the default editor or JButton
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The cell value must be a String or null, otherwise this cast throws ClassCastException.
		_currentComment = (String) value;
		// The preference is read each time editing starts, so changing it takes effect on the next
		// edit without building a new editor.
		if (Boolean.valueOf(
				Preferences.getPreferences().getProperty(Preferences.USE_EDITOR_FOR_COMMENTS)).booleanValue()) {
			((JButton) editorComponent).setText(_currentComment);
			return editorComponent;
		} else {
			Component currentComponent =
					_defaultEditor.getTableCellEditorComponent(
					table, value, isSelected, row, column);
			_currentComment = (String) value;
			// ENTER released on the default editor's component also stops editing; the listener
			// is added to that component once.
			if (_field != currentComponent) {
				_field = currentComponent;
				addKeyListener(currentComponent);
			}
			return currentComponent;
		}
	}
}
