package de.mivaren.jacoto.logic.auxiliary;

import de.mivaren.auxiliary.shortcuts.ShortcutRegistry;
import de.mivaren.jacoto.logic.NoViewerCommandSpecifiedException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/** Singleton - preferences for Jacoto - saved under System.getProperty(user.home)/.jacoto.prefs
 * Filename MacOSX: "Library/Preferences/jacoto.prefs"
 */
public class Preferences extends Properties implements PreferencesConstants {
  /**
   * Static, so it is shared by every instance.
   */
  private static String _filename;
  private static File _jacotoConfigFile;
  private static final String _jacotoConfigFilename = ".jacoto.prefs";
  private static final String _OSXConfigFilename = "Library/Preferences/jacoto.prefs";
  private static Preferences _preferences;
  private final Preferences _settingsAfterLastSave;
  private IntegerList _thingsChanged;
  private static ZipEntry _entry;

  private Hashtable _icons = new Hashtable();

  private static final String _iconFilename = "/jacoto.gif";
  private static final String _whiteIcon = "/white.gif";
  private static final String _blackIcon = "/black.gif";
  private static final String _commentIcon = "/comment.gif";

  private ShortcutRegistry _shortcutReg;

  /**
   * Reset by the constructor and by store() after saving.
   */
  private static boolean _hasChangedSinceLastSave = false;

  private Preferences() {
  	super();

  	_thingsChanged = new IntegerList();

  	//ImageIcons
    _icons.put(ICON_BLACK, new ImageIcon(Preferences.class.getResource(_blackIcon)));
    _icons.put(ICON_WHITE, new ImageIcon(Preferences.class.getResource(_whiteIcon)));
    _icons.put(ICON_JACOTO, new ImageIcon(Preferences.class.getResource(_iconFilename)));
    _icons.put(ICON_COMMENT, new ImageIcon(Preferences.class.getResource(_commentIcon)));

    String dir = System.getProperty("user.home");

  	// mrj.version is set only on the Mac runtime, which keeps the file under Library/Preferences
  	// in the home directory.
  	if(System.getProperty("mrj.version") != null) {
  		_filename = dir + System.getProperty("file.separator") + _OSXConfigFilename;
  	} else {
  		_filename = dir + System.getProperty("file.separator") + _jacotoConfigFilename;
  	}

    String working = System.getProperty("user.dir") + System.getProperty("file.separator") + "Jacoto.jar";

    _jacotoConfigFile = new File(working);

    //Wenn Settings vor Kurzem geändert wurden, aber noch nicht gesichert sind...
    _hasChangedSinceLastSave = false;

    // A missing or unreadable file is not fatal. The properties start empty and getProperty(int)
    // falls back to standard values.
    BufferedInputStream bis = null;
    boolean failure = false;
    try {
      bis = new BufferedInputStream(new FileInputStream(_filename));
    } catch (IOException e) {
      failure = true;
    }

    if (!failure) {
      try {
        System.out.println("Reading preferences from '" + _filename + "'.");
        load(bis);
        bis.close();
      } catch (IOException e) {
        System.out.println("Error reading preferences.");
      }
    } else {
      System.out.println("Error opening preferences!");
    }

  	// Snapshot of the loaded state. Saves write this snapshot plus the explicitly selected keys,
  	// so unselected live changes are not stored.
  	_settingsAfterLastSave = (Preferences) clone();

		// Shortcuts come from the snapshot, i.e. from the file, not from later live changes.
		_shortcutReg = ShortcutRegistry.loadShortcutsFromPreferences(_settingsAfterLastSave);
  }

  public ShortcutRegistry getShortcutRegistry() { return _shortcutReg; }

  public KeyStroke getKeyStrokeForMenuItemByText(String identifier) { return _shortcutReg.getKeyStrokeByMenuText(identifier); }

  public ImageIcon getImageIcon(String identifier) { return (ImageIcon) _icons.get(identifier); }

  /**
   * Created on the first call, and kept for the whole run.
   */
  public static Preferences getPreferences() {
    if (_preferences == null) {
      _preferences = new Preferences();
      }
      return _preferences;
  }

  public void addThingChanged(int thing) { _thingsChanged.add(thing); }

