/*
 * Hands out one shared sorter per class name. getRegistry lazily creates a singleton, and
 * getInstance looks the name up in a static Hashtable. On the first request for a name,
 * getInstance creates the sorter by reflection and caches it under its class name. Callers pass
 * the class-name constants, so each column reuses one sorter object and keeps its direction
 * between sorts.
 */
package de.mivaren.jacoto.logic.sorter;

import java.util.Hashtable;

public class SorterRegistry {


	private static SorterRegistry _instance;
	private static Hashtable _registry = new Hashtable();
	
	
	// Class names to use for registry
	public static final String Date = DateSorter.class.getName();
	public static final String NameBlack = NameBlackSorter.class.getName();
	public static final String NameWhite = NameWhiteSorter.class.getName();
	public static final String RankBlack = RankBlackSorter.class.getName();
	public static final String RankWhite = RankWhiteSorter.class.getName();
	public static final String Result = ResultSorter.class.getName();
	public static final String GameName = GameNameSorter.class.getName();
	public static final String FileName = FileNameSorter.class.getName();
	public static final String Handicap = HandicapSorter.class.getName();
	public static final String Komi = KomiSorter.class.getName();
	public static final String Size = SizeSorter.class.getName();
	public static final String Time = TimeSorter.class.getName();
	public static final String Reviewer = ReviewerSorter.class.getName();
	public static final String Comment = CommentSorter.class.getName();
	
	
	// hide constructor
	private SorterRegistry() {
		_registry = new Hashtable();
	}

	public static SorterRegistry getRegistry() {
		if(_instance == null) {
			_instance = new SorterRegistry();
		}
		return _instance;
		
	}

	public AbstractSorter getInstance(String byname)  {
		
		if(_registry.get(byname) != null) {
			return (AbstractSorter)_registry.get(byname);
		}
		
		Object newSorter = null;
		try {
			// Class.forName needs the fully qualified name, which the constants supply;
			// newInstance calls the no-argument constructor.
			newSorter = Class.forName(byname).newInstance();
		}
		catch(Exception e) {
			System.out.println("Error creating Object in SorterRegistry");
		}

		// The key comes from the created object's class, which matches byname whenever loading
		// succeeded.
		_registry.put(newSorter.getClass().getName(), newSorter);
		return (AbstractSorter)newSorter;
	}

}
