/*
 * Builds statistics dialogs for the table currently shown in the application. Each public entry
 * point reads the selected cell or no selection, asks the current table model for data, and shows
 * a message when that data is null. Otherwise the data becomes rows of display strings, which go
 * to showStatisticsDialog; that method wraps them in a JTable inside a scroll pane and a dialog
 * placed relative to the main window. rankDev is the exception: it shows a RankDevelopmentPanel
 * instead of a table. The only state is the Jacoto reference, and every model or table lookup goes
 * through it at call time.
 */
package de.mivaren.jacoto.auxiliary;

import de.mivaren.jacoto.Jacoto;
import de.mivaren.jacoto.logic.statistics.Statistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StatisticsViewer {

    private Jacoto _jac;

	public StatisticsViewer(Jacoto jac) {
	    _jac = jac;
	}

    public void history() {
	    int selectedRow = _jac.getTable().getSelectedRow();
	    int selectedColumn = _jac.getSelectedColumn();
	    // The model's list carries the player's name first; showHistory removes it for the title,
	    // and each remaining element must be an ArrayList row with four values.
	    ArrayList history = _jac.getFIT().getHistory(selectedRow, selectedColumn);
	    if(history == null) {
	       _jac.getMessages().message("It was not possible to create history.");
	    } else {
	        showHistory(history);
	    }	    
	}
    
    public void rankDev() {
        int selectedRow = _jac.getTable().getSelectedRow();
        int selectedColumn = _jac.getSelectedColumn();
        long[][] development = _jac.getFIT().getRankDevelopment(selectedRow, selectedColumn);
        if(development == null) {
           _jac.getMessages().message("It was not possible to create rank development.");
        } else {
            JDialog dialog = new JDialog(_jac.getFrame(), "Rank Development");
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            RankDevelopmentPanel rdp = new RankDevelopmentPanel(development);
            dialog.getContentPane().add(rdp);
            // This dialog opens 50 px right of and 50 px above the main window, while the table
            // dialogs open 50 px below it.
            dialog.setLocation((int)_jac.getPosition().getX()+50, (int)_jac.getPosition().getY()-50);
            // It is sized from the panel's preferred size rather than packed.
            dialog.setSize(rdp.getPreferredSize());
            dialog.setVisible(true);            
        }       
    }

	public void statCP() {
	    int selectedRow = _jac.getTable().getSelectedRow();
	    int selectedColumn = _jac.getSelectedColumn();
	    ArrayList result = _jac.getFIT().getStatisticsOfPlayerByColor(selectedRow, selectedColumn);
	    if(result == null) {
	       mesEmptyStat();
	    } else {
	        // The name is removed so that the black statistics sit at index 0 and the white ones
	        // at index 1, which showStatisticsOfOneByColor reads.
	        String name = (String)result.remove(0);
	        showStatisticsOfOneByColor(result, name);
	    }
    }
    
	public void statWLJ() {
	    int selectedRow = _jac.getTable().getSelectedRow();
	    int selectedColumn = _jac.getSelectedColumn();
	    // A null result here is reported as "no player selected" rather than as an empty table.
	    Statistics s = _jac.getFIT().getStatisticsPlayer(selectedRow, selectedColumn);
	    if(s == null) {
	       _jac.getMessages().message("Please select player to get statistic.");
	    } else {
		    showStatistics(s,s.getName());
	    }		
	}
    
 	public void statPB() {
		Statistics s = _jac.getFIT().getStatisticsAllPlayerByColor("black");
	    if(s == null) {
	       mesEmptyStat();	        
	    } else {
		    showStatistics(s,"Black");
	    }		
	} 	

 	public void statPW() {
		Statistics s = _jac.getFIT().getStatisticsAllPlayerByColor("white");
	    if(s == null) {
	        mesEmptyStat();
	    } else {
		    showStatistics(s,"White");
	    }		
	}

 	public void listAP() {
		ArrayList bestPlayer = _jac.getFIT().getStatisticsAllPlayer();
	    if(bestPlayer == null) {
	        mesEmptyStat();
	    } else {
	        // For a list of 42 entries the title becomes "Statistics for 42 player".
	        showStatistics(bestPlayer,new StringBuffer(String.valueOf(bestPlayer.size())).append(" player").toString());
	    }		
	}
 	
 	public void listBP() {
		ArrayList bestPlayer = _jac.getFIT().getStatisticsBestPlayer();
	    if(bestPlayer == null) {
	        mesEmptyStat();
	    } else {
	        showStatistics(bestPlayer,"best player");
	    }	    
	}
 	
 	public void list10BP() {
 	    ArrayList bestPlayer = _jac.getFIT().getStatisticsBestPlayerRanking();
 	    if(bestPlayer == null) {
 	       mesEmptyStat();
 	    } else {
		   // The row count is whatever the model returns; the "10" appears only in the title.
		   showStatistics(bestPlayer, "10 best player");
 	    }
	}
    
    public void list10MCR() {
        ArrayList results = _jac.getFIT().getStatisticsMostCommonResults();
        if(results == null) {
           mesEmptyStat();
        } else {
            showStatisticsMostCommon(results);
        }
    }
 	
 	/** Creates and opens dialog with statistics of ArrayList s. */
 	private void showStatistics(ArrayList s, String who) {
 	    ArrayList columnNames = new ArrayList();
		columnNames.add("Name");
		columnNames.add("Won");
		columnNames.add("Lost");
		columnNames.add("Jigo");
		columnNames.add("Total");
		
		ArrayList rowData = new ArrayList();
		ArrayList row = null;
		for(int i=0; i < s.size(); i++) {
		    row = new ArrayList();
			Statistics sta = (Statistics)s.get(i);
    		// For each row, percentages are of that entry's own total. Example: 3 won, 1 lost and
    		// 0 jigo give a total of 4 and the cells "3 (75%)", "1 (25%)", "0 (0%)" and "4".
    		int total = sta.getWon() + sta.getLost() + sta.getJigo();
    		int percW = getPercent(sta.getWon(), total);
    		int percL = getPercent(sta.getLost(), total);
    		int percJ = getPercent(sta.getJigo(), total);
    		row.add(new StringBuffer("").append(sta.getName()).toString());
    		row.add(new StringBuffer(String.valueOf(sta.getWon())).append(" (").append(percW).append("%)").toString());
    		row.add(new StringBuffer(String.valueOf(sta.getLost())).append(" (").append(percL).append("%)").toString());
    		row.add(new StringBuffer(String.valueOf(sta.getJigo())).append(" (").append(percJ).append("%)").toString());
    		row.add(new StringBuffer("").append(total).toString());
    		rowData.add(row);
		}
		// A null label gives the plain title "Statistics".
		if(who!=null) {
		  showStatisticsDialog(rowData, columnNames,who);
		} else {
		  showStatisticsDialog(rowData, columnNames);
		}
 	}
 	
	/** Creates and opens dialog with statistics of ArrayList s. */
	private void showStatistics(ArrayList s) {
		showStatistics(s,null);
	}
 	
 	/** creates and opens dialog with statistics of most common results. */
 	private void showStatisticsMostCommon(ArrayList s) {
		ArrayList columnNames = new ArrayList();
		columnNames.add("Result");
		columnNames.add("Occurance");
		columnNames.add("Percentage");
		// The percentage base is the model's size, not the sum of occurrences. For example, 5
		// occurrences out of a size of 20 show "25%".
		int size = _jac.getFIT().getSize();

		ArrayList rowData = new ArrayList();
		ArrayList row = null;
		for(int i=0; i < s.size(); i++) {
		    row = new ArrayList();
			Statistics sta = (Statistics)s.get(i);
			// For these entries the won count holds the number of occurrences, and the name holds
			// the result text.
			int won = sta.getWon();
			row.add(new StringBuffer("").append(sta.getName()).toString());
    		row.add(new StringBuffer("").append(won).toString());
    		row.add(new StringBuffer("").append(getPercent(won,size)).append("%").toString());
    		rowData.add(row);
		}
		
		showStatisticsDialog(rowData, columnNames);		
	}
	
 	/** creates and opens dialog with statistics of one player by color. */
   private void showStatisticsOfOneByColor(ArrayList result, String name) {
       ArrayList columnNames = new ArrayList();
   	   columnNames.add("Color played");
   	   columnNames.add("Won");
   	   columnNames.add("Lost");
   	   columnNames.add("Jigo");
   	   columnNames.add("Total");

   	   ArrayList rowData = new ArrayList();
   	   ArrayList row = null;
   	   // Only indices 0 and 1 are read, so the list needs at least two Statistics entries after
   	   // the name is removed.
   	   for(int i=0; i < 2; i++) { // 0 = black; 1 = white
   	       row = new ArrayList();
   		   Statistics sta = (Statistics)result.get(i);
   		   int total = sta.getWon() + sta.getLost() + sta.getJigo();
   		   int percW = getPercent(sta.getWon(), total);
   		   int percL = getPercent(sta.getLost(), total);
   		   int percJ = getPercent(sta.getJigo(), total);
   		   if(i == 0) {
   		       row.add("Black");
   		   } else {
   		       row.add("White");
   		   }

    	   row.add(new StringBuffer(String.valueOf(sta.getWon())).append(" (").append(percW).append("%)").toString());
    	   row.add(new StringBuffer(String.valueOf(sta.getLost())).append(" (").append(percL).append("%)").toString());
    	   row.add(new StringBuffer(String.valueOf(sta.getJigo())).append(" (").append(percJ).append("%)").toString());
    	   row.add(new StringBuffer("").append(total).toString());
    	   rowData.add(row);
   	   }
   	   showStatisticsDialog(rowData, columnNames, name);
   }

    /** Returns percentage of 'amount' from 'from'. */
    private static int getPercent(int amount, int from) {
        // The cast truncates, so 2 of 3 gives 66, not 67. A zero total yields 0.0/0.0, which is
        // NaN, and casting NaN to int gives 0, so an entry with no games shows 0%.
        return (int)(((double)amount/(double)from)*100.0);        
    }

    /** creates and opens dialog with the history of ArrayList history. */
    private void showHistory(ArrayList history) {
        ArrayList columnNames = new ArrayList();
        columnNames.add("own rank");
        columnNames.add("opponent's name");
        columnNames.add("opponent's rank");
        columnNames.add("result");
        
        // This mutates the caller's list; after the removal it holds only row lists, as
        // showStatisticsDialog expects.
        String name = (String)history.remove(0);
        showStatisticsDialog(history, columnNames, name);
    }

 	/** creates and opens dialog with statistics s, titled with 'who'. */
    private void showStatistics(Statistics s, String who) {
    	ArrayList columnNames = new ArrayList();
    	columnNames.add("Won");
    	columnNames.add("Lost");
    	columnNames.add("Jigo");
    	columnNames.add("Total");

    	ArrayList rowData = new ArrayList();
    	ArrayList row = new ArrayList();
    	int total = s.getWon() + s.getLost() + s.getJigo();
    	int percW = getPercent(s.getWon(), total);
    	int percL = getPercent(s.getLost(), total);
    	int percJ = getPercent(s.getJigo(), total);

    	row.add(new StringBuffer(String.valueOf(s.getWon())).append(" (").append(percW).append("%)").toString());
    	row.add(new StringBuffer(String.valueOf(s.getLost())).append(" (").append(percL).append("%)").toString());
    	row.add(new StringBuffer(String.valueOf(s.getJigo())).append(" (").append(percJ).append("%)").toString());
    	row.add(new StringBuffer("").append(total).toString());
    	rowData.add(row);

    	showStatisticsDialog(rowData, columnNames, who);
    }

    private void showStatisticsDialog(ArrayList rowData, ArrayList columnNames) {
        showStatisticsDialog(rowData, columnNames, null);
    }

   	/**
   	 * Creates a JDialog with JScrollPane and table-header with column
   	 *  header names and given tableData as body of a JTable.
   	 *  If 'who' is null no name is added to the title of the dialog.
   	 */
   	private void showStatisticsDialog(ArrayList rowData, ArrayList columnNames, String who) {
   		// Overriding getCellRenderer sets the table's foreground just before each cell is
   		// rendered. The default renderer uses that foreground for unselected cells, so the colour
   		// applies per cell.
   		// JTable takes its rows as Vectors.
   		Vector rows = new Vector();
   		// Each row is copied from an ArrayList into a Vector; every element of rowData must
   		// therefore be an ArrayList.
   		for (int i = 0; i < rowData.size(); i++) {
   		    rows.add(new Vector((ArrayList)rowData.get(i)));
   		}
   		final JTable t = new JTable(rows, new Vector(columnNames)) {
   		    public TableCellRenderer getCellRenderer(int row, int column)
   		    {
   		        // Only the last column is coloured. In the history table that column is the
   		        // result, so text starting with "Won" turns green and text starting with "Lost"
   		        // turns red.
   		        if (column == (getColumnCount() - 1))
   		        {
   		            String result = (String)getValueAt(row,column);
   		            if(result.startsWith("Won")) {
   		                setForeground(new Color(0, 128, 0));
   		            } else if(result.startsWith("Lost")) {
   		                setForeground(new Color(192, 0, 0));
   		            }
   		        }
   		        else
   		        {		            
                   setForeground(Color.black);
   		        }
   		        // The default renderer returned here picks up the foreground that was just set.
   		        return super.getCellRenderer(row, column);
   		    }
   		};

   	    final int rowHeight = t.getRowHeight();
   		// Up to 10 rows, the viewport is exactly as tall as the rows, so 8 rows give 8 row heights
   		// and 0 rows give height 0. Above 10 rows, the height jumps to 20 rows, so 25 rows show 20
   		// at once and the rest scroll.
   		if(rowData.size() <= 10){
   		    t.setPreferredScrollableViewportSize(new Dimension(350, rowData.size()*rowHeight));
   		} else {
   		    t.setPreferredScrollableViewportSize(new Dimension(350, 20*rowHeight));
   		}
   			    
   		final JScrollPane pane = new JScrollPane(t);
   		final JDialog dialog;
   		if(who != null) {
   		   dialog = new JDialog(_jac.getFrame(), new StringBuffer("Statistics for ").append(who).toString());
   		} else {
   		   dialog = new JDialog(_jac.getFrame(), "Statistics");
   		}
   		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
   		dialog.getContentPane().setLayout(new BorderLayout());
   		dialog.getContentPane().add(pane, BorderLayout.CENTER);
   		JButton b = new JButton("Ok");
   		b.setPreferredSize(new Dimension(50,50));
   		b.addActionListener(new ActionListener() {
   			public void actionPerformed(ActionEvent event) {
   				// Dispose releases the dialog, matching DISPOSE_ON_CLOSE for the window's own
   				// close button.
   				dialog.setVisible(false);
   				dialog.dispose();
   			}
   		});
   		dialog.getContentPane().add(b, BorderLayout.SOUTH);
   		dialog.setLocation((int)_jac.getPosition().getX()+50, (int)_jac.getPosition().getY()+50);
   		// Pack sizes the dialog from the viewport size set above plus the 50 px button.
   		dialog.pack();
   		dialog.setVisible(true);
   	}

    /**
     * This message is shared by every entry point whose model call returned null.
     */
    private void mesEmptyStat() {
        _jac.getMessages().message("This table is empty or not a name was selected. Cannot create statistic.");
    } 	
}
