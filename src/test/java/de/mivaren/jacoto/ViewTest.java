/*
 * Checks sorting, the set of shown columns and starting the viewer on a window with five records.
 * start gives each record a comment so the comment column can be sorted too, and values reads one
 * info for every row in model order, which is what the sort checks compare. A sort is chosen by
 * the menu text, heading plus "Sort", while the plain "Sort" item reverses direction; as the
 * starting direction is not fixed, tests flip once whenever the order is not ascending.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivaren.jacoto.gui.table.CommentImageHeaderCellRenderer;
import de.mivaren.jacoto.gui.table.StoneImageHeaderCellRenderer;
import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ViewTest {

	Jacoto jac;
	JTable table;
	FileInfoTableModel fit;
	File dir;

	@BeforeEach
	void start() throws Exception {
		dir = Records.make();
		jac = Dialogs.startJacoto();
		table = jac.getTable();
		fit = jac.getFIT();
		Records.add(fit, dir, "a.sgf", "b.sgf", "c.sgf", "d.mgt", "12-rev-game.sgf");
		for (int i = 0; i < fit.getSize(); i++) {
			// 'e' - i gives row 0 "comment e" down to row 4 "comment a".
			fit.setComment(i, "comment " + (char) ('e' - i));
		}
	}

	@AfterEach
	void stop() {
		Preferences.getPreferences().setProperty(Preferences.SHOWN_INFOS, "FN PB BR PW WR RE COM");
		jac.getFrame().dispose();
	}

	ArrayList values(String info) {
		ArrayList values = new ArrayList();
		for (int i = 0; i < fit.getSize(); i++) {
			values.add(fit.getFileInfoPropAsString(fit.getFI(i), info));
		}
		return values;
	}

	@Test
	void sortMenuSortsEachColumnBothWays() throws Exception {
		// Each row holds the menu heading, the info key and that column's five values in ascending
		// order.
		String[][] expected = {
			{"Date", "DT", "2002-12-01", "2003-01-10", "2003-02-11", "2003-03-12", "2003-04-01"},
			{"Name PlayerBlack", "PB", "alice", "alice", "bob", "dave", "erin"},
			{"Name PlayerWhite", "PW", "alice", "alice", "bob", "carol", "carol"},
			{"GameName", "GN", "alice-bob", "alice-carol", "bob-carol", "dave-alice", "erin-alice"},
			{"Handicap", "HA", "0", "0", "0", "0", "2"},
			{"Size", "SZ", "9", "13", "19", "19", "19"},
			{"Comment", "COM", "comment a", "comment b", "comment c", "comment d", "comment e"}};
		for (int i = 0; i < expected.length; i++) {
			Dialogs.menu(jac, expected[i][0] + "Sort");
			// A copy, because the sub list of Arrays.asList writes through to the array, and the
			// reverse below would otherwise change expected.
			ArrayList ascending = new ArrayList(Arrays.asList(expected[i]).subList(2, 7));
			if (!values(expected[i][1]).equals(ascending)) {
				Dialogs.menu(jac, "Sort");
			}
			assertEquals(ascending, values(expected[i][1]), expected[i][0]);
			Dialogs.menu(jac, "Sort");
			java.util.Collections.reverse(ascending);
			assertEquals(ascending, values(expected[i][1]), expected[i][0]);
		}
	}

	@Test
	void headerClickSortsByColumnAndToggles() throws Exception {
		// With the default columns FN PB BR PW WR RE COM, view column 3 is the white player.
		int column = 3;
		Rectangle header = table.getTableHeader().getHeaderRect(column);
		// A single left click 5 pixels inside the header cell, dispatched on the event thread.
		Runnable click = () -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, header.x + 5, header.y + 5, 1, false, MouseEvent.BUTTON1));
		SwingUtilities.invokeAndWait(click);
		assertEquals("PW", fit.getSorting());
		ArrayList first = values("PW");
		SwingUtilities.invokeAndWait(click);
		java.util.Collections.reverse(first);
		assertEquals(first, values("PW"));
	}

	@Test
	void shownInfosAddAndRemoveColumnsInOrder() throws Exception {
		// Date is added at view index 1, so the column count rises from 7 to 8.
		Dialogs.menu(jac, "Date");
		assertEquals("Date", table.getColumnName(1));
		assertEquals(8, table.getColumnCount());
		// Clicking Result takes RE out again, leaving the seven headings below in order.
		Dialogs.menu(jac, "Result");
		assertEquals(Arrays.asList("FileName", "Date", "Name PlayerBlack", "Rank PlayerBlack", "Name PlayerWhite", "Rank PlayerWhite", "Comment"),
			Arrays.asList(fit.getShownHeadings()));
		// the rebuilt columns keep their header drawing
		assertTrue(table.getColumnModel().getColumn(2).getHeaderRenderer() instanceof StoneImageHeaderCellRenderer);
		// Column 2 is Name PlayerBlack and column 6 is Comment after the rebuild.
		assertTrue(table.getColumnModel().getColumn(6).getHeaderRenderer() instanceof CommentImageHeaderCellRenderer);
	}

	@Test
	void resultSortGivesJigoOneFixedPlace() throws Exception {
		// A sixth record with the result B+2.5.
		Records.write(new File(dir, "f.sgf"), Records.game("frank", "1k", "bob", "1k", "2003-06-01", "B+2.5", "6.5", "0", "19"));
		Records.add(fit, dir, "f.sgf");
		// Margins compare as numbers: B+2.5 comes before B+12.5, although text order would put
		// "12.5" first.
		ArrayList ascending = new ArrayList(Arrays.asList("Jigo", "B+2.5", "B+12.5", "B+R", "W+3.5", "W+Resign"));
		// by date, Jigo stands between the two B+<number> rows
		Dialogs.menu(jac, "DateSort");
		Dialogs.menu(jac, "ResultSort");
		if (!values("RE").equals(ascending)) {
			Dialogs.menu(jac, "Sort");
		}
		assertEquals(ascending, values("RE"));
	}

	@Test
	void addedRecordsKeepTheSortOrder() throws Exception {
		Records.write(new File(dir, "2005"), Records.game("frank", "1k", "bob", "1k", "2005-01-01", "B+2.5", "6.5", "0", "19"));
		Dialogs.menu(jac, "FileNameSort");
		if (!values("FN").get(0).equals("12-rev-game.sgf")) {
			Dialogs.menu(jac, "Sort");
		}
		// a name of digits alone is sorted by its number
		Records.add(fit, dir, "2005");
		assertEquals(Arrays.asList("12-rev-game.sgf", "2005", "a.sgf", "b.sgf", "c.sgf", "d.mgt"), values("FN"));
		// a record equal to one in the middle goes next to it
		fit.removeFI(1);
		Dialogs.menu(jac, "Name PlayerBlackSort");
		if (!values("PB").get(0).equals("alice")) {
			Dialogs.menu(jac, "Sort");
		}
		// Another game with dave as black, which must land beside the existing dave row.
		Records.write(new File(dir, "f.sgf"), Records.game("dave", "1k", "bob", "1k", "2005-01-01", "B+2.5", "6.5", "0", "19"));
		Records.add(fit, dir, "f.sgf");
		assertEquals(Arrays.asList("alice", "alice", "bob", "dave", "dave", "erin"), values("PB"));
	}

	@Test
	void viewerStartsOnRecordAndMarksItViewed() throws Exception {
		File viewer = new File(dir, "viewer");
		File seen = new File(dir, "seen");
		// The viewer is a shell script that copies its first argument to the seen file, so a
		// launch can be checked by that file's contents.
		Records.write(viewer, "#!/bin/sh\ncp \"$1\" " + seen + "\n");
		viewer.setExecutable(true);
		// With collections off, coll.sgf is added as a single record.
		fit.add(new File(dir, "sub/coll.sgf").getPath());
		Dialogs.answer(dir.getPath());
		Dialogs.menu(jac, "ViewerLocation");
		Dialogs.answer("=viewer");
		Dialogs.menu(jac, "ViewerCommand");
		int row = Arrays.asList(values("FN").toArray()).indexOf("a.sgf");
		SwingUtilities.invokeAndWait(() -> table.changeSelection(row, 0, false, false));
		Dialogs.menu(jac, "in Viewer");
		// The viewed mark is checked at once, while the copy comes from a separate process and is
		// waited for.
		assertTrue(fit.wasViewed(row));
		waitFor(seen);
		assertEquals(new String(Files.readAllBytes(new File(dir, "a.sgf").toPath())), new String(Files.readAllBytes(seen.toPath())));

		// Collections are on just for this add and are switched off again right after.
		Preferences.getPreferences().setProperty(Preferences.USE_COLLECTIONS, "true");
		fit.add(new File(dir, "sub/coll.sgf").getPath());
		Preferences.getPreferences().setProperty(Preferences.USE_COLLECTIONS, "false");
		int member = Arrays.asList(values("FN").toArray()).indexOf("Collection:coll.sgf11");
		// Deleting the old copy makes waitFor wait for the one made by this launch.
		seen.delete();
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(member, 0, false, false);
			Rectangle cell = table.getCellRect(member, 0, true);
			// Click count 2 makes this a double click on the member's cell, which has to start the
			// viewer too.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		assertTrue(fit.wasViewed(member));
		waitFor(seen);
		assertTrue(new String(Files.readAllBytes(seen.toPath())).startsWith("(;GM[1]FF[4]SZ[19]PB[coll11]"));

		Dialogs.answer("=no-such-viewer");
		Dialogs.menu(jac, "ViewerCommand");
		Dialogs.menu(jac, "in Viewer");
		assertEquals("It was not possible to invoke viewer.", Dialogs.lastMessage());
	}

	static void waitFor(File file) throws Exception {
		// Polls every 50 ms, at most 100 times, about 5 seconds, until the file has content; on
		// timeout it returns quietly and the following check fails.
		for (int i = 0; i < 100 && file.length() == 0; i++) {
			Thread.sleep(50);
		}
	}
}
