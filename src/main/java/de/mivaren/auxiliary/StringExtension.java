package de.mivaren.auxiliary;

public class StringExtension {
	
	public static String replaceAll(String origin, String replaceWhat, String replaceWith){
		// Each pass rescans from the start and replaces one occurrence, so new matches are caught
		// too: replaceAll("aab","ab","b") gives "ab", then "b".
		while (origin.indexOf(replaceWhat)!=-1){
			origin = replace(origin, replaceWhat, replaceWith);
		}
		return origin;
	}
	
	public static String replace(String origin, String replaceWhat, String replaceWith){
		if (replaceWhat==null)
			return origin;
		StringBuffer buffer = new StringBuffer(origin);
		int foundIndex = origin.indexOf(replaceWhat);
		buffer.replace(foundIndex,foundIndex+replaceWhat.length(),replaceWith);
		return new String(buffer);
	}
	
	/**
	 * Special method which removes all shortcut notations ("&" in the code)
	 * of a menu entry. E.g. BillbyBill&Ted
	 */
	public static String removeShortcutMarkerFromMenuEntry(String entry){
		return replaceAll(entry,"&","");
	}
	
	/**
	 * Pads with blanks up to length to. Longer strings come back untruncated.
	 */
	public static String fillUp(String s, int to){
		StringBuffer sb = new StringBuffer(s);
		while (sb.length()<to){
			sb.append(" ");
		}
		return sb.toString();
	}
}