  public String[] getThingsChanged() {
  	String[] result = new String[_thingsChanged.size()];

  	for(int i = 0; i < result.length; i++) {
      result[i] = resolveKey(_thingsChanged.get(i));
  	}

  	return result;
  }

  public boolean[] getThingsChangedDefaultSelections() {
  	boolean[] result = new boolean[_thingsChanged.size()];

  	for(int i = 0; i < result.length; i++) {
      // Keys above TO_WHAT_PROPERTY_NO_SAVE_DEFAULT, past the geometry and sort direction, are preselected.
      result[i] = (_thingsChanged.get(i) > TO_WHAT_PROPERTY_NO_SAVE_DEFAULT); //TODO: Ersetzen durch spezifischere Abfrage!
  	}

  	return result;
  }

  private void emptyThingsChanged() { _thingsChanged = new IntegerList(); }
  public boolean hasChangedSinceLastSave() { return _hasChangedSinceLastSave; }

  /**
   * Sets a property for the given key.<br>
   * (Only sets property, if it differs from the old one)
   * Uses a number-key and replaces it with the matching key-string by using the method resolveKey().
   */
  public Object setProperty(int key, String value) {
  	boolean changed = false;

    // Special-Cases or generic call
    if(key != VIEWER_COMMAND) {
      String former = super.getProperty(resolveKey(key));
      // Unchanged values neither set the flag nor enter the changes list.
      if (former == null || !former.equals(value)) {
        _hasChangedSinceLastSave = true;
        super.setProperty(resolveKey(key), value);
        changed = true;
      }
    } else {  //VIEWERCOMMAND
    	setCurrentViewerCommand(value);
    	changed = true;
    }
    if(changed) { addThingChanged(key); }

    // Returns a fresh Object, never the previous value.
    return new Object();
  }

  public void setPropertyShortcut(String keyString, String itemText) {
    String former = super.getProperty(keyString);
    if (former == null || !former.equals(itemText)) {
      _hasChangedSinceLastSave = true;
      super.setProperty(keyString, itemText);
	  	// SHORTCUT_CHANGED resolves to "shortcutChanged", the marker that updateShortcutsInSettingsBeforeSave
	  	// looks for.
	  	addThingChanged(SHORTCUT_CHANGED);
    }
  }

  /**
   * Uses the given number-key and replaces it with the matching key-string by using the method resolveKey().
   * returns the found property to the calling-method - or returns the standard-value.
   */
  public String getProperty(int key) {
  	String comm = null;

  	if(key == VIEWER_COMMAND) {
  		try {
  			// VIEWER_COMMAND reads the current command, stored under viewerCommand0.
  			comm = getProperty_usedViewerCommand();
  		} catch(NoViewerCommandSpecifiedException e) {
  			comm = ""; //Fehlerbehandlung später implementieren? Vielleicht einen ordentlichen String zurückgeben (?).
  		}
  	} else {
    	comm = super.getProperty(resolveKey(key));
  	}

  	// Missing and empty values both fall through to the standard value.
  	if(comm != null && comm.length() != 0) {
      return comm;
  	}

    String stdValue = standardValueForProperty(key);
    // The standard value is written into the live properties without setting the changed flag.
    super.setProperty(resolveKey(key), stdValue);

    return stdValue;
  }

  /**
   * Returns all values stored under the given number-key.
   * Only the playlist-key is supported; for every other key the result is empty.
   */
  public Vector getProperties(int key) {
  	Vector result = new Vector();

  	if(key == PLAYLIST_ENTRY) {
  		int counter = 0;
  		// Entries are numbered from 0, and the first gap ends the list.
  		while(super.getProperty("playlistEntry" + counter) != null) {
  			result.add(super.getProperty("playlistEntry" + counter));
  			counter++;
  		}
  		return result;
  	}
  	return result;
  }

  /**
   * String-keyed access only logs and returns null; the int-keyed methods do the real work.
   */
  public String getProperty(String key) {
  	System.out.println("getProperty using String!");
  	return null;
  }

  public Object setProperty(String key, String value) {
  	System.out.println("setProperty using String: " + key + " value: " + value);
  	return null;
  }

