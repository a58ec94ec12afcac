package org.norsatia.client.desktop.gui.menus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.norsatia.client.desktop.gui.controllers.SearchResultsTabController;
import org.norsatia.client.desktop.gui.images.MDCIcons;

/**
 * The Class SearchResultsResourceGridPopUpMenu.
 */
public class SearchResultsResourceGridPopUpMenu extends JPopupMenu 
{
	/** The delete item. */
	private JMenuItem deleteItem;
	
	/** The move item. */
	private JMenuItem moveItem;		
	
	/** The rows selected. */
	private int[] rowsSelected;
	
	/** The controller. */
	private SearchResultsTabController controller = null;
	
	/**
	 * Instantiates a new search results resource grid pop up menu.
	 * 
	 * @param controller the controller
	 * @param rowsSelected the rows selected
	 */
	public SearchResultsResourceGridPopUpMenu(SearchResultsTabController controller, int[] rowsSelected) 
	{
		// The array is kept as given, not copied, and both actions pass it to the controller when
		// chosen.
		this.rowsSelected = rowsSelected;
		// The controller comes from the caller, so it must be non-null before either item is
		// clicked.
		this.controller = controller;
		                
		// Items appear in the order added: Move, Delete.
		add(getMoveMenuItem());					
		add(getDeleteMenuItem());	
	}


	/**
	 * Gets the move menu item.
	 * 
	 * @return the move menu item
	 */
	private JMenuItem getMoveMenuItem()
	{
		moveItem = new JMenuItem("Move to My List", MDCIcons.MOVERESOURCEITEMTOMYLIST_ICON);
		moveItem.setMnemonic(KeyEvent.VK_M);	
		// Index 0 underlines the "M" of "Move to My List", matching VK_M.
		moveItem.setDisplayedMnemonicIndex(0);
		moveItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{		
				controller.copySearchResultResourceItemsToMyList(rowsSelected);	
			}   	  
		});	

		return moveItem;
	}

	/**
	 * Gets the delete menu item.
	 * 
	 * @return the delete menu item
	 */
	private JMenuItem getDeleteMenuItem()
	{
		deleteItem = new JMenuItem("Delete", MDCIcons.DELETE_ICON);
		deleteItem.setMnemonic(KeyEvent.VK_D);	
		deleteItem.setDisplayedMnemonicIndex(0);
		deleteItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{			
				controller.deleteResourceItemsFromList(rowsSelected);				
			}   	  
		});	

		return deleteItem;
	}
}
