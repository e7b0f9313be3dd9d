/*
 * Keeps two Hashtables in step so that a menu text finds its KeyStroke and a KeyStroke finds its
 * text; put fills both tables, and remove clears both starting from the text.
 */
package de.mivaren.auxiliary.shortcuts;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.KeyStroke;

/**
 * A class to simplify the mapping between Strings (TextOnMenu-entries) and 
 * KeyStrokes (identifies shrotcuts on Menus).
 * 
 *
 */
public class StrokesAndTextsMapper {
    private Hashtable _textsToStrokes;
    private Hashtable _strokesToTexts;
	
	
    public StrokesAndTextsMapper() {
		_textsToStrokes = new Hashtable();
		_strokesToTexts = new Hashtable();		
	}

	public void put(String text, KeyStroke stroke) {
		_textsToStrokes.put(text, stroke);
		_strokesToTexts.put(stroke, text);
	}

	
	public KeyStroke getStroke(String text) {
		return (KeyStroke) _textsToStrokes.get(text);	    
	}

	public String getText(KeyStroke stroke) {
		return (String) _strokesToTexts.get(stroke);
	}
	
	public KeyStroke remove(String text) {
		
		// The stroke is looked up before the text entry goes, because getStroke reads the table
		// that the next line empties.
		_strokesToTexts.remove(getStroke(text));
		return (KeyStroke) _textsToStrokes.remove(text);
	}

	public Enumeration getShortcuts() {
		return _strokesToTexts.keys();
	}

	
	
	
}
