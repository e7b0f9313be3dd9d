/*
 * Accepts game-record names ending in sgf, xml or mgt, in any letter case, both for a Swing file
 * chooser and for directory listings. The chooser form also passes anything that is not a plain
 * file, such as a directory, so it can be browsed.
 */
package de.mivaren.jacoto.logic.filter;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

public class SGFnXMLFilter extends FileFilter
implements FilenameFilter {

   public boolean accept(File f) {
      // Only the text after the last dot counts, so "a.tar.SGF" yields "sgf".
      int index = f.getName().lastIndexOf(".");
      if (f.isFile() && index >= 0) { // files are filtered by extension, directories are accepted
         String extension = f.getName().substring(index + 1).toLowerCase();
         return extension.equals("sgf") || extension.equals("xml")
               || extension.equals("mgt");
      }  
      else if (f.isFile())
         return false;
      else
         return true;
   }

   public boolean accept(File dir, String name) {
      int index = name.lastIndexOf(".");
      if (index >= 0) {
         String extension = name.substring(index + 1).toLowerCase();
         return extension.equals("sgf") || extension.equals("xml")
               || extension.equals("mgt");
      } else {
         // A name without any dot is rejected.
         return false;
      }
   }

   public String getDescription() {
      return "filtering sgf-, mgt- and xml-files...";

   }
}
