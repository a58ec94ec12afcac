package org.norsatia.client.desktop.gui.menus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.norsatia.client.desktop.gui.controllers.SearchTabController;
import org.norsatia.client.desktop.gui.images.MDCIcons;

/**
 * The Class SearchResultsResourceTabPopUpMenu.
 */
public class SearchResultsResourceTabPopUpMenu extends JPopupMenu 
{
	/** The close item. */
	private JMenuItem closeItem;
	
	/** The close all item. */
	private JMenuItem closeAllItem;		
	
	/** The controller. */
	private SearchTabController controller = null;
	
	/** The tab to close. */
	private int tabToClose = -1;

	/**
	 * Instantiates a new search results resource tab pop up menu.
	 * 
	 * @param controller the controller
	 * @param tabToClose the tab to close
	 */
	public SearchResultsResourceTabPopUpMenu(SearchTabController controller, int tabToClose) 
	{
		this.controller = controller;
		// The index is fixed when the menu is built, so it must still name the intended tab when
		// Close is clicked.
		this.tabToClose = tabToClose;
		                
		// Items appear in the order added: Close, Close All.
		add(getCloseMenuItem());					
		add(getCloseAllMenuItem());	
	}


	/**
	 * Gets the close menu item.
	 * 
	 * @return the close menu item
	 */
	private JMenuItem getCloseMenuItem()
	{
		closeItem = new JMenuItem("Close Tab", MDCIcons.CLOSETAB_ICON);
		closeItem.setMnemonic(KeyEvent.VK_C);	
		// Index 0 underlines the "C" of "Close Tab", matching VK_C.
		closeItem.setDisplayedMnemonicIndex(0);
		closeItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{		
				controller.closeSearchResultsTab(tabToClose);		
			}   	  
		});	

		return closeItem;
	}

	/**
	 * Gets the close all menu item.
	 * 
	 * @return the close all menu item
	 */
	private JMenuItem getCloseAllMenuItem()
	{
		
		closeAllItem = new JMenuItem("Close All Tabs", MDCIcons.CLOSEALLTABS_ICON);
		closeAllItem.setMnemonic(KeyEvent.VK_A);	
		// Index 6 is the "A" of "All" in "Close All Tabs" (C0 l1 o2 s3 e4 space5 A6), matching
		// VK_A.
		closeAllItem.setDisplayedMnemonicIndex(6);
		closeAllItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{			
				// Close All ignores the tab index.
				controller.closeAllSearchResultsTabs();				
			}   	  
		});	

		return closeAllItem;
	}
}
