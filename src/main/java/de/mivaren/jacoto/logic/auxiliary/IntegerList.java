package de.mivaren.jacoto.logic.auxiliary;

import java.util.ArrayList;

/**
 * A list of ints, e.g. the keys of the changed settings.
 */
public class IntegerList {
	private ArrayList _list = new ArrayList();

	public void add(int value) {
		_list.add(Integer.valueOf(value));
	}

	public int size() {
		return _list.size();
	}

	public int get(int index) {
		return ((Integer) _list.get(index)).intValue();
	}
}
