package de.mivaren.jacoto.logic.statistics;

import de.mivaren.jacoto.logic.FileInfo;
import de.mivaren.jacoto.logic.FileInfoTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Won, lost and jigo counts for one player or one result kind; name labels the entry.
 */
public class Statistics {
	protected int won;
	protected int lost;
	protected int	jigo;
	protected String name;
	
	public Statistics() {
		this.won = 0;
		this.lost = 0;
		this.jigo = 0;
		this.name = new String();
	}
	
	public Statistics(int won, int lost, int jigo) {
		this.won = won;
		this.lost = lost;
		this.jigo = jigo;
		this.name = new String();
	}
	
	public Statistics(int won, int lost, int jigo, String name) {
		this(won,lost,jigo);
		this.name = name;
	}
	
	// count results for the player <code>name</code> in the FileInfoTableModel fit both
	// for black and white (player names of the games are compared in lower case)
	// @return an ArrayList where get(0) is the Statistics-result for
	// <code>name</code> playing black and get(1) is <code>name</code> playing white
	public static ArrayList getSinglePlayerByColor(FileInfoTableModel fit, String name) {
		// A game where name played white is counted only for white, even if the black name also
		// matches. getWhoWon gives -1 for a white win.
		Statistics forBlack = new Statistics(0,0,0,"playing black");
		Statistics forWhite = new Statistics(0,0,0,"playing white");
		
		for (int i=0; i<fit.getSize(); i++) {
			int res = getWhoWon(fit.getFI(i));
			// Only the game's names are lowercased, so name must already be lower case to match.
			if (fit.getFI(i).getNameWhite().toLowerCase().equals(name)) {

				switch (res) {
				case -1:
					forWhite.incWon();
					break;
				case 0:
					forWhite.incJigo();
					break;
				case 1:
					forWhite.incLost();
					break;
				}
			} else if (fit.getFI(i).getNameBlack().toLowerCase().equals(name)) {
				switch (res) {
				case -1:
					forBlack.incLost();
					break;
				case 0:
					forBlack.incJigo();
					break;
				case 1:
					forBlack.incWon();
					break;
				}
			}
		}

		ArrayList result = new ArrayList();
		result.add(forBlack);
		result.add(forWhite);
		return result;
	}

	// count results for the player <code>name</code> in the FileInfoTableModel
	// @return a Statistics Object with statistics
	public static Statistics getSinglePlayer(FileInfoTableModel fit, String name) {
		// Names are compared exactly here, case included, and a game counts once, as black if name
		// matches black.
		Statistics playerStat = new Statistics(0,0,0,name);
		
		for (int i=0; i<fit.getSize(); i++) {
			int res = getWhoWon(fit.getFI(i));
			if (fit.getFI(i).getNameBlack().equals(name)) {
			
				switch (res) {
				case -1:
					playerStat.incLost();
					break;
				case 0:
					playerStat.incJigo();
					break;
				case 1:
					playerStat.incWon();
					break;
				}
			} else if (fit.getFI(i).getNameWhite().equals(name)) {
				switch (res) {
				case -1:
					playerStat.incWon();
					break;
				case 0:
					playerStat.incJigo();
					break;
				case 1:
					playerStat.incLost();
					break;
				}
			}
		}

		return playerStat;
	}

	/**
	 * @param fit
	 * @param who: black or white
	 * @return Statistics Object according to the Wins, Loses (look from the selected color's perspective)
	 */
	public static Statistics getAllPlayerByColor(FileInfoTableModel fit, String who) {
		// A result starting with uppercase "B" is a win when who is "black" and a loss otherwise;
		// any other who means white. Results starting with neither letter, void games included,
		// count as jigo.
		int winCount = 0;
		int lossCount = 0;
		int jigoCount = 0;
		boolean isBlack = true; //playing black

    	if (!who.equals("black"))
    		isBlack = false;

		for (int i=0; i<fit.getSize(); i++) {
			String result = fit.getFI(i).getResult();
			if (result.startsWith("B")) {
				if (isBlack) {
					++winCount;
				}
				else {
					++lossCount;
				}
			}
			else if (result.startsWith("W")) {
				if (isBlack) {
					++lossCount;
				}
				else {
					++winCount;
				}
			}
			else { //jigo
				++jigoCount;
			}
		}			
		return(new Statistics(winCount,lossCount,jigoCount));
	}


