/*
 * Shows the user's working list of resource items as a sortable, filterable table that accepts
 * drops, plus buttons that pass the selection to the shared SearchTabController. The table model,
 * sorted list, filter text field and the save, create and add actions all come from the
 * controller; the panel builds and arranges the Swing parts. initialize builds the scroll pane,
 * and so the table, before the buttons, so button listeners can read myListTable directly. A popup
 * trigger on the header opens a column chooser from the table format; on a row it opens a menu
 * built from the selected rows.
 */
package org.norsatia.client.desktop.gui.panels;

import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.norsatia.client.desktop.gui.controllers.SearchTabController;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.images.MDCFonts;
import org.norsatia.client.desktop.gui.menus.SearchMyListResourceGridPopUpMenu;
import org.norsatia.client.desktop.gui.models.ResourceItemButtonMouseListener;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;
import org.norsatia.client.desktop.gui.models.SearchMyListResourceItemTransferInHandler;

public class SearchMyListGridPanel extends JPanel {

	private JTable myListTable = null;
	private JScrollPane myListScrollPane = null;
	private SearchTabController controller = null;
	private JPanel buttonsPanel = null;
	private JButton saveLibraryButton = null;
	private JButton createListButton = null;
	private JPanel filterPanel = null;
	private JLabel filterLabel = null;
	private JTextField filterTextField = null;
	private JButton addResourcesButton = null;
	private JPanel headerPanel = null;
	private JLabel myListHeaderLabel = null;
	private JPanel myListPanel = null;

	public SearchMyListGridPanel() {
		super();
		initialize();
	}

	/**
	 * Adding the scroll pane first creates myListTable, which the save button listener later uses
	 * without a null check.
	 */
	private void initialize() {
		controller = SearchTabController.getInstance();
		this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		this.setSize(new Dimension(1133, 272));
		this.setLayout(new BorderLayout());
		this.add(getMyListScrollPane(), BorderLayout.CENTER);
		this.add(getMyListPanel(), BorderLayout.NORTH);
		this.add(getButtonsPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Public and lazy, so every caller gets the same table instance this panel shows.
	 */
	public JTable getMyListTable() {
		if (myListTable == null) {
			myListTable = new JTable(controller.getMyListResourceTableModel());
			myListTable.setAutoCreateColumnsFromModel(true);
			// installs sorting on the table header
			new TableComparatorChooser(myListTable, controller.getMyListSortedResourceItems(), false);
			myListTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			myListTable.setRowHeight(ResourceItemTableFormat.ROW_HEIGHT);
			// Dragging a column edge takes or gives width only to the next column, so the total
			// width stays fixed.
			myListTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			myListTable.setRowSelectionAllowed(true);
			myListTable.setDragEnabled(true);
			// Drops onto the table go through SearchMyListResourceItemTransferInHandler; dragging
			// rows out is enabled as well.
			myListTable.setTransferHandler(new SearchMyListResourceItemTransferInHandler());
			myListTable.addMouseListener(new ResourceItemButtonMouseListener(myListTable));

			// A popup trigger on the header asks the table format to show its column chooser for
			// the column under the pointer; columnAtPoint returns -1 off any column and that value
			// is passed on as is.
			myListTable.getTableHeader().addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					// Some platforms report the popup trigger on the press, others on the release.
					mouseReleased(me);
				}

				public void mouseReleased(MouseEvent me) {
					if (me.isPopupTrigger()) {
						try {
							int col = myListTable.columnAtPoint(new Point(me.getX(), me.getY()));
							((ResourceItemTableFormat) ((EventTableModel) 
									myListTable.getModel()).getTableFormat()).
								showSelectedColumnsPopUp(myListTable, col, me.getX(), me.getY());
						} catch (MDCInternalException e) {
							// The failure is printed and then shown in a message box with no
							// parent window.
							e.printStackTrace();
							MDCMessageBox.showInternalError(e, null);
						}
					}
				}
			});
			myListTable.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					// Some platforms report the popup trigger on the press, others on the release.
					mouseReleased(me);
				}

