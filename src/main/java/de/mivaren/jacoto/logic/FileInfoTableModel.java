package de.mivaren.jacoto.logic;

import de.mivaren.auxiliary.RecursiveList;
import de.mivaren.auxiliary.StringExtension;
import de.mivaren.auxiliary.Tokenizer;
import de.mivaren.jacoto.gui.dialog.htmlinfo.FileAlreadyContainedInTableException;
import de.mivaren.jacoto.logic.auxiliary.Preferences;
import de.mivaren.jacoto.logic.auxiliary.RankParser;
import de.mivaren.jacoto.logic.filter.SGFnXMLFilter;
import de.mivaren.jacoto.logic.sgffilereader.SGFFileReader;
import de.mivaren.jacoto.logic.sorter.AbstractSorter;
import de.mivaren.jacoto.logic.sorter.SorterRegistry;
import de.mivaren.jacoto.logic.statistics.Statistics;
import de.mivaren.jacoto.logic.xml.JacotoXMLReader;
import de.mivaren.jacoto.logic.xml.JacotoXMLWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Implements the TableModel for the FileInfoTable. This includes sorting functionality
 * or more specifically the server of TableSorter.
 */

public class FileInfoTableModel extends AbstractTableModel {

	/**
	 * Creates this table and initializes the vector of FileInfo-objects.
	 */
	public FileInfoTableModel() {
		super();
		initVariables();
	}
	
	/**
	 * Sets up all variables. Used in constructur and other methods.
	 */
	private void initVariables() {
		_fiVec					= new ArrayList (STANDARD_VECTOR_START_SIZE);
		_searchIterator			= null;
		_lastSearchCriterion	= SEARCH_NAMES;
		_searchedRow			= 0;            
		_searchedName			= null;
		_fileName				= null;
		// A new, empty table counts as saved.
		_savedSinceLastChange	= true;
	}
	
	/**
	 * Delete one row from table (all of its data).
	 */
	public boolean removeFI(int selectedRow) {
		// A negative row means that nothing is selected. In that case nothing is removed.
		if (selectedRow >= 0) {
			deleteRowFromTable(selectedRow);
			return true;
		} else {
			return false;    
		}
	}	/**
	 * Adds a TableModelListener to this model.
	 * @param faulty boolean Dummybool to distinguish from previous method definition.
	 */
	public void addTableModelListener(TableModelListener tml, boolean faulty) {
		super.addTableModelListener(tml);
	}
	
	/**
	 * Returns the number of rows in table.
	 */
	public int getRowCount() {
		return _fiVec.size();
	}
	
	/**
	 * Returns the number of columns in table.
	 */
	public int getColumnCount() {
		return getShownInfos().length;
	}
	
	/**
	 * Tells exactly which cell is editable. Only COM is editable.
	 */
	public boolean isCellEditable(int row, int col) {
		//Only COM may be edited, and only if it is the last shown column.
		if ((col == getShownInfos().length - 1) && (getShownInfos()[getShownInfos().length - 1].equals("COM"))) {
			// COM is the last entry of ALL_INFOS. Under the order rule above, whenever it is shown
			// it is the last column.
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Set value of table entry if it is the comment column and the editor preference is not set.
	 */
	public void setValueAt(Object value, int row, int col) {
		// Cells are edited in the table only while USE_EDITOR_FOR_COMMENTS is off.
		if (!Boolean.valueOf(_prefs.getProperty(Preferences.USE_EDITOR_FOR_COMMENTS)).booleanValue()) {
			if ((col == getShownInfos().length - 1) && (getShownInfos()[getShownInfos().length - 1].equals("COM"))) {
				setComment(row, (String) value);
			}
			fireTableCellUpdated(row, col);
		}
	}
	   
	/**
	 * Return value of cell in given position.
	 */
	public Object getValueAt(int row, int col) {
		return getFileInfoAsStrings(row)[col];
	}
	
	/**
	 * Give the class of objects in a special column. Here there are only Strings.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0,c).getClass();
	};
	
	/**
	 * Give the name (heading) of a special column.
	 */
	public String getColumnName(int col) {
		return getHeading(getShownInfos()[col]);
	}
	
	/** 
	 * Replaces all entries with the given FileInfoTableModel.
	 */
	public void replaceWith(FileInfoTableModel f) {
		initVariables();
		int size = f.getSize();

		for (int index = 0; index < size; index++) {
			addFI(f.getFI(index));
		}
		// Each addFI marks the table changed. A copied table should start out as saved, so the
		// flag is reset once at the end.
		markSaved();
	}
	
	/**
	 * Marks a FileInfo-object as VIEWED.
	 */
	public void markViewed(int indexOfFI) {
		markChanged();
		getFI(indexOfFI).mark(true);
		fireTableRowsUpdated(indexOfFI, indexOfFI);
	}
	
	/**
	 * Marks a FileInfo-object as NOT VIEWED.
	 */
	public void markUnviewed(int indexOfFI) {
		markChanged();
		getFI(indexOfFI).mark(false);
		fireTableRowsUpdated(indexOfFI, indexOfFI);
	}
	
	/**
	 * Checks wheter a FileInfo-object was marked VIEWED.
	 */
	public boolean wasViewed(int indexOfFI) {
		return getFI(indexOfFI).wasViewed();
	}
	
	/**
	 * Stores last string of infos to see whether they
	 * have changed since the last time infos where extracted.
	 */
	private String lastInfos       = new String();
   
	/**
	 * Stores the shownInfos of last time they were extracted.
	 */
	private String[] lastShownInfos;
	
	/**
	 * Extracts the abbreviations of the shown infos out of the preferences.
	 */
	private String[] extractShownInfos() {

		// Check whether information is already in cache. Otherwise extract it with Tokenizer.
		String infos = _prefs.getProperty(Preferences.SHOWN_INFOS);
		// The cache is keyed on the raw preference string. Callers get the cached array itself, so
		// any writes to it are seen by later callers until SHOWN_INFOS changes.
		if (lastInfos.equals(infos)) {
			return lastShownInfos;
		} else {
			Tokenizer st         = new Tokenizer(infos);
			String[] shownInfos  = new String[st.countTokens()];
			int index                  = 0;
			while (st.hasMoreTokens()) {
				// This parses the ", " separated form that compactShownInfos writes. For example,
				// "FN, GN, DT" yields FN, GN and DT.
				String token	= st.nextToken().trim();
				if (token.indexOf(",") >= 0) {
					// Except last one there is a comma following.
					// Therefore get rid of last sign.
					token = token.substring(0, token.length() - 1);
				}
			shownInfos[index] = token;
			index++;
			}
			lastInfos      = infos;
			lastShownInfos = shownInfos;
			return shownInfos;
		}
	}
	
	/**
	 * Make a comma delimited String out of given String array.
	 */
	private String compactShownInfos(String[] infos) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < infos.length; i++) {
			if (i != 0) {
				// The ", " separator is the form that extractShownInfos parses back.
				sb.append(", ");
			}
			sb.append(infos[i]);                                     
		}
		return sb.toString();
	}
	
