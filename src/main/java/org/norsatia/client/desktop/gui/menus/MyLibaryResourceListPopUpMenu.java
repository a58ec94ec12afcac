/*
 * Right-click menu for the my-library list table, built anew for each click with the clicked row
 * and column fixed at construction. New asks the library controller to add a list and selects the
 * row index it returns. Delete removes the list at the fixed row through the controller and then
 * selects the row above it. Rename starts in-place editing of the clicked cell. When editable is
 * false, only New stays enabled.
 */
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
 * Right click popup menu for the my library list.
 * 
 */
public class MyLibaryResourceListPopUpMenu extends JPopupMenu {

	private JMenuItem newList;
	private JMenuItem deleteList;
	private JMenuItem renameList;
	private LibraryTabController controller;
	/**
	 * These values are fixed once in the constructor, and the actions use them even if the table
	 * selection changes while the menu is open.
	 */
	private int rowAffected =0;
	private int columnAffected =0;
	private JTable table;
/**
	 * Construct new MyLibaryResourceListPopUpMenu.
	 * @param table the table object for the list
	 * @param rowAffected the selected row
	 * @param columnAffected the selected column
	 * @param editable indicates if the list can be deleted or renamed
	 */
	public MyLibaryResourceListPopUpMenu(JTable table,
			int rowAffected, int columnAffected,boolean editable) {
		super();
		controller =LibraryTabController.getInstance();
		this.table=table;
		this.rowAffected= rowAffected;
		this.columnAffected = columnAffected;
		add(getNewMenuItem());
		add(getDeleteMenuItem());
		add(getRenameMenuItem());
		// This check must come after the add calls, because deleteList and renameList are only
		// assigned inside their getters.
		if (!editable){
			deleteList.setEnabled(false);
			renameList.setEnabled(false);
		}
	}

	private JMenuItem getNewMenuItem() {
		newList = new JMenuItem("New", MDCIcons.NEWRESOURCELIST_ICON);
		newList.setMnemonic(KeyEvent.VK_N);
		newList.setDisplayedMnemonicIndex(0);

		newList.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The controller returns the index of the added row, and that row is selected so
				// the new list is highlighted.
				int row=	controller.addNewResourceListToMyLibary();	
				table.setRowSelectionInterval(row,row);
			}
		});
		return newList;
	}

	private JMenuItem getDeleteMenuItem() {
		deleteList = new JMenuItem("Delete", MDCIcons.DELETE_ICON);
		deleteList.setMnemonic(KeyEvent.VK_D);
		deleteList.setDisplayedMnemonicIndex(0);

		deleteList.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				controller.deleteResourceListFromMyLibary(rowAffected);
				// Selection moves to the preceding row; for example, deleting row 3 selects row 2.
				table.setRowSelectionInterval(rowAffected-1,rowAffected-1);
			}
		});
		return deleteList;
	}
	private JMenuItem getRenameMenuItem() {
		renameList = new JMenuItem("Rename", MDCIcons.RENAMERESOURCELIST_ICON);
		renameList.setMnemonic(KeyEvent.VK_R);
		renameList.setDisplayedMnemonicIndex(0);

		renameList.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// editCellAt opens the table's cell editor on the clicked cell. The name change
				// itself is left to the table's editor and model.
				table.editCellAt(rowAffected,columnAffected);
			}
		});
		return renameList;
	}
}
