/*
 * Works the playlist of tables through menus and popups: creating, saving, loading, saving under a
 * new name, renaming, removing and exporting. Results are read from the name in the selected
 * playlist row, the shown table's row count and the files written to the records folder. addRecord
 * puts one named record into the shown table through Edit Table > Add and checks the confirmation
 * text.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivaren.jacoto.gui.playlist.PlaylistModel;
import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TablesTest {

	Jacoto jac;
	JTable playlist;
	File dir;

	@BeforeEach
	void start() throws Exception {
		dir = Records.make();
		jac = Dialogs.startJacoto();
		playlist = StartTest.playlist(jac);
	}

	@AfterEach
	void stop() {
		jac.getFrame().dispose();
	}

	String selectedID() {
		// The table name is column 0 of the selected playlist row.
		return (String) playlist.getValueAt(playlist.getSelectedRow(), 0);
	}

	/** Adds a.sgf to the shown table through Edit Table > Add. */
	void addRecord(String name) throws Exception {
		// Two answers in order: the record's path, then No.
		Dialogs.answer(new File(dir, name).getPath(), "No");
		Dialogs.menu(jac, "Add");
		assertEquals("One record has been added to the table.", Dialogs.lastMessage());
	}

	@Test
	void newTableFromMenuAndPopup() throws Exception {
		Dialogs.menu(jac, "New");
		// Empty table names count upward, from EmptyTable0 at start to EmptyTable1 and then
		// EmptyTable2.
		assertEquals("EmptyTable1", selectedID());
		Dialogs.popup(playlist, 0, 0, "Add new table");
		assertEquals(3, playlist.getRowCount());
		assertEquals("EmptyTable2", selectedID());
	}

	@Test
	void saveThenLoadAndSwitchTables() throws Exception {
		addRecord("a.sgf");
		// A comment with < and & has to come back unchanged after save and load, as the later
		// check confirms.
		jac.getFIT().setComment(0, "a<b & c");
		String path = new File(dir, "games").getPath();
		Dialogs.answer(path);
		// The path is typed without extension; the file gets ".jac" and the playlist shows
		// "games".
		Dialogs.menu(jac, "Save");
		assertEquals("Table saved successfully.", Dialogs.lastMessage());
		assertEquals("games", selectedID());
		assertTrue(new File(path + ".jac").isFile());

		Dialogs.menu(jac, "New");
		assertEquals(0, jac.getTable().getRowCount());
		// The two removals take out both the new empty table and "games", after which the selected
		// row reads EmptyTable0.
		Dialogs.popup(playlist, 0, 0, "Remove selected table");
		Dialogs.popup(playlist, 0, 0, "Remove selected table");
		assertEquals("EmptyTable0", selectedID());
		Dialogs.answer(path + ".jac");
		Dialogs.menu(jac, "Load");
		assertEquals("games", selectedID());
		assertEquals(1, jac.getTable().getRowCount());
		assertEquals("a<b & c", jac.getFIT().getFileInfoComment(0));
		assertEquals("alice", jac.getFIT().getFI(0).getNameBlack());
		// a location without folder names the file whole
		assertEquals("12-rev-game.sgf", FileInfoTableModel.createFileInfo("12-rev-game.sgf", "", "", false).getFileName());
		SwingUtilities.invokeAndWait(() -> playlist.changeSelection(0, 0, false, false));
		// Selecting row 0 switches the shown table to that empty one, away from the loaded
		// "games".
		assertEquals(0, jac.getTable().getRowCount());
	}

	@Test
	void saveAsMovesLoadedTableToNewFile() throws Exception {
		addRecord("a.sgf");
		Dialogs.answer(new File(dir, "first").getPath());
		Dialogs.menu(jac, "SaveAs");
		addRecord("b.sgf");
		Dialogs.answer(new File(dir, "second").getPath());
		Dialogs.menu(jac, "SaveAs");
		assertEquals("Table saved successfully.", Dialogs.lastMessage());
		assertEquals("second", selectedID());
		// Both records are expected under the second name, so SaveAs keeps the loaded table and
		// its contents.
		assertEquals(2, jac.getTable().getRowCount());
		assertTrue(new File(dir, "second.jac").isFile());
	}

	@Test
	void renamingEmptyTableRowSavesIt() throws Exception {
		addRecord("a.sgf");
		// The working folder decides where the save dialog proposes the renamed file.
		jac.getFIT().setWorkingDirectory(dir);
		// the save dialog proposes the typed name in the working folder
		Dialogs.answer("Save");
		SwingUtilities.invokeAndWait(() -> playlist.setValueAt("renamed", 0, 0));
		assertEquals("renamed", selectedID());
		assertTrue(new File(dir, "renamed.jac").isFile());
	}

	@Test
	void removingChangedTableAsksToSaveFirst() throws Exception {
		addRecord("a.sgf");
		// Yes to saving before removal, then the file to save to; afterwards only one table row is
		// left.
		Dialogs.answer("Yes", new File(dir, "kept").getPath());
		Dialogs.popup(playlist, 0, 0, "Remove selected table");
		assertTrue(new File(dir, "kept.jac").isFile());
		assertEquals(1, playlist.getRowCount());
		assertEquals("EmptyTable0", selectedID());
	}

	@Test
	void exportWritesShownColumnsPadded() throws Exception {
		addRecord("a.sgf");
		Dialogs.answer(new File(dir, "out").getPath());
		Dialogs.menu(jac, "Export");
		List lines = Files.readAllLines(new File(dir, "out.txt").toPath());
		assertTrue(((String) lines.get(0)).startsWith("#FileName   #Name PlayerBlack   #"));
		assertTrue(((String) lines.get(2)).startsWith("#a.sgf      #alice              #3k"));
		// a file that cannot be written, here a folder, is no crash
		new File(dir, "taken.txt").mkdir();
		Dialogs.answer(new File(dir, "taken").getPath());
		Dialogs.menu(jac, "Export");
	}

	@Test
	void playlistShowsNameWithoutPathAndExtension() {
		assertEquals("games", PlaylistModel.extractUserfriendlyNameFromFilename("/data/games.jac"));
		// Both slash and backslash count as folder separators.
		assertEquals("games", PlaylistModel.extractUserfriendlyNameFromFilename("C:\\data\\games.jac"));
	}
}
