package de.mivaren.jacoto.logic.xml;

/**
 * This class contains the XML-Syntax and some specifications 
 * for a JacotoXML format table.
 */
 
public class JacotoXML {
	
	/**
	 * The header that is placed in the first line of each 
	 * file saved. 
	 */
	public static final String HEADER = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>";
	
	
	
	/* *************************************************
	 * The XML - Elements with their Attributes.
	 * ************************************************
	 */

	public static final String JACOTO_TABLE = "JacotoTable";
	
	/*
	 * Attributes:
	 * Name      		Type         required  Description
	 * shownInfo 		String       yes 			Sets which field are shown on screen
	 * sortField 		String       yes 			Which field is first filed for sort 
	 * sortDirection	String			 yes			The direction for sorting
	 */
	public static final String SHOWN_INFO = "shownInfo";
	/**
	 * Values are written in double quotes; the reader takes the text between the first pair of
	 * quotes after the attribute name.
	 */
	public static final String SORT_FIELD = "sortField";
	public static final String SORT_DIRECTION = "sortDirection";
	
	
	/* 
	 * Elements:
	 * Name						Attributes    Content
	 * title 					none          [optional] The name/title of the list
   * lastDirectory    none          The last directory used
   * fileInfo         none          An FileInfo object defined as in the next tab
   *   fileLocation   none          The location of the SGF associated with this object
   *   comment        none          Comment associated with this SGF file
   *   viewed         none[empty]   Indicator for already read games
	 */
	
	public static final String TITLE = "title";
	public static final String LAST_DIRECTORY = "lastDirectory";
	/**
	 * The reader matches these element names exactly, so renaming one changes both the written tag
	 * and what the reader looks for.
	 */
	public static final String FILE_INFO = "FileInfo";
	public static final String FILE_LOCATION = "fileLocation";
	public static final String COMMENT = "comment";
	/**
	 * Written as an empty element; its presence alone marks the game viewed.
	 */
	public static final String VIEWED = "viewed";
	 

}