	/**
	 * Returns abbreviation of given String.
	 */
	private String getAbbreviation(String heading) {
		List L            = Arrays.asList(ALL_HEADINGS);
		// The heading must be one of ALL_HEADINGS. An unknown heading gives index -1, and the
		// array access throws.
		int index         = L.indexOf(heading);
		return ALL_INFOS[index];
	}
	
	/**
	 * Sets the sorting criterion by heading.
	 */
	public void setSorting(String sort) {
		_prefs.setProperty(Preferences.SORTING, getAbbreviation(sort));
	}
	
	/**
	 * Sets the sorting criterion by column.
	 */
	public void setSorting(int columnNumber) {
		_prefs.setProperty(Preferences.SORTING, extractShownInfos()[columnNumber]);
	}
	
	/**
	 * Returns name of column where we sort. (Only the abbrevation.)
	 */
	public String getSorting() {
		return _prefs.getProperty(Preferences.SORTING);
	}
	
	/**
	 * Returns name of column where we sort. (The complete name.)
	 */
	public String getSortingFull() {
		return getHeading(_prefs.getProperty(Preferences.SORTING));
	}
	
	/**
	 * is String a FileInfo property?
	 */
	public boolean isInfo(String info) {
		List L = Arrays.asList(ALL_HEADINGS);
		return L.contains(info);
	}
	
	/**
	 * Sets if information must be shown or not. Information is given as heading.
	 */
	public void setShownInfo(String info, boolean state) {
		String infoA  = getAbbreviation(info);
		if (state) {
			addShownInfo(infoA);
		} else {
			delShownInfo(infoA);
		}
		fireTableStructureChanged();
	}
	
	/**       
	 * Adds a certain abbreviated info to shownInfos.
	 */
	private void addShownInfo(String s) {
		String[] shownInfos   = extractShownInfos();
		List L                = Arrays.asList(shownInfos);
		int index                 = 0;
		if (!L.contains(s)) {
			// collects new String[]
			String[] newSI	= new String[shownInfos.length + 1];
			// and fill it with already present items in correct order
			for (int in = 0; in < ALL_INFOS.length; in++) {
				if (L.contains(ALL_INFOS[in]) || s.equals(ALL_INFOS[in])) {
					newSI[index] = ALL_INFOS[in];
					index++;
				}
			}
			shownInfos = newSI;
		}
		_prefs.setProperty(Preferences.SHOWN_INFOS, compactShownInfos(shownInfos));
		fireTableStructureChanged();
	}
	
	/**
	 * Removes a certain abbreviated info from shownInfos.
	 */
	private void delShownInfo(String s) {
		String[] shownInfos   = extractShownInfos();
		List L                = Arrays.asList(shownInfos);
		int index                 = L.indexOf(s);
		if (index >= 0) {
			// This shifts entries left in place, in the array shared with the cache. reduce then
			// drops the now duplicated last slot.
			for (int i = index; i < shownInfos.length - 1; i++) {
				shownInfos[i] = shownInfos[i + 1];
			}
			shownInfos = reduce(shownInfos, shownInfos.length - 1);
		}
		_prefs.setProperty(Preferences.SHOWN_INFOS, compactShownInfos(shownInfos));
	}
	
	/**
	 * Returns number of info to show
	 */
	public int getNumberShownInfos() {
		return extractShownInfos().length;
	}
	
	/**
	 * Returns the abbreviations of the infos to show.
	 */
	public String[] getShownInfos() {
		return extractShownInfos();
	}
		
	/**
	 * Returns Headingname of shown infos.
	 */
	public String[] getShownHeadings() {
		String[] shownInfos  = extractShownInfos();
		String[] headings    = new String[shownInfos.length];
		for (int i = 0; i < shownInfos.length; i++) {
			headings[i] = getHeading(shownInfos[i]);
		}
		return headings;
	}
	
	/**
	 * Returns the heading at the given index.
	 */
	public static String getHeading(int i) {
		return ALL_HEADINGS[i];
	}
	
	/**
	 * Returns from given infoAbbr the right heading.
	 */
	public static String getHeading(String ab) {
		List L = Arrays.asList(ALL_INFOS);
		// The abbreviation must be in ALL_INFOS, or the lookup throws for index -1.
		int index	= L.indexOf(ab);
		return ALL_HEADINGS[index];
	}
	
/**
 * Gives the information of the FileInfo-object at the give position
 * as Strings.
 */
public String[] getFileInfoAsStrings(int row) {
	// Cells are filled in ALL_INFOS order, skipping hidden infos. Cell i therefore belongs to
	// getShownInfos()[i] only while SHOWN_INFOS lists infos in ALL_INFOS order, which
	// addShownInfo keeps.
	String info[] = new String[ALL_INFOS.length + 1];
	int index     = 0;
	List L						= Arrays.asList(extractShownInfos());

	FileInfo f = getFI(row);		

	for (int i = 0; i < ALL_INFOS.length; i++) {
		if (L.contains(ALL_INFOS[i])) {
			info[index++] = getFileInfoPropAsString(f, ALL_INFOS[i]);		
		}
	}

	return reduce(info, index);
}
	
	/**
	 * Gets a property of the FileInfo-object as String.
	 */
	public String getFileInfoPropAsString(FileInfo f, String prop) throws NullPointerException {
		String ret =  new String();
		
		if (prop.equals("FN")) {
			ret = f.getFileName();
		} else if (prop.equals("GN")) {
			ret = f.getGameName();
		} else if (prop.equals("DT")) {
			ret = f.getDate();
		} else if (prop.equals("PB")) {
			ret = f.getNameBlack();
		} else if (prop.equals("BR")) {
			ret = f.getRankBlack();
		} else if (prop.equals("PW")) {
			ret = f.getNameWhite();
		} else if (prop.equals("WR")) {
			ret = f.getRankWhite();
		} else if (prop.equals("RE")) {
			ret = f.getResult();
		} else if (prop.equals("SZ")) {
			ret = f.getSize();
		} else if (prop.equals("TM")) {
			ret = f.getTime();
		} else if (prop.equals("KM")) {
			ret = f.getKomi();
		} else if (prop.equals("HA")) {
			ret = f.getHandicap();
		} else if (prop.equals("REV")) {
			ret = f.getReviewer();
		} else if (prop.equals("COM")) {
			ret = f.getComment();
		}

		return ret;
	}
	