	public static ArrayList getBestPlayer(FileInfoTableModel fit) {

		Statistics [] player = getPlayerRanking(fit);
		ArrayList result = new ArrayList();
		// Returns every leading player whose ratio equals the first one's, stopping at the first
		// different ratio, so ties for best all come back.
		double bestRatio = player[0].getRatio();
		
		for (int i = 0; i < player.length && (player[i].getRatio() == bestRatio); i++) {
			result.add(player[i]);
		}
		return result;
	}
	
	/*
	 * @param fit
	 * @return an array of sorted Statistics object.
	 * 
	 * This is much faster than getAllPlayerRanking
	 */
	public static Statistics[] getPlayerRanking(FileInfoTableModel fit) {
		TreeMap tm = getStatistics(fit);
		Statistics[] sArray = sortStatistics(tm);

		return sArray;
	}
	
	/*
	 * @param fit
	 * @return the list of Statistics object in Collection. 
	 * 
	 * In case to have the best 10 players, call #getBestPlayerRanking
	 */
	public static ArrayList getAllPlayerRanking(FileInfoTableModel fit) {
		Statistics[] stat = getPlayerRanking(fit);
		ArrayList result = new ArrayList();
		for (int i=0; i<stat.length; i++) 
			result.add(stat[i]);
		return result;
	}

	/*
	 * @param fit
	 * @return the list of the Statistics objects of the (at most) 10 best players.
	 */
	public static ArrayList getBestPlayerRanking(FileInfoTableModel fit) {
		return get10Best(getPlayerRanking(fit));
	}

	/*
	 * @param fit
	 * 
	 * ONLY FileInfo with a '+' in the result field are counted.
	 */
	public static ArrayList getMostCommonResults(FileInfoTableModel fit) {
		// Games are counted by the text after '+', so "B+Resign" and "W+resign" share one entry;
		// results without '+' are skipped.
		Hashtable hash = new Hashtable();
			for (int i=0; i<fit.getSize(); i++) {
				String res = getResultWithoutColor(fit.getFI(i));
				if (res != null) {
					// Any result starting with "r" is grouped under "resign".
					if (res.startsWith("r")) res = "resign";
					if (hash.containsKey(res)) {
						// The count is kept in the won field; the entry is replaced by a new
						// object instead of being changed in place.
						int val = ((Statistics)hash.get(res)).getWon();
						hash.remove(res);
						hash.put(res,new Statistics(val+1,0,0,res));
					}
					else {
						hash.put(res,new Statistics(1,0,0,res));
					}			
				}
			}
		Statistics[] sArray = sortStatistics(hash);
		return get10Best(sArray);
	}

	/*
	 * @param Map Some map with values of Statistics
	 * 
	 * Returns the values of the map as an array sorted with StatisticsSorter.
	 */
	public static Statistics[] sortStatistics(Map tm) {
		Statistics[] sArray =
			(Statistics[])tm.values().toArray(new Statistics[0]);
		Arrays.sort(sArray, new StatisticsSorter());
		
		return sArray;
	}

