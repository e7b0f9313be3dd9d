package de.mivaren.jacoto.logic.auxiliary;

import java.awt.Point;

/**
 * A point with int coordinates, e.g. a table cell as (column, row).
 */
public class PointJ {
	private int _x;
	private int _y;

	public PointJ(int x, int y) {
		_x = x;
		_y = y;
	}

	public static PointJ transformFromPoint(Point p) {
		return new PointJ(p.x, p.y);
	}

	public int getX() {
		return _x;
	}

	public int getY() {
		return _y;
	}
}
