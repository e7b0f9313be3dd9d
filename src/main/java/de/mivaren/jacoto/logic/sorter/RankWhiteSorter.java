package de.mivaren.jacoto.logic.sorter;

import de.mivaren.jacoto.logic.FileInfo;

class RankWhiteSorter extends RankSorter {

	/**
	 * Orders white ranks strongest first when the direction is 1: titles, then pro, dan, kyu, with
	 * NR and empty values last.
	 */
	public int compare(Object o1, Object o2) {
		if((o1 == null) && (o2 == null)) {
			return 0;
		}
		if(o1 == null) {
			return 1 * _direction;
		}
		if(o2 == null) {
			return -1 * _direction;
		}

		// Lowercased and trimmed, so "Honinbo" and " 3D " match the checks below.
		String so1 = ((FileInfo)o1).getRankWhite().toLowerCase();
		String so2 = ((FileInfo)o2).getRankWhite().toLowerCase();
		
		so1 = so1.trim();
		so2 = so2.trim();

		// both empty
		if((so1.length() <= 0) && (so2.length() <= 0)) {
			return 0;
		}

		// one empty => other wins
		if(so1.length() <= 0) {
			return 1 * _direction;
		}
		if(so2.length() <= 0) {
			return -1 * _direction;
		}
		
		boolean startsLetter1 = !Character.isDigit(so1.charAt(0));
		boolean startsLetter2 = !Character.isDigit(so2.charAt(0));

		// Titles are checked on the raw text, before getJustRank strips any leading words.
		boolean title1 = so1.startsWith("honinbo") 
					|| so1.startsWith("meijin")
					|| so1.startsWith("tengen");

		boolean title2 = so2.startsWith("honinbo") 
					|| so2.startsWith("meijin")
					|| so2.startsWith("tengen");

		boolean startsNR1 = so1.startsWith("nr");
		boolean startsNR2 = so2.startsWith("nr");
		
		// both are title => equal
		if(title1 && title2) {
			return 0;
		}
		
		// one is title => other loses
		if(title1) {
			return -1 * _direction;
		}
		if(title2) {
			return 1 * _direction;
		}

		// both values begin with the human text and not the value => get value!
		if(startsLetter1 && startsLetter2) {
			// Leading text is dropped, e.g. "pro 9p" becomes "9p". A value without d, k or p, such
			// as "nr", becomes empty.
			so1 = getJustRank(so1);
			so2 = getJustRank(so2);
		}		
		else if(startsLetter1) {
			so1 = getJustRank(so1);
		}
		else if(startsLetter2) {
			so2 = getJustRank(so2);
		}

		// one or both are non rank players
		if(startsNR1 && startsNR2) {
			return 0;				// both NR => equal
		}
		// The NR flags were taken before stripping, and "nr" itself is always stripped to empty.
		if(startsNR1 && (so2.length() == 0)) {
			return -1 * _direction;	// no value => other wins
		}
		if(startsNR2 && (so1.length() == 0)) {
			return 1 * _direction;	// no value => other wins
		}
			
		if(startsNR1) {			// NR loses
			return 1 * _direction;
		}
		if(startsNR2) {			// NR loses
			return -1 * _direction;
		}
		
		// both do not have a number
		if((so1.length() == 0) && (so2.length() == 0)) {
			return 0;
		}
		
		// only one does not have a number => other wins
		if(so1.length() == 0) {
			return 1 * _direction;
		}
		if(so2.length() == 0) {
			return -1 * _direction;
		}

		// The rank type comes from whichever of d, k, p appears first after index 0, e.g. "3d" is
		// dan and "10k" is kyu.
		int io1d = so1.indexOf("d");
		int io2d = so2.indexOf("d");
		int io1k = so1.indexOf("k");
		int io2k = so2.indexOf("k");
		int io1p = so1.indexOf("p");
		int io2p = so2.indexOf("p");
		
		boolean isKyu1 = (io1k > 0) && ((io1k < io1p) || (io1p < 0)) && ((io1k < io1d) || (io1d < 0));
		boolean isKyu2 = (io2k > 0) && ((io2k < io2p) || (io2p < 0)) && ((io2k < io2d) || (io2d < 0));
		boolean isDan1 = (io1d > 0) && ((io1d < io1k) || (io1k < 0)) && ((io1d < io1p) || (io1p < 0));
		boolean isDan2 = (io2d > 0) && ((io2d < io2k) || (io2k < 0)) && ((io2d < io2p) || (io2p < 0));
		boolean isPro1 = (io1p > 0) && ((io1p < io1k) || (io1k < 0)) && ((io1p < io1d) || (io1d < 0));
		boolean isPro2 = (io2p > 0) && ((io2p < io2k) || (io2k < 0)) && ((io2p < io2d) || (io2d < 0));
		
		if(((isKyu1) && (isKyu2)) || ((isDan1) && (isDan2)) || ((isPro1) && (isPro2))) {
			// both are Kyu, Dan or Pro => compare numeric values, next part follows...
		}
		else {
			// both are different => pro wins dan wins kyu
			if(isPro1) {
				return -1 * _direction;
			}	
			if(isPro2) {
				return 1 * _direction;
			}
			if(isDan1) {
				return -1 * _direction;
			}
			if(isDan2) {
				return 1 * _direction;
			}
		}
		
		// same type (kyu|dan|pro)

		// get numeric part
			
		// arrays with chars of string 1
		char[] c1 = so1.toCharArray();
		char[] c2 = so2.toCharArray();
		int i1;
		int i2;
		// Leading digits only, e.g. "10k" gives "10". If parsing fails, the rank stays 0.
		for(i1 = 0; (i1 < c1.length) && (Character.isDigit(c1[i1])); i1++) {
		}
		for(i2 = 0; (i2 < c2.length) && (Character.isDigit(c2[i2])); i2++) {
		}
		String r1 = so1.substring(0, i1).trim();
		String r2 = so2.substring(0, i2).trim();

		int rank1 = 0;
		int rank2 = 0;
		
		try {
			rank1 = Integer.parseInt(r1);
			rank2 = Integer.parseInt(r2);
		}
		catch(NumberFormatException e) {
		}
		
		// The sign is taken from side 1 only. For kyu, order is reversed: "1k" vs "5k" gives
		// 1*-1*1 = -1 with direction 1, so 1k comes first, while 5d comes before 1d.
		int fact = 1;
		if(!isDan1 && !isPro1) {
			fact = -1;
		}
		
		if(rank1 < rank2) {
			return 1 * fact * _direction;
		}
		else if(rank1 > rank2) {
			return -1 * fact * _direction;
		}

		return 0;
	}
}
