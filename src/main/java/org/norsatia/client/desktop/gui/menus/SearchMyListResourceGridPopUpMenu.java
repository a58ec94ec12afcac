package org.norsatia.client.desktop.gui.menus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.norsatia.client.desktop.gui.controllers.SearchTabController;
import org.norsatia.client.desktop.gui.images.MDCIcons;

/**
 * The Class SearchMyListResourceGridPopUpMenu.
 */
public class SearchMyListResourceGridPopUpMenu extends JPopupMenu 
{
	/** The delete item. */
	private JMenuItem deleteItem;
	
	/** The save item. */
	private JMenuItem saveItem;
	
	/** The add item. */
	private JMenuItem addItem;
	
	/** The rows selected. */
	private int[] rowsSelected;

	/**
	 * Instantiates a new search my list resource grid pop up menu.
	 * 
	 * @param rowsSelected the rows selected
	 */
	public SearchMyListResourceGridPopUpMenu(int[] rowsSelected) 
	{
		// The array is kept as given, not copied, so Save and Delete act on whatever it holds when
		// the item is chosen.
		this.rowsSelected = rowsSelected;
		                
		// Items appear in the order added: Save, Add, Delete.
		add(getSaveMenuItem());	
		add(getAddMenuItem());					
		add(getDeleteMenuItem());	
	}
	
	/**
	 * Gets the add menu item.
	 * 
	 * @return the add menu item
	 */
	private JMenuItem getAddMenuItem()
	{
		addItem = new JMenuItem("Add", MDCIcons.ADDRESOURCEITEM_ICON);
		addItem.setMnemonic(KeyEvent.VK_A);	
		addItem.setDisplayedMnemonicIndex(0);
		addItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{			
				// The controller is looked up on each click rather than held by the menu.
				SearchTabController controller = SearchTabController.getInstance();
				// Add does not use the selected rows.
				controller.createResourceItems();				
			}   	  
		});	

		return addItem;
	}
	
	/**
	 * Gets the save menu item.
	 * 
	 * @return the save menu item
	 */
	private JMenuItem getSaveMenuItem()
	{
		saveItem = new JMenuItem("Save to My Library", MDCIcons.SAVERESOURCEITEM_ICON);
		saveItem.setMnemonic(KeyEvent.VK_S);	
		// Index 0 underlines the "S" of "Save to My Library", matching VK_S.
		saveItem.setDisplayedMnemonicIndex(0);
		saveItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{		
				SearchTabController cont = SearchTabController.getInstance();
				cont.saveToMyLibrary(rowsSelected);
			}   	  
		});	

		return saveItem;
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
		// Index 0 underlines the "D" of "Delete", matching VK_D.
		deleteItem.setDisplayedMnemonicIndex(0);
		deleteItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{		
				SearchTabController controller = SearchTabController.getInstance();
				controller.deleteResourceItemsFromMyList(rowsSelected);				
			}   	  
		});	

		return deleteItem;
	}
}
