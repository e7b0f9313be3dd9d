/*
 * Keeps texts and key strokes mapped both ways in two hashtables that put and remove change
 * together; getShortcuts enumerates the strokes.
 */
package de.mivaren.auxiliary.gui.shortcuts;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.KeyStroke;

public class StrokesAndTextsMapper {
	
	private Hashtable _textsToStrokes = new Hashtable();
	private Hashtable _strokesToTexts = new Hashtable();
	
	public void put(String text, KeyStroke stroke){
		_textsToStrokes.put(text,stroke);
		_strokesToTexts.put(stroke,text);
	}
	
	public KeyStroke getStroke(String text){
		return (KeyStroke)_textsToStrokes.get(text);
	}
	
	public String getText(KeyStroke stroke){
		return (String)_strokesToTexts.get(stroke);
	}
	
	/**
	 * Removing a text with no stroke passes null to Hashtable.remove, which throws a
	 * NullPointerException.
	 */
	public KeyStroke remove(String text){
		_strokesToTexts.remove(getStroke(text));
		return (KeyStroke)_textsToStrokes.remove(text);
	}
	
	public Enumeration getShortcuts(){
		return _strokesToTexts.keys();
	}
}
