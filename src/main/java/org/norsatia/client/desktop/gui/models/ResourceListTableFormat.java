package org.norsatia.client.desktop.gui.models;

import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;
import ca.odell.glazedlists.impl.sort.ComparableComparator;

import java.util.Comparator;

import org.norsatia.client.desktop.model.ResourceList;

/**
 * This class defines all the methods and immutable meta information for 
 * each column for the TableFormat interface.
 * This class implements AdvancedTableFormat and WritableTableFormat.
 */
public class ResourceListTableFormat implements AdvancedTableFormat, WritableTableFormat {
	
	/**
	 * This is a comparator that can be used for all of the String 
	 *  columns.
	 */
	protected ComparableComparator comparableComparator = null;	

	/**
	 * This number represents the number of columns that the table can 
	 *  have.
	 */
	protected static final int NUMOFCOLUMNS = 1;

	/**
	 * Default constructor.
	 */
	public ResourceListTableFormat() {
		comparableComparator = new ComparableComparator();
	}
	
	/**
	 * Returns the number of columns that the table can store.
	 */
	public int getColumnCount() {
		return NUMOFCOLUMNS;
	}
	
	/**
	 * Returns the name of the column for each column
	 */
	public String getColumnName(int column) { 
		// The single column has an empty header.
		return "";
	}
	
	/**
	 * Returns the value in a columns for each ResourceList.
	 */
	public Object getColumnValue(Object baseObject, int column) {
		if (baseObject != null) {
			// The whole ResourceList object is the cell value, matching the ResourceList column
			// class.
			return baseObject;
		}
		else {
			return null;
		}
	}

	/**
	 * Is the column editable or not. For all rows the cell is editable.
	 */
	public boolean isEditable(Object rowBaseObject, int column) {
		// ResourceListTableModel still blocks row 0 whatever this returns.
		return true;
	}
	
	/**
	 * Returns the row object unchanged; the edited value is not applied.
	 */
	public Object setColumnValue(Object rowBaseObject, Object editedValue, int column) {
		// The edited value is discarded. Returning the same row object leaves the list element
		// unchanged.
		if (rowBaseObject != null) {
			return rowBaseObject;
		}
		else {
			return null;
		}
	}

	
	/**
	 * Returns the column class of each column.
	 */
	public Class getColumnClass(int column) { 
		return ResourceList.class;
	}

	/**
	 * Returns the comparator the header of each table.
	 */
	public Comparator getColumnComparator(int column) {
		// Sorting with this assumes ResourceList values are Comparable.
		return comparableComparator;
	}
	
}
