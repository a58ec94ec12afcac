package org.norsatia.client.desktop.gui.controllers;

/**
 * Interface so that controllers can suggest tab selection to main frame
 * 
 */
public interface TabSelectorInterface {

	
	/**
	 * Called before importing, so the new results tab is visible.
	 */
	public void selectSearchTab();
	
	public void selectLibraryTab();
	
}
