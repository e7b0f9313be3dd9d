package de.mivaren.jacoto.logic.sgffilereader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/** An object that looks into a SGF-Record and checks, if it's a collection
 *   of more than one record. You then can call the number of this records
 *   and get the record via their index.
 */
public class SGFFileReader {

   /** the SGF-record
    */
   protected String _database;

   /** the directory, to which the record's content will be written
    */
   protected String _targetDir;

   /** holds the content of the whole database.
    *   this Vector consits of SGFfiles, each of which contains an SGF-file's content.
    */
   protected Vector _files;

   /** The Limit, after which a file is considered to be a Collection.
    */
   protected final int COLLECTION_MINIMUM_SIZE = 5120;

   /** How much charcters are being read in from non-Collections.
    */
   protected final int CHARS_TO_READ = 1250;

   /** if to use Collections, or not
    */
   protected boolean useCollections;

   /** The constructor simply needs the record to be split in.
    * @param database the record to split up
    * @param use if to use Collections
    */
   public SGFFileReader(String database, boolean use) {
      // Must be set before setDatabase and startProcessing, because the constructor does all the
      // reading.
      useCollections = use;
      setDatabase(database);
      startProcessing();
   }

   /**
    * The main calling method.
    */
   protected void startProcessing() {
      FileInputStream stream = null;
      boolean isCollection = false;
      String pathname = _database;
      // look if Collection by looking at it's size.
      File file = new File(pathname);
      // File.length() is 0 for a missing file, so such a file is never treated as a collection.
      isCollection = file.length() > COLLECTION_MINIMUM_SIZE;
      _files = new Vector();

      // Splitting happens only for files over 5120 bytes, and only when useCollections is set.
      // Otherwise one record is made from the first 1250 bytes.
      if (useCollections && isCollection) {
         // reading in
         byte[] buffer = new byte[(int) file.length()];
         try {
            stream = new FileInputStream(file);
            stream.read(buffer);
         } catch (IOException e) {
            deb(
               "Error opening SGF-record \""
                  + _database
                  + "\".\n\tMaybe file does not exist!?");
         }
         /*
          * Look for the points where single files begin.
          * It's done by looking for "(;", or for "(" followed
          * by a line separator and ";".
          */
         int index = 0;
         int[] state = new int[2];
         while (index < buffer.length) {
            // A record starts with "(" followed by ";", either right away or after one line
            // separator. The separator length comes from the running system. Only a "(" outside
            // the records starts one; deeper ones start variations.
            if (state[0] == 0 && buffer[index] == '('
                  && (buffer[index + 1] == ';'
                  || buffer[index + 1 + System.getProperty("line.separator").length()] == ';')) {
               String contained = getFileContent(buffer, index);
               String contentString = cutOffDirt(contained);
               _files.add(new SGFfile(contentString));
            }
            follow(buffer[index], index > 0 ? buffer[index - 1] : 0, state);
            index++;
         }

      } else { //no Collection
         // reading in
         byte[] buffer = new byte[CHARS_TO_READ];
         int count = 0;
         try {
            stream = new FileInputStream(file);
            count = stream.read(buffer);
         } catch (IOException e) {
            deb(
               "Error opening SGF-record \""
                  + _database
                  + "\".\n\tMaybe file does not exist!?");
         }
         // Only the bytes read are taken; a missing file gives an empty record.
         _files.add(new SGFfile(new String(buffer, 0, Math.max(count, 0)))); // we take all content, whether we use it or not!
      } //end:	else
      // Now everything is in _files, but we maybe already finished
      // after reading in the 1250 chars, so close it to be sure...
      try {
         stream.close();
      } catch (Exception e) {
         deb("Error closing SGF-record \"" + _database + "\".");
      }

      // Zero records can only come from the collection branch when no start marker is found. Three
      // records from "a.sgf" are named "Collection:a.sgf0", "Collection:a.sgf1" and
      // "Collection:a.sgf2".
      if (_files.size() > 1) {
         deb(_database + " is a Collection.");
         // more than 1 file-content has been read, so generate new names for them
         markFilenameAsCollection(_files, _database);
      } else
         if (_files.size() == 1) { //single file
            ((SGFfile) _files.elementAt(0)).setFilename(_database);
         } else {
            deb("No SGF-information contained in file \"" + _database + "\".");
         }
   } // end: startProcessing()

   /**
    * if several records have been found, generate new filenames for them.
    */
   protected void markFilenameAsCollection(Vector files, String filename) {
      // rename _database in collectionfilenames
      filename = new StringBuffer().append("Collection:").append(filename).toString();

      // each record gets the collection's name followed by its index
      for (int i = 0; i < files.size(); i++) {
         ((SGFfile) files.elementAt(i)).setFilename(new StringBuffer().append(filename).append(i).toString());
      }
   }

   /**
    * Returns, how many SGF-records are stored.
    */
   public int size() {
      return _files.size();
   }

