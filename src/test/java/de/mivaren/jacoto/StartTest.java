/*
 * Checks what a start shows: the menu bar, the selected playlist row, the default columns, a table
 * passed as start argument, the help texts and the Tokenizer's main output. playlist reaches into
 * the frame for the playlist table and is used by the other test classes as well.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.mivaren.auxiliary.Tokenizer;
import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class StartTest {

	static JTable playlist(Jacoto jac) {
		// The content pane's first component is taken as a split pane with the playlist on its
		// left; a different layout makes the casts fail.
		return (JTable) ((JSplitPane) jac.getFrame().getContentPane().getComponent(0)).getLeftComponent();
	}

	@Test
	void startsWithEmptyTableMenusAndDefaultColumns() throws Exception {
		Jacoto jac = Dialogs.startJacoto();
		JMenuBar bar = jac.getFrame().getJMenuBar();
		StringBuffer menus = new StringBuffer();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			// Each menu text is followed by one space, so the expected string ends with a space.
			menus.append(bar.getMenu(i).getText()).append(' ');
		}
		assertEquals("File Edit Table View Search Statistics Settings Help ", menus.toString());
		assertEquals("EmptyTable0", playlist(jac).getValueAt(playlist(jac).getSelectedRow(), 0));
		assertEquals("FileName", jac.getTable().getColumnName(0));
		assertEquals(7, jac.getTable().getColumnCount());
		jac.getFrame().dispose();
	}

	@Test
	void startsWithTableGivenAsArgument() throws Exception {
		File dir = Records.make();
		FileInfoTableModel fit = new FileInfoTableModel();
		fit.add(new File(dir, "a.sgf").getPath());
		fit.add(new File(dir, "b.sgf").getPath());
		// The table is written to start.jac, and the playlist is expected to show it as "start",
		// without folder and extension.
		fit.setFilename(new File(dir, "start.jac").getPath());
		fit.save();
		Jacoto jac = Dialogs.startJacoto(new File(dir, "start.jac").getPath());
		assertEquals("start", playlist(jac).getValueAt(playlist(jac).getSelectedRow(), 0));
		assertEquals(2, jac.getTable().getRowCount());
		jac.getFrame().dispose();
	}

	@Test
	void helpTextsAndAbout() throws Exception {
		Jacoto jac = Dialogs.startJacoto();
		Dialogs.menu(jac, "dynamic shortcuts?");
		// The help text is compared after trim, so whitespace around it does not count.
		assertEquals(de.mivaren.jacoto.gui.auxiliary.Help.dynShortcuts.trim(), Dialogs.lastMessage());
		Dialogs.menu(jac, "about Jacoto");
		assertEquals(true, Dialogs.lastMessage().startsWith("Jacoto Version v1.2.15"));
		jac.getFrame().dispose();
	}

	@Test
	void tokenizerMainPrintsTokens() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out goes to an autoflushing buffer and is restored in finally, even if main
		// throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			Tokenizer.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// After trim, every run of whitespace becomes one space, so the line breaks between
		// printed tokens do not affect the comparison.
		assertEquals("es wird einmal ein Wunder geschehen!", buffer.toString().trim().replaceAll("\\s+", " "));
	}
}
