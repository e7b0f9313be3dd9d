package de.mivaren.jacoto.auxiliary;

import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.util.Hashtable;

import javax.swing.JList;
import javax.swing.event.TableModelListener;

/**
 * A Thread for loading files
 */
public class ThreadedFITLoader extends Thread
{
	private String			_filename;
	private Hashtable		_registry;
	private JList			_list;
	private TableModelListener	_listener;
	/**
	 * Starts true, so a loader built with a file reports loading from construction, before run has
	 * begun. The no-argument constructor clears it and never loads.
	 */
	private volatile boolean	_isLoading = true;

	public ThreadedFITLoader()
	{
		_isLoading = false;
	}
	public ThreadedFITLoader(String filename, Hashtable registry, TableModelListener listener)
	{
		this._filename = filename;
		this._registry = registry;
		this._listener = listener;
	}

	/**
	 * Opens the file as a new table model, adds the listener to it and puts
	 * it into the registry under its file name.
	 */
	public void run()
	{
		System.out.println("ThreadedFITLoader " + _filename);
		FileInfoTableModel newFit = FileInfoTableModel.open(_filename);
		newFit.addTableModelListener(_listener, true);
		// The model goes into the registry only after the listener is attached, and _isLoading is
		// cleared only after the put.
		_registry.put(_filename, newFit);

		finishedLoading();
	}

	private void finishedLoading()
	{
		_isLoading = false;
	}

	public boolean isLoading()
	{
		return _isLoading;
	}

} // end class
