package de.mivaren.auxiliary.shortcuts;

import javax.swing.KeyStroke;

/**
 * Converts KeyStrokes into text, as kept in the preferences.
 */
public class KeyStrokeConverter {

	/**
	 * Gives e.g. "shift ctrl pressed K", the form KeyStroke.getKeyStroke(String) parses back.
	 */
	public static String keyStroke2String(KeyStroke key) {
		return key.toString();
	}
}