  /** Gibt alle gestellten Viewer-Kommandos in Form eines Array von Strings zurück.
   */
  public String[] getCommandsAsArray() {
    Vector result = new Vector();

    int count = 0;

    while(containsKey("viewerCommand" + count)) {
  		result.add(get("viewerCommand" + count));
  		count++;
    }

  	// Viewer commands live under viewerCommand0..n, and the first missing index ends the list.
  	return (String[]) result.toArray(new String[count]);
  }

  /** Ruft den aktuellen Viewer-String (also den, der mit 0 gekennzeichnet ist) zurück.
   */
  public String getProperty_usedViewerCommand() throws NoViewerCommandSpecifiedException {
    if(containsKey("viewerCommand0")) {
      return (String) get("viewerCommand0");
    } else {
    	throw new NoViewerCommandSpecifiedException();
    }
  }

  public void removeViewerCommand(String command) {
    Vector result = new Vector();

    int count = 0;

    while(containsKey("viewerCommand" + count)) {
  		result.add(get("viewerCommand" + count));
  		remove("viewerCommand" + count);
  		count++;
    }

    // Only the first matching command is dropped, and the rest are renumbered from 0 without gaps.
    // The changed flag is set even when nothing matched.
    result.remove(command);

    int index = 0;
    while(result.size() > 0) {
      String aux = (String) result.firstElement();
      super.setProperty("viewerCommand" + index, aux);
      result.remove(aux);
      index++;
    }

  	_hasChangedSinceLastSave = true;
  }

  public void setCurrentViewerCommand(String command) {
    // Moves command to viewerCommand0 and shifts the others behind it in their old order, dropping
    // one duplicate of command. For example, [a, b, c] with c gives [c, a, b]. A null command
    // throws.
    if(!command.equals(get("viewerCommand0"))) {

	    if(get("viewerCommand0") != null) {
	      Vector result = new Vector();

	      int count = 0;

	      while(containsKey("viewerCommand" + count)) {
		  		result.add(get("viewerCommand" + count));
		  		remove("viewerCommand" + count);
		  		count++;
	      }

	      result.remove(command);

	      super.setProperty("viewerCommand0", command);

	      for(int i = 0; i < result.size(); i++) {
	        String element = (String) result.elementAt(i);
	        super.setProperty("viewerCommand" + (i + 1), element);
	      }

	      _hasChangedSinceLastSave = true;
	    } else {
	      // With no list yet, the first command is stored without setting the changed flag.
	      super.setProperty("viewerCommand0", command);
	    }
    }
  }

  /**
   * Returns true on failure, false on success.
   */
  public boolean store() { return store(this); }

	public boolean store(Preferences prefToStore) {
			boolean failure = false;

      try {
        FileOutputStream fos = new FileOutputStream(_filename);
        // The embedded "\n#" keeps the path on a comment line of the file header.
        prefToStore.store(fos, "Jacoto's preferences"
        	+ "\n#Path to Jacoto: " + System.getProperty("user.dir"));
        fos.flush();
        fos.close();

  			// After a successful write, this singleton holds what was written, which resets the
  			// changed flag and the changes list. The shortcut registry keeps its menu items.
  			if (prefToStore != this) {
  				clear();
  				putAll(prefToStore);
  			}
  			_settingsAfterLastSave.clear();
  			_settingsAfterLastSave.putAll(this);
  			emptyThingsChanged();
  			_hasChangedSinceLastSave = false;
      } catch  (IOException e) {
      		System.out.println("Failed to save preferences: " + e.getMessage());
            failure = true;
      }

      return failure;
	}

  /**
   * Sichert die Einstellungen der Properties und der Shortcut-Registry noch einmal in
   * jeweils eine Iteration des dazugehörigen Objektes.
   */
  public boolean store(Vector selectedProperties, Iterator playlistFilenames, String currentlySelected) {
  	// The playlist is always rewritten; settings are rewritten only for the selected keys.
  	updatePlaylistBeforeSave(playlistFilenames, currentlySelected);

  	// selectedProperties may be null, then only the playlist is updated
  	if (selectedProperties != null)
  		updateSettingsBeforeSave(selectedProperties);

  	return store(_settingsAfterLastSave);
  }

