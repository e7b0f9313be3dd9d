/*
 * Defines shared colours for table elements as interface fields, which are implicitly public,
 * static and final, so implementing classes inherit them unqualified.
 */
package de.mivaren.jacoto.gui.auxiliary;

import java.awt.Color;

public interface CellRenderer
{
	/**
	 * Coloring of important elements in the table.
	 */
	public static final Color COLOR_VIEWED_ROWS = Color.orange;
	/**
	 * Each Color argument is a red, green, blue component from 0 to 255.
	 */
	public static final Color LIGHT_BLUE        = new Color(160,160,255);
	public static final Color DARK_BLUE         = new Color(64,64,128);
	
	public static final Color JACOTO_GREEN      = new Color(102,154,51);
	public static final Color JACOTO_WHITE      = new Color(255,255,238);

} // end interface
