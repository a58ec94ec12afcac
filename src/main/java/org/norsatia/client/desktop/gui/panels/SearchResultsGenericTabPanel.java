/*
 * Shows one tab of search results as a sortable, filterable table, with the filter field above it
 * and a "Move to my list" button below it. The constructor stores the controller before
 * initialize() runs, because every lazy getter reads its model, filter field or actions from that
 * controller. getResultsScrollPane pulls in getResultsTable, which builds the table, its header
 * sorting, drag support and two popup listeners, then sets up the columns through the table
 * format. The button and the row popup both hand the table's selected row indices to the
 * controller, and closeAndCleanUp lets the controller release its resources before this panel
 * drops its references.
 */
package org.norsatia.client.desktop.gui.panels;

import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.norsatia.client.desktop.gui.controllers.SearchResultsTabController;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.menus.SearchResultsResourceGridPopUpMenu;
import org.norsatia.client.desktop.gui.models.ResourceItemButtonMouseListener;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;
import org.norsatia.client.desktop.gui.models.SearchResultResourceItemTableFormat;
import org.norsatia.client.desktop.gui.models.SearchResultsResourceItemTransferOutHandler;

public class SearchResultsGenericTabPanel extends JPanel {

	/**
	 * Source of the table model, sorted list, filter field and actions used here; it must be set
	 * before initialize() and is cleared by closeAndCleanUp.
	 */
	private SearchResultsTabController controller = null;

	private JTable resultsTable = null;

	private JScrollPane resultsScrollPane = null;

	private JPanel searchResultsFilterGridPanel = null;

	private JLabel filterLabel = null;

	private JTextField filterTextField = null;

	private JPanel searchResultsButtonPanel = null;

	private JButton moveToListButton = null;

	/**
	 * Creates the panel for the given search results controller
	 */
	public SearchResultsGenericTabPanel(SearchResultsTabController controller) {
		super();
		this.controller = controller;

		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		// Only an initial size; once the panel sits in a container with a layout manager, that
		// layout decides its real bounds.
		this.setSize(1083, 299);

		this.add(getResultsScrollPane(), java.awt.BorderLayout.CENTER);
		this.add(getSearchResultsFilterGridPanel(), java.awt.BorderLayout.NORTH);
		this.add(getSearchResultsButtonPanel(), java.awt.BorderLayout.SOUTH);
	}

	/**
	 * Delegates to the controller first, then nulls the fields; the lazy getters must not run
	 * after this, because rebuilding a component dereferences controller.
	 */
	public void closeAndCleanUp() {
		controller.closeAndCleanUp();

		controller = null;
		resultsTable = null;
		resultsScrollPane = null;
		searchResultsButtonPanel = null;
		searchResultsFilterGridPanel = null;
	}