  private void updatePlaylistBeforeSave(Iterator playlistFilenames, String currentlySelected) {
  	System.out.println("currentlySelected1: " + currentlySelected);

  	/* Alte Playlist-reste entfernen, damit man nicht
  	 * laenger gelöschte Tabellen in der neuen
  	 * Liste wieder findet.
  	 */
  	cleanPreferencesFromPlaylistEntries();

  	int playlistIndex = 0;
		while (playlistFilenames.hasNext()) {
			String element = (String) playlistFilenames.next();
			// EmptyTable placeholders are skipped so entry indices stay contiguous.
			if (!element.startsWith("EmptyTable")) {
				_settingsAfterLastSave.put("playlistEntry" + playlistIndex, element);
				playlistIndex++;
			}
		}
		// currentlySelected must not be null, because Hashtable rejects null values.
		_settingsAfterLastSave.put("activeTable", currentlySelected);
  }

  /* Required because it might be possible resetting the whole playlist from former settings and then restoring some or
   * changed former playlist entries (i.e. from a collection) */
  private void cleanPreferencesFromPlaylistEntries() {
		Enumeration enumeration = _settingsAfterLastSave.keys();
		while (enumeration.hasMoreElements()) {
			String element = (String) enumeration.nextElement();
			if (element.startsWith("playlistEntry")) {
				_settingsAfterLastSave.remove(element);
			}
		}
  }

  private void updateSettingsBeforeSave(Vector propertiesToSave) {
  	updateShortcutsInSettingsBeforeSave(propertiesToSave);

		Iterator iter = propertiesToSave.iterator();
  	while (iter.hasNext()) {
  		String element = (String) iter.next();
  		System.out.println("updateSettingsBeforeSave " + element);
  		// Copies the live value into the snapshot. The viewer commands are kept as
  		// viewerCommand0..n, so all of them replace the saved ones.
  		if (element.equals("viewerCommand")) {
  			for (int i = 0; _settingsAfterLastSave.remove("viewerCommand" + i) != null; i++);
  			for (int i = 0; containsKey("viewerCommand" + i); i++) {
  				_settingsAfterLastSave.put("viewerCommand" + i, get("viewerCommand" + i));
  			}
  		} else {
  			_settingsAfterLastSave.put(element, get(element));
  		}
  	}
  }

  private void updateShortcutsInSettingsBeforeSave(Vector properties) {
  	// If nothing was changed will not reset anything - hey, settings unchanged
		if (!properties.contains("shortcutChanged")) return;

		properties.remove("shortcutChanged"); // Otherwise it would be written to the preferences-file as a new property
  	cleanPreferencesFromShortcutEntries();

		Enumeration keystrokes = _shortcutReg.getEnumerationOverAllShortcuts();
		while (keystrokes.hasMoreElements()) {
			KeyStroke element = (KeyStroke) keystrokes.nextElement();
			// Each entry is keyed by the keystroke's preference key and holds its menu text.
			_settingsAfterLastSave.put(ShortcutRegistry.generatePreferenceEntryFromKeyStroke(element), _shortcutReg.getText(element));
		}
  }

  /* Required because it might be possible resetting the the bulk of shortcuts and then restoring some or
   * changed former shortcuts (i.e. by user modification) */
  private void cleanPreferencesFromShortcutEntries() {
		Enumeration enumeration = _settingsAfterLastSave.keys();
		while (enumeration.hasMoreElements()) {
			String element = (String) enumeration.nextElement();
			if (element.startsWith("shortcut:")) {
				_settingsAfterLastSave.remove(element);
			}
		}
  }

  /**
   * The default is ignored; the call ends in getProperty(String), which returns null.
   */
  public String getProperty(String key, String defaultValue) {
    System.out.println("Preferences.getProperty(String, String) wird umgeleitet!");
    return this.getProperty(key);
  }

