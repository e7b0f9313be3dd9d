package de.mivaren.jacoto.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A dialod that is used as an interface between the Preferences and the user.
 * The user will be asked, if the current viewer command is should be run, if a
 * viewer-command should be edited or deleted. It act as an editable combo-box
 * and an buttons and so on.
 */
public class ViewerCommandDialog extends JDialog implements ActionListener {

	// Commands offered in the combo-box.
	protected static ArrayList COMMANDS = null;
	protected JComboBox _combo = null;
	protected String _choice = null;
	protected boolean _isChoiceNew = false;
	protected boolean _canceled = false;

	protected ArrayList _removed = null;

	/**
	 * Sole constructor. Constructs a modal JDialog placed slightly offset from
	 * its parent.
	 *
	 * @param parent   The parent frame
	 * @param commands Commands, that will be available immediately in this
	 *                 combo-box
	 */
	public ViewerCommandDialog(Frame parent, String[] commands) {
		super(parent, "ViewerCommand");
		_removed = new ArrayList();
		addWindowListener(new WindowClosingAdapter(true));

		getContentPane().setLayout(new BorderLayout());
		// Places the dialog 25 pixels to the right of and below the parent's top-left corner.
		setLocation(new Point((int) (parent.getLocation().getX() + 25), (int) (parent.getLocation().getY() + 25)));

		// COMMANDS is static and rebuilt by every constructor, so all instances share the list
		// from the most recently built dialog.
		COMMANDS = new ArrayList();
		for (int i = 0; i < commands.length; i++) {
			COMMANDS.add(commands[i]);
		}
		JButton button = new JButton("Ok");
		button.addActionListener(this);
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 3));
		panel.add(button);
		button = new JButton("Remove");
		button.addActionListener(this);
		panel.add(button);
		button = new JButton("Cancel");
		button.addActionListener(this);
		panel.add(button);
		getContentPane().add(panel, BorderLayout.SOUTH);
		setModal(true);
	}

	/**
	 * Shows the combo-box and the dialog to the user. Either there is a
	 * viewer-commmand, which will be additionaly placed on top of the
	 * combo-list, or not.
	 *
	 * @param viewerCommand Command, that should be placed on top of COMMANDS.
	 */
	public void show(String viewerCommand) {
		JLabel message = null;
		JPanel messagePanel = new JPanel();
		// viewerCommand must not be null. A non-empty command is moved to the front, and any
		// earlier copy is removed so it appears only once.
		if (viewerCommand.length() > 0) {
			messagePanel.setLayout(new GridLayout(2, 1));
			messagePanel.add(new JLabel("Please specify the command to start the viewer."));
			messagePanel.add(new JLabel("Currently it is..."));
			if (COMMANDS.contains(viewerCommand)) {
				COMMANDS.remove(viewerCommand);
			}
			COMMANDS.add(0, viewerCommand);
		} else {
			message = new JLabel("Please specify command to start viewer or choose from list.");
			messagePanel.add(message);
		}
		getContentPane().add(messagePanel, BorderLayout.NORTH);

		_combo = new JComboBox(COMMANDS.toArray());
		_combo.setEditable(true);
		getContentPane().add(_combo, BorderLayout.CENTER);
		pack();
		// Calls the inherited no-argument show(). The dialog is modal, so this blocks until
		// dispose.
		show();
	}

	/**
	 * Reacts to the buttons: closes the dialog, if a viewerCommand is either
	 * selected or entered, removes the selected command or cancels.
	 *
	 * @param event The ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		// Reset on each action, so only the last button pressed decides the result.
		_canceled = false;
		if (cmd.equals("Ok")) {
			// In an editable combo box, text the user typed counts as the selected item.
			_choice = (String) _combo.getSelectedItem();
			if ((_choice != null) && (!_choice.equals(""))) {
				setVisible(false);
				dispose();
			} else {
				// An empty or null choice keeps the dialog open.
				message("Please select a command or press \"Cancel\".");
			}
		} else if (cmd.equals("Remove")) {
			_choice = (String) _combo.getSelectedItem();
			// The command is removed only from the combo box. COMMANDS keeps it, so the check
			// below still treats it as known.
			_combo.removeItem(_choice);
			_removed.add(_choice);
		} else if (cmd.equals("Cancel")) {
			_canceled = true;
			setVisible(false);
			dispose();
		}
		// Recomputed after every button, Remove and Cancel included. Text equal to the current
		// command counts as not new because show put it into COMMANDS.
		if (!COMMANDS.contains(_choice)) {
			_isChoiceNew = true;
		} else {
			_isChoiceNew = false;
		}

	}

	/**
	 * Request a list of commands, that have been removed.
	 *
	 * @return List of commands, that have been removed.
	 */
	public ArrayList getRemoved() {
		return _removed;
	}

	/**
	 * Reports back, if the user clicked on cancel or if the user did save a
	 * valid choice. If this answer is true, nothing may be changed in the
	 * calling entity (jacoto)
	 *
	 * @return Return true, if the user pressed "cancel".
	 */
	public boolean wasCanceled() {
		return _canceled;
	}

	/**
	 * Reports back, if the user entered a new viewer-command or selected a
	 * choice.
	 *
	 * @return True if a new comman was added, false if the command was already
	 *         in the commands-list.
	 */
	public boolean isChoiceNew() {
		return _isChoiceNew;
	}

	/**
	 * Reports back a viewer-command to the caller.
	 *
	 * @return A viewer-command-
	 */
	public String getChoice() {
		return _choice;
	}

	/**
	 * Shows an information message to the user.
	 *
	 * @param message The message to be used.
	 */
	protected void message(String message) {
		JOptionPane.showMessageDialog(this, message, "Message", JOptionPane.INFORMATION_MESSAGE);
	}
}
