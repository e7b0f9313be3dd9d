/*
 * Checks the Settings menu through a started window: toggled check items, the records folder, the
 * viewer command dialog, dynamic shortcuts, saving to .jacoto.prefs under Dialogs.HOME, and exit
 * with its questions. Tests that change a preference read its value first and set it back at their
 * end. savedPreferences loads the written file so that a test can compare what was stored with
 * what it set.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivaren.auxiliary.shortcuts.ShortcutRegistry;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest {

	Jacoto jac;
	File dir;

	@BeforeEach
	void start() throws Exception {
		dir = Records.make();
		jac = Dialogs.startJacoto();
	}

	@AfterEach
	void stop() {
		jac.getFrame().dispose();
		// the other tests start with an empty playlist
		Preferences.getPreferences().remove("playlistEntry0");
	}

	/**
	 * Loads the preferences file that save settings and exit write, with the keys exactly as
	 * stored.
	 */
	static Properties savedPreferences() throws Exception {
		Properties saved = new Properties();
		FileInputStream in = new FileInputStream(new File(Dialogs.HOME, ".jacoto.prefs"));
		saved.load(in);
		in.close();
		return saved;
	}

	@Test
	void checkItemsTakeEffectAndAreSaved() throws Exception {
		String[] items = {"show Splashscreen on startup", "use dynamic shortcuts", "recurse into subdirectories on drop", "devil with Drag&Drop-ability"};
		// keys[i] is the preference number that belongs to items[i]; each value is read before the
		// click, so the flipped value can be expected and the old one restored after the last
		// check.
		int[] keys = {5, 20, 18, 24};
		String[] before = new String[4];
		for (int i = 0; i < items.length; i++) {
			before[i] = Preferences.getPreferences().getProperty(keys[i]);
			Dialogs.menu(jac, items[i]);
			// Boolean.valueOf gives false for a missing or non-"true" value, so an unset
			// preference is expected to read "true" after one click.
			assertEquals("" + !Boolean.valueOf(before[i]).booleanValue(), Preferences.getPreferences().getProperty(keys[i]), items[i]);
		}
		Dialogs.answer(dir.getPath());
		Dialogs.menu(jac, "RecordsDirectory");
		assertEquals(dir, jac.getFIT().getRecordsDirectory());
		// Setting the viewer location straight on the model still has to mark "viewerLocation" as
		// changed, so that save settings writes it.
		jac.getFIT().setViewerLocation(dir.getPath());
		assertTrue(Arrays.asList(Preferences.getPreferences().getThingsChanged()).contains("viewerLocation"));
		Dialogs.menu(jac, "save settings");
		assertEquals("Settings saved.", Dialogs.lastMessage());
		Properties saved = savedPreferences();
		assertEquals("" + !Boolean.valueOf(before[1]).booleanValue(), saved.getProperty("useDynamicShortcuts"));
		// The stored location gains a trailing separator: a folder "/tmp/x" is saved as "/tmp/x/".
		assertEquals(dir.getPath() + File.separator, saved.getProperty("viewerLocation"));
		for (int i = 0; i < keys.length; i++) {
			Preferences.getPreferences().setProperty(keys[i], before[i]);
		}
	}

	@Test
	void viewerCommandDialogChooseNewRemoveCancelAndClose() throws Exception {
		Dialogs.answer("=qgo");
		Dialogs.menu(jac, "ViewerCommand");
		Dialogs.answer("=other");
		Dialogs.menu(jac, "ViewerCommand");
		assertEquals("other", jac.getFIT().getViewerCommand());
		// The newest command comes first and the earlier one is kept behind it.
		assertEquals(Arrays.asList("other", "qgo"), Arrays.asList(Preferences.getPreferences().getCommandsAsArray()));
		// Two answers, Remove and then Ok, take out the current command "other" and leave "qgo".
		Dialogs.answer("Remove", "Ok");
		Dialogs.menu(jac, "ViewerCommand");
		assertEquals(Arrays.asList("qgo"), Arrays.asList(Preferences.getPreferences().getCommandsAsArray()));
		Dialogs.answer("Cancel");
		Dialogs.menu(jac, "ViewerCommand");
		// Closing the dialog window must give an error message, keep the previous command and
		// leave the main frame open.
		Dialogs.answer("close window");
		Dialogs.menu(jac, "ViewerCommand");
		assertEquals("There was an error. Please choose a viewerCommand again!", Dialogs.lastMessage());
		assertEquals("qgo", jac.getFIT().getViewerCommand());
		assertTrue(jac.getFrame().isShowing());
	}

	/**
	 * Builds a key event with the item as source and no key char and hands it to the menu
	 * selection manager, as an open menu would.
	 */
	void key(MenuSelectionManager manager, JMenuItem item, int id, int modifiers, int code) {
		manager.processKeyEvent(new KeyEvent(item, id, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** The File menu item with that text. */
	JMenuItem fileItem(String text) {
		return Dialogs.findItem(jac.getFrame().getJMenuBar().getMenu(0), text);
	}

	/**
	 * Highlights the File menu item and presses ctrl+shift+K the way a user does. Of the releases,
	 * the open menu hands on one only (seen under X11: "ctrl released SHIFT").
	 */
	void pressShortcut(JMenuItem item) throws Exception {
		JMenu file = jac.getFrame().getJMenuBar().getMenu(0);
		SwingUtilities.invokeAndWait(() -> {
			MenuSelectionManager manager = MenuSelectionManager.defaultManager();
			// A path from the menu bar through File and its popup down to the item highlights that
			// item, as hovering it does.
			manager.setSelectedPath(new MenuElement[] {jac.getFrame().getJMenuBar(), file, file.getPopupMenu(), item});
			int ctrl = InputEvent.CTRL_DOWN_MASK;
			int both = ctrl | InputEvent.SHIFT_DOWN_MASK;
			// Order matters: ctrl, then shift with ctrl held, then K with both held, and only the
			// shift release follows, with ctrl still down.
			key(manager, item, KeyEvent.KEY_PRESSED, ctrl, KeyEvent.VK_CONTROL);
			key(manager, item, KeyEvent.KEY_PRESSED, both, KeyEvent.VK_SHIFT);
			key(manager, item, KeyEvent.KEY_PRESSED, both, KeyEvent.VK_K);
			key(manager, item, KeyEvent.KEY_RELEASED, ctrl, KeyEvent.VK_SHIFT);
			// Clearing the path closes the menu, so the next press starts with no highlight.
			manager.clearSelectedPath();
		});
	}

	@Test
	void dynamicShortcutIsAssignedKeptAndRemoved() throws Exception {
		String dynamic = Preferences.getPreferences().getProperty(Preferences.USE_DYN_SHORTCUTS);
		Preferences.getPreferences().setProperty(Preferences.USE_DYN_SHORTCUTS, "true");
		JMenuItem export = fileItem("Export");
		KeyStroke stroke = KeyStroke.getKeyStroke("shift ctrl pressed K");
		pressShortcut(export);
		assertEquals(stroke, export.getAccelerator());
		// Round trip: the stroke's preference entry mapped to the menu text "Export" must load
		// back as the same stroke for that item.
		String entry = ShortcutRegistry.generatePreferenceEntryFromKeyStroke(stroke);
		Hashtable preferences = new Hashtable();
		preferences.put(entry, "Export");
		assertEquals(stroke, ShortcutRegistry.loadShortcutsFromPreferences(preferences).getKeyStrokeByMenuText("Export"));
		assertTrue(Arrays.asList(Preferences.getPreferences().getThingsChanged()).contains("shortcutChanged"));
		// The same stroke pressed again on the item that holds it removes it.
		pressShortcut(export);
		assertNull(export.getAccelerator());
		// a release in the open menu with no item highlighted assigns nothing
		JMenu file = jac.getFrame().getJMenuBar().getMenu(0);
		SwingUtilities.invokeAndWait(() -> {
			MenuSelectionManager manager = MenuSelectionManager.defaultManager();
			// The path ends at the popup, so no item is highlighted.
			manager.setSelectedPath(new MenuElement[] {jac.getFrame().getJMenuBar(), file, file.getPopupMenu()});
			key(manager, export, KeyEvent.KEY_RELEASED, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SHIFT);
			manager.clearSelectedPath();
		});
		assertNull(export.getAccelerator());
		Preferences.getPreferences().setProperty(Preferences.USE_DYN_SHORTCUTS, dynamic);
	}

	@Test
	void restoredShortcutBelongsToItsItemAndAMovedOneIsSaved() throws Exception {
		String dynamic = Preferences.getPreferences().getProperty(Preferences.USE_DYN_SHORTCUTS);
		Preferences.getPreferences().setProperty(Preferences.USE_DYN_SHORTCUTS, "true");
		KeyStroke stroke = KeyStroke.getKeyStroke("shift ctrl pressed K");
		pressShortcut(fileItem("Export"));
		// Disposing and starting again makes the new window read the shortcut back from the
		// preferences.
		jac.getFrame().dispose();
		jac = Dialogs.startJacoto();
		assertEquals(stroke, fileItem("Export").getAccelerator());
		// the restored stroke moves from Export to Load, and the save keeps it there
		pressShortcut(fileItem("Load"));
		assertNull(fileItem("Export").getAccelerator());
		assertEquals(stroke, fileItem("Load").getAccelerator());
		Dialogs.menu(jac, "save settings");
		// In the saved file the stroke's entry now maps to Load.
		assertEquals("Load", savedPreferences().getProperty(ShortcutRegistry.generatePreferenceEntryFromKeyStroke(stroke)));
		// pressing an item's own restored stroke removes it
		jac.getFrame().dispose();
		jac = Dialogs.startJacoto();
		pressShortcut(fileItem("Load"));
		assertNull(fileItem("Load").getAccelerator());
		Preferences.getPreferences().setProperty(Preferences.USE_DYN_SHORTCUTS, dynamic);
	}

	@Test
	void settingChangedAfterSaveTakesEffectAndIsSaved() throws Exception {
		// Saving first makes the toggle below a change made after a save, which the second save
		// must still write.
		Dialogs.menu(jac, "save settings");
		String collections = Preferences.getPreferences().getProperty(Preferences.USE_COLLECTIONS);
		Dialogs.menu(jac, "look for collections");
		assertEquals("" + !Boolean.valueOf(collections).booleanValue(), Preferences.getPreferences().getProperty(Preferences.USE_COLLECTIONS));
		assertTrue(Arrays.asList(Preferences.getPreferences().getThingsChanged()).contains("useCollections"));
		Dialogs.menu(jac, "save settings");
		assertEquals("" + !Boolean.valueOf(collections).booleanValue(), savedPreferences().getProperty("useCollections"));
		// The second click flips the setting back for the other tests.
		Dialogs.menu(jac, "look for collections");
	}

	@Test
	void exitSavesTablesAndSettingsForNextStart() throws Exception {
		// Two answers: the path of a.sgf and then No; the table then holds one record.
		Dialogs.answer(new File(dir, "a.sgf").getPath(), "No");
		Dialogs.menu(jac, "Add");
		Dialogs.answer("=kept-command");
		Dialogs.menu(jac, "ViewerCommand");

		Dialogs.answer("No");
		Dialogs.menu(jac, "Exit");
		// The third answer, Cancel, must stop the exit, which the isShowing check confirms.
		Dialogs.answer("Yes", "No", "Cancel");
		Dialogs.menu(jac, "Exit");
		assertTrue(jac.getFrame().isShowing());

		String table = new File(dir, "exit").getPath();
		Dialogs.answer("Yes", "Yes", table, "Save selected");
		SecurityManager manager = System.getSecurityManager();
		// checkExit throws, so System.exit ends in an exception instead of ending the test run;
		// the empty checkPermission lets every other check through.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			Dialogs.menu(jac, "Exit");
		} catch (InvocationTargetException e) {
			// The menu call reports the exception wrapped in an InvocationTargetException whose
			// cause shows exit status 0.
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			// The earlier manager is put back even when the exit path throws something else.
			System.setSecurityManager(manager);
		}
		Properties saved = savedPreferences();
		// The saved table is kept in the playlist as the typed path plus ".jac".
		assertEquals(table + ".jac", saved.getProperty("playlistEntry0"));
		assertEquals("exit", saved.getProperty("activeTable"));
		assertEquals("kept-command", saved.getProperty("viewerCommand0"));

		// A new start must select the saved table and show its one record.
		Jacoto next = Dialogs.startJacoto();
		assertEquals("exit", StartTest.playlist(next).getValueAt(StartTest.playlist(next).getSelectedRow(), 0));
		assertEquals(1, next.getTable().getRowCount());
		next.getFrame().dispose();
	}
}
