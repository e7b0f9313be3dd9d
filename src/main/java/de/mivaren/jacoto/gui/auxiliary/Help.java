/*
 * Holds the program's help texts as public static strings, one per topic: dynamic shortcuts, what
 * the tool does, collections, choosing a directory, export, the external viewer, MGT files, player
 * search and the ten-best list. Nothing here computes anything, so the strings only state
 * behaviour and must be kept in step when menus or settings change. Each text starts with two
 * blank lines and ends with three, which pads it inside whatever shows it. JTextArea does not wrap
 * lines by default, so in a text area like the one MessageDialogs builds, the explicit \n breaks
 * are the only line breaks.
 */
package de.mivaren.jacoto.gui.auxiliary;

public class Help
{
	/**
	 * Explains dynamic shortcuts: pressing keys on a highlighted menu entry assigns them, pressing
	 * them again removes the assignment, and reusing a combination that is already taken silently
	 * drops the older assignment.
	 */
	static public String dynShortcuts=
		"\n\n\"Settings\" -> \"use dynamic shortcuts\" toggles this option.\n\n"+
		"Using it you can assign shortcuts to menu-entries "+
			"(even for Sorting-creterions and such) by highlighting the entry.\n"+
		"Press the keys you want this entry to get assigned to. Done\n\n"+
		"You can remove such an assignment by pressing the key-combination again.\n\n"+
		"If you choose a combination that is already used you won't get notified "+
			"but the older assignment will get removed.\n\n\n";

	/**
	 * General description of the tool and of the SGF format, with a pointer to introductory
	 * material on Go.
	 */
	static public String what=
		"\n\nJacoto,the JavaCollectionTool is a tool to help manage archives of SGF - "+
			"records by displaying the information contained\n"+
			" SGF is short for SmartGameFormat and is a textbased fileformat "+
				"to mainly represent records of games of Go, the asian boardgame.\n\n"+
			"Please go to http : //www.go-links.example/go/eng "+
				" for a small collection of introductory links to Go.\n\n\n";

	/**
	 * Explains collection mode, where one SGF file may hold several games, and its precondition
	 * that such files contain no variations; it points to a separate splitting tool as the way
	 * out.
	 */
	static public String collections=
		"\n\n\"Settings\" -> \"look for collections\" toggles this option.\n\n"+
			"If it is set Jacoto will handle SGF-files as collections, i.e. as files containing more than one game.\n"+
			"In order to work correctly a file added while \"use Collections\" is set "+
				"mustn't contain variations.\n\n"+
			"Hint:\n"+
			"If you plan to add variations to one of the SGF-files in a collection "+
				"and still would like to use Jacoto afterwards,\n"+
			"you could use \"JText2Sgfs\" to let it split the collection apart, "+
				"saving each SGF-file into a saparate file.\n"+
			"For more information and for downloading please have a look at: "+
				"http://www.go-links.example/go/coding/JText2Sgfs/.\n\n\n";

	/**
	 * Warns that double-clicking a directory in the chooser only enters it; to select it, the user
	 * must single-click it from its parent directory and then approve.
	 */
	static public String directory=
		"\n\nIn several dialogs you are asked to select a directory.\n"+
		"One might think that this is achieved by double-clicking it and "+
			"then hitting the approve-button.\nBut this will just change "+
			"into the selected directory.\n"+
		"So in order to select it, you will have to change into it's mother-directory, \n"+
		"select it here (don't double click!) and hit the approve-button.\n\n\n";

	/**
	 * Explains that export writes the table as plain text in its current sort order and with its
	 * shown columns, best read in a fixed-pitch font.
	 */
	static public String exports=
		"\n\nVia \"File\" -> \"Export\" you can save a table as simple text-file "+
			"which gives you the opportunity to print it\nor process it otherwise.\n"+
		"The table will be exported as displayed in the table-view, "+
			"i.e. using the current sorting and shown infos.\n"+
		"If your text-processor doesn't display it nicely try using a \"fixed-pitch\" font "+
			"such as \"courier\" or \"terminal\".\n\n\n";

	/**
	 * Explains how the external viewer is launched: the configured command runs from the
	 * configured directory with the SGF file name appended, and a directory without a command
	 * falls back to a default viewer.
	 */
	static public String viewer=
		"\n\nDouble-clicking a row in a table, selecting \"View\" -> \"in Viewer\" "+
			"or pressing CTRL+V while a row is selected\n"+
			"will start an external viewer.\n"+
		"With \"Settings\" -> \"ViewerLocation\" you can specify the directory "+
			"in which the viewer is located.\n"+
		"With \"Settings\" -> \"ViewerCommand\" you can specify the command which starts the viewer. "+
			"Here you should type\n"+
		"the same as when having changed in the viewer's directory to start it.\n"+
		"Jacoto will envoke it by appending the SGF-filename after the specified command.\n"+
		"If you just specify a directory but not a command, "+
			"Jacoto will try to start \"Jago\" in that directory.\n\n\n";

	/**
	 * Notes that MGT files are read like SGF and can be renamed to the sgf ending for viewers that
	 * reject them.
	 */
	static public String mgt=
		"\n\nBesides SGF there is a file-format that is called MGT.\n"+
			"Though it has a different name it is very much the same as SGF.\n"+
		"Jacoto can process information from MGT-files. If your viewer\n"+
			"is not able to display these files, simply rename them to end with \"sgf\".\n\n\n";

	/**
	 * Ctrl+Y and F3 named here must match the menu shortcuts.
	 */
	static public String search=
		"\n\nThere are two main functions to search by a player's name or part thereof:\n"+
		"The first is by typing the pattern to be searched into a input-field (\"Search player\").\n"+
		"The second is by selecting a player in the table and pressing \"Ctrl + y\" to look up\n"+
		"other occurances of this player in the table.\n\n"+
		"After using one of the methods above one will have to use the menu-entry \"Next\" or\n"+
		"pressing \"F3\" to look up more occurances of the same player chosen by one\n"+
			"of the two main functions.\n\n"+
		"If the search reached the end of the table, one can restart the search with the same\n"+
		"name form the beginning of the table by choosing \"Again\".\n\n\n";

	/**
	 * Per this text, players are ranked by won games minus lost games and the first ten are shown;
	 * for example, 12 wins and 5 losses give a score of 7.
	 */
	static public String tenBest=
		"\n\nActually the way Jacoto determins the 10 best players is not very sophisticated.\n"+
			"The table just gets internally sorted by the value \"#won_games - #lost_games\".\n"+
			"The first ten in that order get displayed.\n\n"+
			"I see that this is not very sophisticated but I couldn't come up with something better.\n"+
			"If you can help me out, please drop me a line: feedback@collection-tool.example\n\n\n";
}
