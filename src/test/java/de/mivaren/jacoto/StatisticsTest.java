/*
 * Checks the Statistics menu on six loaded records: the player ranking and most common results
 * taken from the table model, and the dialogs the menu opens. dialogRows finds a dialog by title,
 * reads its first JTable into one string per row and closes it, and the tests compare those
 * strings. One-player dialogs use the name in the selected cell, so a name cell is selected first.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.statistics.Statistics;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatisticsTest {

	Jacoto jac;
	FileInfoTableModel fit;
	File dir;

	@BeforeEach
	void start() throws Exception {
		dir = Records.make();
		jac = Dialogs.startJacoto();
		fit = jac.getFIT();
		Records.add(fit, dir, "a.sgf", "b.sgf", "c.sgf", "d.mgt", "12-rev-game.sgf", "sub/e.sgf");
	}

	@AfterEach
	void stop() {
		jac.getFrame().dispose();
	}

	/** The rows of the statistics dialog with that title, which is closed then. */
	ArrayList dialogRows(String title) throws Exception {
		Window dialog = Dialogs.findWindow(title);
		assertNotNull(dialog, title);
		// Only the first JTable found in the dialog is read.
		JTable table = (JTable) Dialogs.findAll((JDialog) dialog, JTable.class, new ArrayList()).get(0);
		ArrayList rows = new ArrayList();
		for (int i = 0; i < table.getRowCount(); i++) {
			StringBuffer row = new StringBuffer();
			for (int j = 0; j < table.getColumnCount(); j++) {
				// Cells are joined with " | " and nothing follows the last, giving rows such as "3
				// (75%) | 0 (0%) | 1 (25%) | 4".
				row.append(table.getValueAt(i, j)).append(j + 1 < table.getColumnCount() ? " | " : "");
			}
			rows.add(row.toString());
		}
		// Disposed on the event thread, so a later lookup under the same title reaches the next
		// dialog and not this one.
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
		return rows;
	}

	@Test
	void rankingOrdersByWonMinusLost() {
		Statistics[] ranking = Statistics.getPlayerRanking(fit);
		for (int i = 1; i < ranking.length; i++) {
			// The ranking must not rise anywhere along the array: each ratio is at least as large
			// as the next.
			assertEquals(true, ranking[i - 1].getRatio() >= ranking[i].getRatio());
		}
		assertEquals("alice", ranking[0].getName());
		assertEquals("carol", ranking[1].getName());
		ArrayList common = fit.getStatisticsMostCommonResults();
		assertEquals("resign", ((Statistics) common.get(0)).getName());
		// The top common result "resign" has to be counted twice.
		assertEquals(2, ((Statistics) common.get(0)).getWon());
	}

	@Test
	void onePlayerDialogs() throws Exception {
		int row = 0;
		while (!fit.getFI(row).getFileName().equals("c.sgf")) {
			row++;
		}
		// A final copy of the row, as the lambdas below need one.
		int selectedRow = row;
		// View column 1 holds the black player's name in the default columns, so the player of
		// c.sgf becomes the subject.
		SwingUtilities.invokeAndWait(() -> jac.getTable().changeSelection(selectedRow, 1, false, false));
		Dialogs.menu(jac, "history");
		assertEquals(4, dialogRows("Statistics for alice").size());
		Dialogs.menu(jac, "statistics by color played");
		// One row per colour, each ending with its game count: 2+0+0=2 for Black and 1+0+1=2 for
		// White.
		assertEquals("[Black | 2 (100%) | 0 (0%) | 0 (0%) | 2, White | 1 (50%) | 0 (0%) | 1 (50%) | 2]", dialogRows("Statistics for alice").toString());
		Dialogs.menu(jac, "won/lost/jigo");
		// Across both colours 3 of 4 games count under the first column, 75%.
		assertEquals("[3 (75%) | 0 (0%) | 1 (25%) | 4]", dialogRows("Statistics for alice").toString());
		Dialogs.menu(jac, "rank development");
		Window graph = Dialogs.findWindow("Rank Development");
		assertNotNull(graph);
		SwingUtilities.invokeAndWait(() -> graph.dispose());
		// Column 0 holds a file name and not a player, so the statistic is refused with a message.
		SwingUtilities.invokeAndWait(() -> jac.getTable().changeSelection(selectedRow, 0, false, false));
		Dialogs.menu(jac, "statistics by color played");
		assertEquals("This table is empty or not a name was selected. Cannot create statistic.", Dialogs.lastMessage());
	}

	@Test
	void allPlayerDialogs() throws Exception {
		Dialogs.menu(jac, "playing black");
		// Here 1 of 6 games shows as 16%, not 17%, so the expected shares are cut and not rounded.
		assertEquals("[3 (50%) | 2 (33%) | 1 (16%) | 6]", dialogRows("Statistics for Black").toString());
		Dialogs.menu(jac, "playing white");
		assertEquals("[2 (33%) | 3 (50%) | 1 (16%) | 6]", dialogRows("Statistics for White").toString());
		Dialogs.menu(jac, "list of all player");
		// The title carries the player count, and the dialog has one row for each of the five
		// players.
		assertEquals(5, dialogRows("Statistics for 5 player").size());
		Dialogs.menu(jac, "best player");
		assertEquals("[alice | 3 (75%) | 0 (0%) | 1 (25%) | 4]", dialogRows("Statistics for best player").toString());
		Dialogs.menu(jac, "10 best player");
		// Asking for ten gives only five rows, as the table has five players.
		assertEquals(5, dialogRows("Statistics for 10 best player").size());
		Dialogs.menu(jac, "10 most common results");
		// "resign" is the result of 2 of the 6 records, 33%.
		assertEquals("resign | 2 | 33%", dialogRows("Statistics").get(0));
		// a table without any "+" result has no common results
		Dialogs.menu(jac, "New");
		Records.add(jac.getFIT(), dir, "12-rev-game.sgf");
		Dialogs.menu(jac, "10 most common results");
		assertEquals(0, dialogRows("Statistics").size());
	}
}