	/**
	 * Unmapped keys, e.g. 13 and 19, give "". VIEWER_COMMAND is only the base name, since stored
	 * commands carry an index.
	 */
	public static String resolveKey(int key) {
		switch(key) {
			// 0-figures
			case SIZE_X: return PROPERTY_SIZE_X;
			case SIZE_Y: return PROPERTY_SIZE_Y;
			case LOCATION_X:	return PROPERTY_LOCATION_X;
			case LOCATION_Y:	return PROPERTY_LOCATION_Y;
			case SORTING_DIRECTION:	return PROPERTY_SORTING_DIRECTION;
			case SHOW_SPLASHSCREEN: return PROPERTY_SHOW_SPLASHSCREEN;
			case USE_EDITOR_FOR_COMMENTS: return PROPERTY_USE_EDITOR_FOR_COMMENTS;
  		// 7 - 11: Proxy/Puffer/Dialoge
			case PROXY_HOST:	return PROPERTY_PROXY_HOST;
			case PROXY_PORT:	return PROPERTY_PROXY_PORT;
			case PROXY_SET:	return PROPERTY_PROXY_SET;
			case USE_COLLECTIONS:	return PROPERTY_USE_COLLECTIONS;
			case SHOWN_INFOS:	return PROPERTY_SHOWN_INFOS;
			// 12: Sortierung
			case SORTING:	return PROPERTY_SORTING;
			// 14 - 18
			case VIEWER_LOCATION:	return PROPERTY_VIEWER_LOCATION;
			case VIEWER_COMMAND:	return PROPERTY_VIEWER_COMMAND;
			case RECORDS_DIRECTORY: return PROPERTY_RECORDS_DIRECTORY;
			case WORKING_DIRECTORY: return PROPERTY_WORKING_DIRECTORY;
			case RECURSE_INTO_SUBDIRS: return PROPERTY_RECURSE_INTO_SUBDIRS;
			// Shortcuts
			case USE_DYN_SHORTCUTS: return PROPERTY_USE_DYN_SHORTCUTS;
			case SHORTCUT_CHANGED: return PROPERTY_SHORTCUT_CHANGED;
			// Pane-Width
			case SPLITPANE_DIVIDER_WIDTH: return PROPERTY_SPLITPANE_DIVIDER_WIDTH;
			case ACTIVE_TABLE: return PROPERTY_ACTIVE_TABLE;
			// Drag'n Drop
			case DEVIL_DRAGDROP: return PROPERTY_DEVIL_DRAGDROP;
			// Playlists
			case PLAYLIST_ENTRY: return PROPERTY_PLAYLIST_ENTRY;
		}

		return ""; // unknown key
	}

	/**
	 * Unknown keys are logged and give "".
	 */
	private String standardValueForProperty(int key) {
	  switch(key) {
			// 0-figures
			case SIZE_X: return _standardSizeX;
			case SIZE_Y:	return _standardSizeY;
			case LOCATION_X:	return _standardLocationX;
			case LOCATION_Y:	return _standardLocationY;
			case SORTING_DIRECTION:	return _standardSortDirection;
			case SHOW_SPLASHSCREEN:	return _standardShowSplashscreen;
			case USE_EDITOR_FOR_COMMENTS:	return _standardUseEditor;
  		// 7: Proxyconfig
			case PROXY_HOST:	return _standardProxyHost;
			case PROXY_PORT:	return _standardProxyPort;
			// 9: Proxyconfig
			case PROXY_SET:	return _standardProxySet;
			// 10: Kollections nutzen?
			case USE_COLLECTIONS:	return _standardUseCollections;
			case SHOWN_INFOS:	return _standardInfos;
			// 12: Sortierung
			case SORTING:	return _standardSort;
			// 14 - 18: no viewer location means the command is found on the PATH
			case VIEWER_LOCATION:	return "";
			case VIEWER_COMMAND:	return _standardViewerCommand;
			case RECORDS_DIRECTORY: return PreferencesConstants._standardRecordsDir;
			case WORKING_DIRECTORY: return PreferencesConstants._standardWorkingDir;
			case RECURSE_INTO_SUBDIRS: return _standardRecurseSubdirs;
			// Static, not dynamic, shortcuts are default.
			case USE_DYN_SHORTCUTS: return _standardDynamicShortcuts;
			case SHORTCUT_CHANGED: return "";
			case SPLITPANE_DIVIDER_WIDTH: return _standardSplitpaneDividerWidth;
			case ACTIVE_TABLE: return _standardActiveTable;
			case DEVIL_DRAGDROP: return _standardDevilDragDrop;
			case PLAYLIST_ENTRY: return "";
		}

	  System.out.println("Preferences: Error determing standard-value: " + key);

	  return "";
	}

}
