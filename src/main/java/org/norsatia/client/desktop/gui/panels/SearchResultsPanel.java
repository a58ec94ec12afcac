/*
 * Stacks the search criteria panel above a tabbed pane of results that has a lowered bevel border.
 * initialize() fetches the shared SearchTabController before it builds any child, because
 * getResultTabPane hands the new tabbed pane to that controller and builds its popup menus with
 * it. A popup click on the tab strip opens a menu for the tab that is currently selected.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.SoftBevelBorder;

import org.norsatia.client.desktop.gui.controllers.SearchTabController;
import org.norsatia.client.desktop.gui.menus.SearchResultsResourceTabPopUpMenu;

public class SearchResultsPanel extends JPanel {

	private JTabbedPane resultTabPane = null;

	private SearchTabController controller = null;

	private SearchCriteriaPanel searchCriteriaPanel = null;

	private JPanel resultsPanel = null;

	/**
	 * This is the default constructor
	 */
	public SearchResultsPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		// This must come before getResultsPanel(), whose call chain reaches getResultTabPane and
		// reads controller.
		controller = SearchTabController.getInstance();
		this.setSize(1158, 290);
		this.setLayout(new BorderLayout());
		this.add(getSearchCriteriaPanel(), BorderLayout.NORTH);
		this.add(getResultsPanel(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes resultTabPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getResultTabPane() {
		if (resultTabPane == null) {
			resultTabPane = new JTabbedPane();

			// The pane is handed to the controller as soon as it is created, before the popup
			// listener is attached or the pane is added to resultsPanel.
			controller.setResultsTabPane(resultTabPane);

			resultTabPane.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mousePressed(java.awt.event.MouseEvent e) {
					// Some platforms report the popup trigger on the press, others on the release.
					mouseReleased(e);
				}

				public void mouseReleased(java.awt.event.MouseEvent e) {

					if (e.isPopupTrigger()) {

						// With zero tabs getSelectedIndex would return -1, so no menu is built.
						if (resultTabPane.getTabCount() > 0) {

							// pop-up menu for the selected result tab
							SearchResultsResourceTabPopUpMenu menu = new SearchResultsResourceTabPopUpMenu(
									controller, resultTabPane
											.getSelectedIndex());

							menu.show(resultTabPane, e.getX(), e.getY());
						}

					} else {
						super.mouseReleased(e);
					}
				}
			});

		}
		return resultTabPane;
	}

	/**
	 * This method initializes searchCriteriaPanel
	 * 
	 * @return org.norsatia.client.desktop.gui.panels.SearchCriteriaPanel
	 */
	private SearchCriteriaPanel getSearchCriteriaPanel() {
		if (searchCriteriaPanel == null) {
			searchCriteriaPanel = new SearchCriteriaPanel();
		}
		return searchCriteriaPanel;
	}

	/**
	 * This method initializes resultsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getResultsPanel() {
		if (resultsPanel == null) {
			resultsPanel = new JPanel();
			resultsPanel.setLayout(new BorderLayout());
			resultsPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			resultsPanel.add(getResultTabPane(), BorderLayout.CENTER);
		}
		return resultsPanel;
	}

}
