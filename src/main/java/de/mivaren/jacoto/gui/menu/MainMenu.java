/*
 * Builds the application's menu bar from the public string constants below, which serve both as
 * item labels and as names other code can use to recognise commands. The constructor adds the
 * menus in a fixed order through addNew, addNewCheck and addNewRadio, which attach the given
 * ActionListener or ItemListener to each item. The two View submenus are generated from
 * FileInfoTableModel.ALL_HEADINGS and preset from the passed header and sorting. An ampersand in a
 * label marks the letter of a fixed accelerator and is removed from the shown text. When dynamic
 * shortcuts are on, accelerators come from the preferences instead and are entered into their
 * shortcut registry.
 */
package de.mivaren.jacoto.gui.menu;

import de.mivaren.auxiliary.shortcuts.ShortcutListener;
import de.mivaren.jacoto.Jacoto;
import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public class MainMenu extends JMenuBar
{
  
  /**
   * shortcutListener, which is needed for dynamic shortcuts
   */
  protected ShortcutListener _shortcutListener = new ShortcutListener();
  /**
   * the standard-Header of shown infos
   */
  protected String[] _standartShownInfoHeader;
  /**
   * Preferences-storage, which is used to save the actual main-state of jacoto
   */
  private Preferences _prefs;
  
  //Information-String used to display on different parts of the gui
  public static final String EDIT_COMMENTS_MENU_TEXT = "edit comments with editor";
  public static final String COLLECTIONS_MENU_TEXT = "look for collections";
  public static final String SPLASHSCREEN_MENU_TEXT = "show Splashscreen on startup";
  public static final String DYN_SHORTCUTS_MENU_TEXT = "use dynamic shortcuts";
  public static final String RECURSIVE_ADD_MENU_TEXT = "recurse into subdirectories on drop";
  public static final String DEVIL_DRAGDROP_MENU_TEXT = "devil with Drag&Drop-ability";
  
  /**
   * String - Constants, needed to recognise commands didn't made as inner-
   * class, because, maybe they're needed from outside
   * name-convention: <menuname>_<submenu>_...
   */
  
  public static final String SORT_ENDING = "Sort";
  /**
   * Same text as SORT_ENDING and VIEW_SORT, so all three compare equal to the plain "Sort" item's
   * label.
   */
  public static final String Sort_1 = SORT_ENDING;
  public static final String FILE__MENU = "File";
  /**
   * The character after the ampersand becomes the accelerator with the platform menu mask, so
   * "&New" shows as "New" with the shortcut on N, unless dynamic shortcuts are enabled.
   */
  public static final String FILE_NEW = "&New";
  public static final String FILE_LOAD = "L&oad";
  public static final String FILE_SAVE = "&Save";
  public static final String FILE_SAVEAS = "SaveAs";
  public static final String FILE_EXPORT = "Export";
  public static final String FILE_EXIT = "E&xit";
  public static final String EDITTABLE__MENU = "Edit Table";
  public static final String EDITTABLE_ADD = "A&dd";
  public static final String EDITTABLE_ADD_DIR = "Add all &in RecordsDirectory";
  public static final String EDITTABLE_ADD_DIR_BELOW = "Add all in RecordsDirectory and below";
  public static final String EDITTABLE_REMOVE = "&Remove";
  public static final String VIEW__MENU = "View";
  public static final String VIEW_SETSORTING = "SetSorting";
  public static final String VIEW_SETSHOWNINFOS = "SetShownInfos";
  /**
   * Shares its text with the suffix appended to each sorting radio item, so a heading X yields the
   * radio label "XSort" while this item reads just "Sort".
   */
  public static final String VIEW_SORT = SORT_ENDING;
  public static final String VIEW_IN_VIEWER = "in &Viewer";
  public static final String SEARCH__MENU = "Search";
  public static final String SEARCH_PLAYER = "Search &player";
  public static final String SEARCH_PLAYER_SELECTED = "Search selected pla&yer";
  /**
   * Has no marker; addNew gives this entry F3 without a modifier instead, as a special case.
   */
  public static final String SEARCH_NEXT = "Next";
  public static final String SEARCH_AGAIN = "Again";
  public static final String STATISTICS__MENU = "Statistics";
  public static final String STATISTICS_ONE_PLAYER = "for one player";
  /**
   * The marked letter is lower case here; addNew upper-cases it before building the key stroke, so
   * "&history" still maps to H.
   */
  public static final String STATISTICS_OP_HISTORY = "&history";
  public static final String STATISTICS_OP_RANK = "rank develop&ment";
  public static final String STATISTICS_OP_COLOR = "statistics by color played";
  public static final String STATISTICS_OP_RESULTS = "won/lost/jigo";
  public static final String STATISTICS_FOR_ALL_PLAYER = "for all player";
  public static final String STATISTICS_FOP_PBLACK = "playing black";
  public static final String STATISTICS_FOP_PWHITE = "playing white";
  public static final String STATISTICS_FOP_LIST = "list of all player";
  public static final String STATISTICS_FOP_BEST = "best player";
  public static final String STATISTICS_FOP_BEST10 = "10 best player";
  public static final String STATISTICS_FOP_COMMON = "10 most common results";
  public static final String SETTINGS__MENU = "Settings";
  public static final String SETTINGS_VIEWER_LOCATION = "ViewerLocation";
  public static final String SETTINGS_VIEWER_COMMAND = "ViewerCommand";
  public static final String SETTINGS_RECORDS_DIR = "RecordsDirectory";
  public static final String SETTINGS_SAVE_SETTINGS = "save settings";
  public static final String HELP__MENU = "Help";
  public static final String HELP_WHAT = "What?";
  public static final String HELP_EXPORT = "exporting table as text-file";
  public static final String HELP_SEL_DIR = "selecting a directory";
  public static final String HELP_VIEWER = "envoking external viewer";
  public static final String HELP_COLLECTIONS = "using collections";
  public static final String HELP_MGT_FILES = "displaying MGT-files";
  public static final String HELP_SEARCH_TABLE = "searching the table";
  public static final String HELP_10BEST_STATS = "how the \"10 best players\"-statistic gets calculated";
  public static final String HELP_DYNAMIC_SHORTCUTS = "dynamic shortcuts?";
  public static final String HELP_ABOUT = "about Jacoto";
  
  /**
   * Only the first occurrence in a label is treated as the marker, since addNew uses indexOf.
   */
  public static final String SHORTCUT_MARKER_IN_ENTRY = "&";
  
  /**
   * Create a menu for the app.
   * 
   * @param aListener
   * @param iListener
   */
  public MainMenu(ActionListener aListener, ItemListener iListener, String[] infoHeader, String sorting)
  {
    // Must be set before any addNew call, because addNew and setRestoredShortcut read _prefs.
    _prefs = Preferences.getPreferences();

    //to make sure, that itemstateChanged is not activated from the Jacoto-Class
    //when checking presets of the menu
    ( (Jacoto) iListener ).setItemListenerStateActive(false);
    
    // Kept so the SetShownInfos check items can be preset from it below.
    _standartShownInfoHeader = infoHeader;

    JMenu menu;
    JMenu submenu;
    
    // File
    menu = new JMenu(FILE__MENU);
    addNew(menu, FILE_NEW, aListener);
    addNew(menu, FILE_LOAD, aListener);
    addNew(menu, FILE_SAVE, aListener);
    addNew(menu, FILE_SAVEAS, aListener);
    menu.addSeparator();
    addNew(menu, FILE_EXPORT, aListener);
    menu.addSeparator();
    addNew(menu, FILE_EXIT, aListener);
    add(menu);

    // Edit Table
    menu = new JMenu(EDITTABLE__MENU);
    addNew(menu, EDITTABLE_ADD, aListener);
    addNew(menu, EDITTABLE_ADD_DIR, aListener);
    addNew(menu, EDITTABLE_ADD_DIR_BELOW, aListener);
    addNew(menu, EDITTABLE_REMOVE, aListener);
    add(menu);

    // View
    menu = new JMenu(VIEW__MENU);

    /* dyn.menu SetSorting */
    ButtonGroup sortingGroup = new ButtonGroup();
    submenu = new JMenu(VIEW_SETSORTING);
    // One radio item per heading, all in one ButtonGroup so selecting one deselects the rest; only
    // the heading equal to sorting starts selected, and if none matches, none is.
    for (int i = 0; i < FileInfoTableModel.ALL_HEADINGS.length; i++)
      addNewRadio(submenu, sortingGroup, FileInfoTableModel.ALL_HEADINGS[i] + SORT_ENDING, iListener, FileInfoTableModel.ALL_HEADINGS[i].equals(sorting));
    submenu.addActionListener(aListener);
    menu.add(submenu);

    /* dyn.menu SetShownInfos */
    submenu = new JMenu(VIEW_SETSHOWNINFOS);
    // contains compares with equals, so a heading is checked only if the header holds exactly the
    // same string.
    List<String> shownInfoList = Arrays.asList(_standartShownInfoHeader);
    // One check item per heading, whatever the header holds; headings missing from the header
    // start unchecked.
    for (int i = 0; i < FileInfoTableModel.ALL_HEADINGS.length; i++)
      addNewCheck(submenu, FileInfoTableModel.ALL_HEADINGS[i], iListener, shownInfoList.contains(FileInfoTableModel.ALL_HEADINGS[i]));
    submenu.addActionListener(aListener);
    menu.add(submenu);

    menu.addSeparator();
    addNew(menu, VIEW_SORT, aListener);

    menu.addSeparator();
    addNew(menu, VIEW_IN_VIEWER, aListener);
    add(menu);

    // Search
    menu = new JMenu(SEARCH__MENU);
    addNew(menu, SEARCH_PLAYER, aListener);
    addNew(menu, SEARCH_PLAYER_SELECTED, aListener);
    menu.addSeparator();
    addNew(menu, SEARCH_NEXT, aListener);
    addNew(menu, SEARCH_AGAIN, aListener);
    add(menu);

    // Statistics
    menu = new JMenu(STATISTICS__MENU);
    // for one player
    submenu = new JMenu(STATISTICS_ONE_PLAYER);
    addNew(submenu, STATISTICS_OP_HISTORY, aListener);
    addNew(submenu, STATISTICS_OP_RANK, aListener);
    addNew(submenu, STATISTICS_OP_COLOR, aListener);
    addNew(submenu, STATISTICS_OP_RESULTS, aListener);
    menu.add(submenu);
    // for all player
    submenu = new JMenu(STATISTICS_FOR_ALL_PLAYER);
    addNew(submenu, STATISTICS_FOP_PBLACK, aListener);
    addNew(submenu, STATISTICS_FOP_PWHITE, aListener);
    submenu.addSeparator();
    addNew(submenu, STATISTICS_FOP_LIST, aListener);
    addNew(submenu, STATISTICS_FOP_BEST, aListener);
    addNew(submenu, STATISTICS_FOP_BEST10, aListener);
    addNew(submenu, STATISTICS_FOP_COMMON, aListener);
    menu.add(submenu);
    // done
    add(menu);

    // Settings
    menu = new JMenu(SETTINGS__MENU);
    addNew(menu, SETTINGS_VIEWER_LOCATION, aListener);
    // Added only when the system property mrj.version is absent; the same test in addNewCheck
    // picks the item style.
    if (System.getProperty("mrj.version") == null) addNew(menu, SETTINGS_VIEWER_COMMAND, aListener);
    addNew(menu, SETTINGS_RECORDS_DIR, aListener);
        
    boolean state;
    // Boolean.valueOf is true only for "true" ignoring case, so a missing or other stored value
    // leaves the item unchecked.
    state = Boolean.valueOf(_prefs.getProperty(Preferences.USE_COLLECTIONS)).booleanValue();
    // VK_C combined with the platform menu mask becomes this item's accelerator; the two calls
    // below without a key code get none.
    addNewCheck(menu, COLLECTIONS_MENU_TEXT, iListener, state, KeyEvent.VK_C);
    
    state = Boolean.valueOf(_prefs.getProperty(Preferences.USE_EDITOR_FOR_COMMENTS)).booleanValue();
    addNewCheck(menu, EDIT_COMMENTS_MENU_TEXT, iListener, state, KeyEvent.VK_E);
    
    state = Boolean.valueOf(_prefs.getProperty(Preferences.SHOW_SPLASHSCREEN)).booleanValue();
    addNewCheck(menu, SPLASHSCREEN_MENU_TEXT, iListener, state);
   
    state = Boolean.valueOf(_prefs.getProperty(Preferences.USE_DYN_SHORTCUTS)).booleanValue();
    addNewCheck(menu, DYN_SHORTCUTS_MENU_TEXT, iListener, state);
    
    state = Boolean.valueOf(_prefs.getProperty(Preferences.RECURSE_INTO_SUBDIRS)).booleanValue();
    addNewCheck(menu, RECURSIVE_ADD_MENU_TEXT, iListener, state);
    
    state = Boolean.valueOf(_prefs.getProperty(Preferences.DEVIL_DRAGDROP)).booleanValue();
    addNewCheck(menu, DEVIL_DRAGDROP_MENU_TEXT, iListener, state);
    
    menu.addSeparator();    
    addNew(menu, SETTINGS_SAVE_SETTINGS, aListener);
    add(menu);

    // Help
    menu = new JMenu(HELP__MENU);
    addNew(menu, HELP_WHAT, aListener);
    menu.addSeparator();
    addNew(menu, HELP_EXPORT, aListener);
    addNew(menu, HELP_SEL_DIR, aListener);
    addNew(menu, HELP_VIEWER, aListener);
    addNew(menu, HELP_COLLECTIONS, aListener);
    addNew(menu, HELP_MGT_FILES, aListener);
    addNew(menu, HELP_SEARCH_TABLE, aListener);
    addNew(menu, HELP_10BEST_STATS, aListener);
    addNew(menu, HELP_DYNAMIC_SHORTCUTS, aListener);
    menu.addSeparator();
    addNew(menu, HELP_ABOUT, aListener);
    add(menu);

    ( (Jacoto) iListener).setItemListenerStateActive(true); //come back to old state, see above ...
  }

  /**
   * The listener is attached before setSelected, so presetting a radio item fires item events; the
   * constructor disables Jacoto's item handling around these calls for that reason.
   */
  protected void addNewRadio(JMenu menu, ButtonGroup sortingGroup, String key, ItemListener l, boolean isSet)
  {
    JRadioButtonMenuItem newItem = new JRadioButtonMenuItem(key);
    newItem.addItemListener(l);
    newItem.setSelected(isSet);
    sortingGroup.add(newItem);
    menu.add(newItem);
  }

  protected void addNewCheck(JMenu menu, String key, ItemListener listener, boolean activated)
  {
    // A key code of -1 means the item gets no accelerator.
    addNewCheck(menu, key, listener, activated, -1);
  }
  
  /**
   * The platform shortcut mask is the key code's modifier. Any negative key code sets no
   * accelerator. In both branches the initial state is
   * set before the listener is attached, so no event fires here.
   */
  protected void addNewCheck(JMenu menu, String key, ItemListener listener, boolean activated, int keyCode)
  {
    // Items get a radio-button item in one branch and a check-box item in the other, chosen by
    // whether mrj.version is set.
    if (System.getProperty("mrj.version") != null)
    {
      final String RADIO_ICON_KEY = "RadioButtonMenuItem.checkIcon";
      final String CHECK_ICON_KEY = "CheckBoxMenuItem.checkIcon";
      
      Object oldRadioIcon = UIManager.get(RADIO_ICON_KEY);
      Object checkIcon = UIManager.get(CHECK_ICON_KEY);
      // The radio check icon is swapped for the check-box icon only while the item is created, so
      // this item picks up the check-box look; the old icon is put back right after.
      UIManager.put(RADIO_ICON_KEY, checkIcon); // we only change
      // the icon...
      
      JRadioButtonMenuItem newItem = new JRadioButtonMenuItem(key, activated);
      // The item is in no ButtonGroup, so each toggles on its own like a check box.
      newItem.addItemListener(listener);
      if (keyCode >= 0) newItem.setAccelerator(KeyStroke.getKeyStroke(keyCode, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
      menu.add(newItem);
      
      // Because we do not use radio buttons althoug we are using them
      // because of the different icon, we don't need to group them
      
      UIManager.put(RADIO_ICON_KEY, oldRadioIcon); // we restore the old setting 
      
    } 
    else
      // all other platforms
    {
      JCheckBoxMenuItem newItem = new JCheckBoxMenuItem(key);
      newItem.setState(activated);
      newItem.addItemListener(listener);
      if (keyCode >= 0) newItem.setAccelerator(KeyStroke.getKeyStroke(keyCode, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
      menu.add(newItem);
    }
  }

  protected void addNew(JMenu menu, String key, ActionListener l)
  {    
    // -1 when the label has no marker, which leaves the text unchanged and gives no fixed
    // accelerator.
    int pos = key.indexOf(SHORTCUT_MARKER_IN_ENTRY);
    // Read on every call, so each item follows the preference value at the time the menu is built.
    boolean useDynShortcuts = Boolean.valueOf(_prefs.getProperty(Preferences.USE_DYN_SHORTCUTS)).booleanValue();
    //Separate solution for not breaking layout of menu
    //shortcut not shown, but listened to
    if (key.equals(SEARCH_NEXT))
    {
      // Takes F3 with no modifier when dynamic shortcuts are off, or its restored shortcut when
      // they are on; the return skips the marker handling below.
      JMenuItem newItem = new JMenuItem(key);
      newItem.addMenuKeyListener(_shortcutListener);
      if (!useDynShortcuts)
        newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
      else
        setRestoredShortcut(newItem);
      newItem.addActionListener(l);
      menu.add(newItem);      
      return;
    }
    // Deleting the marker shifts the next character into pos: "E&xit" has pos 1 and becomes
    // "Exit", whose character 1 is x.
    if (pos >= 0)
    {
      // the shortcut marker is not part of the displayed text
      StringBuffer temp = new StringBuffer(key);
      temp.deleteCharAt(pos);
      key = temp.toString();
    }
    JMenuItem newItem = new JMenuItem(key);
    //ShortcutListener is always added - starting points for menuentries of popups too
    newItem.addMenuKeyListener(_shortcutListener);
    // The upper-cased char is widened to an int key code, and VK_A to VK_Z equal 'A' to 'Z';
    // "Exit" at pos 1 gives X. With dynamic shortcuts on, marked and unmarked items alike get
    // their restored shortcut, while with them off unmarked items get none.
    if (pos >= 0 && !useDynShortcuts)
      newItem.setAccelerator(KeyStroke.getKeyStroke(key.toUpperCase().charAt(pos), Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    else if (useDynShortcuts)
      setRestoredShortcut(newItem);
    newItem.addActionListener(l);
    menu.add(newItem);
  }

  /**
   * Gives the item the shortcut kept for its text, and enters it into the registry as if the user
   * had just given it that shortcut.
   */
  private void setRestoredShortcut(JMenuItem item)
  {
    // Looked up by the displayed text, so the marker has already been removed from it.
    KeyStroke stroke = _prefs.getKeyStrokeForMenuItemByText(item.getText());
    item.setAccelerator(stroke);
    // A null stroke clears the accelerator and registers nothing.
    if (stroke != null) _prefs.getShortcutRegistry().put(stroke, item);
  }

}
