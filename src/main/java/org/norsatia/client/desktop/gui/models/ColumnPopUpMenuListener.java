package org.norsatia.client.desktop.gui.models;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.table.TableColumn;

/**
 * Action listener that shows or hides a table column according to
 * the state of its check box menu item.
 */
public class ColumnPopUpMenuListener implements ActionListener 
{
	/** The menu item. */
	private JCheckBoxMenuItem menuItem = null;
	
	/** The column. */
	private TableColumn column = null;
	
	/** The displayer. */
	private ColumnDisplayInterface displayer = null;
	
	/**
	 * Instantiates a new column pop up menu listener.
	 * 
	 * @param inItem the in item
	 * @param inDisplayer the in displayer
	 * @param inColumn the in column
	 */
	public ColumnPopUpMenuListener(JCheckBoxMenuItem inItem, ColumnDisplayInterface inDisplayer, TableColumn inColumn) 
	{	
		// No argument is checked for null, so a null fails only when the item is clicked.
		menuItem = inItem;
		column = inColumn;
		displayer = inDisplayer;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) 
	{		
    	// The state is read after the click has toggled the check box, so the new state is passed
    	// on.
    	displayer.showColumn(column, menuItem.getState());
	}	
}
