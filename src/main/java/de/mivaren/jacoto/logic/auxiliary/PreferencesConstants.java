package de.mivaren.jacoto.logic.auxiliary;

/** At last some constants in here.
 *  Nearly everything that has to do with the Preferences.
 *  That is what these constants are stored in p_properties and p_indexList.
 */
public interface PreferencesConstants {
    // the most important constants
    /// the key of the comment icon
    public static final String ICON_COMMENT = "Comment"; //String
    /// the key of the white icon
    public static final String ICON_WHITE = "White"; //String
    /// the key of the black icon
    public static final String ICON_BLACK = "Black"; //String
    /// the key of the frame icon
    public static final String ICON_JACOTO = "FrameIcon"; //String
    
    // the following constants index into the p_indexList
    /// index to the width of the main-window
    public static final int SIZE_X = 0; //int
    /// index to the height of the main-window
    public static final int SIZE_Y = 1; //int
    /// index to the x-position of the upper-left corner of the main frame
    public static final int LOCATION_X = 2; //int
    /// index to the y-position of the upper-left corner of the main frame
    public static final int LOCATION_Y = 3; //int
    /// index to the sorting direction
    public static final int SORTING_DIRECTION = 4;
    /// index to the boolean value, if to show the splashscreen on startup
    public static final int SHOW_SPLASHSCREEN = 5;
    /// index to the boolean value, if an editor should be used for comments
    public static final int USE_EDITOR_FOR_COMMENTS = 6;
    /// index to the host-name of the proxy
    public static final int PROXY_HOST = 7;
    /// index to the port of the proxy
    public static final int PROXY_PORT = 8;
    /// index to the boolean value, if a proxy is in use.
    public static final int PROXY_SET = 9;
    /// index to the boolean value, if to use collections.
    public static final int USE_COLLECTIONS = 10;
    /// index to the string, that contains the selected information to display
    public static final int SHOWN_INFOS = 11;
    /// index , what to sort after
    public static final int SORTING = 12;
    /// the index to the master-viewer
    public static final int VIEWER_LOCATION = 14; //String
    /// the index the last used command to the master-viewer
    public static final int VIEWER_COMMAND = 15; //String
    /// index to the base-directory, where game-records are being searched for
    public static final int RECORDS_DIRECTORY = 16; //String
    /// index to the working-directory, in which JaCoTo was run
    public static final int WORKING_DIRECTORY = 17; //String
    /// index to the boolean value, if to recurse into the subdirectories
    public static final int RECURSE_INTO_SUBDIRS = 18;
    /// set, if DynShortcuts are being used (or not)
    public static final int USE_DYN_SHORTCUTS = 20;
    /// set, if a shortcut was "dynamically" changed
    public static final int SHORTCUT_CHANGED = 21;
    /// index to the Integer, that specifies the default width of split-pane-dividers
    public static final int SPLITPANE_DIVIDER_WIDTH = 22; //Integer
    /// index to the KEY of the ACTIVE table in GLOBAL Hashtable
    public static final int ACTIVE_TABLE = 23; //String
    /// index to FLAG "Swing here Wing there... Everywhere Swing Swing..."
    public static final int DEVIL_DRAGDROP = 24; //String
    /// index to the latest search-entries of a playlist
    public static final int PLAYLIST_ENTRY = 25; //String

    /// the value in the p_indexList, if no property exists and the default should
    /// be used, but it does not make sense to write out right after
    public static final int TO_WHAT_PROPERTY_NO_SAVE_DEFAULT = 4;


