/*
 * Splits the search area vertically, with the search results panel on top and the my-list grid
 * panel below. initialize() calls getResultsSplitters, which creates each child through its lazy
 * getter.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class SearchTabPanel extends JPanel {

	private JSplitPane resultsSplitters = null;

	private SearchResultsPanel searchResultsPanel = null;

	private SearchMyListGridPanel searchMyListGridPanel = null;

	/**
	 * This is the default constructor
	 */
	public SearchTabPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(1050, 267);
		this.add(getResultsSplitters(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes resultsSplitters
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getResultsSplitters() {
		if (resultsSplitters == null) {
			resultsSplitters = new JSplitPane();
			// VERTICAL_SPLIT stacks the two components top and bottom; the default orientation
			// would place them side by side.
			resultsSplitters.setOrientation(JSplitPane.VERTICAL_SPLIT);
			resultsSplitters.setTopComponent(getSearchResultsPanel());
			resultsSplitters.setBottomComponent(getSearchMyListPanel());
			// The divider starts 375 pixels from the top, which sets the results panel's initial
			// height; the user can drag it afterwards.
			resultsSplitters.setDividerLocation(375);
		}
		return resultsSplitters;
	}

	/**
	 * This method initializes searchResultsPanel
	 * 
	 * @return org.norsatia.client.desktop.gui.panels.SearchResultsPanel
	 */
	private SearchResultsPanel getSearchResultsPanel() {
		if (searchResultsPanel == null) {
			searchResultsPanel = new SearchResultsPanel();
		}
		return searchResultsPanel;
	}

	/**
	 * This method initializes searchMyListGridPanel
	 * 
	 * @return org.norsatia.client.desktop.gui.panels.SearchMyListGridPanel
	 */
	private SearchMyListGridPanel getSearchMyListPanel() {
		if (searchMyListGridPanel == null) {
			searchMyListGridPanel = new SearchMyListGridPanel();
		}
		return searchMyListGridPanel;
	}

}