	/**
	 * This method initializes resultsTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getResultsTable() {
		if (resultsTable == null) {
			// The model must be an EventTableModel, because setupColumns and the header popup both
			// cast it to one.
			resultsTable = new JTable(controller.getResourceTableModel());

			resultsTable.setAutoCreateColumnsFromModel(true);

			// Clicking a header re-sorts the controller's sorted list that backs the model; no
			// reference to the chooser is kept here.
			new TableComparatorChooser(
					resultsTable, controller.getSortedResourceItems(), false);

			resultsTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			resultsTable.setRowHeight(ResourceItemTableFormat.ROW_HEIGHT);
			resultsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
			resultsTable.setRowSelectionAllowed(true);

			// Rows can be dragged out of the table, and the outgoing transfer goes through a
			// handler built on the controller.
			resultsTable.setDragEnabled(true);
			resultsTable.setTransferHandler(new SearchResultsResourceItemTransferOutHandler(
					controller));

			resultsTable.addMouseListener(new ResourceItemButtonMouseListener(
					resultsTable));

			// This listener sits on the header only, so header clicks open the column popup while
			// the row popup below reacts only inside the table body.
			resultsTable.getTableHeader().addMouseListener(
					new java.awt.event.MouseAdapter() {
						public void mousePressed(java.awt.event.MouseEvent e) {
							// Some platforms report the popup trigger on the press, others on the
							// release.
							mouseReleased(e);
						}

						public void mouseReleased(java.awt.event.MouseEvent e) {
							if (e.isPopupTrigger()) {
								try {
									// get position indicated by the mouse event
									java.awt.Point p = new java.awt.Point(e
											.getX(), e.getY());
									// show menu for selecting columns
									int column = resultsTable.columnAtPoint(p);
									((ResourceItemTableFormat) ((EventTableModel) resultsTable
											.getModel()).getTableFormat())
											.showSelectedColumnsPopUp(
													resultsTable, column, e
															.getX(), e.getY());
								} catch (MDCInternalException ex) {
									// The failure is printed to standard error and also reported
									// through MDCMessageBox with no parent component.
									ex.printStackTrace();
									MDCMessageBox.showInternalError(ex, null);
								}
							}
						}
					});

			resultsTable.addMouseListener(new java.awt.event.MouseAdapter() {

				public void mousePressed(java.awt.event.MouseEvent e) {
					// Some platforms report the popup trigger on the press, others on the release.
					mouseReleased(e);
				}

				public void mouseReleased(java.awt.event.MouseEvent e) {
					if (e.isPopupTrigger()) {
						java.awt.Point p = new java.awt.Point(e.getX(), e
								.getY());
						int nRow = resultsTable.rowAtPoint(p);
						// Adds the clicked row to the current selection instead of replacing it,
						// so the menu acts on every selected row. A release below the last row
						// adds none.
						if (nRow >= 0) resultsTable.addRowSelectionInterval(nRow, nRow);

						// getSelectedRows returns view indices in ascending order; with rows 2 and
						// 5 selected, a popup click on row 7 gives the menu {2, 5, 7}.
						SearchResultsResourceGridPopUpMenu menu = new SearchResultsResourceGridPopUpMenu(
								controller, resultsTable.getSelectedRows());

						menu.show(resultsTable, e.getX(), e.getY());
					} else {
						// Releases that are not popup triggers fall through to MouseAdapter's
						// empty default.
						super.mouseReleased(e);
					}
				}
			});

			// Runs once the table has created its columns from the model, so the loop in
			// setupColumns sees every column.
			setupColumns(resultsTable);

		}
		return resultsTable;
	}

	private void setupColumns(JTable table) {

		// Both casts assume the controller's model is an EventTableModel whose format is a
		// SearchResultResourceItemTableFormat; any other model throws ClassCastException here.
		SearchResultResourceItemTableFormat tableFormat = ((SearchResultResourceItemTableFormat) ((EventTableModel) table
				.getModel()).getTableFormat());

		final TableColumnModel columnModel = table.getColumnModel();
		TableColumn column = null;

		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			column = columnModel.getColumn(i);
			// Passes the model index rather than the loop index, so a view column that shows model
			// column 3 gets the settings for column 3.
			tableFormat.setUpColumn(column, column.getModelIndex());
		}
	}

	/**
	 * This method initializes resultsScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getResultsScrollPane() {
		if (resultsScrollPane == null) {
			resultsScrollPane = new JScrollPane();
			resultsScrollPane.setViewportView(getResultsTable());
		}
		return resultsScrollPane;
	}

	/**
	 * This method initializes searchResultsFilterGridPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSearchResultsFilterGridPanel() {
		if (searchResultsFilterGridPanel == null) {

			searchResultsFilterGridPanel = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			filterLabel = new JLabel();

			searchResultsFilterGridPanel.setLayout(flowLayout);
			searchResultsFilterGridPanel.setSize(50, 46);
			searchResultsFilterGridPanel
					.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);

			filterLabel.setText("Filter: ");
			filterLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);

			// This takes effect even though setLayout ran first, because the panel holds this same
			// FlowLayout object; RIGHT pushes the label and the field to the right edge.
			flowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
			searchResultsFilterGridPanel.add(filterLabel, null);
			searchResultsFilterGridPanel.add(getFilterTextField(), null);

		}
		return searchResultsFilterGridPanel;
	}

	private JTextField getFilterTextField() {
		if (filterTextField == null) {

			// The field is supplied by the controller; this panel only sizes it and places it, and
			// FlowLayout uses the 500 by 23 preferred size.
			filterTextField = controller.getResourceItemsFilterTextControl();
			filterTextField.setPreferredSize(new Dimension(500, 23));
		}
		return filterTextField;
	}

	/**
	 * This method initializes searchResultsButtonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSearchResultsButtonPanel() {
		if (searchResultsButtonPanel == null) {
			searchResultsButtonPanel = new JPanel();
			FlowLayout flowLayout1 = new FlowLayout();
			searchResultsButtonPanel.setLayout(flowLayout1);
			searchResultsButtonPanel.setSize(517, 42);
			flowLayout1.setAlignment(java.awt.FlowLayout.RIGHT);
			searchResultsButtonPanel.add(getMoveToListButton(), null);
		}
		return searchResultsButtonPanel;
	}

	/**
	 * This method initializes moveToListButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getMoveToListButton() {
		if (moveToListButton == null) {
			moveToListButton = new JButton();
			moveToListButton
					.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			moveToListButton.setText("Move to my list");
			moveToListButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// Sends the current selection as view row indices; with nothing selected the
					// array is empty.
					controller.copySearchResultResourceItemsToMyList(resultsTable.getSelectedRows());

				}
			});
		}
		return moveToListButton;
	}

}
