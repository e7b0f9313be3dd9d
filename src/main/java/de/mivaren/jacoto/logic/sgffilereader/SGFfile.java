package de.mivaren.jacoto.logic.sgffilereader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** An SGFfile holds the name and the content of one SGF-record.
 */

public class SGFfile {
   protected String fileName;
   protected String fileContent;

   SGFfile(String content) {
      fileContent = content;
   }

   /**
    * This sets the name of the record.
    */
   public void setFilename(String name) {
      fileName = name;
   }

   /**
    * Returns the content, i. e. what has been an SGF-record.
    */
   public String getContent() {
      return fileContent;
   }

   /**
    * Giving back the name of the file
    */
   public String getFilename() {
      return fileName;
   }

   /** Saves the content to the file that has been specified with setFilename().
    */
   public void save() {
      File file = new File(fileName);

      // figure, if there is already a file with that name.
      // if so, try the name with a numbered suffix.
      int ext = 2;
      // An existing file is never overwritten. If "x" exists, "x_2", then "x_3" and so on are
      // tried until a name is free. The suffix goes after any extension.
      while (file.exists()) {
         file = new File(fileName + "_" + ext);
         ext++;
      }

      try {
         // setFilename must have been called first. A null name makes new File throw before this
         // point.
         FileWriter fw = new FileWriter(file);
         fw.write(fileContent, 0, fileContent.length());
         fw.flush();
         fw.close();
      } catch (IOException e) {
         System.out.println("Error writing " + file.getName() + ".");
      }

   }

   /**
    * Fills up the String with spaces to length 25.
    */
   protected String fillUp(String str) {
      // Strings of 25 or more characters come back unchanged. "ab" gets 23 spaces added.
      StringBuffer sb = new StringBuffer(str);
      while (sb.length() < 25) {
         sb.append(" ");
      }
      return sb.toString();
   }
}
