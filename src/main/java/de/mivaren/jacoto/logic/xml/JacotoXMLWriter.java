package de.mivaren.jacoto.logic.xml;

import de.mivaren.auxiliary.StringExtension;
import de.mivaren.jacoto.logic.FileInfo;
import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class implements a JacotoXML Writer.
 * 
 * It is meant to be used to write a JacotoXML-File from a 
 * FileInfoTableModel
 *
 */ 
public class JacotoXMLWriter {

	protected FileInfoTableModel usedTable; //the FIT that is written
	
	public JacotoXMLWriter(FileInfoTableModel fit) {
		usedTable = fit;
	}
	
	/**
	 * Write the FileInfoTableModel to the file
	 * 
	 * @param filename the name of the file to write
	 * @return true if the file was written, false on an IOException
	 */
	public boolean write(String filename) {

		try {

			BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
			writer.write(JacotoXML.HEADER);
			writer.newLine();
			writer.newLine();
			// The attribute values come quoted from the getters below, which the reader needs to
			// find them.
			writer.write(
					"<" + JacotoXML.JACOTO_TABLE +
					" " + JacotoXML.SHOWN_INFO + "=" + getShownInfoAttr() +
					" " + JacotoXML.SORT_FIELD + "=" + getSortFieldAttr() +
					" " + JacotoXML.SORT_DIRECTION + "=" + getSortDirectionAttr() +" >"+ "\n\n");
					
			// Title and last directory are fixed texts, not taken from the table.
			writer.write("\t<" + JacotoXML.TITLE + ">");
			writer.write("Untitled");
			writer.write("</" + JacotoXML.TITLE + ">\n\n");

			writer.write("\t<" + JacotoXML.LAST_DIRECTORY + ">");
			writer.write("A Directory path");
			writer.write("</" + JacotoXML.LAST_DIRECTORY + ">\n\n");
					
			for (int i = 0; i<usedTable.getSize(); i++) {
				FileInfo fi = usedTable.getFI(i);
				//write the FileInfo
				writer.write( "\t<" + JacotoXML.FILE_INFO + ">\n");

				// The reader ends each text at the next '<', so '<' and '&' are written as entities.
				writer.write( "\t   <" + JacotoXML.FILE_LOCATION + ">" 
							+ escape(fi.getFileLocation()) +
							"</" + JacotoXML.FILE_LOCATION + ">\n");

				String comment = fi.getComment();
				// An empty comment writes no element; on reading, the comment then stays null.
				if (comment.length() > 0) {
					writer.write( "\t   <" + JacotoXML.COMMENT + ">" 
								+ escape(comment) +
								"</" + JacotoXML.COMMENT + ">\n");
				}
				if (fi.wasViewed()) {
					// The reader treats a tag ending in '/' as a start with no content.
					writer.write( "\t   <" + JacotoXML.VIEWED + "/>\n");
				}
				
				writer.write( "\t</" + JacotoXML.FILE_INFO + ">\n\n");
			}		
			writer.write( "</" + JacotoXML.JACOTO_TABLE + ">\n\n");						
			writer.flush();
			writer.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	

	private static String escape(String text) {
		return StringExtension.replaceAll(StringExtension.replaceAll(text, "&", "&amp;"), "<", "&lt;");
	}

	//fixed quoted sortField value
	private String getSortFieldAttr() {
		// Fixed values: the table's current sort and shown columns are not saved.
		return "\"FN\"";
	}
	
	//fixed quoted sortDirection value
	private String getSortDirectionAttr() {
		return "\"-1\"";
	}

	//fixed quoted shownInfo value
	private String getShownInfoAttr() {
		return "\"FN PB BR PW WR RE COM\"";
	}

}
