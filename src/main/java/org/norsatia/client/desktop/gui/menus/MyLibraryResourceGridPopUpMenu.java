package org.norsatia.client.desktop.gui.menus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.norsatia.client.desktop.gui.controllers.LibraryTabController;
import org.norsatia.client.desktop.gui.images.MDCIcons;

/**
 * The Class MyLibraryResourceGridPopUpMenu.
 */
public class MyLibraryResourceGridPopUpMenu extends JPopupMenu 
{
	/** The add item. */
	private JMenuItem addItem;
	
	/** The delete item. */
	private JMenuItem deleteItem;
	
	/** The copy item. */
	private JMenuItem copyItem;
	
	/** The controller. */
	private LibraryTabController controller = LibraryTabController.getInstance();	
	
	/** The rows selected. */
	private int[] rowsSelected;

	/**
	 * Instantiates a new my library resource grid pop up menu.
	 * 
	 * @param table the table
	 * @param rowsSelected the rows selected
	 */
	public MyLibraryResourceGridPopUpMenu(JTable table, int[] rowsSelected) 
	{
		// The array is kept as given, not copied, so Copy and Delete act on whatever it holds when
		// the item is chosen.
		this.rowsSelected = rowsSelected;
		                
		// Items appear in the order added: Add, Copy, Delete.
		add(getAddMenuItem());		
		add(getCopyMenuItem());		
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
		// Index 0 underlines the "A" of "Add", matching the VK_A mnemonic.
		addItem.setDisplayedMnemonicIndex(0);
		addItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{		
				// Add does not use the selected rows.
				controller.createResourceItems();				
			}   	  
		});	

		return addItem;
	}
	
	/**
	 * Gets the copy menu item.
	 * 
	 * @return the copy menu item
	 */
	private JMenuItem getCopyMenuItem()
	{
		copyItem = new JMenuItem("Copy", MDCIcons.COPYRESOURCEITEM_ICON);
		copyItem.setMnemonic(KeyEvent.VK_C);		
		// Index 0 underlines the "C" of "Copy", matching VK_C.
		copyItem.setDisplayedMnemonicIndex(0);
		copyItem.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{		
				controller.copyResourceItemFromListInMyLibary(rowsSelected);
			}   	  
		});		
			
		return copyItem;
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
				controller.deleteResourceItemFromListInMyLibary(rowsSelected);
			}   	  
		});		
			
		return deleteItem;
	}
}
