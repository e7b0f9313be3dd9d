/*
 * Drives the search actions of a started window against five records and checks which table row
 * ends up selected and which message is shown. Rows are looked up by file name with rowOf rather
 * than fixed, because adding a record moves rows. Each answer for an input dialog is set with
 * Dialogs.answer before the menu or popup action that asks for it. stop puts the default column
 * set back and closes the frame.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SearchTest {

	Jacoto jac;
	JTable table;
	FileInfoTableModel fit;
	File dir;

	@BeforeEach
	void start() throws Exception {
		dir = Records.make();
		// These shown infos fix the view columns as 0 file name, 1 black player, 2 white player, 3
		// reviewer and 4 comment, so the column indexes passed to the popups below depend on this
		// order.
		Preferences.getPreferences().setProperty(Preferences.SHOWN_INFOS, "FN PB PW REV COM");
		Preferences.getPreferences().setProperty(Preferences.SORTING, "FN");
		jac = Dialogs.startJacoto();
		table = jac.getTable();
		fit = jac.getFIT();
		Records.add(fit, dir, "a.sgf", "b.sgf", "c.sgf", "d.mgt", "12-rev-game.sgf");
		fit.setComment(2, "A Nice game");
	}

	@AfterEach
	void stop() {
		Preferences.getPreferences().setProperty(Preferences.SHOWN_INFOS, "FN PB BR PW WR RE COM");
		jac.getFrame().dispose();
	}

	int selected() {
		return table.getSelectedRow();
	}

	/**
	 * Linear scan of the model by file name, returning -1 when no record has that name.
	 */
	int rowOf(String file) {
		for (int i = 0; i < fit.getSize(); i++) {
			if (fit.getFI(i).getFileName().equals(file)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	void searchPlayerNextAgainAndMessages() throws Exception {
		Dialogs.answer("=BOB");
		Dialogs.menu(jac, "Search player");
		int first = selected();
		// The first hit must be one of the two records with that player, a.sgf or b.sgf.
		assertEquals(Arrays.asList(rowOf("a.sgf"), rowOf("b.sgf")).contains(first), true);
		Dialogs.menu(jac, "Next");
		int second = selected();
		// Since first is one of the two rows, equal sums prove that second is the other one; with
		// the rows at 1 and 2 and first 1, second must be 2.
		assertEquals(rowOf("a.sgf") + rowOf("b.sgf"), first + second);
		Dialogs.menu(jac, "Next");
		assertEquals("The selected name has not been found in this table again.", Dialogs.lastMessage());
		Dialogs.menu(jac, "Again");
		assertEquals(first, selected());
		// Next goes on in the table as it is after a record was added
		Records.add(fit, dir, "sub/e.sgf");
		Dialogs.menu(jac, "Next");
		assertEquals(null, Dialogs.lastMessage());
		// The searched name was "BOB" while the names are compared here in lower case, so the hit
		// depends on the search ignoring case.
		assertEquals(true, (fit.getFI(selected()).getNameBlack() + fit.getFI(selected()).getNameWhite()).contains("bob"));
		Dialogs.answer("=nobody");
		Dialogs.menu(jac, "Search player");
		assertEquals("\"nobody\" (ignoring case) has not been found in this table.", Dialogs.lastMessage());
		Dialogs.answer("=");
		Dialogs.menu(jac, "Search player");
		assertEquals("You have to type the player's name.", Dialogs.lastMessage());
	}

	@Test
	void searchSelectedPlayerFromPopup() throws Exception {
		int row = rowOf("d.mgt");
		Dialogs.popup(table, row, 1, "Search selected player");
		assertEquals(row, selected());
		Dialogs.popup(table, row, 2, "Search selected player");
		int alice = 0;
		// Stops at the first row where either colour is alice; the white player of d.mgt is
		// expected to be found there, the top match.
		while (!fit.getFI(alice).getNameBlack().equals("alice") && !fit.getFI(alice).getNameWhite().equals("alice")) {
			alice++;
		}
		assertEquals(alice, selected());
		// a column dragged elsewhere keeps its popup: the reviewer column moved to the front
		int reviewed = rowOf("12-rev-game.sgf");
		// Moved on the event thread and waited for, so the reviewer column is already at view
		// index 0 when the popup opens.
		SwingUtilities.invokeAndWait(() -> table.moveColumn(3, 0));
		Dialogs.popup(table, reviewed, 0, "Search selected reviewer");
		assertEquals(reviewed, selected());
	}

	@Test
	void searchReviewerTypedAndSelected() throws Exception {
		int row = rowOf("12-rev-game.sgf");
		Dialogs.answer("=REV");
		// The popup is opened on row 0, yet the typed search must select the matching row wherever
		// it is.
		Dialogs.popup(table, 0, 3, "Search reviewer");
		assertEquals(row, selected());
		// Selection goes back to row 0 so that the next search has to move it.
		SwingUtilities.invokeAndWait(() -> table.changeSelection(0, 0, false, false));
		// on Linux the right click also reaches the table as a later click on the cell
		Dialogs.popup(table, row, 3, "Search selected reviewer");
		// Reproduces that late click: the reviewer cell is selected and a BUTTON3 MOUSE_CLICKED is
		// sent a second later, 2 pixels inside the cell, before the search runs again.
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(row, 3, false, false);
			Rectangle cell = table.getCellRect(row, 3, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis() + 1000, MouseEvent.BUTTON3_DOWN_MASK,
				cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON3));
		});
		// Any message left by the steps above is read and dropped here, ahead of the no-message
		// check below.
		Dialogs.lastMessage();
		Dialogs.popup(table, row, 3, "Search selected reviewer");
		assertEquals(row, selected());
		assertEquals(null, Dialogs.lastMessage());
		Dialogs.answer("=nobody");
		Dialogs.popup(table, 0, 3, "Search reviewer");
		assertEquals("\"nobody\" (ignoring case) has not been found in this table.", Dialogs.lastMessage());
	}

	@Test
	void searchInComments() throws Exception {
		Dialogs.answer("=nice");
		Dialogs.popup(table, 0, 4, "Search in comments");
		// The lower case "nice" has to find "A Nice game", the only comment set in start.
		assertEquals("A Nice game", fit.getFileInfoComment(selected()));
		Dialogs.answer("=");
		Dialogs.popup(table, 0, 4, "Search in comments");
		assertEquals("You have to type something here!", Dialogs.lastMessage());
	}
}
