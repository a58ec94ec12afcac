package org.norsatia.client.desktop.gui.models;

import java.util.Comparator;

import javax.swing.table.TableColumn;

/**
 * 
 * This compares the table headers from a TableColumn, this is used to 
 * sort the items within the TreeMap.  The comparison is based on using
 * the Strings that are used on the column header.
 *
 *
 */
public class TableColumnComparator implements Comparator<TableColumn> {
	

	public TableColumnComparator() {}

	/**
	 * This is used to sort a collection with TreeMap.  This 
	 * only compares the text that is on the header of the column.
	 */
	public int compare(TableColumn baseTC, TableColumn cmpTC) {
		// A null header value throws NullPointerException. Equal header texts compare as 0, so a
		// TreeMap keeps only one of those columns.
		String base = baseTC.getHeaderValue().toString();
		String cmp = cmpTC.getHeaderValue().toString();
		return base.compareTo(cmp);
	}

}
