/*
 * Shared colour constants for table cell renderers, including the highlight for rows already
 * viewed.
 */
package de.mivaren.jacoto.gui.auxiliary;

import java.awt.Color;

public interface ICellRenderer
{
	public static final Color
	COLOR_VIEWED_ROWS = Color.orange,
	LIGHT_BLUE = new Color(160,160,255),
	DARK_BLUE = new Color(64,64,128),
	JACOTO_GREEN = new Color(102,154,51),
		JACOTO_WHITE = new Color(255,255,238);
}
