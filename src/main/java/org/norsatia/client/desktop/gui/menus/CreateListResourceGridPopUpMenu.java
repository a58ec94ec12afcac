package org.norsatia.client.desktop.gui.menus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.norsatia.client.desktop.gui.controllers.CreateListDialogController;
import org.norsatia.client.desktop.gui.images.MDCIcons;

/**
 * Class CreateListResourceGridPopUpMenu is the popup menu for the create list resource table.
 */
public class CreateListResourceGridPopUpMenu extends JPopupMenu {

	/**
	 * A new popup is built for each right click, so its fields describe only that click.
	 */
	private JMenuItem addItem;
	private JMenuItem deleteItem;
	private CreateListDialogController controller;
	/**
	 * The array is stored as given, not copied. Delete acts on the rows selected when the popup
	 * was built.
	 */
	private int[] rowsSelected;

/**
	 * Construct new CreateListResourceGridPopUpMenu.
	 * @param controller the controller used to invoke actions on
	 * @param rowsSelected the selected rows
	 */
	public CreateListResourceGridPopUpMenu(CreateListDialogController controller,
			int[] rowsSelected) {
		super();
		this.controller = controller;
		this.rowsSelected = rowsSelected;

		add(getAddMenuItem());
		add(getDeleteMenuItem());
	}
/**
	 * Get add menu item.
	 * @return JMenuItem
	 */
	private JMenuItem getAddMenuItem() {
		// Add does not depend on the selection and goes straight to the controller.
		addItem = new JMenuItem("Add", MDCIcons.ADDRESOURCEITEM_ICON);
		addItem.setMnemonic(KeyEvent.VK_A);
		// Index 0 underlines the leading 'A' of "Add".
		addItem.setDisplayedMnemonicIndex(0);

		addItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				controller.createResourceItems();

			}
		});
		return addItem;
	}
/**
	 * Get delete menu item.
	 * @return JMenuItem
	 */

	private JMenuItem getDeleteMenuItem() {
		deleteItem = new JMenuItem("Delete", MDCIcons.DELETE_ICON);
		deleteItem.setMnemonic(KeyEvent.VK_D);
		deleteItem.setDisplayedMnemonicIndex(0);

		deleteItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The rows captured at construction are passed on even if the table selection has
				// changed since.
				controller.deleteResourceItemFromList(rowsSelected);

			}
		});
		return deleteItem;
	}
}
