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

import org.norsatia.client.desktop.gui.controllers.CreateListDialogController;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.menus.CreateListResourceGridPopUpMenu;
import org.norsatia.client.desktop.gui.models.ResourceItemButtonMouseListener;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;

/**
 * This is the panel fragment that provides the resource table grid view
 * used in the CreateListDialog.
 */
public class CreateListResourcesGridPanel extends JPanel {

	/* dialog controller */
	private CreateListDialogController controller = null;
	
	/* grid view table and restriction and sorting models */
	private JTable resourceTable = null;
	private JScrollPane resourceGridScrollPane = null;
	
	/* Filter panel */
	private JPanel filterPanel = null;
	private JLabel filterLabel = null;
	private JTextField filterTextField = null;
	
	/* main inner grid panel */
	private JPanel resourceGridPanel = null;
	
	private ResourceListHeaderPanel resourceListHeaderPanel = null;
	
	/* the "Add Resource Item" action panel at the bottom of view */
	private JPanel validatePanel = null;
	private JButton addResourceButton = null;
	
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param controller				the CreateListDialogController
	 */
	public CreateListResourcesGridPanel(CreateListDialogController controller){
		super();
		// The controller must be stored before initialize() runs, because the lazy getters it
		// calls read it to build the table, the filter field and the header panel.
		this.controller = controller;
		initialize();
	}
	
	
	/**
	 * Get the panel started
	 * <pre>
	 * Panel layout:
	 * ____________________
	 * |__HEADER PANEL____|  (north)
	 * |                  |
	 * |   GRID VIEW      |  (center)
	 * | of all resources |
	 * |__ button VALIDATE|  (south)
	 *  ___________________
	 *  
	 * </pre> 
	 * 
	 */
	private void initialize(){
		setLayout(new BorderLayout());
		setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		setSize(1121, 526);
		// The center grid is added first, so the table and the filter field are built from the
		// controller before the header and the button row. setSize has no effect once a parent
		// layout manager sizes this panel.
		add(getResourceGridPanel(), BorderLayout.CENTER);
		add(getResourceListHeaderPanel(), BorderLayout.NORTH);
		add(getValidatePanel(), BorderLayout.SOUTH);
	}

	
	/**
	 * Get the resourceTable.  Pop up menus associated with selection are registered
	 * here.
	 * 
	 * @return resourceTable the table in the grid view
	 */
	private JTable getResourceTable(){

		// Lazy getter: the table and all its listeners are built on the first call only. Later
		// calls return the same instance, so the listeners are never registered twice.
		if (resourceTable == null) {
			
			/* set up model grid view of the resource items.  Sorting is provided by
			 * the glazed lists TableComparatorChooser
			 */
			resourceTable = new JTable(controller.getResourceTableModel());
			// Columns are created from the model as soon as the table is built. This lets
			// setupColumns below find them already in the column model.
			resourceTable.setAutoCreateColumnsFromModel(true);
			// The chooser is not kept in a field; it works through the listeners it attaches to
			// the table header. The false argument turns off sorting on several columns at once.
			new TableComparatorChooser(resourceTable, controller.getSortedResourceItems(), false);
			resourceTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			resourceTable.setRowHeight(ResourceItemTableFormat.ROW_HEIGHT);
			// Dragging a column edge resizes only that column and its right-hand neighbour, so the
			// total width stays the same.
			resourceTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			setupColumns(resourceTable);

			// add table button mouse listener ...
			resourceTable.addMouseListener(new ResourceItemButtonMouseListener(resourceTable));
			
			resourceTable.getTableHeader().addMouseListener(new MouseAdapter(){
				@Override
				public void mousePressed(MouseEvent ev){
					// Some platforms report the popup trigger on the press, others on the release.
					mouseReleased(ev);
				}

				@Override
				public void mouseReleased(MouseEvent ev){
					
					if (ev.isPopupTrigger()){

						try {
							// columnAtPoint gives a view column index, or -1 when the point is
							// outside every column. That value is passed on unchanged.
							int colIndex = resourceTable.columnAtPoint(new Point(ev.getX(), ev.getY()));
							// This cast requires the table model to be a glazed lists
							// EventTableModel whose format is a ResourceItemTableFormat. Any other
							// model fails here with a ClassCastException.
							ResourceItemTableFormat f = 
								(ResourceItemTableFormat)((EventTableModel)resourceTable.getModel()).getTableFormat();
							f.showSelectedColumnsPopUp(resourceTable, colIndex, ev.getX(), ev.getY());
						} catch (MDCInternalException e) {
							e.printStackTrace();
							MDCMessageBox.showInternalError(e, null);
						}
					}
				}
			});
			
			resourceTable.addMouseListener(new MouseAdapter(){
		
				@Override
				public void mousePressed(MouseEvent ev){
					// Some platforms report the popup trigger on the press, others on the release.
					mouseReleased(ev);
				}

				@Override
				public void mouseReleased(MouseEvent ev){
					
					if (ev.isPopupTrigger()) {
						// The clicked row is added to the current selection rather than replacing
						// it. The menu therefore acts on every selected row, including the one
						// under the pointer. A release below the last row adds none.
						int rowIndex = resourceTable.rowAtPoint(new Point(ev.getX(), ev.getY()));
						if (rowIndex >= 0) resourceTable.addRowSelectionInterval(rowIndex, rowIndex);
						// getSelectedRows returns view indices, which follow the current sort
						// order, not positions in the underlying list.
						JPopupMenu popup = new CreateListResourceGridPopUpMenu(controller, resourceTable.getSelectedRows());
						popup.show(resourceTable, ev.getX(), ev.getY());
					}
					else {
						super.mouseReleased(ev);
					}
				}
			});
		
		}
		return resourceTable;
	}
	
	
	/**
	 * Get the resources grid scroll pane in which the table is displayed
	 * 
	 * @return resourceGridScrollPane
	 */
	private JScrollPane getResourceGridScrollPane(){

		if (resourceGridScrollPane == null) {
			resourceGridScrollPane = new JScrollPane();
			resourceGridScrollPane.setViewportView(getResourceTable());
		}
		return resourceGridScrollPane;
	}
	
	

	
	/**
	 * Set header rendering, column/cell layout and rendering
	 * 
	 * @param table		the inner table
	 */
	private void setupColumns(JTable table){
		
		// The same cast rule as the header popup applies: the model must be an EventTableModel
		// backed by a ResourceItemTableFormat.
		ResourceItemTableFormat f = (ResourceItemTableFormat)((EventTableModel)table.getModel()).getTableFormat();
		TableColumnModel columnModel = table.getColumnModel();

		for (int i = 0; i < columnModel.getColumnCount(); i++){
			TableColumn col = columnModel.getColumn(i);
			// The model index is passed, not the view position, so each column is configured by
			// the field it shows even if columns are reordered.
			f.setUpColumn(col, col.getModelIndex());
		}
	}

	
	
