package de.mivaren.jacoto.logic.auxiliary;

/**
 * easy...
 * There are different possible strings used as ranks:
 * 6d
 * 1653ELO
 * 6 dan
 * 6 pro
 * honinbo
 */
public class RankParser {

    /**
     * Mirrors the sign used by parse: -5 gives "5 kyu", 0 and 3 give "0 dan" and "3 dan". Pro
     * values also come out as dan.
     */
    public static String getRank(int parsed) {
        if (parsed < 0)
            return new StringBuffer().append(parsed * -1).append(" kyu").toString();
        else
            return new StringBuffer().append(parsed).append(" dan").toString();
    }
    /**
     * rank  = trimmed(tolower(rank))
     * .
     * The rank string to change into dan/kyu-info.
     * @param rank the rank to parse, from a lot of 
     * formats found in game-records. It is trimmed here.
     */
    public static int parse(String rank) {
        // needed later
        rank = rank.toLowerCase().trim();
        // Integer.MAX_VALUE marks an empty rank and lies far above the 30 used for titles.
        if (rank.length() <= 0)
            return Integer.MAX_VALUE;

        // needed later
        boolean startsLetter = !Character.isDigit(rank.charAt(0));
        boolean title =
            rank.startsWith("honinbo")
                || rank.startsWith("meijin")
                || rank.startsWith("tengen");
        // Checked before getJustRank rewrites rank: "nr" contains no d, k or p, so it would turn
        // into an empty string and the no-rank case would be lost.
        boolean startsNR = rank.startsWith("nr");

        // if you got one of those "titles" you should be 6d or higher...
        if (title)
            return 30;

        // if there's a leading character
        if (startsLetter) {
            rank = getJustRank(rank);
        }
        
        // no rank
        if (startsNR)
            return -40;

        // check what follows first:
        int iod = rank.indexOf("d");
        int iok = rank.indexOf("k");
        int iop = rank.indexOf("p");

        // The first of d, k and p wins, and its index must be above 0, so a digit has to come
        // first. "6d" is dan. "1653elo" has none of the three and comes out as -1653.
        boolean isKyu = iok > 0
            && (iok < iop || iop < 0)
            && (iok < iod || iod < 0);
        boolean isDan = iod > 0
            && (iod < iok || iok < 0)
            && (iod < iop || iop < 0);
        boolean isPro = iop > 0
            && (iop < iok || iok < 0)
            && (iop < iod || iod < 0);

        //parse
        char[] c = rank.toCharArray();
        int i;
        for (i = 0; i < c.length; i++) {
            if (!Character.isDigit(c[i]))
                break;
        }
        // Only leading digits count: "6 dan" gives 6. With no leading digit, parseInt fails and
        // the number stays 0.
        String r = rank.substring(0, i).trim();
        int rank_number = 0;
        try {
            rank_number = Integer.parseInt(r);
        } catch (NumberFormatException e) {
            // nop.
        }
        // Pro ranks stay positive like dan, so "9p" gives 9.
        int fact = 1; // kyu ranks are negative
        if (!(isDan || isPro))
            fact = -1;

        return rank_number * fact;
    }

    /**
     * Cuts off the leading non-digits, if the rank contains d, k or p;
     * otherwise an empty string is returned.
     */
    protected static String getJustRank(String rank) {
        int id = rank.indexOf("d");
        int ik = rank.indexOf("k");
        int ip = rank.indexOf("p");
        // If the rank has no d, k or p, an empty string is returned, and parse then yields 0.
        int min = getMinNotNeg(id, ik, ip);
        if (min >= 0) {
            char[] r1 = rank.toCharArray();
            // find startposition
            int i;
            for (i = 0; i < r1.length; i++) {
                if (Character.isDigit(r1[i]))
                    break;
            }
            return new String(r1).substring(i).trim();
        }
        // else, no parsing needed.
        return new String();
    }

    /**
     * Smallest of the three values that is not negative, or -1 if all are negative.
     */
    protected static int getMinNotNeg(int n1, int n2, int n3) {
        if (n1 < 0 && n2 < 0 && n3 < 0)
            return -1;

        if (n1 < 0)
            return getMin(n2, n3);
        else
            if (n2 < 0)
                return getMin(n1, n3);
    else
        if (n3 < 0)
            return getMin(n1, n2);
        else
            return getMin(getMin(n1, n2), n3);
    }

    protected static int getMin(int n1, int n2) {
        if (n1 < 0 && n2 < 0)
            return -1;

        if (n1 < 0)
            return n2;
        else
            if (n2 < 0)
                return n1;
        else if (n1 < n2)
            return n1;
        else return n2;
    }

    protected static void deb(String m) {
        System.out.println(m);
    }

}
