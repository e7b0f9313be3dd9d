package de.mivaren.jacoto.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * A dialog where the comment may be edited. It also may be closed with [esc].
 */
public class CommentEditingDialog extends JDialog
		implements ActionListener, KeyListener {

	/**
	 * Only Ok overwrites this, and editComment does not reset it, so after a cancel it still holds
	 * the last accepted text.
	 */
	private String _newComment = "";
	private boolean _canceled = false;
	private JTextPane _area;
	private Frame _parent;

	/**
	 * Sole constructor
	 *
	 * @param parent The parent frame
	 */
	public CommentEditingDialog(Frame parent) {
		super(parent, "Comment-editor");
		_parent = parent;

		JButton button = new JButton("Ok");
		button.addActionListener(this);
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 2));
		panel.add(button);
		button = new JButton("Cancel");
		button.addActionListener(this);
		panel.add(button);
		getContentPane().add(panel, BorderLayout.SOUTH);

		JLabel label = new JLabel("Comment:");
		getContentPane().add(label, BorderLayout.NORTH);

		_area = new JTextPane();
		_area.setPreferredSize(new Dimension(200, 150));
		getContentPane().add(_area, BorderLayout.CENTER);

		// The listener sits on the text pane, so [esc] closes the dialog only while the pane has
		// focus.
		_area.addKeyListener(this);
	}

	/**
	 * Show the dialog
	 *
	 * @param comment The comment for editing
	 */
	public void editComment(String comment) {
		// Reset on every call because one dialog instance is reused. Only Ok clears it, so closing
		// the window keeps the comment as it was.
		_canceled = true;
		_area.setText(comment);
		setLocationRelativeTo(null);
		// Modality makes show() block, so callers can read wasCanceled and getNewComment as soon
		// as editComment returns.
		setModal(true);
		pack();
		show();
	}

	/**
	 * Listener, that reacts to the buttons pressed.
	 *
	 * @param event The ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		// A JButton's action command defaults to its label, so these strings must match the button
		// texts above.
		if (cmd.equals("Ok")) {
			_newComment = _area.getText();
			_canceled = false;
		} else
			if (cmd.equals("Cancel")) {
				_canceled = true;
			} else {
				System.out.println("Error in CommentDialog");
			}
		// Every button closes the dialog, which ends the modal wait in editComment.
		close();
	}

	/**
	 * Make this dialog disappear
	 */
	private void close() {
		setVisible(false);
		dispose();
	}

	/**
	 * Checks if the user canceled the dialog
	 *
	 * @return True if the user canceled
	 */
	public boolean wasCanceled() {
		return _canceled;
	}

	/**
	 * Accessor for the new comment
	 *
	 * @return New comment.
	 */
	public String getNewComment() {
		return _newComment;
	}

	/**
	 * Implemented for JDialogs KeyListener interface
	 *
	 * @param e The KeyEvent
	 */
	public void keyPressed(KeyEvent e) {}

	/**
	 * Makes sure, the dialog is closed and canceled if [esc] is released.
	 *
	 * @param e The KeyEvent
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			_canceled = true;
			close();
		}
	}

	/**
	 * Implemented for JDialogs KeyListener interface
	 *
	 * @param e The KeyEvent
	 */
	public void keyTyped(KeyEvent e) {}

}
