/*
 * Returns the point at which a given dialog component should be placed.
 */
package de.mivaren.jacoto.auxiliary;

import java.awt.Component;
import java.awt.Point;

public interface ILocationCalculator {
	
	public Point calculateDialogLocation(Component dialog);
}
