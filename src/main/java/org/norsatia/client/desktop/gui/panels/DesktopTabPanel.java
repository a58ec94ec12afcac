/*
 * Builds the tabbed pane that holds the My Library and Search tab panels, then registers itself
 * with the SearchTabController singleton as its tab selector. selectLibraryTab and selectSearchTab
 * switch tabs by position. Each tab panel is built once, on first use, by its getter.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.ComponentOrientation;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

import org.norsatia.client.desktop.gui.controllers.SearchTabController;
import org.norsatia.client.desktop.gui.controllers.TabSelectorInterface;
import org.norsatia.client.desktop.gui.images.MDCFonts;
import org.norsatia.client.desktop.gui.images.MDCIcons;

/**
 * The DesktopTabPanel implements the panel containing the My Library and Search tabs
 * 
 */
public class DesktopTabPanel extends JTabbedPane implements TabSelectorInterface{

	private MyLibaryTabPanel myLibaryTab = null;
	private SearchTabPanel searchTab = null;
	
	/**
	 * This is the default constructor
	 */
	public DesktopTabPanel() {
		super();
		initialize();
	}

	
	
	/**
	 * Index 0 is the My Library tab only because initialize adds it first, so reordering the
	 * addTab calls changes which tab this selects.
	 */
	public void selectLibraryTab(){
		setSelectedIndex(0);
	}
	

	/**
	 * Index 1 is the Search tab, the second tab added in initialize.
	 */
	public void selectSearchTab(){
		setSelectedIndex(1);
	}
	
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		setFont(MDCFonts.HEADER_FONT);
		
		addTab("My Library", MDCIcons.LIBRARY_ICON, getMyLibaryTab(), null);
		addTab("Search", MDCIcons.SEARCH_ICON, getSearchTab(), null);

		// Registration comes last, so both tab indices exist before the controller is given this
		// pane.
		SearchTabController.getInstance().setTabSelector(this);
	}

	/**
	 * This method initializes myLibaryTab	
	 * 	
	 * @return org.norsatia.client.desktop.gui.panels.MyLibaryTabPanel	
	 */
	private MyLibaryTabPanel getMyLibaryTab() {
		
		// The 5-pixel empty border on each side pads the panel inside its tab.
		if (myLibaryTab == null) {
			myLibaryTab = new MyLibaryTabPanel();
			myLibaryTab.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return myLibaryTab;
	}

	/**
	 * This method initializes searchTab	
	 * 	
	 * @return org.norsatia.client.desktop.gui.panels.SearchTabPanel	
	 */
	private SearchTabPanel getSearchTab() {
		if (searchTab == null) {
			searchTab = new SearchTabPanel();
			searchTab.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return searchTab;
	}

}
