package de.mivaren.jacoto.logic.xml;

import de.mivaren.auxiliary.StringExtension;
import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.sgffilereader.SGFFileReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class implements a JacotoXML Reader.
 * 
 * It is meant to be used to read a JacotoXML-File into a 
 * FileInfoTableModel
 *
 */ 
public class JacotoXMLReader {

	protected FileInfoTableModel _usedTable; //the FIT that is read
	/**
	 * Which element's text characters() keeps; -1 means none, and every end tag resets it.
	 */
	protected int elementID; 
	protected static final int JACOTO_TABLE_ELEMENT = 0;			
	protected static final int TITLE_ELEMENT = 1;
	protected static final int LAST_DIR_ELEMENT = 2;
	protected static final int FILE_LOCATION_ELEMENT = 3;
	protected static final int COMMENT_ELEMENT = 4;
	/**
	 * These collect one FileInfo element and are reset when it ends.
	 */
	protected boolean viewed = false;
	protected String shownInfoAttr;
	protected String sortFieldAttr;
	protected String sortDirectionAttr;
	protected String locationStr;
	protected String commentStr;
	protected String titleStr;
	protected String lastDirStr;
	
	
	/**
	 * Creates the FileInfoTableModel. 
	 */
	public JacotoXMLReader() {
		_usedTable = new FileInfoTableModel();
		shownInfoAttr = new String();
		sortFieldAttr = new String();
		sortDirectionAttr = new String();
		elementID = -1;
	}
	
	/**
	 * Read the file and build the FileInfoTableModel
	 * 
	 * @param filename the name of the file to parse
	 */
	public void readAndBuildFIT(String filename) {

		try {

			File file = new File(filename);
			FileReader reader = new FileReader(file);
			char [] buffer = new char[(int)file.length()];
			reader.read(buffer);
			reader.close();
			parse(buffer);
			
		} catch (IOException e) {
			deb("JacotoXMLReader.readAndBuildFIT(): IOException occurred with file \""+filename+"\": \n" + e.getMessage());
			// After a read failure getFIT returns null.
			_usedTable = null;
		}
	}
	
