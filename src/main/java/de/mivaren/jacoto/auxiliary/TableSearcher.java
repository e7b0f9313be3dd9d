/*
 * Moves the selection of the main table to a row found by the current table model, searching by a
 * typed player or reviewer name, by text in the comments, or by the name in the selected or
 * right-clicked cell. Each public method first refreshes the model and popup listener, then
 * reports an empty table, or calls a model search that returns a row index or a negative value. A
 * non-negative index is selected with changeSelection; otherwise a message explains why nothing
 * was found. searchNext and searchAgain take no input, so they depend on search state kept in the
 * model from an earlier search.
 */
package de.mivaren.jacoto.auxiliary;

import de.mivaren.jacoto.Jacoto;
import de.mivaren.jacoto.gui.auxiliary.MessageDialogs;
import de.mivaren.jacoto.gui.menu.TablePopupListener;
import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.PointJ;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Reads the message dialogs, frame and table from Jacoto once, at construction. The model and
 * popup listener change with the shown table, so each search reads the current ones.
 */
public class TableSearcher {

    private Jacoto _jac;
    private FileInfoTableModel _fit;
    private MessageDialogs _messages;
    private JFrame _frame;
    /**
     * The table is fixed at construction, so selections always go to the table that existed then.
     */
    private JTable _table;
    private TablePopupListener _popupListener;

    public TableSearcher(Jacoto jac) {
        _jac = jac;
        _messages = _jac.getMessages();
        _frame = _jac.getFrame();
        _table = _jac.getTable();
    }

    private void readCurrentTable() {
        _fit = _jac.getFIT();
        _popupListener = _jac.getPopupListener();
    }

    public void searchPlayer() {
        readCurrentTable();
        if(_fit.isEmptyTable()) {
            _messages.mesEmptySearch();
        } else {
    		// showInputDialog returns null on cancel, and that null is passed to the model search
    		// unchanged.
    		String name = JOptionPane.showInputDialog(_frame,
    											"Please type in the name of the player to be searched.");
    		// A negative row with non-empty text means no match; a cancelled or empty entry falls
    		// through to the "you have to type" message instead.
    		int row = _fit.search(name);
    		if(row>=0) {
    			// The found row replaces the selection and is scrolled into view.
    			_table.changeSelection(row, 0, false, false);
    		} else if( !(name == null) && name.length() > 0 ) {
    			_messages.message(new StringBuffer("\"").append(name).append("\" (ignoring case) has not been found in this table.").toString());
    		} else {
    			_messages.message("You have to type the player's name.");
    		}
        }
  
    }

    public void searchSelected() {
        readCurrentTable();
        if(_fit.isEmptyTable()) {
            _messages.mesEmptySearch();
        } else {
    		int row = -1;
    		// The newer event decides where the name comes from. If the last mouse click came
    		// after the last popup event, the current selection is used; otherwise the cell where
    		// the popup opened is used.
    		if(_jac.getWhenMouseClicked() > _popupListener.getWhen()) {
    			int selectedRow = _table.getSelectedRow();
    			int selectedColumn = _jac.getSelectedColumn();
    			row = _fit.search(selectedRow, selectedColumn);
    		} else {
    			PointJ where = _popupListener.getWhere();
    			// PointJ's Y is passed as the row and X as the column, matching the (row, column)
    			// order used in the branch above.
    			row = _fit.search(where.getY(), where.getX());
    		}

    		if(row >=0) {
    			_table.changeSelection(row, 0, false, false);
    		} else {
    			_messages.message("The selected player has not been found in this table again.");
    		}
        }
    }

    public void searchNext() {
        readCurrentTable();
        if(_fit.isEmptyTable()) {
            _messages.mesEmptySearch();
        } else {
    		// Continues from search state held in the model, so it only finds something after an
    		// earlier search has set that state.
    		int row = _fit.searchNext();
    		if(row >=0) {
    			_table.changeSelection(row, 0, false, false);
    		} else {
    			_messages.message("The selected name has not been found in this table again.");
    		}
        }        
    }

    public void searchAgain() {
        readCurrentTable();
       if(_fit.isEmptyTable()) {
            _messages.mesEmptySearch();
       } else {
    		int row = _fit.searchAgain();
    		if(row >=0) {
    			_table.changeSelection(row, 0, false, false);
    		} else {
    			_messages.message("The selected name has not been found in this table again.");
    		}
       }        
    }

    public void searchSelectedReviewer() {
        readCurrentTable();
        if(_fit.isEmptyTable()) {
            _messages.mesEmptySearch();
        } else {
        	int row = -1;
        	// The same click-versus-popup choice as in searchSelected, but the model searches the
        	// reviewer field.
        	if(_jac.getWhenMouseClicked() > _popupListener.getWhen()) {
        		int selectedRow = _table.getSelectedRow();
        		int selectedColumn = _jac.getSelectedColumn();
        		row = _fit.searchReviewer(selectedRow, selectedColumn);
        	} else {
        		PointJ where = _popupListener.getWhere();
        		row = _fit.searchReviewer(where.getY(), where.getX());
        	}

        	if(row >=0) {
        		_table.changeSelection(row, 0, false, false);
        	} else {
        		_messages.message("The selected reviewer has not been found in this table again.");
        	}
        }        
    }

    public void searchReviewer() {
        readCurrentTable();
        if(_fit.isEmptyTable()) {
            _messages.mesEmptySearch();
        } else {
    		String name = JOptionPane.showInputDialog(_frame,
    				"Please type in the name of the reviewer to be searched.");
    		int row = _fit.searchReviewer(name);
    		if(row >=0) {
    			_table.changeSelection(row, 0, false, false);
    		} else if( !(name == null) && name.length() > 0 ) {
    			_messages.message(new StringBuffer("\"").append(name).append("\" (ignoring case) has not been found in this table.").toString());
    		} else {
    			_messages.message("You have to type the reviewer's name.");
    		}
        }
    }

    public void searchComments() {
        readCurrentTable();
        if(_fit.isEmptyTable()) {
            _messages.mesEmptySearch();
        } else {
    		String name = JOptionPane.showInputDialog(_frame,
    				"Please type in the String to be searched in the comments.");
    		// The typed text is searched in the comments, with the same null and empty handling as
    		// the name searches.
    		int row = _fit.searchComments(name);
    		if(row >=0) {
    			_table.changeSelection(row, 0, false, false);
    		} else if( !(name == null) && name.length() > 0) {
    			_messages.message(new StringBuffer("\"").append(name).append("\" (ignoring case) has not been found in this table.").toString());
    		} else {
    			_messages.message("You have to type something here!");
    		}
        } 
    }
 
}
