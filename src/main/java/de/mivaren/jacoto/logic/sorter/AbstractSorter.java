package de.mivaren.jacoto.logic.sorter;

import java.util.Comparator;

/**
 * AbstractSorter is the abstract superclass for all Comparators to sort rows inside a Table.
 */
public abstract class AbstractSorter implements Comparator {

	/**
	 * 1 => upwards, -1 => downwards
	 */
	protected int _direction;

	/**
	 * Constant to change the direction.
	 */
	public static final int CHANGE_DIRECTION = 0;

	/**
	 * Constructor. Creates a new instance of type AbstractSorter.
	 */
	protected AbstractSorter() {
		// New sorters start at -1, so the first sort runs downwards until setDirection is called.
		_direction = -1;
	}

	/**
	 * Get the current direction rows are sorted.
	 * @return <b>int</b> 1 => upwards sort, -1 => downwards sort.
	 */
	public int getDirection() {
		return _direction;
	}

	/**
	 * Set the sort direction; use Constants of the lass CHANGE_DIRECTION to get change the direction.
	 * @param direction Constant of the class CHANGE_DIRECTION or 1 => upwards, -1 => downwards
	 */
	public void setDirection(int direction) {
		// CHANGE_DIRECTION (0) flips the sign, e.g. -1 becomes 1. Integer.MIN_VALUE leaves the
		// direction unchanged. Any other value is stored as given.
		if(direction == AbstractSorter.CHANGE_DIRECTION) {
			_direction = _direction * -1;
		}
		else if(direction != Integer.MIN_VALUE) {
			_direction = direction;
		}
	}

	/*
		Method must be implemented by concrete Sorters
		@param o1 first object to be compared
		@param o2 second object to be compared
		@return int value: 1,0,-1 indicate which is bigger
	 */
    public abstract int compare(Object o1, Object o2);
}