	/**
	 * Get Filter panel
	 * 
	 * @return filter panel
	 */
	private JPanel getFilterPanel(){

		if (filterPanel == null) {
			
			filterPanel = new JPanel();
			FlowLayout mgr = new FlowLayout();
			filterLabel = new JLabel();
			filterPanel.setLayout(mgr);
			// The parent's layout manager ignores this size; the panel takes its preferred size
			// from the label and the 500-pixel text field.
			filterPanel.setSize(50, 46);
			filterPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			filterLabel.setText("Filter: ");
			filterLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			// FlowLayout reads its alignment only when it lays out the panel, so setting it after
			// setLayout still takes effect.
			mgr.setAlignment(FlowLayout.RIGHT);

			filterPanel.add(filterLabel, null);
			filterPanel.add(getFilterTextField(), null);
		}
		return filterPanel;
	}
	
	
	/**
	 * Get filter text field.  The text control is provided by the CreateListDialogController
	 * 
	 * @return filterTextField
	 */
	private JTextField getFilterTextField(){

		if (filterTextField == null) {
			// The field belongs to the controller, which drives filtering from its text. Only the
			// preferred size is changed here, and that change is visible wherever the controller's
			// field is used.
			filterTextField = controller.getResourceItemsFilterTextControl();
			filterTextField.setPreferredSize(new Dimension(500, 23));

		}
		return filterTextField;
	}
	

	/**
	 * Get Resources Grid Panel.  This is the main panel regime for the grid view.
	 * <pre>
	 * Layout:
	 * _____________
	 * |___FILTER___|  (north)
	 * |            |
	 * | T A B L E  |  (center)
	 * |            |
	 *  _____________
	 * 
	 * </pre>
	 * 
	 * @return resourceGridPanel
	 */
	private JPanel getResourceGridPanel(){
		if (resourceGridPanel == null) {
			resourceGridPanel = new JPanel();
			resourceGridPanel.setLayout(new BorderLayout());
			// The table goes in the center so it takes all space left over by the filter row in
			// the north.
			resourceGridPanel.add(getResourceGridScrollPane(), BorderLayout.CENTER);
			resourceGridPanel.add(getFilterPanel(), BorderLayout.NORTH);
		}
		return resourceGridPanel;
	}
	

	
	/**
	 * header panel of the view
	 * 
	 * @return ResourceListHeaderPanel
	 */
	private ResourceListHeaderPanel getResourceListHeaderPanel(){

		if (resourceListHeaderPanel == null) {
			resourceListHeaderPanel = new ResourceListHeaderPanel(controller);
		}
		return resourceListHeaderPanel;
	}

	
	
	/**
	 * Get validate panel
	 * 
	 * @return validatePanel
	 */
	private JPanel getValidatePanel(){

		if (validatePanel == null) {
			FlowLayout mgr = new FlowLayout();
			validatePanel = new JPanel();
			validatePanel.setLayout(mgr);
			mgr.setAlignment(FlowLayout.RIGHT);
			validatePanel.add(getAddResourceButton(), null);

		}
		return validatePanel;
	}
	
	
	/**
	 * get JButton "Add Resource Item" at bottom of view
	 * 
	 * @return JButton
	 */
	private JButton getAddResourceButton(){

		if (addResourceButton == null) {
			addResourceButton = new JButton();
			addResourceButton.setText("Add Resource Item");
			addResourceButton.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e){
					// Only the controller handles the button; this panel keeps no state about
					// created items.
					controller.createResourceItems();
				}
			});
		}
		return addResourceButton;
	}
	
}
