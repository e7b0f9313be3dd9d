package de.mivaren.auxiliary;

public class StringExtension {
	
	public static String replaceAll(String origin, String replaceWhat, String replaceWith){
		// The search goes on behind each replacement, so a replacement that holds the searched text
		// is not searched again: replaceAll("aab","ab","b") gives "ab".
		int foundIndex = replaceWhat.length()==0 ? -1 : origin.indexOf(replaceWhat);
		while (foundIndex!=-1){
			origin = new StringBuffer(origin).replace(foundIndex,foundIndex+replaceWhat.length(),replaceWith).toString();
			foundIndex = origin.indexOf(replaceWhat, foundIndex+replaceWith.length());
		}
		return origin;
	}
	
	public static String replace(String origin, String replaceWhat, String replaceWith){
		if (replaceWhat==null)
			return origin;
		StringBuffer buffer = new StringBuffer(origin);
		int foundIndex = origin.indexOf(replaceWhat);
		if (foundIndex==-1)
			return origin;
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
