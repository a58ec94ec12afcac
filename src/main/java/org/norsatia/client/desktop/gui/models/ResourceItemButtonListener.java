package org.norsatia.client.desktop.gui.models;

import java.util.EventListener;

/**
 * The listener interface for receiving resourceItemButton events.
 */
public interface ResourceItemButtonListener extends EventListener {
	
	/**
	 * Button clicked.
	 * 
	 * @param selectedRow the selected row
	 */
	public void buttonClicked(int selectedRow);
}
