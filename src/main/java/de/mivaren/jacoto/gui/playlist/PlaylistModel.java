package de.mivaren.jacoto.gui.playlist;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * GUI model for the play list.
 * The play list is shown as a table with exactly one column, so that it looks like a list
 * to its viewer. This class is the data model for that table.
 * 
 */
public class PlaylistModel extends AbstractTableModel
{
	/**
	 * Factor by which the initial capacity of the data list exceeds the number of initial elements.
	 */
	private final static double DATA_VECTOR_LOADFACTOR = 1.5;
	
	/**
	 * 
	 * Contains the fully qualified filenames (incl. path) of the table files.
	 *
	 */
	private ArrayList _data;
	
	/**
	 * 
	 * A Hashtable which maps the user-friendly name of tables to the fully qualified filename
	 * (incl. path). The userfriendly names are stripped of path and extension.
	 *
	 */	
	private Hashtable _idToFilenameMapper;
	
	/**
	 * Specifies the instance that manages the musicbox itself.
	 */
	private IJukebox _jukebox;
	
	
	public PlaylistModel(IJukebox jb)
	{
		this(new ArrayList(), jb);
	}

	public PlaylistModel(ArrayList fileNames, IJukebox jb)
	{
		_jukebox = jb;
		_idToFilenameMapper = new Hashtable();
		// Initial capacity is 1.5 times the input size, e.g. 4 names give 6 slots; an empty list
		// gives 0.
		_data = new ArrayList((int)(fileNames.size()*DATA_VECTOR_LOADFACTOR));
		Iterator iter = fileNames.iterator();
		while(iter.hasNext())
		{
			// Names whose user-friendly form is already present are skipped, so there can be fewer
			// rows than input names.
			this.addElement((String)iter.next());
		}
	}
	
	/**
	 * Linear scan comparing the argument with each entry's name without path and extension;
	 * returns -1 if no entry matches.
	 */
	public int findRowIndexByID(String fileName)
	{
		int index = 0;
		Iterator iter = _data.iterator();
		while(iter.hasNext())
		{
			String element = extractUserfriendlyNameFromFilename((String)iter.next());
			if (element.equals(fileName))
			{
				return index;
			} else
			{
				index++;
			}
		}
		
		return -1; // not found
	}
	
	/**
	 * Provides an iterator over all filenames, e.g. to search the elements.
	 * 
	 * @return a one-time-only iterator over all filenames of the playlist.
	 */
	public Iterator getFilenames()
	{
		return _data.iterator();
	}
	
	public boolean containsID(String id)
	{
		return _idToFilenameMapper.containsKey(id);
	}

	public boolean addElement(String obj)
	{
		// Duplicates are judged by name without path and extension, so a same-named file from
		// another directory is rejected.
		if (isContainedAsID(obj)) return false;
		
		// if not yet contained, add it
		int index = _data.size();
		_data.add(obj);
        this.fireTableRowsInserted(index, index);
        _idToFilenameMapper.put(extractUserfriendlyNameFromFilename(obj), obj);
        
        return true;
	}

	public void removeByFilename(String fileName) 
	{
		// The name mapping is dropped even when the filename is not found in the list.
		_idToFilenameMapper.remove(extractUserfriendlyNameFromFilename(fileName));

		int index = _data.indexOf(fileName);
		if (index < 0) 
			System.out.println("PlaylistModel.removeBF: could not remove file!");
		else
		{
			_data.remove(index);
		    this.fireTableRowsDeleted(index, index);
		}
	}
	
	public void replace(String rowName, String newName)
	{
		// rowName must be a current display name; otherwise the lookup gives null, indexOf gives
		// -1 and remove throws.
		String oldFilename = (String)_idToFilenameMapper.get(rowName);
		_idToFilenameMapper.remove(rowName);
		_idToFilenameMapper.put(extractUserfriendlyNameFromFilename(newName), newName);

		int oldIndex = _data.indexOf(oldFilename);
		_data.remove(oldIndex);
		// Reinserting at the old index keeps the row in place, so only one cell update is needed.
		_data.add(oldIndex, newName);
	    this.fireTableCellUpdated(oldIndex, 0);
	}

	public boolean isContainedAsID(String filename)
	{
		return _idToFilenameMapper.containsKey(extractUserfriendlyNameFromFilename(filename));
	}
	
	public String getCorrespondingFilename(String id)
	{
		return (String)_idToFilenameMapper.get(id);
	}
	
	public String getCorrespondingFilenameByIndex(int nIndex)
	{
		return (String)_data.get(nIndex);
	}
	
	public String getCorrespondingIDByIndex(int nIndex)
	{
		return extractUserfriendlyNameFromFilename((String)_data.get(nIndex));
	}

	public int getSize() 
	{
		return _data.size();
	}

	public Object getElementAt(int index) 
	{
		return extractUserfriendlyNameFromFilename((String)_data.get(index));
	}
	
	/**
	 * Extracts the file name of a given fully qualified table file location and strips off the path as well
	 * as the table file extension.
	 * 
	 * @param filename An URI of the table file (fully qualified with path info)
	 * 
	 * @return A user-friendly version of the filename (without path and extension).
	 */			
	public static  String extractUserfriendlyNameFromFilename(String filename)
	{
		// Both '\' and '/' count as separators; with none, lastIndexOf gives -1 and the name starts
		// at 0. E.g. "C:\dir\a.fit" and "/dir/a.fit" give "a".
		int indexDir = Math.max(filename.lastIndexOf('\\'), filename.lastIndexOf('/'))+1;
		int indexExt = filename.lastIndexOf('.');
		// A dot at position 0, or one in a folder's name, is not treated as an extension.
		if (indexExt > 0 && indexExt >= indexDir)
			return filename.substring(indexDir, indexExt);
		else
			return (filename.substring(indexDir));
	}
	
	/**
	 * Simple method for illumination of programmer's intent :).
	 * 
	 * @param index the index to determine the filename of which one wants.
	 * @return The filename (URI) corresponsing to the passed index.
	 */
	public String getFilenameMatchingIndex(int index)
	{
		return (String)_data.get(index);
	}

	// as the playlist is only to display one significant piece of data, the column count is fixed to 1. 
	public int getColumnCount() { return 1; }

	public int getRowCount() { return _data.size(); }

	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		return extractUserfriendlyNameFromFilename((String)_data.get(rowIndex));
	}
	
    /**
     * Every cell is editable; edits go through setValueAt to a rename.
     */
    public boolean isCellEditable(int row, int col)
    { return true; }

    public void setValueAt(Object value, int row, int col)
    {
    	// The rename is left to the jukebox; AbstractTableModel's setValueAt does nothing, so the
    	// data list changes only through the jukebox.
    	_jukebox.renameFITInPlaylist(row, (String)value);
    	super.setValueAt(value, row, col);
    }
}
