/*
 * Runs the main window of a tool that keeps tables of game records: a split pane with a playlist
 * of table files on the left and the selected table in a JTable on the right. Each playlist row
 * maps through PlaylistModel to a filename, and _playlistRegistry maps that filename to its
 * FileInfoTableModel. Most actions work on getCurrentlySelectedFIT, so they always act on the
 * table whose playlist row is selected. The constructor builds the frame, dialogs and panes, loads
 * the playlist, binds the selected table, then adds the menu and file drop before showing the
 * window. close writes the window geometry to Preferences, asks about unsaved tables and settings,
 * and exits.
 */
package de.mivaren.jacoto;

import de.mivaren.jacoto.auxiliary.ILocationCalculator;
import de.mivaren.jacoto.auxiliary.StatisticsViewer;
import de.mivaren.jacoto.auxiliary.TableSearcher;
import de.mivaren.jacoto.gui.auxiliary.MessageDialogs;
import de.mivaren.jacoto.gui.auxiliary.SplashScreen;
import de.mivaren.jacoto.gui.dialog.CommentButtonListener;
import de.mivaren.jacoto.gui.dialog.CommentEditingDialog;
import de.mivaren.jacoto.gui.dialog.CommentEditor;
import de.mivaren.jacoto.gui.dialog.CommentTextFieldListener;
import de.mivaren.jacoto.gui.dialog.SelectablePropertiesDialog;
import de.mivaren.jacoto.gui.dialog.ViewerCommandDialog;
import de.mivaren.jacoto.gui.dialog.htmlinfo.FileAlreadyContainedInTableException;
import de.mivaren.jacoto.gui.dialog.htmlinfo.HtmlInfoDialog;
import de.mivaren.jacoto.gui.dnd.FileDrop;
import de.mivaren.jacoto.gui.menu.MainMenu;
import de.mivaren.jacoto.gui.menu.TablePopupListener;
import de.mivaren.jacoto.gui.playlist.IJukebox;
import de.mivaren.jacoto.gui.playlist.PlaylistCellRenderer;
import de.mivaren.jacoto.gui.playlist.PlaylistModel;
import de.mivaren.jacoto.gui.playlist.PlaylistPopupActionListener;
import de.mivaren.jacoto.gui.playlist.PlaylistPopupListener;
import de.mivaren.jacoto.gui.playlist.PlaylistSelectionListener;
import de.mivaren.jacoto.gui.table.CommentImageHeaderCellRenderer;
import de.mivaren.jacoto.gui.table.JacotoTableCellRenderer;
import de.mivaren.jacoto.gui.table.StandardHeaderCellRenderer;
import de.mivaren.jacoto.gui.table.StoneImageHeaderCellRenderer;
import de.mivaren.jacoto.listener.FileDropListener;
import de.mivaren.jacoto.listener.JacotoActionListener;
import de.mivaren.jacoto.listener.TableHeaderListener;
import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.PointJ;
import de.mivaren.jacoto.logic.auxiliary.Preferences;
import de.mivaren.jacoto.logic.filter.JacFilter;
import de.mivaren.jacoto.logic.filter.SGFnXMLFilter;
import de.mivaren.jacoto.logic.filter.TxtFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;


/**
 * Serves as several listeners at once: a mouse listener on the record table (a double-click starts
 * the viewer), a table model listener on every loaded table (a change repaints the frame), an item
 * listener for menu check items, a dialog locator, and the jukebox that the playlist calls.
 */
