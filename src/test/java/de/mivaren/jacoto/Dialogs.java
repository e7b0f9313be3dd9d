package de.mivaren.jacoto;

import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Test helper: starts Jacoto in the tests' home folder and answers the modal dialogs it opens.
 * Queued answers are used in order: a button text, "=text" to type text (then Ok/OK), "close
 * window", or a path for a file chooser ("Save" takes the proposed file). A message with only an OK button is closed without using an answer.
 * The texts the dialogs showed are kept in messages.
 */
public class Dialogs {

	public static final File HOME;
	public static final ArrayList messages = new ArrayList();
	private static final LinkedList _answers = new LinkedList();

	static {
		// the scratch home folder that pom.xml gives the tests, without earlier preferences
		HOME = new File(System.getProperty("user.home"));
		HOME.mkdirs();
		new File(HOME, ".jacoto.prefs").delete();
		new Timer(50, e -> answerShowingDialogs()).start();
	}

	/** A new Jacoto without splash screen, with the given start arguments. */
	public static Jacoto startJacoto(String... args) throws Exception {
		Preferences.getPreferences().setProperty(Preferences.SHOW_SPLASHSCREEN, "false");
		Jacoto[] jac = new Jacoto[1];
		SwingUtilities.invokeAndWait(() -> jac[0] = new Jacoto(args));
		return jac[0];
	}

	/** Clicks the menu item with that text, as a user does. */
	public static void menu(Jacoto jac, String text) throws Exception {
		JMenuBar bar = jac.getFrame().getJMenuBar();
		JMenuItem item = null;
		for (int i = 0; i < bar.getMenuCount() && item == null; i++) {
			item = findItem(bar.getMenu(i), text);
		}
		JMenuItem found = item;
		SwingUtilities.invokeAndWait(() -> found.doClick());
	}

	public static JMenuItem findItem(JMenu menu, String text) {
		Component[] items = menu.getMenuComponents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof JMenu && findItem((JMenu) items[i], text) != null) {
				return findItem((JMenu) items[i], text);
			}
			if (items[i] instanceof JMenuItem && text.equals(((JMenuItem) items[i]).getText())) {
				return (JMenuItem) items[i];
			}
		}
		return null;
	}

	/** Right-clicks the cell and clicks the popup menu item with that text. */
	public static void popup(javax.swing.JTable table, int row, int column, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			java.awt.Rectangle cell = table.getCellRect(row, column, true);
			table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
		});
		SwingUtilities.invokeAndWait(() -> {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				ArrayList menus = findAll(windows[i], JPopupMenu.class, new ArrayList());
				for (int j = 0; j < menus.size(); j++) {
					JPopupMenu menu = (JPopupMenu) menus.get(j);
					if (menu.isShowing()) {
						menu.setVisible(false);
						button(menu, text).doClick();
						return;
					}
				}
			}
			throw new IllegalStateException("no popup menu showing");
		});
	}

	public static synchronized void answer(String... answers) {
		for (int i = 0; i < answers.length; i++) {
			_answers.add(answers[i]);
		}
	}

	/** The last message shown, and forgets the others. */
	public static synchronized String lastMessage() {
		String last = messages.isEmpty() ? null : (String) messages.get(messages.size() - 1);
		messages.clear();
		return last;
	}

	public static synchronized boolean allAnswered() {
		return _answers.isEmpty();
	}

	/** The answers no dialog has used, and forgets them. */
	public static synchronized ArrayList forgetAnswers() {
		ArrayList unused = new ArrayList(_answers);
		_answers.clear();
		return unused;
	}

	/** A showing window with that title, or null. */
	public static Window findWindow(String title) {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i].isShowing() && windows[i] instanceof JDialog && title.equals(((JDialog) windows[i]).getTitle())) {
				return windows[i];
			}
		}
		return null;
	}

	public static ArrayList findAll(Container container, Class type, ArrayList found) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])) {
				found.add(children[i]);
			}
			if (children[i] instanceof Container) {
				findAll((Container) children[i], type, found);
			}
		}
		return found;
	}

	public static AbstractButton button(Container container, String text) {
		ArrayList buttons = findAll(container, AbstractButton.class, new ArrayList());
		for (int i = 0; i < buttons.size(); i++) {
			if (text.equals(((AbstractButton) buttons.get(i)).getText())) {
				return (AbstractButton) buttons.get(i);
			}
		}
		return null;
	}

	private static synchronized void answerShowingDialogs() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i].isShowing() && windows[i] instanceof JDialog && ((JDialog) windows[i]).isModal()) {
				answerDialog((JDialog) windows[i]);
			}
		}
	}

	private static void answerDialog(JDialog dialog) {
		ArrayList choosers = findAll(dialog, JFileChooser.class, new ArrayList());
		if (!choosers.isEmpty()) {
			JFileChooser chooser = (JFileChooser) choosers.get(0);
			messages.add(chooser.getFileFilter().getDescription() + " in " + chooser.getCurrentDirectory());
			String path = (String) _answers.poll();
			if (path == null || path.equals("Cancel")) {
				chooser.cancelSelection();
			} else {
				// "Save" keeps the file the dialog proposes
				if (!path.equals("Save")) {
					chooser.setSelectedFile(new File(path));
				}
				chooser.approveSelection();
			}
			return;
		}
		StringBuffer text = new StringBuffer();
		ArrayList labels = findAll(dialog, JLabel.class, new ArrayList());
		for (int i = 0; i < labels.size(); i++) {
			if (((JLabel) labels.get(i)).getText() != null) {
				text.append(((JLabel) labels.get(i)).getText()).append("\n");
			}
		}
		ArrayList areas = findAll(dialog, JTextComponent.class, new ArrayList());
		for (int i = 0; i < areas.size(); i++) {
			if (!((JTextComponent) areas.get(i)).isEditable()) {
				text.append(((JTextComponent) areas.get(i)).getText()).append("\n");
			}
		}
		String answer = "OK";
		// a message with only an OK button is closed without using an answer
		if (findAll(dialog, AbstractButton.class, new ArrayList()).size() != 1 || findAll(dialog, JOptionPane.class, new ArrayList()).isEmpty()) {
			answer = (String) _answers.poll();
			if (answer == null) {
				return;
			}
		}
		messages.add(text.toString().trim());
		if (answer.equals("close window")) {
			dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return;
		}
		if (answer.startsWith("=")) {
			ArrayList combos = findAll(dialog, JComboBox.class, new ArrayList());
			if (!combos.isEmpty()) {
				((JComboBox) combos.get(0)).setSelectedItem(answer.substring(1));
			} else {
				for (int i = 0; i < areas.size(); i++) {
					if (((JTextComponent) areas.get(i)).isEditable()) {
						((JTextComponent) areas.get(i)).setText(answer.substring(1));
					}
				}
			}
			answer = button(dialog, "OK") != null ? "OK" : "Ok";
		}
		AbstractButton button = button(dialog, answer);
		if (button == null) {
			throw new IllegalStateException("No button \"" + answer + "\" in dialog: " + text);
		}
		button.doClick();
	}
}
