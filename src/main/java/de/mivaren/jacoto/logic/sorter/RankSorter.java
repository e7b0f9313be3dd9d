package de.mivaren.jacoto.logic.sorter;

/**
 * RankSorter is the abstract superclass for all sorters that compare Ranks, aware of ranks like 1k, 2d etc.
 */
abstract class RankSorter extends AbstractSorter {

	/**
	 * Get the value depending of the position of "k", "d", "p" that show that the number represents a rank without any human text.
     * @param rank String with human text.
     * @return <b>String</b> String without human text but value.
     */
    protected String getJustRank(String rank) {
		// Only if a d, k or p occurs, everything before the first digit is removed and the rest is
		// trimmed, e.g. "pro 9p" becomes "9p". "nr" becomes empty.
		int id = rank.indexOf("d");
		int ik = rank.indexOf("k");
		int ip = rank.indexOf("p");
		
		int min = getMinNotNeg(id, ik, ip);
		if(min >= 0) {
			
			// arrays with chars of string 1
			char[] r1 = rank.toCharArray();
			int i;
			// If the text has d, k or p but no digit, the loop runs to the end and the result is
			// empty.
			for(i = 0; (i < r1.length) && (!Character.isDigit(r1[i])); i++) {
			}
			return new String(r1).substring(i).trim();
		}
		else {
			return new String();
		}
	}
	
	/**
	 * Get the minimum number of the three numbers that is not negative or -1 when all are negative.
     * @param n1 int Numeric value 1.
     * @param n2 int Numeric value 2.
     * @param n3 int Numeric value 3.
     * @return <b>int</b> Numeric value non negative, or -1 when all are negative.
     */
    protected int getMinNotNeg(int n1, int n2, int n3) {
		// Negative inputs are treated as missing indexOf hits, e.g. (-1, 4, 2) gives 2. All
		// negative gives -1.
		if((n1 < 0) && (n2 < 0) && (n3 < 0)) {
			return -1;
		}
		if(n1 < 0) {
			return getMin(n2, n3);
		}
		if(n2 < 0) {
			return getMin(n1, n3);
		}
		if(n3 < 0) {
			return getMin(n1, n2);
		}
		return getMin(getMin(n1, n2), n3);
	}

	/**
	 * Get the minimum value of two numbers that is not negative or -1 when all are negative.
     * @param n1 int Numeric value 1.
     * @param n2 int Numeric value 2.
     * @return <b>int</b> Numeric value non negative, or -1 when all are negative.
     */
	protected int getMin(int n1, int n2) {
		// A negative value is ignored, e.g. (-1, 3) gives 3. Both negative gives -1.
		if((n1 < 0) && (n2 < 0)) {
			return -1;
		}
		if(n1 < 0) {
			return n2;
		}
		if(n2 < 0) {
			return n1;
		}
		if(n1 < n2) {
			return n1;
		}
		return n2;
	}
}
