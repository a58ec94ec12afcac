/*
 * Shows the library's resource lists in a header-less table, with a title above it and a New List
 * button below it, and keeps the table's selection and the controller's selection in step both
 * ways. Choosing a row sends its index to the shared LibraryTabController. When the controller
 * reports a model update, modelUpdated moves the table's selection to the controller's row. The
 * table and the other parts are built lazily by their getters, and initialize calls them in the
 * order that places them in the panel. Right-clicking opens a popup menu for the clicked cell, and
 * drag and drop on the table go through a transfer handler.
 */
package org.norsatia.client.desktop.gui.panels;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.norsatia.client.desktop.gui.controllers.LibraryTabController;
import org.norsatia.client.desktop.gui.images.MDCFonts;
import org.norsatia.client.desktop.gui.menus.MyLibaryResourceListPopUpMenu;
import org.norsatia.client.desktop.gui.models.MDCModelUpdateListener;
import org.norsatia.client.desktop.gui.models.MyLibraryResourceItemTransferInHandler;
import org.norsatia.client.desktop.gui.table.editors.ResourceListEntryEditor;
import org.norsatia.client.desktop.gui.table.renderers.ResourceListEntryRenderer;
import org.norsatia.client.desktop.model.ResourceList;

public class MyLibraryResourceListsPanel extends JPanel implements
		MDCModelUpdateListener {

	/**
	 * Shared controller that supplies the table model and receives each new selection. It is set
	 * in initialize before any getter runs.
	 */
	private LibraryTabController controller = null;
	/**
	 * Created on the first call to getResourceList. The New List action reads this field directly,
	 * which works because initialize builds the table before the button.
	 */
	private JTable resourceList = null;
	private JScrollPane resourceListScrollPane = null;
	private JPanel newResourcePanel = null;
	private JButton newResourceList = null;
	private JPanel headerPanel = null;
	private JLabel resourceListTitle = null;

	public MyLibraryResourceListsPanel() {
		super();
		initialize();
	}

	private void initialize() {
		// Registration comes before the parts are built. If an update arrives early, modelUpdated
		// still works because getResourceList builds the table on demand.
		controller = LibraryTabController.getInstance();
		controller.registerModelUpdateListener(this);

		this.setLayout(new BorderLayout());
		this.setSize(222, 583);
		this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		this.add(getHeaderPanel(), BorderLayout.NORTH);
		this.add(getResourceListScrollPane(), BorderLayout.CENTER);
		this.add(getNewResourcePanel(), BorderLayout.SOUTH);
	}

	/**
	 * Only a differing row is reset. Changing the selection fires the table's selection listener,
	 * which reports the row back to the controller. For example, if the table shows row 0 and the
	 * controller says 2, row 2 and column 0 become selected, and the controller is then told 2
	 * again.
	 */
	public void modelUpdated() {
		// Keep the table selection in sync with the list the controller
		// considers selected.
		if (getResourceList().getSelectedRow() != controller
				.getCurrentlySelectedResourceListRow()) {
			getResourceList().setRowSelectionInterval(
					controller.getCurrentlySelectedResourceListRow(),
					controller.getCurrentlySelectedResourceListRow());
			// Cell selection is enabled, so a row counts as selected only together with a column.
			// Column 0 marks the row's first cell.
			getResourceList().setColumnSelectionInterval(0, 0);
		}
	}

	private JTable getResourceList() {
		if (resourceList == null) {
			resourceList = new JTable(controller.getResourceListTableModel());
			resourceList.setRowHeight(50);
			resourceList.setTableHeader(null);
			resourceList.setShowGrid(false);
			resourceList.setCellSelectionEnabled(true);
			resourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// JTable throws IllegalArgumentException for an index outside the rows, so this
			// initial selection needs the model to hold at least one list when the table is first
			// built.
			resourceList.setRowSelectionInterval(0, 0);
			resourceList.setColumnSelectionInterval(0, 0);
			resourceList.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// Some platforms report the popup trigger on the press, others on the release.
					mouseReleased(e);
				}

				public void mouseReleased(MouseEvent e) {
					if (e.isPopupTrigger()) {
						int row = resourceList.rowAtPoint(new Point(e.getX(), e
								.getY()));
						int col = resourceList.columnAtPoint(new Point(e.getX(),
								e.getY()));
						boolean isEditable = resourceList.getModel()
								.isCellEditable(row, col);
						// The clicked cell is selected before the menu opens. The selection
						// listener then passes the row to the controller, and the menu acts on the
						// cell that is highlighted.
						resourceList.setRowSelectionInterval(row, row);
						resourceList.setColumnSelectionInterval(col, col);
						MyLibaryResourceListPopUpMenu popUpMenu = new MyLibaryResourceListPopUpMenu(
								resourceList, row, col, isEditable);
						popUpMenu.show(resourceList, e.getX(), e.getY());
					} else {
						super.mouseReleased(e);
					}
				}
			});
			// Used for any column whose model class is ResourceList, both when drawing and when
			// editing.
			resourceList.setDefaultRenderer(ResourceList.class,
					new ResourceListEntryRenderer());
			resourceList.setDefaultEditor(ResourceList.class,
					new ResourceListEntryEditor());
			resourceList.setDragEnabled(true);
			resourceList
					.setTransferHandler(new MyLibraryResourceItemTransferInHandler());
			resourceList.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {

						public void valueChanged(ListSelectionEvent e) {
							// Intermediate events, such as those during a drag across rows, are
							// skipped, so only the final selection reaches the controller.
							if (e.getValueIsAdjusting())
								return;

							ListSelectionModel lsm = (ListSelectionModel) e
									.getSource();
							// An empty selection is not forwarded, so the controller keeps its
							// previous list. Neither is a row that the list no longer holds: while
							// the lists are reloaded, each removed row shifts the selection.
							if (!lsm.isSelectionEmpty() && lsm.getMinSelectionIndex() < resourceList.getRowCount()) {
								// Single selection mode makes the lowest selected index the only
								// one.
								controller
										.selectedNewResourceListInMyLibary(lsm
												.getMinSelectionIndex());
							}
						}
					});
		}
		return resourceList;
	}

	private JScrollPane getResourceListScrollPane() {
		if (resourceListScrollPane == null) {
			resourceListScrollPane = new JScrollPane();
			resourceListScrollPane.setViewportView(getResourceList());
		}
		return resourceListScrollPane;
	}

	private JPanel getNewResourcePanel() {
		if (newResourcePanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			newResourcePanel = new JPanel();
			flowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
			newResourcePanel.setLayout(flowLayout);
			newResourcePanel
					.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			newResourcePanel.setSize(206, 47);
			newResourcePanel.add(getNewResourceList(), null);
		}
		return newResourcePanel;
	}

	private JButton getNewResourceList() {
		if (newResourceList == null) {
			newResourceList = new JButton();
			newResourceList.setText("New List");
			newResourceList.setHorizontalAlignment(SwingConstants.RIGHT);
			newResourceList
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// The controller returns the row of the list it just added. Selecting
							// that row fires the selection listener, which passes the same index
							// back to the controller.
							int rowToSelect = controller
									.addNewResourceListToMyLibary();

							// Select the newly added list.
							resourceList.setRowSelectionInterval(rowToSelect,
									rowToSelect);
						}
					});
		}
		return newResourceList;
	}

	/**
	 * Holds only the title label, set off by a 10-pixel empty border above and below and a 5-pixel
	 * border at the sides.
	 */
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new JPanel();
			headerPanel.setLayout(new BorderLayout());
			headerPanel
					.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
			resourceListTitle = new JLabel();
			resourceListTitle.setText("Resource Lists");
			resourceListTitle.setPreferredSize(new Dimension(86, 30));
			resourceListTitle.setFont(MDCFonts.HEADER_FONT);
			resourceListTitle.setHorizontalTextPosition(SwingConstants.LEFT);
			resourceListTitle.setHorizontalAlignment(SwingConstants.LEADING);
			headerPanel.add(resourceListTitle);
		}
		return headerPanel;
	}

}
