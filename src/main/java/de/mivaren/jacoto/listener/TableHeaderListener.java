package de.mivaren.jacoto.listener;

import de.mivaren.jacoto.Jacoto;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

/**
 * This class listens to clicks on the header of the table and executes sorting in Jacoto accordingly.
 *
 */

public class TableHeaderListener extends MouseAdapter {

	Jacoto jac;

    /**
     * Creates a TableHeader-listener.
     * @param jac The reference to the central Jacoto component.
     */

	public TableHeaderListener (Jacoto jac){
		this.jac = jac;
	}

	/**
	 * Determines the column that was clicked on and feeds it to Jacoto for sorting.
	 * @param e The mouse-event inheriting information about where
	                     the event occured.
	 */

	public void mouseClicked(MouseEvent e) {
 	    TableColumnModel columnModel = jac.getTable().getColumnModel();
 	    // This is -1 when the click lies right of the last column.
 	    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
 	    // The view index is mapped to the model so sorting still hits the right data after the
 	    // user drags columns around. A -1 stays -1.
 	    int column = jac.getTable().convertColumnIndexToModel(viewColumn);
 	    // Only unconsumed single clicks sort, and the event is consumed afterwards so it is not
 	    // handled twice.
 	    if (e.getClickCount() == 1 && column != -1 && !e.isConsumed()) {
 	    	jac.sort(column);
 	    	e.consume();
 	    }
 	}
 }
