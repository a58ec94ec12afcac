package org.norsatia.client.desktop.gui.models;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

/**
 * This is used to restrict the editing of the first row within the table.
 */
public class ResourceListTableModel extends EventTableModel {

	/**
	 * Constructor which set the super class.
	 *
	 * @param eventList
	 * 	This is the list to get the value from, and also to put values back.
	 * @param tableFormat
	 * 	Controls what the table looks like, and methods to change the values.
	 */
	public ResourceListTableModel(EventList eventList, TableFormat tableFormat) { 
		super(eventList, tableFormat);
	}

	/**
	 * This is used not allow editing of the first row.
	 */
	public boolean isCellEditable(int row, int col) {
		// Row 0 is never editable; every other row is editable in all columns. The table format's
		// isEditable is not consulted.
		if (row != 0) {
			return true;
		}
		else {
			return false;
		}
	}

}
