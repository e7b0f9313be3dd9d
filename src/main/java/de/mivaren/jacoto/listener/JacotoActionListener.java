/*
 * Turns menu selections into calls on Jacoto, its TableSearcher, the StatisticsViewer or
 * MessageDialogs. The constructor takes the dialogs helper and the searcher from Jacoto and
 * receives the statistics viewer directly. actionPerformed compares the event's command with each
 * menu label after passing the label through StringExtension.removeShortcutMarkerFromMenuEntry, so
 * a menu item's command must equal that processed form to be handled. The chain is an if/else-if
 * sequence, so only the first matching label runs, and a command that matches none does nothing.
 * Some add and directory commands first show a drag&drop hint through devilDragDropMessage, which
 * a preference can switch off.
 */
package de.mivaren.jacoto.listener;

import de.mivaren.auxiliary.StringExtension;
import de.mivaren.jacoto.Jacoto;
import de.mivaren.jacoto.auxiliary.StatisticsViewer;
import de.mivaren.jacoto.auxiliary.TableSearcher;
import de.mivaren.jacoto.gui.auxiliary.Help;
import de.mivaren.jacoto.gui.auxiliary.MessageDialogs;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The central event handler for menu actions
 *
 */

public class JacotoActionListener implements ActionListener {

	/**A reference to the central Jacoto class*/
	private Jacoto _jac;
	/**A reference to the convenience class for message dialogs*/
	private MessageDialogs _messages;
	/**A reference to the TableSearcher class*/
	private TableSearcher _searcher;
	/**A reference to the StatisticsViewer class*/
	private StatisticsViewer _stats;

	/**
	 * Creates an instance of the action-listener.
	 * It needs Jacoto to get references to all the other classes it needs to link with.
	 * @param jac The instance of Jacoto that this action-listener serves
	 * @param stats One of Jacoto's central parts
	 */

	public JacotoActionListener (Jacoto jac, StatisticsViewer stats){
		// Jacoto is kept for the commands that act on the playlist, the table, files and dialogs.
		_jac = jac;
		// The dialogs helper and the searcher are read from Jacoto once, here; every later action
		// uses these stored references rather than asking Jacoto again.
		_messages = _jac.getMessages();
		_searcher = _jac.getTableSearcher();
		// The statistics viewer comes from the caller and is not read from Jacoto like the other
		// helpers.
		_stats = stats;
	}


	/**
	 * This gets called whenever a menu item gets pressed.
	 * The command is determined through comparing with all the menu-strings and calling the correspondig handler if a match is found.
	 *
	 * @param event the events that documents the menu selection
	 */

