package de.mivaren.jacoto.logic.auxiliary;

import java.util.ArrayList;

/**
 * A list of ints, e.g. the keys of the changed settings. Each value is kept once, so a setting
 * changed twice is offered (and saved) once.
 */
public class IntegerList {
	private ArrayList _list = new ArrayList();

	public void add(int value) {
		if (!_list.contains(Integer.valueOf(value))) {
			_list.add(Integer.valueOf(value));
		}
	}

	public int size() {
		return _list.size();
	}

	public int get(int index) {
		return ((Integer) _list.get(index)).intValue();
	}
}