	/**
	 * Gives the comment of the FileInfo-object at the given position.
	 */
	public String getFileInfoComment(int i) {
		FileInfo f = getFI(i);
		return f.getComment();
	}

	/**
	 * Returns name of reviewer in row if chosen column has name of reviewer.
	 * Otherwise it returns null.
	 */
	public String getReviewersName(int row, int column) {
		
		String[] shownInfos = extractShownInfos();
		if (column >= 0 && column < shownInfos.length) {
			if (shownInfos[column].equals("REV")) {
					return getFileInfoPropAsString(getFI(row), "REV");	
			}
		}
		return null;
	}
	
	/**
	 * Searches for a player's name in the list starting with row zero. The search key
	 * is saved in member variables.
	 */
	public int search(int row, int column) {
		String name = getNameOfPlayerByCoords(row, column);
		return search(name);
	}
	
	/**
	 * Searches for a player's name in the list starting with row zero. The search key
	 * is saved in member variables.
	 */
	public int search(String name) {

		_lastSearchCriterion = SEARCH_NAMES;

		if (name == null || name.equals("")) {
			return -1;
		} else {
	
			name		= name.toLowerCase();
			boolean found	= false;
			int row			= 0;
			// The iterator is left just after the matching entry so that searchNext can continue
			// from there.
			_searchIterator	= _fiVec.iterator();		
			FileInfo currentFI;
			
			while (!found && _searchIterator.hasNext()) {
				currentFI = (FileInfo) _searchIterator.next();				
				if (doesFIcontainNameOfPlayer(name, currentFI)) {
					found = true;
				} else {
					row++;
				}
			}
	
			_searchedRow   = row;
			_searchedName  = name;
	
			// Row counts the entries before the match. When nothing matches, it reaches the size
			// and the search returns -1.
			if (row >= getSize()) {
				return -1;
			} else {
				return row;
			}
		}
	}
	
	/**
	 * Searches for the reviewer's name found at the given cell, if that column
	 * holds reviewer names.
	 */
	public int searchReviewer(int row, int column) {
		String name = getNameOfReviewerByCoords(row, column);
		return searchReviewer(name);
	}
	
	/**
	 * Searches for a reviewer's name in the list starting with row zero. The search key
	 * is saved in member variables.
	 */
	public int searchReviewer(String name) {
		
		if (name == null || name.equals("")) {
			return -1;
		} else {
			
			_lastSearchCriterion = SEARCH_REVIEWER;

			name = name.toLowerCase();
			boolean found                  = false;
			int row                        = 0;
			FileInfo currentFI;
			_searchIterator = _fiVec.iterator(); 

			while (!found && _searchIterator.hasNext()) {		

				currentFI = (FileInfo) _searchIterator.next();				

				if (doesFIcontainNameOfReviewer(name, currentFI)) {
					found = true;
				} else {
					row++;
				}
			}          
			_searchedRow   = row;
			_searchedName  = name;
	
			if (row >= getSize()) {
				return -1;
			} else {
				return row;
			}
		}
	}
	
	/**
	 * Searches for the same name again, continuing after the last found row.
	 */
	public int searchNext() {
		String name        = _searchedName;
		// Counting resumes at the row after _searchedRow of the table as it is now. If the earlier
		// search found nothing, the rows are exhausted and -1 results.
		int row                  = _searchedRow + 1;
		FileInfo currentFI;
		boolean found        = false;
		if (_searchIterator != null)
			_searchIterator = _fiVec.listIterator(Math.min(row, getSize()));
	  
		while (!found && _searchIterator != null && _searchIterator.hasNext()) {
			currentFI = (FileInfo) _searchIterator.next();

			if (_lastSearchCriterion == SEARCH_REVIEWER) {
				if (doesFIcontainNameOfReviewer(name, currentFI)) {
					found = true;
				} else {
					row++;
				}
			} else if (_lastSearchCriterion == SEARCH_NAMES) {
				if (doesFIcontainNameOfPlayer(name, currentFI)) {
					found = true;
				} else {
					row++;
				}
			} else if (_lastSearchCriterion == SEARCH_COMMENTS) {
				if (doesFIcontainStringInComment(name, currentFI)) {
					found = true;
				} else {
					row++;
				}
			}
		}
	
		_searchedRow = row;
	
		if (row >= getSize()) {
			return -1;
		} else {
			return row;
		}
	}
	
	/**
	 * Repeats last search with the same search key and the same criterion.
	 */
	public int searchAgain() {
		
		if (_lastSearchCriterion == SEARCH_REVIEWER) {
			return searchReviewer(_searchedName);            		
		} else if (_lastSearchCriterion == SEARCH_NAMES) {
			return search(_searchedName);
		} else if (_lastSearchCriterion == SEARCH_COMMENTS) {
			return searchComments(_searchedName);				
		}
		
		// Reached only when no search criterion matches, which cannot happen with the three
		// SEARCH_ values.
		return -1;
	}

	/**
	 * Searches for a string in the comments of stored SGF-files.
	 */
	public int searchComments(String string) {

		_lastSearchCriterion = SEARCH_COMMENTS;

		if (string == null || string.equals("")) {
			return -1;
		} else {
	
			string      = string.toLowerCase();
			boolean found   = false;
			int row         = 0;
			FileInfo currentFI;
			_searchIterator = _fiVec.iterator(); 
		
    	while (!found && _searchIterator.hasNext()) {		

      	currentFI = (FileInfo) _searchIterator.next();				

      	if (currentFI.getComment().toLowerCase().indexOf(string) >= 0) {
       		found = true;
     		} else {
     			row++;
 	  		}
 			}
			
			_searchedRow   = row;
			_searchedName  = string;
 	
			if (row >= getSize()) {
 				return -1;
			} else {
 				return row;
			}
		}
	}
	
	/**
	 * Checks if a name is in FileInfosNamePart
	 */
	private boolean doesFIcontainNameOfPlayer(String name, FileInfo currentFI) {
		if (currentFI.getNameBlack().toLowerCase().equals(name) || currentFI.getNameWhite().toLowerCase().equals(name)) {
			return true;
		} else {
			return false;
		}
	}	