	/**
	 * Each tag runs from one '<' to the next '>', attributes included. Entities are not decoded.
	 * The loop only ends by running off the buffer end, caught below.
	 */
	public void parse(char [] buffer) {
		int index = 0;
		
		try {
			while (true) {
				boolean end = false; //Element started / ended
				boolean endOf = false; //Element ended like <element />
				int start = 0; //save for copy start
				while (buffer[index++] != '<'); //seek the next tag
				if (buffer[index] == '/') { //found end of element
					end = true;
					index++;
				}
				start=index; //position found
				int counter = 0; //length needed
				while (buffer[index++] != '>') { counter++; } //count
				String name = new String(buffer, start, counter);
				// A tag ending in '/', like the viewed tag, gets a start call only and no text
				// read after it.
				if (name.charAt(name.length()-1) == '/') { //empty element
					endOf = true;
					startElement(name.substring(0,name.length()-1));
				} else if (end) {
					endElement(name);
				} else {
					startElement(name);
				}
				if (!endOf) {
					//copy content
					start=index; //position found
					int count = 0; //length needed
					// Text up to the next '<' goes to characters(). An empty stretch between tags
					// gives "".
					while (buffer[index++] != '<') { count++; } //count
					characters(new String(buffer, start, count));
					// Steps back to the character before that '<', so the next tag search finds
					// the same '<' again.
					index-=2;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Running past the last tag is the normal end; input cut off mid-tag also stops here.
			return; //end of buffer reached
		}
		
			
		
	}
	
	public FileInfoTableModel getFIT() {
		return _usedTable;	
	}
	public String getShownInfo() {
		return shownInfoAttr;	
	}

	public String getSortField() {
		return sortFieldAttr;
	}
	
	public int getSortDirection() {
		int retVal = 0;
		// A missing or non-numeric sortDirection yields 0.
		if ( sortDirectionAttr != null ) {
			try {
				retVal=Integer.valueOf(sortDirectionAttr).intValue();
			}
			catch (NumberFormatException e) {
			}
		}
		return retVal;
	}
	
	/** The start Element handler */
	public void startElement(String eName) {
		// The table tag arrives with its attributes, so it is matched by prefix; the other tags
		// must match exactly.
		if (eName.startsWith(JacotoXML.JACOTO_TABLE)) {
			shownInfoAttr = getAttribute(eName, JacotoXML.SHOWN_INFO);
			sortFieldAttr = getAttribute(eName, JacotoXML.SORT_FIELD);
			sortDirectionAttr = getAttribute(eName, JacotoXML.SORT_DIRECTION);

		} else if (eName.equals(JacotoXML.FILE_LOCATION)) {
			elementID = FILE_LOCATION_ELEMENT;
		} else if (eName.equals(JacotoXML.COMMENT)) {
			elementID = COMMENT_ELEMENT;
		} else if (eName.equals(JacotoXML.VIEWED)) {
			viewed = true;
		} else if (eName.equals(JacotoXML.TITLE)) {
			elementID = TITLE_ELEMENT;
		} else if (eName.equals(JacotoXML.LAST_DIRECTORY)) {
			elementID = LAST_DIR_ELEMENT;
		}
	}
	
	/** The end Element handler */
	public void endElement(String eName) {
		// Only closing FileInfo builds an entry, from the location and comment read since the
		// previous one; commentStr stays null when no comment element appeared.
		if (eName.equals(JacotoXML.FILE_INFO)) {
			// A collection member "Collection:<path><index>" is read as that game of its file.
			String content = locationStr.startsWith("Collection:")
				? SGFFileReader.readCollectionMember(locationStr)
				: new SGFFileReader(locationStr, false).getContent(0);
			_usedTable.addAt(_usedTable.getSize(),
				FileInfoTableModel.createFileInfo(locationStr,
							content,
							commentStr,
							viewed
							 	));
			viewed=false;
			locationStr=null;
			commentStr=null;
		}
		elementID = -1;
	}

	/** The character-data handler */
	public void characters(String s) {
		// Only the first text for each field is kept; title and last directory are never reset, so
		// later ones are ignored. The writer's "&lt;" and "&amp;" are read back.
		s = StringExtension.replaceAll(StringExtension.replaceAll(s, "&lt;", "<"), "&amp;", "&");
		switch (elementID) {
			case TITLE_ELEMENT:
				if ( titleStr == null ) {
					titleStr = s;
				}
				break;
			case LAST_DIR_ELEMENT:
				if ( lastDirStr == null )
					lastDirStr = s;
				break;
			case FILE_LOCATION_ELEMENT:
				if ( locationStr == null ) {
					locationStr = s;
				}
				break;
			case COMMENT_ELEMENT:
				if ( commentStr == null ) {
					commentStr = s;
				}
				break;
		}
	}

	/**
	 * Gets an attribute in a String like
	 * " Element attribute1="value1" attribute2="2"
	 * by the name of the attribute
	 * 
	 * @param attributeList the List of the attributes
	 * @param attribute the name of the attribute
	 * @return the value of the attribute or empty string
	 */
	private String getAttribute(String attributeList, String attribute) {
		//parse the attribute list
		int start = attributeList.indexOf(attribute);
		// Finds the name anywhere in the tag text, then the next quoted value; a missing closing
		// quote yields "" through the caught exception.
		if (start >= 0) {
			try { 
				start = attributeList.indexOf("\"", start);
				start++;
				int stop = attributeList.indexOf("\"", start);
				return attributeList.substring(start, stop);
			}
			catch (Exception e) {
				return new String();
			}
		}
		else {
			deb("Attribute \"" + attribute + "\" was not found in " + attributeList);
		}
		return new String();
	}
	
	//debug
	protected void deb(String s) {
		System.out.println(s);
	}
	
	protected void deb(char c) {
		System.out.println(c);
	}

}
