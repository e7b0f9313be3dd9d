package de.mivaren.jacoto.logic.filter;

/**
 * Shows directories and text files (.txt), the form tables are exported in.
 */
public class TxtFilter extends JacFilter {

   public TxtFilter() {
      super(".txt", "text files (*.txt)");
   }
}