   /** Reads a single database entry (file) from a database.
    *  @param collection the record to read in
    *  @param index the index of the entry inside the collection
    */
   public static String read(String collection, int index) {
      BufferedReader br = null;
      // open the reader to the database
      try {
         br = new BufferedReader(new FileReader(collection));
      } catch (IOException e) {
         deb("Error opening database.");
      }

      // read from the database up until the index.
      // check with String.startsWith("(;")

      String temp = null;
      StringBuffer content = new StringBuffer();
      int[] state = new int[2];
      try {
         int counter = 0;
         // Index 0 is the first record: the loop stops once the count of record starts goes past
         // index.
         while (true) {
            if (counter > index)
               break;

            temp = br.readLine();

            // At end of file readLine returns null. The exception this raises ends reading through
            // the catch below, keeping what was collected. Variations, deeper down, are no records.
            boolean outside = state[0] == 0;
            follow(temp, state);
            if (outside && temp.startsWith("(;"))
               counter++;
            else {
               if (outside && temp.equals("(")) {
                  // check the next line
                  temp = br.readLine();
                  follow(temp, state);
                  if (temp.equals(";"))
                     counter++;
               }
            } // end (else if)
         }
         // take in characters till the next "(;" has been read in.
         content.append(temp);
         // Lines are joined without line separators.
         temp = br.readLine();
         while (state[0] > 0 || !temp.startsWith("(;")) {
            content.append(temp);
            follow(temp, state);
            temp = br.readLine();
         }

      } catch (Exception e) { //EOF
         /*NOP*/
      }
      // close the reader
      try {
         if (br != null)
            br.close();
      } catch (IOException e) {
         deb("Error closing database in SGFFileReader.read().");
      }

      return content.toString();
   }

   /** Reads the game that a collection member's location names: "Collection:/g/x.sgf13", as
    *  markFilenameAsCollection builds it, is game 13 of "/g/x.sgf", the whole trailing number
    *  being the index.
    */
   public static String readCollectionMember(String location) {
      String index = location.replaceAll(".*\\D", "");
      return read(location.substring("Collection:".length(), location.length() - index.length()), Integer.parseInt(index));
   }

   /** Returns the filename of the SGF-file that has been read in.
    */
   public String getFilename(int i) {
      return ((SGFfile) _files.elementAt(i)).getFilename();
   }

   /** Returns the content of 1 SGF-filecontent.
    */
   public String getContent(int i) {
      return ((SGFfile) _files.elementAt(i)).getContent();
   }

   /**
    *  Returns the content of one sgf-file contaied in buffer.
    *  It looks for the next begin of a file. If this is not
    *  found, it reads up to the end of the buffer, but at most
    *  CHARS_TO_READ bytes.
    */
   protected String getFileContent(byte[] buffer, int index) {
      // the file begins at buffer[index]
      // now i don't know the whole length of the file.
      // i just have to search for the next "(;" thing.
      int at = index + 1;
      int size;
      boolean done = false;
      int[] state = {1, 0};

      // A record ends at the next "(" outside it with ";" one or two places later, after
      // CHARS_TO_READ bytes, or at the end of the buffer.
      while (at < buffer.length && ((at - index) < CHARS_TO_READ) && !done) {
         if (state[0] == 0 && buffer[at] == '('
               && (buffer[at + 1] == ';' || buffer[at + 2] == ';')) {
            done = true;
         } else {
            follow(buffer[at], buffer[at - 1], state);
            at++;
         }
      }
      // so cut the file:
      size = at - index;

      // Example: a record at 0 with the next one starting at 100 gives a size of 100.
      byte[] buffer_help = new byte[size];

      for (int i = 0; i < size; i++) {
         buffer_help[i] = buffer[index + i];
      }
      return new String(buffer_help);
   }

   /**
    * Cuts off mail headers ("From", "Subject: ") following a record.
    * It is cut at the header that comes first, if both are found.
    */
   protected String cutOffDirt(String content) {
      // look for From and/or Subject
      int indexFrom = content.indexOf("From");
      int indexSubj = content.indexOf("Subject: ");
      int index = content.length() - 1;
      if (indexFrom < 0 && indexSubj < 0)
         return content; //cut off nuffin - keep all content
      if (indexFrom >= 0 && (indexFrom < indexSubj || indexSubj < 0))
         index = indexFrom;
      else
         if (indexSubj >= 0 && (indexSubj < indexFrom || indexFrom < 0))
            index = indexSubj;

      return content.substring(0, index);
   }

   /**
    * Follows the parentheses of a collection outside property values: state[0] counts the open
    * ones and state[1] is 1 inside a value. Records start at depth 0, their variations deeper.
    */
   protected static void follow(int c, int previous, int[] state) {
      if (state[1] == 1)
         state[1] = (c == ']' && previous != '\\') ? 0 : 1;
      else if (c == '[')
         state[1] = 1;
      else if (c == '(')
         state[0]++;
      else if (c == ')' && state[0] > 0)
         state[0]--;
   }

   protected static void follow(String line, int[] state) {
      for (int i = 0; i < line.length(); i++)
         follow(line.charAt(i), i > 0 ? line.charAt(i - 1) : 0, state);
   }

   /**
    * Simple setting the database directory, to work on.
    */
   protected void setDatabase(String base) {
      _database = base;
   }

   /**
    * For debugging the programm!
    */
   protected static void deb(String m) {
      System.out.println(m);
   }
}