	/**
	 * Checks if a name is in FI::ReviewersName..
	 */
	private boolean doesFIcontainNameOfReviewer(String name, FileInfo currentFI) {
		if (currentFI.getReviewer().toLowerCase().equals(name)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks if a string is somewhere in FI::CommentsPart..
	 */
	private boolean doesFIcontainStringInComment(String name, FileInfo currentFI) {
		if (currentFI.getComment().toLowerCase().indexOf(name) >= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Starts given viewer for browsing records.
	 */
	public boolean startViewer(int indexOfFI) {

		if (indexOfFI >= 0) {
			// get location
			String file            = getFI(indexOfFI).getFileLocation();
			boolean failure              = false;
			
			if (file.startsWith("Collection:")) {
				// if file is in collection, get content and store it temporarily
				// for viewer
				String content	= SGFFileReader.readCollectionMember(file);

				// This keeps the text from the last separator on without the game index, such as
				// "/x.sgf" for "Collection:/g/x.sgf13", to use as the temp file prefix.
				file	= file.substring(file.lastIndexOf(System.getProperty("file.separator"))).replaceAll("\\d+$", "");

				File tempFile	= null;
				
				try {
					// The temp file carries the extracted game to the viewer and is deleted when
					// the JVM exits.
					tempFile	= File.createTempFile(file, ".tmp");
					tempFile.deleteOnExit();
				} catch(IOException e) {
					deb("Error creating temporary file.");     
					failure	= true;
				}					
				
				if (!failure) try {
					PrintWriter writer = new PrintWriter(new FileOutputStream(tempFile), true);
					writer.println(content);
					writer.close();
				} catch(IOException e) {
					deb("Error loading Collection.");
					failure	= true;
				}
				
				if (!failure) {
					file	= tempFile.getAbsoluteFile().toString();
				}
			}
			
			ArrayList commandVector	= new ArrayList();
			String viewerCommand	= _prefs.getProperty(Preferences.VIEWER_COMMAND);
			String viewerLocation	= _prefs.getProperty(Preferences.VIEWER_LOCATION);

			// If no viewer command is set, fall back to a default application.
			if (!failure) {

				String defaultApp = "JaGo";
				
				if (viewerCommand.length() <= 0) {
					deb("Command to start viewer not specified.");
	
					// try to use default application for file
					if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
						commandVector.add("javaw");
						commandVector.add("-cp");
						commandVector.add(new File(viewerLocation, "jago.jar").getPath());
						commandVector.add("LocalGo");
						commandVector.add(file);
					} else if (System.getProperty("mrj.version") != null) {
						// on apple systems, there is a MacOSX-specfic thing, you have to
						// use:
						commandVector.add("open");
						commandVector.add(file);
						defaultApp	= new StringBuffer("application associated with file ").append(file).toString();
					} else {
						// on unix systems, do not know how to start an app associated with
						// a certain file.
						//	So lets start JaGo here...
						commandVector.add("java");
						commandVector.add("-cp");
						commandVector.add(new File(viewerLocation, "jago.jar").getPath());
						commandVector.add("LocalGo");
						commandVector.add(file);
					}
					deb(new StringBuffer("Trying to use ").append(defaultApp).toString());
				} else {
					// on Macs we need to use the open command...

					if (System.getProperty("mrj.version") != null) {
						commandVector.add("open");
						commandVector.add("-a");
						commandVector.add(viewerLocation);					
						commandVector.add(file);
					} else {
						// we are not in MacOSX-land...
						commandVector	= new ArrayList();
						// setViewerLocation always appends a separator, so location and command
						// join into one path, e.g. "/opt/go/" + "viewer".
						commandVector.add(new StringBuffer(viewerLocation).append(viewerCommand).toString());
						commandVector.add(file);
					}					
				}
				
				try {
					// With the array form, each element reaches the process as a single argument
					// without shell parsing, so a file path containing spaces stays whole.
					Runtime.getRuntime().exec(extractStringArrayFromVector(commandVector));
				} catch(IOException e) {
					deb("Error opening viewer with command:");
					deb(e.getMessage());
					failure = true;
				}
			}
			return (!failure);
		} else {
			return false;
		}
			
	}

	/**
	 * Creates a string array out of a vector.
	 */
	private String[] extractStringArrayFromVector(ArrayList vector) {
		String[] result	= new String[vector.size()];

		for (int index = 0; index < vector.size(); index++) {
			result[index]	= (String) vector.get(index);
		}
		
		return result;
	}

	/**
	 * Saves set of FIs in plain text. Messages about state of export(-ing) should be sent to Debug Frame?
	 */
	public void export(String file) {
		// Set file extension
		String[] shownInfos  = extractShownInfos();
		FileOutputStream fos = null;
		
		if (!file.endsWith(".txt"))
			file += ".txt";
		
		try {
			fos = new FileOutputStream(file);
		} catch(FileNotFoundException e) {
          	deb("Error in method FIT.export(): Outputfile not found.");
          	return;
		}
		
		int[] sizeLine = new int [shownInfos.length];
		
		// Get maximal length over all interesting columns
		for (int i = 0; i < shownInfos.length; i++) {
			// Each width is the longest cell or heading plus 3. For example, a Date column with
			// 10-character values gets 13.
			sizeLine[i] = calcMaxLengthColumn(shownInfos[i]) + 3;
		}
		
		// Set up PrintWriter.
		PrintWriter pw      = new PrintWriter(fos);
		List L              = Arrays.asList(shownInfos);
		
		// Header of file - Write column headings.
		pw.print("#");
		int counter = 0;
		for (int i = 0; i < ALL_INFOS.length; i++) {
			if (L.contains(ALL_INFOS[i])) {
				// counter indexes sizeLine in shown order. This matches ALL_INFOS order only under
				// the ordering rule above.
				pw.print(StringExtension.fillUp(ALL_HEADINGS[i], sizeLine[counter]) + "#");
				counter++;
			}
		}
		pw.println(); 
		
		// Write separating line.
		for (int i = 0; i < sizeLine.length; i++) {
			// Each column gets width + 1 dashes, covering the padded cell and its "#".
			for (int in = 0; in <= sizeLine[i]; in++) {
				pw.print("-");
			}
		}
		pw.println(); 
		 
		// writing all rows
		FileInfo f  = null;
		Iterator it = _fiVec.iterator();
		while (it.hasNext()) {
			counter = 0;
			f = (FileInfo) it.next();			
			pw.print("#");
			for (int i = 0; i < ALL_INFOS.length; i++) {
				if (L.contains(ALL_INFOS[i])) {          	                                                   
					pw.print(StringExtension.fillUp(getFileInfoPropAsString(f, ALL_INFOS[i]), sizeLine[counter]));
					pw.print("#");
					counter++;
				}
			}
    		pw.println();
		}
		
		pw.flush();
		pw.close();
		
		// debug
		deb("Finished export.");
	}
	
	/**
	 * Calculates maximal length over all interesting cells of a column.
	 */
	private int calcMaxLengthColumn(String header) {
		// Starting from the heading length keeps a column at least as wide as its heading.
		int maxLength	= getHeading(header).length();
		int temp		= 0;
		Iterator it	= _fiVec.iterator();
         
		while (it.hasNext()) {
			temp	= getFileInfoPropAsString((FileInfo) it.next(), header).length();
			if (temp > maxLength) {
				maxLength = temp;
			}
		}
		return maxLength;
	}
	
	/**
	 * Opens a FIT by parsing an XML file. Returns null if no table could be built.
	 */
	public static FileInfoTableModel open(String file) {
		boolean failure	= false;
		FileInfoTableModel fit			= null;
		JacotoXMLReader jxr	= new JacotoXMLReader();
		
		System.out.println(new StringBuffer("Reading table: ").append(file).append("...").toString());
		jxr.readAndBuildFIT(file);
		fit	= jxr.getFIT();
		System.out.println(new StringBuffer("...finished with ").append(file).toString());
		
		if (fit != null) {
			
			fit.setFilename(file);
			// setFilename marks the table as changed, so markSaved has to come after it. Otherwise
			// a table that was just opened would count as unsaved.
			fit.markSaved();
			
			// Sort FIT in the direction stored in the preferences.
			int sortDir	= Integer.parseInt(Preferences.getPreferences().getProperty(Preferences.SORTING_DIRECTION));
			// The rows are sorted before the table is handed out, because addFI's binary search
			// requires that order.
			fit.sort(sortDir);
			return fit;
		} else {
			return null;
		}
	}
	
	/**
	 * Creates a FileInfo Object. 
	 */
	public static FileInfo createFileInfo(String filename, String content, String comment, boolean viewed) {
		return new FileInfo(filename, content, comment, viewed);
	}

	/**
	 * Saves set of FIs in current file. If no filename is present, nothing is saved.
	 * @return boolean was saved successful?
	 */
	public boolean save() {
		if(_fileName == null) {
			return false;
		} else {
			JacotoXMLWriter jxw	= new JacotoXMLWriter(this);
			// The table counts as saved only after a successful write. Without a filename, nothing
			// is written.
			if(jxw.write(_fileName)) {
				markSaved();
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Sorts the FI-vector by the current sorting criterion, with the direction changed.
	 */
	public void sort() {
		sort(AbstractSorter.CHANGE_DIRECTION);
	}
	
	/**
	 * Sorts the FI-vector by the current sorting criterion in the given direction.
	 */
	private void sort(int direction) {
		Object[] fiArray    = _fiVec.toArray();
		AbstractSorter sorter         = getSorter();
		sorter.setDirection(direction);
		Arrays.sort(fiArray, sorter);
		// The direction reported by the sorter is stored, not the requested one. A later open
		// sorts the same way.
		_prefs.setProperty(Preferences.SORTING_DIRECTION, ""+sorter.getDirection());
		
		loadArrayIntoFIVector(fiArray);
	}
	
	/**
	 * Returns a Comparator which fits to the actual sorting of the entries.
	 */
	private AbstractSorter getSorter() {
		return getSorter(_prefs.getProperty(Preferences.SORTING));
	}

	/**
	 * Returns a Comparator for the given criterion.
	 */
	private AbstractSorter getSorter(String sorting) {

		if (sorting.equals("DT"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Date);
		} else if (sorting.equals("PB"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.NameBlack);
		} else if (sorting.equals("PW"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.NameWhite);
		} else if (sorting.equals("BR"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.RankBlack);
		} else if (sorting.equals("WR"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.RankWhite);
		} else if (sorting.equals("RE"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Result);
		} else if (sorting.equals("GN"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.GameName);
		} else if (sorting.equals("FN"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.FileName);
		} else if (sorting.equals("HA"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Handicap);
		} else if (sorting.equals("KM"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Komi);
		} else if (sorting.equals("SZ"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Size);
		} else if (sorting.equals("TM"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Time);
		} else if (sorting.equals("REV"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Reviewer);
		} else if (sorting.equals("COM"))	{	return
								SorterRegistry.getRegistry().getInstance(SorterRegistry.Comment);
		} else
			deb("FileInfoTableModel.getSorter(String): This sorting has not been implemented, yet.");
			// Any unknown criterion falls back to file name order.
			return SorterRegistry.getRegistry().getInstance(SorterRegistry.FileName);
	}
	
	/**
	 * Load an Array of FileInfo-objects in _fiVec.
	 */
	private void loadArrayIntoFIVector(Object[] array) {
		// This installs a new list instead of refilling the old one. An iterator kept by a search
		// still walks the old list.
		_fiVec = new ArrayList (array.length + 100);

		for (int index=0; index < array.length; index++) {
			_fiVec.add(array[index]);
		}
		fireTableDataChanged();
	}

	/**
	 * Returns the result of a binary search for the given fi in the table, using the
	 * current sorter.
	 */
	private int getInsertionPlace(FileInfo f) {

		Object[] fiArray	= _fiVec.toArray();
		// This copies the whole list on every call, so each insertion costs time linear in the
		// table size.
		return Arrays.binarySearch(fiArray, f, getSorter());
	}

	/**
	 * Tells whether a FileInfo is already in the table.
	 * Implementation: Not to check name, but to check location is better.
	 */
	private boolean isAlreadyInTable(FileInfo fi) {

		boolean foundOne = false;
		String location = fi.getFileLocation();
		String locCol = new String();
		// Collection members are stored as "Collection:" + path + one trailing digit. A location
		// ending in "0" is the first game of its file and is compared by path alone. For example,
		// "Collection:/r/a.sgf0" is compared as "/r/a.sgf".
		boolean isCollectionMember = (location.endsWith("0") && location.startsWith("Collection:"));
		
		if (isCollectionMember)
			locCol = location.substring("Collection:".length(), location.length() - 1);
		
		Iterator it = _fiVec.iterator();

		while (it.hasNext() && !foundOne) {
			String ficLocation = ((FileInfo) it.next()).getFileLocation();
			// An entry that starts a collection is matched by its path, so it counts as the same
			// file as a plain entry with that path.
			if (ficLocation.endsWith("0")) {
				if (!isCollectionMember) {
					foundOne = ficLocation.substring("Collection:".length(), ficLocation.length() - 1).equals(location);			
				} else {
					foundOne = ficLocation.substring("Collection:".length(), ficLocation.length() - 1).equals(locCol);			
				}
			} else {
				if (!isCollectionMember) {				
					foundOne = location.equals(ficLocation);
				} else {
					if (isCollectionMember) {
						foundOne = locCol.equals(ficLocation);			
					}
				}
			}
		}
		return foundOne;
	}

	/**
	 * Adds a FileInfo object to the FileInfoTableModel.
	 */
	public int add(String location) throws FileAlreadyContainedInTableException {
		SGFFileReader reader	= new SGFFileReader(location, useCollections());
		FileInfo[] f	= new FileInfo[reader.size()];

		for (int i = 0; i < reader.size(); i++) {
			f[i]	= new FileInfo(reader.getFilename(i), reader.getContent(i));
		}
		
		// With several games, the return value counts games that were already present. With a
		// single game, a duplicate throws instead, and a successful add returns -1.
		if (f.length > 1) {
			int in      = 0;
			for (int i = 0; i < f.length; i++) {
				int where = addFI(f[i]);
				if (where < 0)
					in++;
			}
			return in;
		} else {
			int where = addFI(f[0]);
			if (where < 0)
				throw new FileAlreadyContainedInTableException();
			else return -1;
		}
	}

	/**
	 * Adds a FileInfo-object to the table. It checks whether it's already in the table.
	 * If so nothing is done and -1 is returned. Otherwise FileInfo object is inserted in
	 * table (this place is returned). See method isAlreadyInTable for details.
	 */
	public int addFI(FileInfo fi) {

		if (!isAlreadyInTable(fi)) {
			// binarySearch only gives a usable position while _fiVec is sorted by the current
			// sorter. Every insertion goes through here to keep that order.
			int where = getInsertionPlace(fi);
			
			// When there is no equal entry, binarySearch returns -(insertion point) - 1. Negating
			// and then decrementing gives the insertion point back: -3 becomes 3 and then 2. A hit
			// at index k becomes k + 1 and then k, next to the equal entry.
			if (where < 0) {
				where *= -1;
			} else {
				where++;
			}
			
			where--;
			addAt(where, fi);
			return where;
		} else {
			return -1;
		}
	}

	/**
	 * Inserts one FileInfo-object to the table at given place.
	 */
	public void addAt(int where, FileInfo fi) {
		_fiVec.add(where,fi);
		markChanged();
		fireTableRowsInserted(where, where);
	}

	/**
	 * Adds a File to the FIT. It adds a single file to the FIT if it contains
	 * only one game. If not, it adds all found games. If a game is already in the FIT,
	 * it is not used at all.
	 */
	public int addFile(File aFile) {
		int counter		= 0;
		int alreadyIn	= 0;
		SGFFileReader reader	= new SGFFileReader(aFile.getAbsolutePath(), useCollections());
		for (int in = 0; in < reader.size(); in++) {
			counter++;
			if (addFI(new FileInfo(reader.getFilename(in), reader.getContent(in))) < 0) {
				alreadyIn++;
			}
		}
		// Returns how many games were actually added: games read minus duplicates.
		return counter - alreadyIn;
	}
	
	/**
	 * Adds a File to the FIT. If a game is already in the FIT, it is not used at all.
	 * This method is called if a directory or a file is dropped into the viewport of the table.
	 */
	public int addDroppedFile(File aFile) {
	  
	  SGFnXMLFilter nameFilter	= new SGFnXMLFilter();

 		if (aFile.isFile()) {
 			if (nameFilter.accept(aFile)) {
 				return addFile(aFile);
	  		} else {
 				return 0;
 			}
 		} else if (aFile.isDirectory() && Boolean.valueOf(_prefs.getProperty(Preferences.RECURSE_INTO_SUBDIRS)).booleanValue()) {
	  		// Directories are scanned recursively, but only when RECURSE_INTO_SUBDIRS is true. Anything
	  		// else adds nothing and returns 0.
	  		return addAllFIsBelow(aFile);
		} else {
	  		return 0;
 		}	  
	}
	
	/**
	 * Adds all FIs of the records directory. If files are added it returns the number of them.
	 * Otherwise it returns -1 to indicate that something went wrong.
	 */
	public int addAllFIs() {
		return addAllFIs(new File(_prefs.getProperty(Preferences.RECORDS_DIRECTORY)));
	}

	/**
	 * Adds all FIs of the given directory. If files are added it returns the number of them.
	 * Otherwise it returns -1 to indicate that something went wrong.
	 * @param aDirectory File
	 */
	public int addAllFIs(File aDirectory) {
		System.out.println(new StringBuffer("Adding ").append(aDirectory.getAbsolutePath()).toString());
		if (!aDirectory.isDirectory()) {
			deb("Error in method FIT.addAllFIs(). No directory specified.");
			return -1;
		} else {
			int counter                                  = 0;
			String[] names                              = aDirectory.list(new SGFnXMLFilter());
			String directory                            = aDirectory.getAbsolutePath() + System.getProperty("file.separator");
			int alreadyIn			= 0;
                        
			for (int i = 0; i < names.length; i++) {
				counter += addFile(new File(directory + names[i]));
			}
                        
			return counter - alreadyIn;
		}
	}
	
	/**
	 * Adds all FIs in and below the records directory and returns the number of them.
	 */
	public int addAllFIsBelow() {
		return addAllFIsBelow(new File(_prefs.getProperty(Preferences.RECORDS_DIRECTORY)));
	}

	/**
	 * Adds all FIs found in and below the given directory.
	 * @param aDirectory File
	 */
	public int addAllFIsBelow(File aDirectory) {

		int count    = 0;
		ArrayList fileList	= RecursiveList.getFiles(aDirectory, new SGFnXMLFilter());
		Iterator i        = fileList.iterator();

		while(i.hasNext()) {
			count += addFile((File) i.next());
		}
		return count;
	}

	/**
	 * Looks for FileInfo-object at given position.
	 */
	public FileInfo getFI(int i) {
		return (FileInfo) _fiVec.get(i);
	}
	
	/**
	 * Set comment for a FileInfo under a certain index.
	 */
	public void setComment(int index, String newComment) {
		String oldComment = getFI(index).getComment();
		// The changed flag is set only when the text really differs.
		if (!newComment.equals(oldComment)) {
			getFI(index).setComment(newComment);
			markChanged();
		}
	}

	/**
	 * Returns all (sorted!) games played by the player at the given cell as
	 * ArrayList of ArrayLists, preceded by the player's name.
	 */
	public ArrayList getHistory(int row, int column) {
		String nameAux = getNameOfPlayerByCoords(row, column);

		if (nameAux == null) {
			return null;
		} else {
			String name    = nameAux.toLowerCase();
			ArrayList history   = new ArrayList();
			FileInfo f;
			Iterator fiIt   = _fiVec.iterator();
			
			while (fiIt.hasNext()) {
				f = (FileInfo) fiIt.next();
				if (f.getNameBlack().toLowerCase().equals(name) || f.getNameWhite().toLowerCase().equals(name)) {
					ArrayList game = new ArrayList();
					// The date goes first only as the sort key. It is removed again after sorting.
					game.add(f.getDate());
					String result = null;
					
					if (f.getNameBlack().toLowerCase().equals(name)) {
						// Add info about players ranks (beautifying heuristic)
						game.add(f.getRankBlack());
						game.add(f.getNameWhite());
						game.add(f.getRankWhite());
						
						// For colored output put color information into result string
						result = f.getResult().toLowerCase();
						// This follows the SGF result form, where "B+..." means black won and
						// "W+..." means white won. Other results, such as draws, keep their
						// lowercase text.
						if (result.startsWith("b")) {
							result	= "Won playing black";
						} else if (result.startsWith("w")) {
							result	= "Lost playing black";
						}
					} else {
						// Add info about players ranks (beautifying heuristic)
						game.add(f.getRankWhite());
						game.add(f.getNameBlack());
						game.add(f.getRankBlack());
										
						// For colored output put color information into result string
						result = f.getResult().toLowerCase();
						if (result.startsWith("b")) {
							result	= "Lost playing white";
						} else if (result.startsWith("w")) {
							result	= "Won playing white";
						}
					}
					
					
					// Add Handicap information, if handicap is not "0".
					if (!f.getHandicap().equals("0")) {
						// For example, a game lost as black with handicap 2 gives "Lost playing
						// black with 2 stones handicap."
						result += new StringBuffer(" with ").append(f.getHandicap()).append(" stones handicap.").toString();
					} else {
						result += ".";
					}
					
					game.add(result);
					history.add(game);
				}
			}

			sortHistory(history);
			for (int i = 0; i < history.size(); i++) {
				((ArrayList) history.get(i)).remove(0);
			}

			// The list returned holds the lowercase name at index 0 and the games after it.
			history.add(0, name);

			return history;
		}
	}

	/**
	 * Gives back hole analysis of ranks and times.
	 */
	public long[][] getRankDevelopment(int row, int column) {
		String nameAux = getNameOfPlayerByCoords(row, column);

		if (nameAux == null) {
			return null;
		} else {
			String name			= nameAux.toLowerCase();
			
			SimpleDateFormat formatter	= new SimpleDateFormat("yyyy-MM-dd");
			ArrayList occurances			= getRowsWithPlayer(name);
			// If the first game's date cannot be parsed, the current time is used, and later
			// unparsable dates repeat the last good one.
			Date date							= new Date();
			
			FileInfo f;
			long[][] development	= new long[occurances.size()][2];
			
			for (int index = 0; index < occurances.size(); index++) {
				f	= (FileInfo) occurances.get(index);
				if (f.getNameBlack().toLowerCase().equals(name)) {
					development[index][0] = RankParser.parse(f.getRankBlack());
					try {
						// parse reads only as much text as the pattern needs. A date such as
						// "2003-05-01,02" gives May 1.
						date					= formatter.parse(f.getDate());
					} catch(ParseException e) {
						// unparsable date: keep the previous one
					}
				} else {
					development[index][0]	= RankParser.parse(f.getRankWhite());
					try {
						date					= formatter.parse(f.getDate());
					} catch(ParseException e) {
						// unparsable date: keep the previous one
					}
				}
				// Column 0 holds the parsed rank and column 1 the time in milliseconds since the
				// epoch.
				development[index][1]	= date.getTime();
			}

			return development;
		}
	}
	
	/**
	 * Get the rows with a certain player name.
	 */
	private ArrayList getRowsWithPlayer(String name) {
		ArrayList rows	= new ArrayList();
		FileInfo f;
		Iterator it		= _fiVec.iterator();
		
		while (it.hasNext()) {
			f = (FileInfo) it.next();
			if (f.getNameBlack().toLowerCase().equals(name) || f.getNameWhite().toLowerCase().equals(name)) {
				rows.add(f);
			}
		}
		return rows;
	}
	
	/**
	 * Make statistics about a Players performing with black or white.
	 */
	public ArrayList getStatisticsOfPlayerByColor(int row, int column) {
		String nameAux    = getNameOfPlayerByCoords(row, column);
		
		if (nameAux == null) {
			return null;
		} else {
			String name            = nameAux.toLowerCase();
			ArrayList result	= Statistics.getSinglePlayerByColor(this, name);
		
			result.add(0, name);
			return result;			
		}
	}	
	
	/**
	 * Sort History of player.
	 */
	private void sortHistory(ArrayList hist) {
		for (int i = 1; i < hist.size(); i++) {
			ArrayList newGame	= (ArrayList) hist.remove(i);
			String date			= (String) newGame.get(0);
			int in;

			for (in = i - 1; in >= 0; in--) {
				// Date strings are compared as text. For yyyy-MM-dd this is the same as
				// chronological order.
				if (date.compareTo((String) ((ArrayList) hist.get(in)).get(0)) > 0) {
					break;
				}
			}

			// Equal dates keep moving left, so games that share a date end up in reverse table
			// order.
			hist.add(in + 1, newGame);
		}
	}
	
	/**
	 * Get name of player at this coords.
	 */
	private String getNameOfPlayerByCoords(int selectedRow, int selectedColumn) {
		String infoInColumn;
		String name = null;

		if (selectedColumn >= 0) {
			infoInColumn = getShownInfos()[selectedColumn];

			if (infoInColumn.equals("PB") || infoInColumn.equals("PW")) {
				// The column index is used for both the shown infos and the row strings. This
				// relies on both following the same ALL_INFOS order.
				name = getFileInfoAsStrings(selectedRow)[selectedColumn];
			}
		}
		return name;
	}

	/**
	 * Get name of reviewer at this coords.
	 */
	private String getNameOfReviewerByCoords(int selectedRow, int selectedColumn) {
		String infoInColumn;
		String name = null;

		if (selectedColumn >= 0) {
			infoInColumn = getShownInfos()[selectedColumn];

			if (infoInColumn.equals("REV")) {
				name = getFileInfoAsStrings(selectedRow)[selectedColumn];
			}
		}
		return name;
	}

	/**
	 * Get Statistics for a single player.
	 */
	public Statistics getStatisticsPlayer(int selectedRow, int selectedColumn) {
		String name = getNameOfPlayerByCoords(selectedRow, selectedColumn);
		if (name != null) {
			return Statistics.getSinglePlayer(this, name);
		} else {
			return null;
		}
	}

	/**
	 * Get Statistics for all players by the given color.
	 */
	public Statistics getStatisticsAllPlayerByColor(String color) {
		// All statistics return null on an empty table instead of calling Statistics.
		if (isEmptyTable()) {
			return null;
		} else {
			return Statistics.getAllPlayerByColor(this, color);
		}
	}

	/**
	 * Get Statistics for all players. For the content just look into the class Statistics.
	 */
	public ArrayList getStatisticsAllPlayer() {
		if (isEmptyTable()) {
			return null;
		} else {
			return Statistics.getAllPlayerRanking(this);
		}
	}

	/**
	 * Get Statistics for best players (in a list view).
	 */
	public ArrayList getStatisticsBestPlayer() {
		if (isEmptyTable()) {
			return null;
		} else {
			return Statistics.getBestPlayer(this);
		}
	}

	/**
	 * Get Statistics for best players.
	 */
	public ArrayList getStatisticsBestPlayerRanking() {
		if (isEmptyTable()) {
			return null;
		} else {
			return Statistics.getBestPlayerRanking(this);
		}
	}

	/**
	 * Get Statistics for the most common results.
	 */
	public ArrayList getStatisticsMostCommonResults() {
		if (isEmptyTable()) {
			return null;
		} else {
			return Statistics.getMostCommonResults(this);
		}
	}

	/**
	 * Tells whether FIT has been changed since last save.
	 */
	public boolean isSavedSinceLastChange() {
		return _savedSinceLastChange;
	}

	/**
	 * Signal that something has changed in this table.
	 */
	public void markChanged() {
		_savedSinceLastChange = false;
	}

	/**
	 * Signal that this table has been saved.
	 */
	public void markSaved() {
		_savedSinceLastChange = true;
	}
	
	/**
	 * Give the number of entries in this table. (Same as getRowCount, but maybe more
	 * convenient to conventional arraylist replacers.
	 */
	public int getSize() {
		return _fiVec.size();
	}
	
	/**
	 * Switches system to collection mode or not.
	 */
	public void useCollections(boolean use) {
		_prefs.setProperty(Preferences.USE_COLLECTIONS, (new Boolean(use)).toString());
	}
	
	/**
	 * Switches editor on (true) or off (false).
	 */
	public void useEditor(boolean use) {
		_prefs.setProperty(Preferences.USE_EDITOR_FOR_COMMENTS, (new Boolean(use)).toString());
	}

	/**
	 * Sets viewer location to a given path.
	 */
	public void setViewerLocation(String location) {
		// adds a separator to the end of the string, if it does not end with one.
		if (!location.endsWith(System.getProperty("file.separator"))) {
			// The trailing separator is what lets startViewer join the location and the command
			// directly.
			location = new StringBuffer(location).append(System.getProperty("file.separator")).toString();
		}	
		_prefs.setProperty(Preferences.VIEWER_LOCATION, location);
	}
	
	/**
	 * Returns viewer location.
	 */
	public String getViewerLocation() {
		return _prefs.getProperty(Preferences.VIEWER_LOCATION);
	}
	
	/**
	 * Sets viewer command.
	 */
	public void setViewerCommand(String cmd) {
		_prefs.setProperty(Preferences.VIEWER_COMMAND, cmd);
	}
	
	/**
	 * Returns viewer command.
	 */
	public String getViewerCommand() {
		return _prefs.getProperty(Preferences.VIEWER_COMMAND);
	}
	
	/**
	 * Informs Table about folders, where new games are searched. Given location
	 * need not to end with "/".
	 */
	public void setRecordsDirectory(String location) {
		_prefs.setProperty(Preferences.RECORDS_DIRECTORY, location);
	}
	
	/**
	 * Informs Table about folders, where new games are searched. Given location
	 * need not to end with "/".
	 */
	public void setRecordsDirectory(File location) {
		_prefs.setProperty(Preferences.RECORDS_DIRECTORY, location.getAbsolutePath());
	}
	
	/**
	 * Returns where records are searched.
	 */
	public File getRecordsDirectory() {
		return new File(_prefs.getProperty(Preferences.RECORDS_DIRECTORY));
	}
	
	/**
	 * Sets a default for the working directory.
	 */
	public void setWorkingDirectory(String location) {
		_prefs.setProperty(Preferences.WORKING_DIRECTORY, location);
	}
	
	/**
	 * Sets a default for the working directory.
	 */
	public void setWorkingDirectory(File location) {
		_prefs.setProperty(Preferences.WORKING_DIRECTORY, location.getAbsolutePath());
	}
	
	/**
	 * Returns the default for the working directory.
	 */
	public File getWorkingDirectory() {
		return new File(_prefs.getProperty(Preferences.WORKING_DIRECTORY));
	}

	/**
	 * Saves filename of table (for saving).
	 */
	public void setFilename(String file) {
		_fileName = file;
		markChanged();
	}

	/**
	 * Returns filename of the table.
	 * @return java.lang.String
	 */
	public String getFilename() {
		return _fileName;
	}

	/**
	 * Deletes a row from the table.
	 */
	private void deleteRowFromTable(int index) {
		_fiVec.remove(index);
		_savedSinceLastChange = false;
		fireTableRowsDeleted(index, index);
	}

	/**
	 * Tells whether table is empty.
	 */
	public boolean isEmptyTable() {
		if (_fiVec.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Is the use of Collections enabled?
	 * @return boolean
	 */
	public boolean useCollections() {
		return Boolean.valueOf(_prefs.getProperty(Preferences.USE_COLLECTIONS)).booleanValue();
	}
	        
	/**
	 * Reduces a string array to given size.
	 */
	private String[] reduce(String[] start, int i) {
		String[] result   = new String[i];

		for (int in = 0; in < i; in++) {
			result[in] = start[in];
		}
		return result;
	}

	/**
	 * Short method for System.out.println();.
	 */
	private static void deb(String s) {
		System.out.println(s);
	}
   
	private ArrayList _fiVec = new ArrayList (STANDARD_VECTOR_START_SIZE);
	/**
	 * This iterator is shared across calls. searchNext depends on it staying valid over the same
	 * list.
	 */
	private Iterator _searchIterator;
	private static final int SEARCH_NAMES            	= 0;
	private static final int SEARCH_REVIEWER        	= 1;
	private static final int SEARCH_COMMENTS        	= 2;
	private int _lastSearchCriterion = SEARCH_NAMES;
	/**
	 * This order defines the column order, and ALL_HEADINGS must list the headings at the same
	 * indexes. COM has to stay last for isCellEditable.
	 */
	public static final String[] ALL_INFOS  			
			= {	"FN",   "GN",   "DT",  "PB",  "BR",  "PW",
				"WR",   "RE",   "SZ",  "TM",  "KM",  "HA",
				"REV",  "COM"};
	public static final String[] ALL_HEADINGS
			= {	"FileName",     "GameName",   "Date",             "Name PlayerBlack", "Rank PlayerBlack",
				"Name PlayerWhite", "Rank PlayerWhite",   "Result",   "Size",             "Time",
				"Komi",             "Handicap",             "Reviewer", "Comment"};

	private int _searchedRow;
	private String _searchedName;
	private transient String _fileName;
	private boolean _savedSinceLastChange;
	private Preferences _prefs = Preferences.getPreferences();

	/** Initial capacity of the list of FileInfo-objects. */
	private static final int STANDARD_VECTOR_START_SIZE	= 1000;
}
