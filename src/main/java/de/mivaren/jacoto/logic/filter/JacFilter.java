/*
 * Accepts directories and any file whose lower-cased name ends with the extension, so a chooser
 * can still walk into folders. Subclasses pass another extension and description through the
 * protected constructor.
 */
package de.mivaren.jacoto.logic.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and Jacoto's table files (.jac) in a file chooser.
 */
public class JacFilter extends FileFilter {

   private String _extension;
   private String _description;

   public JacFilter() {
      this(".jac", "Jacoto tables (*.jac)");
   }

   protected JacFilter(String extension, String description) {
      _extension = extension;
      _description = description;
   }

   public boolean accept(File f) {
      // Only the name is lower-cased, so "GAME.JAC" matches ".jac"; the extension must already be
      // lower case.
      return f.isDirectory() || f.getName().toLowerCase().endsWith(_extension);
   }

   public String getDescription() {
      return _description;
   }
}