    // These constants index into the p_properties Properties Object
    /// the property-name for the width of the main-window
    public static final String PROPERTY_SIZE_X = "sizeX"; //String
    /// the property-name for the height of the main-window
    public static final String PROPERTY_SIZE_Y = "sizeY"; //String
    /// the property-name for the x-position of the upper-left corner of the main frame
    public static final String PROPERTY_LOCATION_X = "locationX";
    /// the property-name for the y-position of the upper-left corner of the main frame
    public static final String PROPERTY_LOCATION_Y = "locationY";
    /// the property-name for the boolean value, if to show the splashscreen on startup
    public static final String PROPERTY_SHOW_SPLASHSCREEN = "showSplashscreen";
    /// the property-name for the boolean value, if an editor should be used for comments
    public static final String PROPERTY_USE_EDITOR_FOR_COMMENTS = "useEditorForComments";
    /// the property-name for the host-name of the proxy
    public static final String PROPERTY_PROXY_HOST = "proxyHost";
    /// the property-name for the port of the proxy
    public static final String PROPERTY_PROXY_PORT = "proxyPort";
    /// the property-name for the boolean value, if a proxy is in use.
    public static final String PROPERTY_PROXY_SET = "proxySet";
    /// the property-name for the boolean value, if to use collections.
    public static final String PROPERTY_USE_COLLECTIONS = "useCollections";
    /// the property-name for the string, that contains the selected information to display
    public static final String PROPERTY_SHOWN_INFOS = "shownInfos"; //String
    /// the property-name for what to sort after
    public static final String PROPERTY_SORTING = "sorting"; //String
    /// the property-name for the sorting direction
    public static final String PROPERTY_SORTING_DIRECTION = "sortingDirection";
    /// the property-name for the external viewer location
    public static final String PROPERTY_VIEWER_LOCATION =
        "viewerLocation"; //String
    /// the property-name for the external viewer-command
    public static final String PROPERTY_VIEWER_COMMAND =
        "viewerCommand"; //String
    /// the property-name for the base-directory, where game-records are being searched for
    public static final String PROPERTY_RECORDS_DIRECTORY =
        "recordsDirectory"; //String
    /// the property-name for the working-directory, in which JaCoTo was run
    public static final String PROPERTY_WORKING_DIRECTORY =
        "workingDirectory"; //String
    /// the property-name for the boolean value, if to recurse into the subdirectories
    public static final String PROPERTY_RECURSE_INTO_SUBDIRS = "recurseIntoSubdirectories"; //String
    /// the property-name for the flag, that specifies, whether DynShortcutHashtable exists, or not
    public static final String PROPERTY_USE_DYN_SHORTCUTS = "useDynamicShortcuts"; //Boolean
    /// the property-name for the flag, that specifies, whenther a shortcut has been changed
    public static final String PROPERTY_SHORTCUT_CHANGED = "shortcutChanged"; //Boolean
    /// the property-name for the Integer, that specifies the default width of split-pane-dividers
    public static final String PROPERTY_SPLITPANE_DIVIDER_WIDTH = "splitpaneDividerWidth"; //Integer
    /// the property-name for the key of the ACTIVE table in GLOBAL table
    public static final String PROPERTY_ACTIVE_TABLE = "activeTable"; //String
    /// the property-name for FLAG "Swing here Wing there... Everywhere Swing Swing..."
    public static final String PROPERTY_DEVIL_DRAGDROP = "devilDragDrop"; //Boolean
    /// the property-name for to store the latest search-entries of a playlist.
    public static final String PROPERTY_PLAYLIST_ENTRY = "playlistEntry";

    /** the standard infos to be shown in the table
     *  FN   = filename
     *  PB   = black player
     *  BR   = black player's rank
     *  PW   = white player
     *  WR   = white player's rank
     *  RE   = result
     *  COM  = comment
     */
    static final String _standardInfos = "FN PB BR PW WR RE COM";
    /**
     * Fields of an interface are always public, static and final, so these defaults need no
     * modifiers. user.dir is read once, when the interface is initialized, so a later change of
     * that property leaves both directory defaults as they were.
     */
    static final String _standardWorkingDir =
        System.getProperty("user.dir");
    static final String _standardRecordsDir =
        System.getProperty("user.dir");
    /**
     * All defaults are Strings, the same form as values read from a Properties object. The numeric
     * ones (size, sort direction, divider width) must still parse as int.
     */
    static final String _standardSizeX = "664";
    static final String _standardSizeY = "334";
    static final String _standardLocationX = "";
    static final String _standardLocationY = "";
    static final String _standardProxyHost = "192.168.0.1";
    static final String _standardProxyPort = "8080";
    /**
     * Proxy, editor, collection and splash flags are kept as the text "true" or "false".
     */
    static final String _standardProxySet = "false";
    static final String _standardUseEditor = "true";
    static final String _standardUseCollections = "false";
    /**
     * The trailing space is part of the value. Keep it if text is appended to this command.
     */
    static final String _standardViewerCommand = "cgoban.exe -edit ";
    static final String _standardShowSplashscreen = "true";
    /**
     * Uses the same abbreviations as _standardInfos; FN is the filename column.
     */
    static final String _standardSort = "FN";
    /**
     * Sort direction is kept as a signed number in text form; it must parse as int.
     */
    static final String _standardSortDirection = "-1";
    static final String _standardDynamicShortcuts = "false";
    static final String _standardRecurseSubdirs = "true";
    /**
     * Stored under an index marked Integer, so this must stay a plain whole number.
     */
    static final String _standardSplitpaneDividerWidth = "150";
    static final String _standardActiveTable = "";
    static final String _standardDevilDragDrop = "true";
}