public class Jacoto extends MouseAdapter implements TableModelListener, ItemListener,
ILocationCalculator, IJukebox {

   /**
    * Shown in the about dialog, the splash screen and the window title.
    */
   private final String VERSION = "v1.2.15";
   private final String RELEASE_DATE = "July 6th 2003";

   /**
    * Uses _messages, so it only works after the constructor has created the MessageDialogs.
    */
   public void versionDialog() {
      _messages.message("Jacoto Version " + VERSION + " by " + RELEASE_DATE +
      "\n" + "Copyleft 2001-2003 by Alex Example" + "\n" +
      "\n" + "Jacato is software under the GPL." + "\n" + "There is absolutely no warranty." + "\n" +
      "See http://www.gnu.org/copyleft/copyleft.html" +
      "\n" + "\n" + "CONTACT THE AUTHOR:" +
      "\n" + "\n" + "email:" + "\n" + "author@project.example" + "\n" + "\n" + "website:" + "\n" +
      "http://www.project.example/jacoto/","About");
   }




   /**
    * Passes no arguments, so no table file is opened from the command line.
    */
   public Jacoto() {
      this(new String[0]);
   }


         public Jacoto(String[] args) {
            // Sends error output to standard output so that all diagnostics appear in one stream.
            System.setErr(System.out);
            // Boolean.valueOf gives true only for the text "true", ignoring case; null or any
            // other value leaves the splash screen off.
            if (Boolean.valueOf(Preferences.getPreferences().getProperty(Preferences.SHOW_SPLASHSCREEN)).booleanValue()) {
               SplashScreen.splashScreenOn(VERSION, RELEASE_DATE);
            }
            // The frame must exist first, because MessageDialogs and the content panes are
            // attached to it.
            initFrameNewWindow();
            _messages = new MessageDialogs(_frame);
            _tableSearcher = new TableSearcher(this);
            _actionListener = new JacotoActionListener(this, new StatisticsViewer(this));
            // Building the panes loads the playlist and selects a row, so getCurrentlySelectedFIT
            // has a table from here on.
            initContentPanes();
            // Opens exactly one argument that ends in ".jac" and names an existing file, for
            // example a single "games.jac". That file is appended and selected, so it becomes the
            // displayed table.
            if (args.length == 1 && args[0].endsWith(".jac") && new File(args[0]).isFile()) {
               addExistingFITToPlaylist(args[0]);
            }
            // Binds _table to whichever playlist row is selected now: the command-line file if one
            // was opened, otherwise the restored or first entry.
            initSelectedPlaylistItemForDisplay();
            // The menu is built from the columns and sorting of the current table, so it must come
            // after a table is selected.
            initFrameBeforeDisplay();
            _fdListener = new FileDropListener(this);
            // Files dropped onto the scroll pane that holds the record table are passed to
            // FileDropListener.
            _fileDrop = new FileDrop(_scrollPane,true,_fdListener);
            SplashScreen.splashScreenOff();
            _frame.setVisible(true);
         }


         /**
          * Puts the playlist on the left and the table scroll pane on the right.
          */
         private void initContentPanes() {
            _scrollPane = new JScrollPane();
            _scrollPane.setMinimumSize(new Dimension(200,0));
            // The vertical bar is always shown, so the table width does not jump when rows are
            // added.
            _scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
 	         initPlaylist();
	         _splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _playlist, _scrollPane);
	         _splitPane.setOneTouchExpandable(true);
	         // The divider position saved by close is read back here. Integer.parseInt throws
	         // NumberFormatException if the property is not a number.
	         _splitPane.setDividerLocation(parseIntFromProperty(Preferences.SPLITPANE_DIVIDER_WIDTH));
            _splitPane.setDividerSize(8);
	         _frame.getContentPane().add(_splitPane);
         }


         /**
          * The playlist is itself a JTable whose model is a PlaylistModel.
          */
         private void initPlaylist() {
       _playlist = new JTable();
       _playlist.setDefaultRenderer(Object.class, new PlaylistCellRenderer());
       _playlist.addMouseListener(new PlaylistPopupListener(new PlaylistPopupActionListener(this)));
       _playlist.setMinimumSize(new Dimension(100,0));
       // Single selection, because exactly one table is displayed at a time.
       _playlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       _playlist.getSelectionModel().addListSelectionListener(new PlaylistSelectionListener(this));
       _playlist.setShowGrid(false);
       ((DefaultCellEditor)_playlist.getDefaultEditor(Object.class)).setClickCountToStart(2);
       initAndLoadTablesIntoPlaylist();
    }


				     /**
				      * The registry is created before the model is set, because loading entries
				      * fills both together.
				      */
				     private void initAndLoadTablesIntoPlaylist() {
				       _playlistRegistry = new Hashtable();
				       _playlist.setModel(new PlaylistModel(this));
				       loadPlaylistEntries();
				       String activeTable = Preferences.getPreferences().getProperty(Preferences.ACTIVE_TABLE);
				       // Restores the table that was active when the playlist was last saved
				       // (ACTIVE_TABLE), if it is still listed. Otherwise the first row is
				       // selected. Failing both, an empty table is added so a row is always
				       // selected.
				       if (activeTable.length() > 0 && getPlaylistModel().containsID(activeTable)) {
				         selectPlaylistEntryByValue(activeTable);
				       } else if (_playlist.getModel().getRowCount() > 0) {
      				    selectPlaylistEntry(_playlist, 0);
				       } else {
				         addEmptyFITToPlaylist();
				       }
				    }


			    private void loadPlaylistEntries() {
			       // PLAYLIST_ENTRY holds the playlist filenames. Missing files are only logged and
			       // skipped.
			       Vector adds = Preferences.getPreferences().getProperties(Preferences.PLAYLIST_ENTRY);
			       Iterator iter = adds.iterator();
			       String filename;
			       while (iter.hasNext()) {
			          filename = (String)iter.next();
			          if (new File(filename).isFile()) {
			             // Each existing file is opened and registered under its filename.
			             addFITToPlaylist(filename);
			          } else {
			             System.out.println("Jacoto.initAndLoadTablesIntoPlaylist: File \"" + filename + "\" does not exist!");
			          }
			       }
			    }


	    /**
	     * Finds the first free dummy name: addElement returns false for a name the model already
	     * holds, so the index is raised until one is accepted. With EmptyTable0 taken, EmptyTable1
	     * is added. The index is not raised after a success, so the next call retries that name,
	     * finds it taken and moves on.
	     */
	    public void addEmptyFITToPlaylist() {
	       while (!getPlaylistModel().addElement(DUMMY_FILENAME + _dummyIndex)) {
	          ++_dummyIndex;
	       }
	       String filename = DUMMY_FILENAME + _dummyIndex;
	       FileInfoTableModel newFit = new FileInfoTableModel();
          // Registers this object so that edits to the new table repaint the frame.
          newFit.addTableModelListener(this, true);
          _playlistRegistry.put(filename, newFit);
          setCurrentlySelectedFIT(filename);
	       // The row is found by its ID, which the model derives from the filename with
	       // extractUserfriendlyNameFromFilename.
	       selectPlaylistEntryByValue(PlaylistModel.extractUserfriendlyNameFromFilename(filename));
	    }


	    /**
	     * Offers to save the selected table, then drops it from both the registry and the playlist
	     * model. Afterwards the first row is selected, or a new empty table is added, so a row
	     * stays selected.
	     */
	    public void removeFITFromPlaylist() {
	       askSaveTable();
   	    // The filename is read before removal, because it is the key in both the registry and the
   	    // model.
   	    String filename = getPlaylistModel().getCorrespondingFilenameByIndex(_playlist.getSelectedRow());
	       _playlistRegistry.remove(filename);
	       getPlaylistModel().removeByFilename(filename);
	       if(getPlaylistModel().getSize() > 0) {
	          selectPlaylistEntry(_playlist, 0);
	       } else {
	          addEmptyFITToPlaylist();
	       }
	    }


	    /**
	     * Only an entry that has never been saved, which still carries the dummy prefix, is
	     * renamed. This runs saveAs with newName as the proposed file name, and a file-backed
	     * entry keeps its name.
	     */
	    public void renameFITInPlaylist(int row, String newName) {
	       String filename = getPlaylistModel().getCorrespondingFilenameByIndex(row);
	       if (filename.startsWith(DUMMY_FILENAME)) {
	          saveAs(newName);
	       }
	    }


       public void renameFileContainingFIT() {
          System.out.println("rename file in Jacoto.renameFileContainingFIT()");
       }



	    /**
	     * Selects the last row whether or not a table was appended. After Cancel or a duplicate,
	     * the table that was already last becomes selected.
	     */
	    public void addExistingFITToPlaylist() {
	       addFITToPlaylist();
          selectPlaylistEntry(_playlist, getPlaylistModel().getSize() - 1);
	    }


	    public void addExistingFITToPlaylist(String filename) {
	       addFITToPlaylist(filename);
	       selectPlaylistEntry(_playlist, getPlaylistModel().getSize() - 1);
	    }


	    private void selectPlaylistEntry(JTable playlist, int index) {
	       // With toggle and extend both false, this clears any other selection and selects just
	       // this row, as a plain click would.
	       playlist.changeSelection(index, 0, false, false);
	    }


	    private void selectPlaylistEntryByValue(String value) {
	       // A negative index means the ID is not listed. The message is printed and the selection
	       // stays as it was.
	       int index = getPlaylistModel().findRowIndexByID(value);
	       if (index >= 0) {
	          selectPlaylistEntry(_playlist, index);
	       } else {
	          System.out.println("Error in selectPlaylistEntryByValue: Entry not found");
	       }
	    }


	    public void addFITToPlaylist() {
               // The dialog returns null on Cancel, and the overload below ignores null.
               addFITToPlaylist(openOpenDialog("Open"));
       }


             private void addFITToPlaylist(String filename) {
                addFITToPlaylist(filename, _playlistRegistry);
             }


	          /**
	           * The model must accept the filename before the file is opened, so a file that is
	           * already listed is neither opened again nor registered twice. The registry key is
	           * the same filename the model stores.
	           */
	          private void addFITToPlaylist(String filename, Hashtable registry) {
	    	          if (filename != null) {
		                if (new File(filename).isFile()) {
		                   if (getPlaylistModel().addElement(filename)) {
	                          FileInfoTableModel newFit = FileInfoTableModel.open(filename);
                             newFit.addTableModelListener(this, true);
                             registry.put(filename, newFit);
	          		    }
         			 } else {
         			    System.out.println("addFITToPlaylist: not a file: " + filename);
         			 }
      	        }
		    }


       private void initFrameNewWindow() {
           // The record table starts empty. Its model is set in
           // initSelectedPlaylistItemForDisplay.
           _table = new JTable();
           _frame = new JFrame();
           _frame.setTitle(STANDARD_TITLE);
           // Closing the window goes through close(). Together with DO_NOTHING_ON_CLOSE, the
           // window stays open unless close exits.
           _frame.addWindowListener( new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                 close();
              }
           });
           initSizeAndLocation();
       }


	        private void initSizeAndLocation() {
				 // The size is not guarded, so a non-numeric size property throws here.
				 _size = new Dimension (parseIntFromProperty(Preferences.SIZE_X), parseIntFromProperty(Preferences.SIZE_Y));
				 try {
	                // If either location property is not a number, the window is centred. For
	                // example, a 1280x1024 screen and an 800x600 window give (240, 212).
	                _position = new Point(parseIntFromProperty(Preferences.LOCATION_X), parseIntFromProperty(Preferences.LOCATION_Y));
				 } catch (NumberFormatException e) {
			        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
 				    _position = new Point((screenSize.width - _size.width) / 2, (screenSize.height - _size.height) / 2);
				 }
		         _frame.setSize(_size);
	         	 _frame.setLocation(_position);
			}


       private void initFrameBeforeDisplay() {
           // Leaves closing to the window listener and close(), which can refuse to exit.
           _frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
           _frame.setIconImage(Preferences.getPreferences().getImageIcon(Preferences.ICON_JACOTO).getImage());
           // The column names and full sorting of the current table set up the column and sort
           // items of the menu.
           _frame.setJMenuBar(new MainMenu(_actionListener, this, getColumnNames(), getCurrentlySelectedFIT().getSortingFull()));
       }


	    private void setCurrentlySelectedFIT(String filename) {
	       _currentlySelectedFIT = (FileInfoTableModel)_playlistRegistry.get(filename);
	    }


		 private FileInfoTableModel getCurrentlySelectedFIT() {
		    // Looks up the table again on each call, from the selected playlist row through its
		    // filename to the registry, so it always follows the current selection.
		    return (FileInfoTableModel)_playlistRegistry.get(getPlaylistModel().getCorrespondingFilenameByIndex(_playlist.getSelectedRow()));
		 }


         /**
          * Used by playSong when the playlist selection changes.
          */
         private void initSelectedPlaylistItemForDisplay(String filename) {
            setCurrentlySelectedFIT(filename);
            initSelectedPlaylistItemForDisplay();
         }


        private void initSelectedPlaylistItemForDisplay() {
        	// Setting a new model makes the JTable rebuild its columns, which is why the
        	// renderers, editor and header renderers are set again afterwards.
        	_table.setModel(getCurrentlySelectedFIT());
	    	_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    		// The previous table's popup listener and this listener are replaced, not added again.
    		_table.removeMouseListener(_popupListener);
    		_popupListener = new TablePopupListener(_actionListener, getCurrentlySelectedFIT());
    		_table.addMouseListener(_popupListener);
	        // Removing this object before adding it keeps one registration, so a double-click
	        // starts the viewer once.
	        _table.removeMouseListener(this);
	        _table.addMouseListener(this);
	        // The cell renderer is fetched for the current table.
	        _table.setDefaultRenderer(Object.class, JacotoTableCellRenderer.getInstance(getCurrentlySelectedFIT()));
	        _table.setColumnSelectionAllowed(false);
		    setUpCommentEditor(_table);
			JTableHeader jth = _table.getTableHeader();
			jth.addMouseListener(new TableHeaderListener(this));
			setUpHeaderRenderer(jth);
			_scrollPane.setViewportView(_table);
		}


	    /**
	     * Gives the model column names in model order, which the menu uses to build its items.
	     */
	    private String[] getColumnNames() {
	       String[] columnNames = new String[getCurrentlySelectedFIT().getColumnCount()];
	       for (int i = 0; i < columnNames.length; i++) {
	          columnNames[i] = getCurrentlySelectedFIT().getColumnName(i);
	       }
	       return columnNames;
	    }


      /**
       * Auto-created columns have no identifier set, so getIdentifier falls back to the header
       * value, which is the model column name. indexOf matches substrings, so any name containing
       * PlayerBlack or PlayerWhite gets a stone renderer, while only the exact name "Comment" gets
       * the comment renderer.
       */
      private void setUpHeaderRenderer(JTableHeader jth) {
	        int columnCount = jth.getColumnModel().getColumnCount();
	    	    for (int i = 0; i < columnCount; i++) {
         	       TableColumn currentTableColumn = jth.getColumnModel().getColumn(i);
         	       String columnIdentifier = (String)currentTableColumn.getIdentifier();
	        	       if (columnIdentifier.indexOf("PlayerBlack") >= 0 ||
		 	          columnIdentifier.indexOf("PlayerWhite") >= 0) {
		  	          currentTableColumn.setHeaderRenderer(new StoneImageHeaderCellRenderer(columnIdentifier, getCurrentlySelectedFIT()));
			        } else if (columnIdentifier.equals("Comment")) {
			  	        currentTableColumn.setHeaderRenderer(new CommentImageHeaderCellRenderer(columnIdentifier, getCurrentlySelectedFIT()));
			        } else {
			           currentTableColumn.setHeaderRenderer(new StandardHeaderCellRenderer(getCurrentlySelectedFIT()));
			        }
	    	   }
		 }


      /**
       * String cells get a CommentEditor that combines the former default editor with a blank
       * button. Clicking the button opens a CommentEditingDialog through CommentButtonListener,
       * and both work on the current table.
       */
      private void setUpCommentEditor(JTable table) {
	        JButton button = new JButton("") {
              // setText is ignored, so nothing can put text on the button and it stays blank
              // inside the cell.
              public void setText(String s) {}
	        };
	        button.setBackground(Color.white);
	        button.setBorderPainted(false);
	        button.setMargin(new Insets(0,0,0,0));
	        // The default editor is read before setDefaultEditor replaces it below.
	        TableCellEditor defaultEditor = table.getDefaultEditor(String.class);
	        CommentEditor commentEditor = new CommentEditor(button, defaultEditor, new CommentTextFieldListener(getCurrentlySelectedFIT()));
	        CommentEditingDialog dialog = new CommentEditingDialog(_frame);
	        table.setDefaultEditor(String.class, commentEditor);
	        CommentButtonListener listener = new CommentButtonListener(getCurrentlySelectedFIT(), button, dialog);
	        button.addActionListener(listener);
    	}




	    /**
	     * Returns true to cancel the exit, either because the dialog was closed or Cancel was
	     * chosen. Save selected saves only the ticked properties. Don't save any, or having no changed
	     * settings, passes null, which still stores the playlist filenames and the active entry.
	     */
	    private boolean askSaveSettingsAndSavePlaylist() {
	       ArrayList selectedProperties = null;
	       if (Preferences.getPreferences().hasChangedSinceLastSave()) {
	          SelectablePropertiesDialog dialog = new SelectablePropertiesDialog(_frame, this, "Settings to be saved", Preferences.getPreferences().getThingsChanged(), Preferences.getPreferences().getThingsChangedDefaultSelections());
          Integer selectedValue = dialog.getSelectedButton();
          if (selectedValue == null) {
             return true;
          }
          if (selectedValue.intValue() == SelectablePropertiesDialog.CANCEL_OPTION) {
             return true;
          }
          if (selectedValue.intValue() == SelectablePropertiesDialog.SAVE_OPTION) {
             selectedProperties = dialog.getSelectedProperties();
          } else if (selectedValue.intValue() == SelectablePropertiesDialog.NO_SAVE_OPTION) {
          }
	       }
	       // Reached after Save or Don't save, and also when no settings have changed.
	       saveSets(selectedProperties);
	       return false;
	    }


	                    /**
	                     * askSaveTable works only on the selected table, so every row is selected
	                     * in turn to reach each table. The original selection is restored at the
	                     * end.
	                     */
	                    private void askSaveTables() {
	                       int selectedIndexTemp = _playlist.getSelectedRow();
	                       for (int i = 0; i < getPlaylistModel().getSize(); i++) {
	                          selectPlaylistEntry(_playlist, i);
	                          askSaveTable();
	                       }
	                       selectPlaylistEntry(_playlist, selectedIndexTemp);
	                    }


	                    private boolean askSaveTable() {
	                       boolean cancel = false;
	                       JOptionPane pane = null;
	                       JDialog dialog = null;
	                       // Only prompts for a table that has unsaved changes and at least one
	                       // entry.
	                       if (!getCurrentlySelectedFIT().isSavedSinceLastChange() && getCurrentlySelectedFIT().getSize() > 0) {
	                          pane = new JOptionPane("Table \"" + getPlaylistModel().getCorrespondingIDByIndex(_playlist.getSelectedRow()) + "\" not saved since last change.\nWould you like to save it now?", JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
	                          dialog = pane.createDialog(_frame, "Warning!");
	                          dialog.show();
	                          Object selectedValue = pane.getValue();
	                          // A null value means the dialog was closed without a choice, and
	                          // then nothing is saved.
	                          if (selectedValue != null) {
	                             if (((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION) {
	                                // store shows its own success or failure message.
	                                store();
	                             }
	                          }
	                       }
		                    return cancel;
	                    }





    /**
     * Returns false if there is no current table or the save failed. The user is told the outcome
     * either way.
     */
    public boolean store() {
       boolean success = true;
       if (getCurrentlySelectedFIT() == null) {
          System.out.println("Error in method Jacoto.actionPerformed(): No FIT.");
          success = false;
       } else if (save()) {
          _messages.message("Table saved successfully.");
       } else {
           _messages.message("It was not possible to save table.");
           success = false;
       }
       return success;
    }


    public void close() {
       Preferences prefs = Preferences.getPreferences();
       // The geometry is written before the confirm dialog, so it is updated even if the user
       // declines to exit. The size, location and divider width are the ones read back by initSizeAndLocation and
       // initContentPanes.
       prefs.setProperty(Preferences.LOCATION_X, "" + _frame.getX());
       prefs.setProperty(Preferences.LOCATION_Y, "" + _frame.getY());
       prefs.setProperty(Preferences.SIZE_X, "" + _frame.getWidth());
       prefs.setProperty(Preferences.SIZE_Y, "" + _frame.getHeight());
       prefs.setProperty(Preferences.SPLITPANE_DIVIDER_WIDTH, "" + _splitPane.getDividerLocation());
       int select = JOptionPane.showConfirmDialog(_frame, "Sure to exit Jacoto?","Exit Jacoto...",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
       // Only NO_OPTION returns here. Closing the confirm dialog yields -1 and continues
       // toward exit.
       if (select == JOptionPane.NO_OPTION) {
          return;
       }
               // Each table is offered for saving before the settings dialog. If the settings
               // dialog is then cancelled, the exit stops, but any tables saved by then stay
               // saved.
               askSaveTables();
               if (!askSaveSettingsAndSavePlaylist()) {
                  _frame.setVisible(false);
                  _frame.dispose();
                  System.out.println("\nGoodbye!\n");
                  System.exit(0);
               }
    }


	       /**
	        * A null filename marks a table that has never been saved, such as a dummy entry, so it
	        * goes through saveAs without a proposed name.
	        */
	       private boolean save() {
                   if (getCurrentlySelectedFIT().getFilename() == null) {
                      return saveAs("");
	                   } else {
	                	   return getCurrentlySelectedFIT().save();
		            }
      	    }


    /**
     * Opens the save dialog with no proposed name.
     */
    public void storeAs() {
       storeAs("");
    }


    public void storeAs(String proposal) {
       if (getCurrentlySelectedFIT() == null) {
          System.out.println("Error in method Jacoto.actinPerformed(): No FIT.");
       } else if (saveAs(proposal)) {
          _messages.message("Table saved successfully.");
       } else {
          _messages.message("It was not possible to save table.");
       }
    }


              /**
               * Asks again while the chosen path is already a playlist ID and contains the dummy
               * prefix, for example typing EmptyTable1 while that entry is listed. Returns false
               * on Cancel.
               */
              private boolean saveAs(String proposal) {
                  String location = openSaveDialog("Save", proposal);
                  while (location != null &&
	        		         getPlaylistModel().isContainedAsID(location) &&
	        		         location.indexOf(DUMMY_FILENAME) >= 0) {
                     _messages.message("This handle is already in the list.\nPlease choose a differnt name.");
                     location = openSaveDialog("Save",proposal);
            	   }
		         boolean saved = false;
		         if (location != null) {
			        // Adds the extension when it is missing, so "games" becomes "games.jac". This
			        // happens after the duplicate check.
			        if (!location.endsWith(".jac")) {
			           location = location + ".jac";
			        }
		       	  // The filename is set and the registry and model are rekeyed before the save.
		       	  // The working directory is updated even if the save fails.
		       	  getCurrentlySelectedFIT().setFilename(location);
          			replaceDummyEntryWithRealFilename(location);
          			saved = getCurrentlySelectedFIT().save();
			        getCurrentlySelectedFIT().setWorkingDirectory(extractDirectory(location));
                   }
                   return saved;
             }


             /**
              * Moves the same FIT object from the selected row's filename to the new filename in
              * the registry, and from the row's ID to the new filename in the playlist model.
              */
             private void replaceDummyEntryWithRealFilename(String filename) {
                String oldID = getPlaylistModel().getCorrespondingIDByIndex(_playlist.getSelectedRow());
                String oldFilename = getPlaylistModel().getCorrespondingFilenameByIndex(_playlist.getSelectedRow());
                Object fit = _playlistRegistry.get(oldFilename);
                _playlistRegistry.remove(oldFilename);
                _playlistRegistry.put(filename, fit);
                getPlaylistModel().replace(oldID, filename);
             }


    /**
     * Proposes the table's user-friendly name as the export file name. An empty table is refused,
     * and the result of export is not reported.
     */
    public void export() {
       if (getCurrentlySelectedFIT() == null) {
          System.out.println("Error in method Jacoto.actinPerformed(): No FIT.");
       } else if (getCurrentlySelectedFIT().isEmptyTable()) {
          _messages.message("An empty table will not get exported.");
       } else {
          String location = openSaveDialog("Exporting as Textfile", PlaylistModel.extractUserfriendlyNameFromFilename(getPlaylistModel().getCorrespondingFilenameByIndex(_playlist.getSelectedRow())));
          if (location != null) {
             getCurrentlySelectedFIT().export(location);
          } else {
             _messages.message("Please specify file.");
          }
       }
    }


    public void add() {
       // Returns null on Cancel. A path that is not a regular file is also rejected.
       String location = openOpenDialog("Adding SGF-record");
       if (location == null || !new File(location).isFile()) {
          _messages.message("It was not possible to add a file to the table!");
       } else {
          // If the record lies outside the records directory, the user may make its folder the new
          // one. Either answer still adds the record.
          if (!new File(location).getParentFile().equals(getCurrentlySelectedFIT().getRecordsDirectory())) {
              if (openAskNewWorkingDir(new File(location).getParent(), getCurrentlySelectedFIT().getRecordsDirectory().getPath())) {
					getCurrentlySelectedFIT().setRecordsDirectory(new File(location).getParent());
	            }
	        }
         try {
            // Result codes: 1 or more is the number of records in the collection that were already
            // present, and -1 means one record was added. Other values show nothing. For example,
            // 3 gives "3 of the SGF-records of the collection have already been in the table."
            int in = getCurrentlySelectedFIT().add(location);
            if (in == 1) {
               _messages.message("One of the SGF-records in the collection has already been in the table.");
            } else if (in > 1) {
               _messages.message(in + " of the SGF-records of the collection have already been in the table.");
            } else if (in == -1) {
               _messages.message("One record has been added to the table.");
            }
         } catch (FileAlreadyContainedInTableException e) {
            _messages.message("Record already in table.");
         }
       }
    }


    public void addAll() {
       // The number of added records is shown by loadMessage.
       int number = getCurrentlySelectedFIT().addAllFIs();
       _messages.loadMessage(number);
    }


    public void addAllBelow() {
       int number = getCurrentlySelectedFIT().addAllFIsBelow();
       _messages.loadMessage(number);
    }


    /**
     * Returns the count from the table unchanged to the drop listener.
     */
    public int addDroppedFile(File aFile) {
       return getCurrentlySelectedFIT().addDroppedFile(aFile);
    }


    public void removeSelectedRow() {
       // No row sorter is installed, so view rows equal model rows. A false result from removeFI
       // is reported as no row selected.
       int selectedRow = _table.getSelectedRow();
       if (!getCurrentlySelectedFIT().removeFI(selectedRow)) {
          _messages.message("Please select row to remove.");
		 }
	 }


    public void markViewed() {
	    int selectedRow = _table.getSelectedRow();
	    getCurrentlySelectedFIT().markViewed(selectedRow);
    }


    public void markUnviewed() {
	    int selectedRow = _table.getSelectedRow();
	    getCurrentlySelectedFIT().markUnviewed(selectedRow);
    }


    public void viewerLocationDialog() {
       // Only an existing directory is accepted. Cancel or a non-directory leaves the setting
       // unchanged.
       String location = openOpenDialog("ViewerLocation");
       if (location != null && isDirectory(location)) {
          getCurrentlySelectedFIT().setViewerLocation(location);
       }
    }


    public void viewerCommandsDialog() {

         Preferences prefs = Preferences.getPreferences();
	      String[] cmds = prefs.getCommandsAsArray();
	      ViewerCommandDialog vcd = new ViewerCommandDialog(_frame, cmds);

	      // Preselects the current table's viewer command.
	      vcd.show(getCurrentlySelectedFIT().getViewerCommand());

	      if (vcd.wasCanceled()) { return; }
	      String command = vcd.getChoice();

	      // Removals are applied before the choice is checked, so they last even if the choice is
	      // then rejected.
	      if (vcd.getRemoved().size() > 0) {
		 for (int i = 0; i < vcd.getRemoved().size(); i++) {
		    prefs.removeViewerCommand((String)vcd.getRemoved().get(i));
		 }
	      }

         if (command == null || command.equals("")) {
  		    _messages.message("There was an error. Please choose a viewerCommand again!");
        	    return;
         }

	      // The chosen command applies to the current table.
	      getCurrentlySelectedFIT().setViewerCommand(command);
	      // Only a newly entered command is stored as VIEWER_COMMAND.
	      if (vcd.isChoiceNew()) {
		prefs.setProperty(Preferences.VIEWER_COMMAND, command);
	      }
	      return;
    }


    public void recordsDirectoryDialog() {
       String location = openOpenDialog("RecordsDirectory");
       if (location != null && isDirectory(location)) {
          getCurrentlySelectedFIT().setRecordsDirectory(location);
       }
    }


    public void startSelectedRecordInViewer() {
		int selectedRow = _table.getSelectedRow();
		// A record is marked viewed only if the viewer started.
		if (!getCurrentlySelectedFIT().startViewer(selectedRow)) {
          _messages.message("It was not possible to invoke viewer.");
       } else {
          getCurrentlySelectedFIT().markViewed(selectedRow);
       }
    }


    public void reviewerInfo() {
       String name = null;
       // the later of table click and popup click decides which cell is meant
       if (_whenMouseClicked > _popupListener.getWhen()) {
          int selectedRow = _table.getSelectedRow();
          int selectedColumn = getSelectedColumn();
          // getSelectedColumn already gives the model column index.
          name = getCurrentlySelectedFIT().getReviewersName(selectedRow, selectedColumn);
       } else {
          PointJ where = _popupListener.getWhere();
          // PointJ holds the column as x and the row as y, as recorded by the popup listener.
          name = getCurrentlySelectedFIT().getReviewersName(where.getY(), where.getX());
       }
       if (name != null) {
           // The dialog is built with the reviewer's name.
           new HtmlInfoDialog(_frame, name);
       } else {
           _messages.message("Could not get name of reviewer!");
       }
    }


    public void saveSets() {
       Preferences prefs = Preferences.getPreferences();
	     // A false result from store is reported as saved and a true one as failed.
	     // saveSets(ArrayList) reads the result the same way.
	     if (!prefs.store()) {
 		   _messages.message("Settings saved.");
	     } else {
		   _messages.message("Failed to save settings.");
	     }
    }


    public void saveSets(ArrayList selectedProperties) {
       // Passes the ticked properties, all playlist filenames and the selected entry's ID, which
       // is later read back as ACTIVE_TABLE. A message is shown only when properties were passed,
       // so the no-save path stays silent.
       if (!Preferences.getPreferences().store(selectedProperties == null ? null : new Vector(selectedProperties), getPlaylistModel().getFilenames(), getPlaylistModel().getCorrespondingIDByIndex(_playlist.getSelectedRow())) && selectedProperties != null) {
		  _messages.message("Settings saved.");
	    } else if (selectedProperties != null) {
		  _messages.message("Failed to save settings.");
      }
    }


    public void tableChanged(TableModelEvent e) {
       // Any change in any registered table repaints the whole frame.
       _frame.repaint();
    }




    public void setItemListenerStateActive(boolean switcher) {
		// The field starts as false, so itemStateChanged ignores events until this is called with
		// true.
		_itemListenerActive = switcher;
    }


    public void itemStateChanged(ItemEvent e) {
       if (_itemListenerActive) {
          if (e.getStateChange() == ItemEvent.SELECTED || e.getStateChange() == ItemEvent.DESELECTED) {
             JMenuItem source = (JMenuItem)(e.getItemSelectable());
             String command = source.getActionCommand();
             boolean selected = (e.getStateChange() == ItemEvent.SELECTED);
 		        // The text before the first "Sort" becomes the sorting key, so "DateSort" sorts by
 		        // "Date".
 		        if (command.endsWith("Sort")) {
 		           getCurrentlySelectedFIT().setSorting(command.substring(0, command.indexOf("Sort")));
 		           getCurrentlySelectedFIT().sort();
 		        } else if (command.equals("look for collections")) {
 		           // Options for one table go to the current table, while the global options below
 		           // are stored in Preferences as "true" or "false".
 		           getCurrentlySelectedFIT().useCollections(selected);
 	        } else if (command.equals("edit comments with editor")) {
 		           getCurrentlySelectedFIT().useEditor(selected);
 	        } else if (command.equals("show Splashscreen on startup")) {
 		            Preferences.getPreferences().setProperty(Preferences.SHOW_SPLASHSCREEN, "" + selected);
	         } else if (command.equals("use dynamic shortcuts")) {
 		            Preferences.getPreferences().setProperty(Preferences.USE_DYN_SHORTCUTS, "" + selected);
 	        } else if (command.equals("recurse into subdirectories on drop")) {
 		            Preferences.getPreferences().setProperty(Preferences.RECURSE_INTO_SUBDIRS, "" + selected);
 	        } else if (command.equals("devil with Drag&Drop-ability")) {
 		            Preferences.getPreferences().setProperty(Preferences.DEVIL_DRAGDROP, "" + selected);
 	        } else if (getCurrentlySelectedFIT().isInfo(command)) {
 		           getCurrentlySelectedFIT().setShownInfo(command, selected);
 		           // the table has rebuilt its columns without their header renderers
 		           setUpHeaderRenderer(_table.getTableHeader());
 		        } else {
 		            System.out.println("Jacoto.itemStateChanged(): not caught!");
 	        }
 	    }
 	 }
    }


    /**
     * Time of the last click on the record table. reviewerInfo compares it with the popup
     * listener's time.
     */
    private long _whenMouseClicked;


    /**
     * Registered on the record table in initSelectedPlaylistItemForDisplay.
     */
    public void mouseClicked(MouseEvent e) {
       _whenMouseClicked = e.getWhen();
       // This consumes the event, so a later listener for the same click skips starting the
       // viewer.
       if (!e.isConsumed() && e.getClickCount() == 2) {
          startSelectedRecordInViewer();
       }
       // Every click is consumed, not just double-clicks.
       e.consume();
    }


    public long getWhenMouseClicked() {
       return _whenMouseClicked;
    }




    private boolean _itemListenerActive;




 	 /**
 	  * Returns the chosen directory, a separator and the file name, for example "/data/go/" plus
 	  * "games". It returns null on Cancel. Only "Save" and "Exporting as Textfile" get a file
 	  * filter.
 	  */
 	 private String openSaveDialog(String info , String filenameProposal) {
	 	   String location = null;
	 	   JFileChooser chooser = new JFileChooser(getCurrentlySelectedFIT().getWorkingDirectory());
	 	   if (info.equals("Save")) {
               chooser.setFileFilter(new JacFilter());
    	   } else if (info.equals("Exporting as Textfile")) {
     		    chooser.setFileFilter(new TxtFilter());
	 	   }
	 	   // The proposal is the file name offered in the working directory. It is set after the
	 	   // filter, which would drop a file it does not accept.
	 	   if (filenameProposal.length() > 0) {
	 	      chooser.setSelectedFile(new File(getCurrentlySelectedFIT().getWorkingDirectory(), filenameProposal));
	 	   }
	 	   int returnVal = chooser.showSaveDialog(_frame);
	 	   if(returnVal == JFileChooser.APPROVE_OPTION) {
		        // The path is built from the chooser's current directory and the bare name of the
		        // selected file.
		        String directory = chooser.getCurrentDirectory().getAbsolutePath() + System.getProperty("file.separator");
		        String filename = chooser.getSelectedFile().getName();
		        location = directory + filename;
	        }
	 	   return location;
	 	}


			  private String openOpenDialog(String info) {
				    String location = null;
				    JFileChooser chooser = new JFileChooser();
                // The chooser has no size yet, so the point is the centre of the frame.
                chooser.setLocation(calculateDialogLocation(chooser));
				    chooser.setCurrentDirectory(getCurrentlySelectedFIT().getWorkingDirectory());
				    // info selects the filter, the start directory and whether only directories
				    // can be chosen. Unknown values keep the working directory and no filter.
				    if (info.equals("Open")) {
				       chooser.setFileFilter(new JacFilter());
	 	        } else if (info.equals("Adding SGF-record")) {
	 	              chooser.setFileFilter(new SGFnXMLFilter());
      		        chooser.setCurrentDirectory(getCurrentlySelectedFIT().getRecordsDirectory());
		        } else if (info.equals("ViewerLocation")) {
			          chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			          chooser.setCurrentDirectory(new File(getCurrentlySelectedFIT().getViewerLocation()));
		        } else if (info.equals("RecordsDirectory")) {
			          chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			          chooser.setCurrentDirectory(getCurrentlySelectedFIT().getRecordsDirectory());
	 	        }
		        int returnVal = chooser.showOpenDialog(_frame);
		        if(returnVal == JFileChooser.APPROVE_OPTION) {
  			          location = chooser.getSelectedFile().getAbsoluteFile().toString();
		        } else if (returnVal == JFileChooser.CANCEL_OPTION) {
				      if (info.equals("ViewerLocation") || info.equals("RecordsDirectory")) {
				         JOptionPane pane = new JOptionPane("Please select a directory (do NOT double-click it) \n" +
				         "and press the Open-Button.\nWould you like to try again?", JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
		 	             JDialog dialog = pane.createDialog(_frame, "Hint");
			          dialog.show();
		       	      Object selectedValue = pane.getValue();
          	          if (selectedValue == null) {
	                         location = null;
                       } else if (((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION) {
		                      location = openOpenDialog(info);
	                   } else {
	                         location = null;
	                   }
        	         }
  		    }
		    return location;
	    }


	    private boolean openAskNewWorkingDir(String newDir, String oldDir) {
		 int select = JOptionPane.showConfirmDialog(_frame,"Would you like to make  " + newDir + "  your new RecordsDirectory?\n" +
		 "Currently it is  " + oldDir + ".", "Changing RecordsDirectory", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		 // Only YES_OPTION gives true. No or closing the dialog gives false.
		 if (select == JOptionPane.YES_OPTION) {
			return true;
		 } else {
		    	 return false;
		 }
	    }


  private boolean isDirectory(String location) {
    return (new File(location)).isDirectory();
  }


  /**
   * Cuts at the last separator: "/data/go/games.jac" becomes "/data/go". A path without a
   * separator is returned unchanged.
   */
  private String extractDirectory(String location) {
    if (location.lastIndexOf(System.getProperty("file.separator")) >= 0) {
	      return  location.substring(0, location.lastIndexOf(System.getProperty("file.separator")));
    } else {
	      return location;
    }
  }




    /**
     * Position read at startup. It is not updated when the window moves.
     */
    public Point getPosition() {
	     return _position;
    }


      /**
       * Makes the given column the sort key of the current table, then sorts it.
       */
      public void sort(int column) {
	       getCurrentlySelectedFIT().setSorting(column);
	       sort();
      }



	    public void sort() {
	       getCurrentlySelectedFIT().sort();
	    }



    /**
     * Integer.parseInt throws NumberFormatException for a missing or non-numeric value. Only
     * initSizeAndLocation catches this, and only for the location.
     */
    private int parseIntFromProperty(int property) {
       return Integer.parseInt(Preferences.getPreferences().getProperty(property));
    }


         public static void main(String[] args) {
              // When the system property mrj.version is absent, the cross-platform look and feel
              // is set, and any failure to do so is ignored.
              if (System.getProperty("mrj.version") == null) {
               try {
                  UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
               } catch (Exception e) { }
              }
           new Jacoto(args);
       }


    public JTable getTable() {
       return _table;
    }


    /**
     * The model index of the selected column, -1 when none is selected. It stays right after the
     * user has dragged columns around.
     */
    public int getSelectedColumn() {
       return _table.convertColumnIndexToModel(_table.getSelectedColumn());
    }


    public JFrame getFrame() {
       return _frame;
    }


    public FileInfoTableModel getFIT() {
       return getCurrentlySelectedFIT();
    }


    public MessageDialogs getMessages() {
       return _messages;
    }


    public TableSearcher getTableSearcher() {
       return _tableSearcher;
    }


    public TablePopupListener getPopupListener() {
       return _popupListener;
    }


    /**
     * Centres the component over the frame. A frame at (100, 50) sized 800x600 and a 400x300
     * component give (300, 200). getLocationOnScreen needs the frame to be showing.
     */
    public Point calculateDialogLocation(Component component) {
       return new Point((int)_frame.getLocationOnScreen().getX() + _frame.getSize().width / 2 - component.getSize().width / 2,
       (int)_frame.getLocationOnScreen().getY() + _frame.getSize().height / 2 - component.getSize().height / 2);
    }


    /**
     * Builds a message from the exception's class name and its stack trace, then shows it in an
     * exception dialog.
     */
    private static void globalExceptionHandling(RuntimeException e) {
       StringBuffer messageText = new StringBuffer();
       messageText.append("Exception of type: " + e.getClass().getName());
       messageText.append(stack2string(e));
       MessageDialogs.showExceptionMessage(messageText.toString());
    }


    /**
     * Returns the printed stack trace between two dashed lines ending in CRLF, or a fixed error
     * text if printing fails.
     */
    public static String stack2string(Exception e) {
       try {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          e.printStackTrace(pw);
          return "------\r\n" + sw.toString() + "------\r\n";
       } catch (Exception e2) {
          return "Error in Jacoto.stack2string(Exception).";
       }
    }


    public void playSong(int index) {
       // The playlist index is turned into a filename, and that table is displayed.
       initSelectedPlaylistItemForDisplay(getPlaylistModel().getFilenameMatchingIndex(index));
    }


    private PlaylistModel getPlaylistModel() {
       // The model is set to a PlaylistModel in initAndLoadTablesIntoPlaylist, which makes this
       // cast valid.
       return (PlaylistModel)_playlist.getModel();
    }


    /**
     * Suffix for the next dummy table name. addEmptyFITToPlaylist raises it until the name is
     * free.
     */
    private int _dummyIndex = 0;
    private Point _position;
    private Dimension _size;

    private MessageDialogs _messages;
    private TableSearcher _tableSearcher;
    private JFrame _frame;
    private JTable _table;
    private JSplitPane _splitPane;
    private FileInfoTableModel _currentlySelectedFIT;
    private JTable _playlist;
    /**
     * Maps each table filename to its FileInfoTableModel. Its keys must match the filenames in
     * PlaylistModel, and replaceDummyEntryWithRealFilename keeps the two aligned when a table is
     * saved under a new name.
     */
    private Hashtable _playlistRegistry;
    private static final double PLAYLIST_REGISTRY_SIZE_FACTOR = 1.5;
    private JScrollPane _scrollPane;
    /**
     * Replaced each time a table is displayed. reviewerInfo reads the last popup position and time
     * from it.
     */
    private TablePopupListener _popupListener;
    private FileDrop _fileDrop;
    private FileDropListener _fdListener;

		private String _workingDirTemp;
		private final String STANDARD_TITLE = "Jacoto " + VERSION + "      - Collection Tool -      ";

		/**
		 * Name prefix for tables that have never been saved. saveAs and renameFITInPlaylist check
		 * for it.
		 */
		public static final String DUMMY_FILENAME = "EmptyTable";


   private ActionListener _actionListener;


}
