/*
 * Drives a running Jacoto as a user would, through menu and popup clicks made by Dialogs. Each
 * test gets a new record folder from Records and a new Jacoto, with collection splitting off and
 * comments edited in a dialog, and the frame is disposed afterwards. Dialogs hands its queued
 * answers to the modal dialogs that a click opens, so the answers are queued before the click. The
 * tests cover adding and refusing a duplicate, keeping a collection through save and load, adding
 * in bulk and by drop, removing, marking viewed, counting and editing comments.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecordsTest {

	Jacoto jac;
	JTable table;
	File dir;

	@BeforeEach
	void start() throws Exception {
		dir = Records.make();
		jac = Dialogs.startJacoto();
		table = jac.getTable();
		// These preferences are set after startup and apply to the actions the test triggers
		// later. Collections start off, so coll.sgf stays one row until the menu turns them on.
		Preferences.getPreferences().setProperty(Preferences.USE_COLLECTIONS, "false");
		Preferences.getPreferences().setProperty(Preferences.USE_EDITOR_FOR_COMMENTS, "true");
	}

	@AfterEach
	void stop() {
		jac.getFrame().dispose();
	}

	void add(String name) throws Exception {
		// The path answers the file chooser that Add opens. "No" answers a later question if one
		// comes; if none comes it stays queued, as addRefusesDuplicate checks.
		Dialogs.answer(new File(dir, name).getPath(), "No");
		Dialogs.menu(jac, "Add");
	}

	int column(String heading) {
		// Position of the heading among the shown headings, used as the table column index; -1 if
		// the heading is not shown.
		return Arrays.asList(jac.getFIT().getShownHeadings()).indexOf(heading);
	}

	@Test
	void addRefusesDuplicate() throws Exception {
		jac.getFIT().setRecordsDirectory(dir);
		add("a.sgf");
		// Dialogs records the chooser's filter description and start folder, so this shows that
		// Add opened in the records directory.
		assertTrue(Dialogs.messages.contains("filtering sgf-, mgt- and xml-files... in " + dir));
		assertEquals("One record has been added to the table.", Dialogs.lastMessage());
		// a file from the records directory itself brings no question about a new one
		assertEquals(Arrays.asList("No"), Dialogs.forgetAnswers());
		// Only the path this time: a second Add of the same file is refused, and the table keeps
		// one row.
		Dialogs.answer(new File(dir, "a.sgf").getPath());
		Dialogs.menu(jac, "Add");
		assertEquals("Record already in table.", Dialogs.lastMessage());
		assertEquals(1, table.getRowCount());
		assertEquals("alice", table.getValueAt(0, column("Name PlayerBlack")));
	}

	@Test
	void collectionIsSplitAndKeptWhenSavedAndLoaded() throws Exception {
		add("sub/coll.sgf");
		assertEquals(1, table.getRowCount());
		Dialogs.menu(jac, "look for collections");
		Dialogs.menu(jac, "New");
		add("sub/coll.sgf");
		// With collections on, the same file gives twelve rows, one per game.
		assertEquals(12, table.getRowCount());
		assertTrue(((String) table.getValueAt(0, 0)).startsWith("Collection:coll.sgf"));
		// The path has no extension, yet the save produces coll.jac, which open reads back.
		Dialogs.answer(new File(dir, "coll").getPath());
		Dialogs.menu(jac, "Save");
		FileInfoTableModel loaded = FileInfoTableModel.open(new File(dir, "coll.jac").getPath());
		assertEquals(12, loaded.getSize());
		// each game, "Collection:<path>0" to "Collection:<path>11", comes back as itself
		for (int i = 0; i < loaded.getSize(); i++) {
			// Strips everything up to and including coll.sgf, leaving the game index; e.g.
			// "...coll.sgf7" gives "7", which must match coll7 and W+7.5.
			String game = loaded.getFI(i).getFileLocation().replaceAll(".*coll.sgf", "");
			assertEquals("coll" + game, loaded.getFI(i).getNameBlack());
			assertEquals("W+" + game + ".5", loaded.getFI(i).getResult());
		}
	}

	@Test
	void addAllInRecordsDirectoryAndBelow() throws Exception {
		jac.getFIT().setRecordsDirectory(dir);
		// The top level holds five records (four sgf, one mgt). The "and below" run then reports
		// only the two in sub, because the five are already in the table, giving seven rows.
		Dialogs.menu(jac, "Add all in RecordsDirectory");
		assertEquals("5 files were added to the table.", Dialogs.lastMessage());
		Dialogs.menu(jac, "Add all in RecordsDirectory and below");
		assertEquals("2 files were added to the table.", Dialogs.lastMessage());
		assertEquals(7, table.getRowCount());
		// A folder that does not exist adds nothing, and the action reports that rather than
		// failing.
		jac.getFIT().setRecordsDirectory(new File(dir, "missing"));
		Dialogs.menu(jac, "Add all in RecordsDirectory and below");
		assertEquals("No file was added to the table.", Dialogs.lastMessage());
	}

	@Test
	void dropAddsFilesAndDirectoriesOnlyWhileRecursing() throws Exception {
		// The drop target is taken from the component two levels above the table.
		DropTarget target = ((javax.swing.JComponent) table.getParent().getParent()).getDropTarget();
		Preferences.getPreferences().setProperty(Preferences.RECURSE_INTO_SUBDIRS, "false");
		// TestDrop calls the target directly, without a real drag. With recursion off, the dropped
		// directory adds nothing and only a.sgf becomes a row.
		SwingUtilities.invokeAndWait(() -> target.drop(new TestDrop(target, new File(dir, "a.sgf"), new File(dir, "sub"))));
		assertEquals(1, table.getRowCount());
		Preferences.getPreferences().setProperty(Preferences.RECURSE_INTO_SUBDIRS, "true");
		// With recursion on, dropping sub adds e.sgf and coll.sgf (one row, since collections are
		// off), giving three rows.
		SwingUtilities.invokeAndWait(() -> target.drop(new TestDrop(target, new File(dir, "sub"))));
		assertEquals(3, table.getRowCount());
	}

	@Test
	void removeRowNeedsSelection() throws Exception {
		add("a.sgf");
		add("b.sgf");
		// Empties the messages from the two adds, so the next lastMessage returns only the Remove
		// message.
		Dialogs.lastMessage();
		Dialogs.menu(jac, "Remove");
		assertEquals("Please select row to remove.", Dialogs.lastMessage());
		// Selecting row 1 meets the condition that the Remove menu item reported as missing.
		SwingUtilities.invokeAndWait(() -> table.changeSelection(1, 0, false, false));
		Dialogs.popup(table, 1, 0, "Remove");
		assertEquals(1, table.getRowCount());
	}

	@Test
	void markViewedDrawsRowOrangeAndIsSaved() throws Exception {
		add("a.sgf");
		add("b.sgf");
		SwingUtilities.invokeAndWait(() -> table.changeSelection(0, 0, false, false));
		Dialogs.popup(table, 0, 0, "mark viewed");
		// Renders row 0 as unselected, so the orange comes from the viewed mark and not from the
		// selection colour.
		Color background = table.getCellRenderer(0, 0).getTableCellRendererComponent(table, table.getValueAt(0, 0), false, false, 0, 0).getBackground();
		assertEquals(Color.orange, background);
		Dialogs.answer(new File(dir, "viewed").getPath());
		Dialogs.menu(jac, "Save");
		// The viewed mark is stored in the .jac file, as the newly opened model shows.
		assertTrue(FileInfoTableModel.open(new File(dir, "viewed.jac").getPath()).wasViewed(0));
		Dialogs.popup(table, 0, 0, "mark unviewed");
		assertTrue(!jac.getFIT().wasViewed(0));
	}

	@Test
	void countRecords() throws Exception {
		add("a.sgf");
		add("b.sgf");
		Dialogs.lastMessage();
		Dialogs.popup(table, 0, 0, "Count Records");
		assertEquals("There are 2 records in this table.", Dialogs.lastMessage());
	}

	@Test
	void commentEditedInDialogAndInline() throws Exception {
		add("a.sgf");
		int comment = column("Comment");
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(0, comment, false, false);
			table.editCellAt(0, comment);
		});
		Dialogs.answer("=nice game");
		// With the editor preference on, the cell editor is a button. Clicking it opens a dialog,
		// where the queued "=nice game" types the text and presses OK.
		SwingUtilities.invokeAndWait(() -> ((JButton) table.getEditorComponent()).doClick());
		assertEquals("nice game", table.getValueAt(0, comment));

		// This menu item toggles the editing mode: the first click switches to a text field in the
		// cell, the second switches back to the dialog.
		Dialogs.menu(jac, "edit comments with editor");
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(0, comment);
			JTextField field = (JTextField) table.getEditorComponent();
			field.setText("typed");
			// Sends both an action event and an ENTER key release, as typing and pressing ENTER
			// would.
			field.postActionEvent();
			field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("typed", table.getValueAt(0, comment));
		// a click elsewhere stops the editing without ENTER
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(0, comment);
			((JTextField) table.getEditorComponent()).setText("clicked away");
			// Ends the edit with no key event at all.
			table.getCellEditor().stopCellEditing();
		});
		assertEquals("clicked away", table.getValueAt(0, comment));
		// closing the dialog's window keeps the comment
		Dialogs.menu(jac, "edit comments with editor");
		SwingUtilities.invokeAndWait(() -> table.editCellAt(0, comment));
		// "close window" makes Dialogs send WINDOW_CLOSING to the comment dialog instead of
		// clicking a button.
		Dialogs.answer("close window");
		SwingUtilities.invokeAndWait(() -> ((JButton) table.getEditorComponent()).doClick());
		assertEquals("clicked away", table.getValueAt(0, comment));
	}

	/** A drop of files, as the desktop hands it over. */
	static class TestDrop extends DropTargetDropEvent {
		/**
		 * The files returned as the drop's file list.
		 */
		File[] _files;

		TestDrop(DropTarget target, File... files) {
			// Copy is both the drop action and the source action, at a point inside the target.
			super(target.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
			_files = files;
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.javaFileListFlavor.equals(flavor);
		}

		/**
		 * Does nothing, so the calls on this constructed event touch no drag context.
		 */
		public void acceptDrop(int action) {
		}

		public void dropComplete(boolean success) {
		}

		public Transferable getTransferable() {
			return new Transferable() {
				public DataFlavor[] getTransferDataFlavors() {
					return new DataFlavor[] {DataFlavor.javaFileListFlavor};
				}

				public boolean isDataFlavorSupported(DataFlavor flavor) {
					return DataFlavor.javaFileListFlavor.equals(flavor);
				}

				public Object getTransferData(DataFlavor flavor) {
					// Returns a List of the files, the form that javaFileListFlavor carries.
					return Arrays.asList(_files);
				}
			};
		}
	}
}