				public void mouseReleased(MouseEvent me) {
					if (me.isPopupTrigger()) {
						int row = myListTable.rowAtPoint(new Point(me.getX(), me.getY()));
						// Adds the clicked row to the current selection rather than replacing it,
						// so the menu acts on every selected row. A release below the last row
						// adds none.
						if (row >= 0) myListTable.addRowSelectionInterval(row,row);
						// The menu receives view-order row indices, which can differ from model
						// order while the table is sorted.
						JPopupMenu popup = new SearchMyListResourceGridPopUpMenu(myListTable.getSelectedRows());
						popup.show(myListTable, me.getX(), me.getY());
					} else {
						super.mouseReleased(me);
					}
				}
			});
			// Runs after the model has created the columns, so the format can configure each one.
			setupColumns(myListTable);
		}
		return myListTable;
	}

	private JScrollPane getMyListScrollPane() {
		if (myListScrollPane == null) {
			myListScrollPane = new JScrollPane();

			myListScrollPane.setViewportView(getMyListTable());
			// The same handler type on the scroll pane lets drops land on the pane itself, not
			// only on the table rows.
			myListScrollPane.setTransferHandler(new SearchMyListResourceItemTransferInHandler());

		}
		return myListScrollPane;
	}
	
	/**
	 * Each view column is set up by its model index, not its position, so the format configures
	 * the data column that the view column actually shows.
	 */
	private void setupColumns(JTable myListTable){
		ResourceItemTableFormat format = (ResourceItemTableFormat) ((EventTableModel) myListTable.getModel()).getTableFormat();
		TableColumnModel cm = myListTable.getColumnModel();
		TableColumn c = null;
		for (int i = 0; i < cm.getColumnCount(); i++) {
			c = cm.getColumn(i);
			format.setUpColumn(c,c.getModelIndex());
		}
	}

	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			FlowLayout flowLayout1 = new FlowLayout();
			buttonsPanel.setLayout(flowLayout1);
			buttonsPanel.setSize(new Dimension(279, 58));
			// Right-aligned row: Save to My Library, Add Resources..., Create List....
			flowLayout1.setAlignment(FlowLayout.RIGHT);
			buttonsPanel.add(getSaveLibraryButton(), null);
			buttonsPanel.add(getAddResourcesButton(), null);
			buttonsPanel.add(getCreateListButton(), null);
		}
		return buttonsPanel;
	}

	private JButton getSaveLibraryButton() {
		if (saveLibraryButton == null) {
			saveLibraryButton = new JButton();
			saveLibraryButton.setText("Save to My Library");
			saveLibraryButton.setHorizontalAlignment(SwingConstants.RIGHT);
			saveLibraryButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// getSelectedRows gives view indices in the sorted table, or an empty array
					// when nothing is selected; turning them into items is left to the controller.
					controller.saveToMyLibrary(myListTable.getSelectedRows());
				}

			});
		}
		return saveLibraryButton;
	}

	private JButton getCreateListButton() {
		if (createListButton == null) {
			createListButton = new JButton();
			createListButton.setHorizontalAlignment(SwingConstants.RIGHT);
			createListButton.setText("Create List...");
			createListButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// TODO a thread could be used here so that we do not block
					// the EDT
					controller.createList();
				}

			});
		}
		return createListButton;
	}

	private JPanel getFilterPanel() {
		if (filterPanel == null) {
			filterPanel = new JPanel();
			FlowLayout flowLayout6 = new FlowLayout();
			flowLayout6.setAlignment(FlowLayout.RIGHT);
			filterLabel = new JLabel();
			filterPanel.setLayout(flowLayout6);
			filterPanel.setSize(new Dimension(50, 46));
			filterPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			filterLabel.setText("Filter: ");
			filterLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			filterPanel.add(filterLabel, null);
			filterPanel.add(getFilterTextField(), null);
		}
		return filterPanel;
	}

	private JTextField getFilterTextField() {
		if (filterTextField == null) {
			// The controller owns this text field and ties filtering to it; the panel only sets
			// its preferred width of 500 px, which sizes the filter row.
			filterTextField = controller.getMyListResourceItemsFilterTextControl();
			filterTextField.setPreferredSize(new Dimension(500, 23));
		}
		return filterTextField;
	}

	private JButton getAddResourcesButton() {
		if (addResourcesButton == null) {
			addResourcesButton = new JButton();
			addResourcesButton.setText("Add Resources...");
			addResourcesButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					controller.createResourceItems();
				}

			});
		}
		return addResourcesButton;
	}

	/**
	 * The header label goes WEST and the filter CENTER, where the filter panel's right-aligned
	 * flow pushes the filter to the right edge.
	 */
	private JPanel getMyListPanel() {
		if (myListPanel == null) {
			myListPanel = new JPanel();
			myListPanel.setLayout(new BorderLayout());
			myListPanel.add(getHeaderPanel(), BorderLayout.WEST);
			myListPanel.add(getFilterPanel(), BorderLayout.CENTER);
		}
		return myListPanel;
	}

	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new JPanel();
			myListHeaderLabel = new JLabel();
			headerPanel.setLayout(new BorderLayout());
			headerPanel.setSize(new Dimension(811, 45));
			headerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 5));
			myListHeaderLabel.setText("My List");
			myListHeaderLabel.setFont(MDCFonts.HEADER_FONT);
			myListHeaderLabel.setHorizontalAlignment(SwingConstants.LEFT);
			headerPanel.add(myListHeaderLabel, BorderLayout.WEST);
		}
		return headerPanel;
	}

}
