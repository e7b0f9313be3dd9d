/*
 * Builds a fresh folder of game records for the tests. The top level has four SGF files and one
 * MGT file, and a sub folder holds one more game and a collection file of twelve games in a row.
 * Every game comes from the game template, so the call sets its players, ranks, date, result,
 * komi, handicap and size. add then puts named files from such a folder into a table model.
 */
package de.mivaren.jacoto;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/**
 * Test helper: writes a folder of game records (SGF, MGT, a reviewed record, a collection of 12
 * games with variations and mail headers, over 5120 bytes, and a sub-folder).
 */
public class Records {

	public static File make() throws Exception {
		// Each call makes a new temporary directory, so one test's files do not mix with
		// another's.
		File dir = Files.createTempDirectory("records").toFile();
		write(new File(dir, "a.sgf"), game("alice", "3k", "bob", "5k", "2003-01-10", "B+R", "6.5", "0", "19"));
		write(new File(dir, "b.sgf"), game("bob", "4k", "carol", "2d", "2003-02-11", "W+3.5", "0.5", "2", "19"));
		write(new File(dir, "c.sgf"), game("alice", "2k", "carol", "1d", "2003-03-12", "B+12.5", "5.5", "0", "13"));
		write(new File(dir, "d.mgt"), game("dave", "10k", "alice", "1k", "2002-12-01", "W+Resign", "7.5", "0", "9"));
		write(new File(dir, "12-rev-game.sgf"), game("erin", "1d", "alice", "1k", "2003-04-01", "Jigo", "6.5", "0", "19"));
		new File(dir, "sub").mkdir();
		write(new File(dir, "sub/e.sgf"), game("carol", "1d", "bob", "4k", "2003-05-05", "B+T", "6.5", "0", "19"));
		StringBuffer collection = new StringBuffer();
		for (int i = 0; i < 12; i++) {
			String game = game("coll" + i, (i + 1) + "k", "alice", "1k", String.format("2001-%02d-01", i + 1), "W+" + i + ".5", "6.5", "0", "19");
			// Replaces the closing white move with one carrying a 900-character comment, followed
			// by two black variations, and adds a "From" line after the game. For example, i = 0
			// gives coll0 (1k) against alice on 2001-01-01 with W+0.5.
			collection.append(game.replace(";W[dp])", ";W[dp]C[(" + "x".repeat(900) + "]\n(;B[dd])\n(;B[cc]))")).append("From coll" + i + "\n");
		}
		write(new File(dir, "sub/coll.sgf"), collection.toString());
		return dir;
	}

	/** Adds the records, named relative to dir, to the table. */
	static void add(de.mivaren.jacoto.logic.FileInfoTableModel fit, File dir, String... names) throws Exception {
		for (int i = 0; i < names.length; i++) {
			fit.add(new File(dir, names[i]).getPath());
		}
	}

	static String game(String black, String rankBlack, String white, String rankWhite, String date, String result, String komi, String handicap, String size) {
		// GN joins the two names, e.g. "alice-bob". Every record ends with ";B[pd];W[dp])", the
		// text that make's replace looks for.
		return "(;GM[1]FF[4]SZ[" + size + "]PB[" + black + "]BR[" + rankBlack + "]PW[" + white + "]WR[" + rankWhite
			+ "]DT[" + date + "]RE[" + result + "]KM[" + komi + "]HA[" + handicap + "]GN[" + black + "-" + white + "]\n;B[pd];W[dp])\n";
	}

	static void write(File file, String content) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
	}
}
