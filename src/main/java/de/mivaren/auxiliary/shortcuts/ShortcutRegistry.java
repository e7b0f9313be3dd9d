package de.mivaren.auxiliary.shortcuts;

import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A Hashtable with entries KeyStroke -> JMenuItem, where no double-entries will be
 * handified.
 * 
 * Furthermore this class's aim is to convert the registered JMenuItems into 
 * Preferences and vice versa.
 * 
 */
public class ShortcutRegistry extends Hashtable {
  /**
   * Preference keys are this prefix plus the stroke text, with blanks turned into
   * WHITE_SPACE_REPLACEMENT.
   */
  public static final String SHORTCUT_IDENTIFIER = "shortcut:";
  public static final char WHITE_SPACE_REPLACEMENT = '-';
  
	
	private boolean _shortcutChanged = false;
	/**
	 * Stroke of the last key press in an open menu; enterShortcutIntoRegistry assigns this one.
	 */
	private KeyStroke _lastKeyStroke;
	private StrokesAndTextsMapper _textsAndStrokes;
	
	
	

	public ShortcutRegistry() {
		super();
		_textsAndStrokes = new StrokesAndTextsMapper();
		
	}

	
  /**
   * Factory: create a new Registry for a Hashtable consisting of pairs
   * like SHORTCUT_IDENTIFIER + A -> Edit/AnyMenu-Text
   * 
   * @param preferences
   * @return the new registry
   */
  public static ShortcutRegistry loadShortcutsFromPreferences(Hashtable preferences) {
	    ShortcutRegistry newReg = new ShortcutRegistry();
	    Enumeration prefs = preferences.keys();
	    while (prefs.hasMoreElements()) {
	      String element = (String) prefs.nextElement();
	      // Only the text/stroke mapper is filled. MainMenu enters the items into the
	      // stroke-to-item table when it gives them their restored shortcuts.
	      if (element.startsWith(SHORTCUT_IDENTIFIER))
	        newReg._textsAndStrokes.put((String)preferences.get(element), generateKeyStrokeFromPreferenceEntry(element));
	    }
	    return newReg;
	  }

	public Enumeration getEnumerationOverAllShortcuts() {
	    return _textsAndStrokes.getShortcuts();
	}

	public String getText(KeyStroke stroke) {
	    return _textsAndStrokes.getText(stroke);
	}
	
	/**
	 * Keeps the mapper in step with the table, keyed by the item's current text.
	 */
	public Object put(KeyStroke key, JMenuItem value) {
		_textsAndStrokes.put(value.getText(), key);
		return super.put(key, value);
	}
	
	/**
	 * Untyped puts store nothing and return null. Arguments must have the static types KeyStroke
	 * and JMenuItem to reach the typed put.
	 */
	public Object put(Object key, Object value) {
		System.out.println("Using wrong method! -> put");
		return null;
	}

	private static KeyStroke generateKeyStrokeFromPreferenceEntry(String textualDescription) {
		
		// "shortcut:ctrl-A" becomes "ctrl A" before parsing.
		String descript = textualDescription.substring(SHORTCUT_IDENTIFIER.length());
		descript = descript.replace(WHITE_SPACE_REPLACEMENT, ' ');
		
	    return KeyStroke.getKeyStroke(descript);
	}

	public KeyStroke getKeyStrokeByMenuText(String text) {
		return _textsAndStrokes.getStroke(text);
	}

	/**
	 * add item to repository.
	 * 
	 * @param item
	 * @param newKeyStroke
	 * @return the item that held the shortcut before, or null
	 */
	public JMenuItem enterShortcutIntoRegistry(JMenuItem item, KeyStroke newKeyStroke) {
		  
			// Pressing the item's own shortcut again removes it; the item itself is returned.
			if (get(_lastKeyStroke) != null  && get(_lastKeyStroke).equals(item))
			  return removeShortcutFromItemAndRegistry(item);
			
			
			// An item keeps at most one stroke.
			if (_textsAndStrokes.getStroke(item.getText()) != null && !_textsAndStrokes.getStroke(item.getText()).equals(newKeyStroke))
			  removeShortcutFromItemAndRegistry(item);
			
			
			// A stroke belongs to at most one item. The previous holder loses it and is returned
			// for repainting.
			JMenuItem oldItem = (JMenuItem) get(_lastKeyStroke);

			if (oldItem != null) {
			  removeShortcutFromItemAndRegistry(oldItem);
			}

			// Written once the strokes it replaces are removed, as removing a stroke deletes its entry.
			Preferences.getPreferences().setPropertyShortcut(generatePreferenceEntryFromKeyStroke(_lastKeyStroke), item.getText());
			put(_lastKeyStroke, item);
			
			item.setAccelerator(_lastKeyStroke);
			
			return oldItem;
	}

	public void enterShortcutIntoRegistryBuffer(KeyStroke keys) {
		
		_lastKeyStroke = keys;
	}
	

	/**
	 * The stroke is found through the item's text, so the text must not have changed since the
	 * stroke was entered.
	 */
	private JMenuItem removeShortcutFromItemAndRegistry(JMenuItem oldItem) {
	  
	  oldItem.setAccelerator(null);
	  
	  // drop the text/stroke mapping of the item
	  KeyStroke oldStroke = _textsAndStrokes.remove(oldItem.getText());
	  
	  remove(oldStroke);

      Preferences.getPreferences().remove(generatePreferenceEntryFromKeyStroke(oldStroke));

      return oldItem;
	}

   public static String generatePreferenceEntryFromKeyStroke(KeyStroke key) {
     return new StringBuffer(SHORTCUT_IDENTIFIER).append(KeyStrokeConverter.keyStroke2String(key).replace(' ', WHITE_SPACE_REPLACEMENT)).toString();
   }
}
