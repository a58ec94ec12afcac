package org.norsatia.client.desktop.gui.models;

import javax.swing.table.TableColumn;

/**
 * The Interface ColumnDisplayInterface.
 */
public interface ColumnDisplayInterface 
{
	/**
	 * Show column.
	 * 
	 * @param column the column
	 * @param show the show
	 */
	public void showColumn(TableColumn column, boolean show);
}