	/*
	 * @param fit
	 * 
	 * The returned treemap contains String player name as the key, Statistics as the value.
	 * If you're using this method, you have the responsibility to pass the correct treemap
	 * to the sort method.
	 */
	public static TreeMap getStatistics(FileInfoTableModel fit) {
		// Each game updates both players: the winner gets a win, the loser a loss, or both get a
		// jigo. Entries are replaced by new objects, so Statistics handed out earlier keep their
		// old counts.
		TreeMap tm = new TreeMap();
		for (int i=0; i<fit.getSize(); i++) {
			String nameBlack = fit.getFI(i).getNameBlack();
			String nameWhite = fit.getFI(i).getNameWhite();
			Statistics statBlack = (Statistics)tm.get(nameBlack);
			Statistics statWhite = (Statistics)tm.get(nameWhite);
	
			// Checks the first character after trimming, ignoring case.
			boolean blackWon = fit.getFI(i).getResult().toLowerCase().trim().startsWith("b");
			boolean whiteWon = fit.getFI(i).getResult().toLowerCase().trim().startsWith("w");
			
			if (statBlack == null) // entry for nameBlack not yet created
				if (blackWon)
					tm.put(nameBlack,new Statistics(1,0,0,nameBlack));
				else if (whiteWon)
					tm.put(nameBlack,new Statistics(0,1,0,nameBlack));
				else
					tm.put(nameBlack,new Statistics(0,0,1,nameBlack));
			else
				if (blackWon)
					tm.put(nameBlack,
								new Statistics(statBlack.getWon()+1,statBlack.getLost(),statBlack.getJigo(),nameBlack));
				else if (whiteWon)
					tm.put(nameBlack,
								new Statistics(statBlack.getWon(),statBlack.getLost()+1,statBlack.getJigo(),nameBlack));
				else
					tm.put(nameBlack,
								new Statistics(statBlack.getWon(),statBlack.getLost(),statBlack.getJigo()+1,nameBlack));
			
			if (statWhite == null)
				if (whiteWon)
					tm.put(nameWhite,new Statistics(1,0,0,nameWhite));
				else if (blackWon) 
					tm.put(nameWhite,new Statistics(0,1,0,nameWhite));
				else
					tm.put(nameWhite,new Statistics(0,0,1,nameWhite));
			else		
				if (whiteWon)
					tm.put(nameWhite,
								new Statistics(statWhite.getWon()+1,statWhite.getLost(),statWhite.getJigo(),nameWhite));
				else if (blackWon) 
					tm.put(nameWhite,
								new Statistics(statWhite.getWon(),statWhite.getLost()+1,statWhite.getJigo(),nameWhite));
				else
					tm.put(nameWhite,
								new Statistics(statWhite.getWon(),statWhite.getLost(),statWhite.getJigo()+1,nameWhite));
		}
		return tm;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public int getWon() {
		return won;
	}
	
	public int getLost() {
		return lost;
	}
	
	public int getJigo() {
		return jigo;
	}
	
	public String getName() {
		return name;
	}
	
	public double getRatio() {
		// This is the win-minus-loss difference, not a quotient; jigo is ignored. Example: 7 won,
		// 3 lost gives 4.0.
		return won - lost;
	}

	public int getTotal() {
		return won+lost+jigo;
	}

	public void incWon() {
		won++;
	}
	public void incLost() {
		lost++;
	}
	
	public void incJigo() {
		jigo++;
	}
	
	// 1: black won, -1: white won, 0: otherwise
	protected static int getWhoWon(FileInfo f) {
		// Only the first character counts, case ignored, without trimming.
		String res = f.getResult().toUpperCase();
		if (res.startsWith("B"))
			return 1;
		else if (res.startsWith("W"))
			return -1;
		else
			return 0;
	}
	
	protected static String getResultWithoutColor(FileInfo f) {
		// Example: " W+12.5 " gives "12.5"; a result without '+' gives null.
		String res = f.getResult().toLowerCase().trim();
		int index = res.indexOf("+"); 
		if (index < 0)
			return null;
		return res.substring(index+1).trim();
	}
	
	/*
	 * @param sArray sorted array of Statistics.
	 * 
	 * Returns a list of at most the first 10 entries of the array.
	 */
	 protected static ArrayList get10Best(Statistics[] sArray) {
		ArrayList ranking = new ArrayList();
		// Bounded by both 10 and the array length, so shorter arrays come back whole.
		for (int i=0; i<10 && i<sArray.length; i++) 
			ranking.add(sArray[i]);
		return ranking;
	}
	
	protected static void deb(String s) {
			System.out.println(s);
	}
    

}