	public void actionPerformed(ActionEvent event) {
		// Every comparison below calls cmd.equals, so the event must carry a non-null action
		// command.
		String cmd = event.getActionCommand();
		// Each branch recomputes its label from the marked menu text on every event, so the label
		// written here must match, character for character, the menu entry text it belongs to.
		if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("E&xit")))
			_jac.close();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("&New")))
			_jac.addEmptyFITToPlaylist();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("L&oad")))
			_jac.addExistingFITToPlaylist();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("&Save")))
			_jac.store();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("SaveAs")))
			_jac.storeAs();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Export")))
			_jac.export();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("A&dd")))
                {
			// The hint comes before the add call, so the user sees it first each time Add is
			// chosen; with the preference off only the add call runs.
			devilDragDropMessage("You can also use drag&drop to add files.\nSimply drag the file(s) from the filesystem-viewer/explorer into Jacoto.");
			_jac.add();
                }
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Add all &in RecordsDirectory")))
                {
			// The directory-add command gets its own hint wording, about dragging directories
			// rather than files.
			devilDragDropMessage("You can also use drag&drop to add directories.\nSimply drag the direcotries(s) from your filesystem-viewer/explorer into Jacoto.");
			// The hint stays tied to this menu path only; "Add all in RecordsDirectory and below"
			// just below shows no hint.
			_jac.addAll();
                }
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Add all in RecordsDirectory and below")))
			_jac.addAllBelow();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("&Remove")))
			_jac.removeSelectedRow();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Sort")))
			_jac.sort();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Count Records"))) {
			// The count is the size of Jacoto's current table, read at the moment the menu item is
			// chosen.
			int counted = _jac.getFIT().getSize();
			// Three wordings cover zero, one and many; for example, 5 records give "There are 5
			// records in this table."
			if (counted == 0)
				_messages.message("There's no record in this table! ;-)");
			else if (counted == 1)
				_messages.message("There is one record in this table.");
			else
				_messages.message(new StringBuffer("There are ").append(counted).append(" records in this table.").toString());
		}
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("in &Viewer")))
			_jac.startSelectedRecordInViewer();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("mark viewed")))
			_jac.markViewed();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("mark unviewed")))
			_jac.markUnviewed();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("ViewerLocation")))
			_jac.viewerLocationDialog();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("ViewerCommand")))
			_jac.viewerCommandsDialog();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("RecordsDirectory")))
                {
                        // The same directory hint as for "Add all in RecordsDirectory" is shown
                        // before the records-directory dialog opens.
                        devilDragDropMessage("You can also use drag&drop to add directories.\nSimply drag the direcotries(s) from your filesystem-viewer/explorer into Jacoto.");
			_jac.recordsDirectoryDialog();
                }
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Search &player")))
			_searcher.searchPlayer();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Search selected pla&yer")))
			_searcher.searchSelected();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Next")))
			_searcher.searchNext();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Again")))
			_searcher.searchAgain();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("&history")))
			_stats.history();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("rank develop&ment")))
			_stats.rankDev();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("statistics by color played")))
			_stats.statCP();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("won/lost/jigo")))
			_stats.statWLJ();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("playing black")))
			_stats.statPB();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("playing white")))
			_stats.statPW();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("list of all player")))
			_stats.listAP();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("best player")))
			_stats.listBP();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("10 best player")))
			_stats.list10BP();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("10 most common results")))
			_stats.list10MCR();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("save settings")))
			_jac.saveSets();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("What?")))
			_messages.message(Help.what);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("exporting table as text-file")))
			_messages.message(Help.exports);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("using collections")))
			_messages.message(Help.collections);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("selecting a directory")))
			_messages.message(Help.directory);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("envoking external viewer")))
			_messages.message(Help.viewer);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("displaying MGT-files")))
			_messages.message(Help.mgt);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("searching the table")))
			_messages.message(Help.search);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("how the \"10 best players\"-statistic gets calculated")))
			_messages.message(Help.tenBest);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("dynamic shortcuts?")))
			_messages.message(Help.dynShortcuts);
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("about Jacoto")))
			_jac.versionDialog();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Info on reviewer")))
			_jac.reviewerInfo();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Search reviewer")))
			_searcher.searchReviewer();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Search selected reviewer")))
			_searcher.searchSelectedReviewer();
		else if (cmd.equals(StringExtension.removeShortcutMarkerFromMenuEntry("Search in comments")))
			_searcher.searchComments();
	}

        /**
         * When shown, the caller's text is followed by a blank line and the settings path
         * "Settings -> devil with Drag&Drop-ability.", so every hint also says how to turn it off.
         */
        private void devilDragDropMessage(String message) //Hints at drag&drop, unless this notification is switched off in the settings
        {
                // DEVIL_DRAGDROP is parsed with Boolean.valueOf, so only "true" (any case) shows the
                // hint. A missing value or any other text hides it.
                if(Boolean.valueOf(Preferences.getPreferences().getProperty(Preferences.DEVIL_DRAGDROP)).booleanValue())
		        _messages.message(new StringBuffer(message).append("\n\nYou can turn this notification off via\n")
				.append("\tSettings -> ").append("devil with Drag&Drop-ability")
				.append(".").toString());
        }
}
