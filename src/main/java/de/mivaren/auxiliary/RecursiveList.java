package de.mivaren.auxiliary;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

/**
 * Collects every non-directory file below a path. A later call to getFiles replaces the shared
 * static list.
 */
public class RecursiveList {
	
	static ArrayList fileList;
	
	public RecursiveList(File aFile){
		fileList = new ArrayList();
	}

	/**
	 * Descends into subdirectories. Only non-directories are added, so directories never reach the
	 * filter.
	 */
	private static void loadFiles(File aFile){
		String[] files = aFile.list();
		// a path that does not exist or cannot be read lists nothing
		if (files==null)
			return;
		for (int i=0;i<files.length;i++){
			File f = new File(aFile,files[i]);
			if (f.isDirectory()){
				loadFiles(f);
			}
			else {
				fileList.add(f);
			}
		}	
	}
	
	public static ArrayList getFiles(File aFile){
		return getFiles(aFile, null);
	}
	
	public static ArrayList getFiles(File aFile, FileFilter aFileFilter){
		fileList = new ArrayList();
		
		//1.Check: is it a file?
		if (aFile.isFile()) {
			fileList.add(aFile);
		} else {
			loadFiles(aFile);
		}
		
		//2.Check: does the filter accept the file?
		if (aFileFilter != null) {
			Iterator i = fileList.iterator();
			while (i.hasNext()) {
				if (!aFileFilter.accept((File)i.next())) {
					i.remove();
				}
			}
		}		
		return fileList;
	}
}
