/*
 * Tests the reviewer lookup against a separate Java process, started from stubs/GtlServer.java on
 * a free local port. Jacoto shows only the columns FN, PB, PW and REV and has one record in its
 * table. The test opens the lookup from the popup menu and routes it through a proxy set to that
 * process. It then checks the result fields for a known reviewer, an unknown one and one with a
 * single rank, along with the saved proxy preferences. stop resets the shown columns and ends the
 * process.
 */
package de.mivaren.jacoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReviewerTest {

	Jacoto jac;
	Process gtl;
	int port;

	@BeforeEach
	void start() throws Exception {
		// Binding port 0 lets the system choose a free port. It is released at once so the child
		// process can take it.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		gtl = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GtlServer.java", "" + port).redirectErrorStream(true).start();
		// readLine blocks until the process prints that it is listening, so no lookup starts
		// before it is ready.
		assertEquals("GTL stand-in listening on 127.0.0.1:" + port, new BufferedReader(new InputStreamReader(gtl.getInputStream())).readLine());
		// Set before startup so the new table has these four columns, which makes column 3 the REV
		// column.
		Preferences.getPreferences().setProperty(Preferences.SHOWN_INFOS, "FN PB PW REV");
		jac = Dialogs.startJacoto();
		// The single row; the popup on its REV cell fills the lookup's name field.
		jac.getFIT().add(new File(Records.make(), "12-rev-game.sgf").getPath());
	}

	@AfterEach
	void stop() {
		// Preferences outlive the test, so the shown columns are set back to a wider list.
		Preferences.getPreferences().setProperty(Preferences.SHOWN_INFOS, "FN PB BR PW WR RE COM");
		jac.getFrame().dispose();
		gtl.destroy();
	}

	/**
	 * Texts of the dialog's text fields in component order, so a whole dialog can be compared as
	 * one string.
	 */
	ArrayList fields(Window dialog) {
		ArrayList texts = new ArrayList();
		ArrayList fields = Dialogs.findAll((JDialog) dialog, JTextField.class, new ArrayList());
		for (int i = 0; i < fields.size(); i++) {
			texts.add(((JTextField) fields.get(i)).getText());
		}
		return texts;
	}

	@Test
	void infoOnReviewerLooksUpGtlThroughProxy() throws Exception {
		Dialogs.popup(jac.getTable(), 0, 3, "Info on reviewer");
		Window lookup = Dialogs.findWindow("Retrieve reviewer's information");
		assertNotNull(lookup);
		ArrayList fields = Dialogs.findAll((JDialog) lookup, JTextField.class, new ArrayList());
		assertEquals("rev", ((JTextField) fields.get(0)).getText());
		// The host field stays disabled until "Use these settings:" is chosen.
		assertFalse(((JTextField) fields.get(1)).isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			// Host and port point at the child process, so the lookup goes through it as a proxy.
			Dialogs.button((JDialog) lookup, "Use these settings:").doClick();
			((JTextField) fields.get(1)).setText("127.0.0.1");
			((JTextField) fields.get(2)).setText("" + port);
			Dialogs.button((JDialog) lookup, "Retrieve information").doClick();
		});
		Window info = Dialogs.findWindow("Informations on reviewer rev");
		assertNotNull(info);
		assertEquals("[rev, Rita Reviewer, rita@example.org, IGS: 3k NNGS: 2k , 7, active, Likes the opening.]", fields(info).toString());
		// After the lookup, the preferences hold the proxy choice with the host and port typed.
		assertEquals("true", Preferences.getPreferences().getProperty(Preferences.PROXY_SET));
		assertEquals("127.0.0.1", Preferences.getPreferences().getProperty(Preferences.PROXY_HOST));
		assertEquals("" + port, Preferences.getPreferences().getProperty(Preferences.PROXY_PORT));

		SwingUtilities.invokeAndWait(() -> {
			Dialogs.button((JDialog) info, "OK").doClick();
			((JTextField) fields.get(0)).setText("nobody");
			Dialogs.button((JDialog) lookup, "Retrieve information").doClick();
		});
		// An unknown name ends in a message with only an OK button, which Dialogs closes without
		// using an answer.
		assertEquals("This reviewer could not be found at GTL!", Dialogs.lastMessage());
		// a reviewer with one rank and no address
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) fields.get(0)).setText("solo");
			Dialogs.button((JDialog) lookup, "Retrieve information").doClick();
		});
		Window solo = Dialogs.findWindow("Informations on reviewer solo");
		assertNotNull(solo);
		// With no address the field is empty, and a single rank yields only the IGS entry.
		assertEquals("[solo, Sam Solo, , IGS: 4k , 3, active, New here.]", fields(solo).toString());
		SwingUtilities.invokeAndWait(() -> Dialogs.button((JDialog) solo, "OK").doClick());
		SwingUtilities.invokeAndWait(() -> {
			Dialogs.button((JDialog) lookup, "Don't use proxy").doClick();
			((JTextField) fields.get(0)).setText("");
			Dialogs.button((JDialog) lookup, "Retrieve information").doClick();
		});
		// No message has appeared since the not-found one, so the empty name brought no message.
		assertEquals(null, Dialogs.lastMessage());
		assertFalse(((JTextField) fields.get(1)).isEnabled());
		// Turning the proxy off is saved as "false", and the host field is disabled again.
		assertEquals("false", Preferences.getPreferences().getProperty(Preferences.PROXY_SET));
		SwingUtilities.invokeAndWait(() -> Dialogs.button((JDialog) lookup, "Cancel").doClick());
	}
}
