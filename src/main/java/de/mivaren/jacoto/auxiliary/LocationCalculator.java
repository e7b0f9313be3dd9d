/*
 * Returns the point at which to place a dialog for a component.
 */
package de.mivaren.jacoto.auxiliary;

import java.awt.Component;
import java.awt.Point;

public interface LocationCalculator {
    Point calculateDialogLocation(Component origin);
}
