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

import org.norsatia.client.desktop.gui.controllers.LibraryTabController;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.menus.MyLibraryResourceGridPopUpMenu;
import org.norsatia.client.desktop.gui.models.MyLibraryResourceItemTransferOutHandler;
import org.norsatia.client.desktop.gui.models.ResourceItemButtonMouseListener;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;

/**
 * This is the resource grid view of the My Library tab.
 * 
 * <ul>
 * <li>Resource items are displayed as columns in the grid, sortable via the glazed lists
 *     TableComparatorChooser
 * <li>Filtering is driven by the filter text field above the grid
 * <li>Right-click on the column header shows a popup to select the displayed columns
 * <li>Right-click on the grid selects the row and shows a popup menu for the selected rows,
 *     see {@link org.norsatia.client.desktop.gui.menus.MyLibraryResourceGridPopUpMenu}
 * <li>Selected resource items can be dragged out of the grid view
 * </ul>
 * 
 */
public class MyLibraryResourceGridPanel extends JPanel {

	
	
	/* Controller interfaces to master list */
	private LibraryTabController controller = null;
	
	/* grid view table and restriction and sorting models */
	private JTable resourceTable = null;
	private JScrollPane resourceGridScrollPane = null;

	/* "Create List" panel for new list button located below the grid view table */
	private JPanel createListPanel = null;
	private JButton createListButton = null;
	
	/* Filtering Panel (label + text field) located above the grid view table */
	private JPanel filterPanel = null;
	private JLabel filterLabel = null;
	private JTextField filterTextField = null;

	/* Resource Items Grid Panel containing sort/filter controls */
	private JPanel resourceGridPanel = null;
	
	/* Panel for display header related to list selected in library resource lists panel */
	private ResourceListHeaderPanel myLibraryResourceListHeaderPanel = null;
	
	private JButton newResourceItemButton = null;
	
	/**
	 * This is the default constructor
	 */
	public MyLibraryResourceGridPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		// The controller comes from the singleton and must be set before any getter below runs,
		// since the table, filter field and header panel all read it.
		controller  = LibraryTabController.getInstance();		

		setLayout(new BorderLayout());
		setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		setSize(1121, 526);
		
		// The button row is added first. That order is safe because those buttons read the
		// controller only when clicked, while the table built for the center needs the controller
		// at once.
		add(getCreateListPanel(), java.awt.BorderLayout.SOUTH);
		add(getResourceGridPanel(), BorderLayout.CENTER);
		add(getMyLibraryResourceListHeaderPanel(), BorderLayout.NORTH);
	}
		

	
	
	/**
	 * Get the resource grid table and register listeners
	 * 
	 * @return the resource grid table
	 * 
	 */
	private JTable getResourceTable(){

		// Lazy getter: the table and its listeners are built on the first call only, so repeated
		// calls never add a listener twice.
		if (resourceTable == null) {
			
			/* set up model grid view of the controller's resource items.  TableComparatorChooser
			 * is a glazedlists class providing column sorting.
			 */
			resourceTable = new JTable(controller.getResourceItemTableModel());
			resourceTable.setAutoCreateColumnsFromModel(true);
			// The chooser is not kept in a field; it works through the listeners it attaches to
			// the header. The false argument turns off sorting on several columns at once.
			new TableComparatorChooser(resourceTable, controller.getSortedResourceItems(), false);
			resourceTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// Drag needs both settings: dragEnabled starts the gesture, and the handler decides
			// what data leaves the grid. With multiple-interval selection, one drag can carry
			// several rows.
			resourceTable.setDragEnabled(true);
			resourceTable.setTransferHandler(new MyLibraryResourceItemTransferOutHandler());
			resourceTable.setRowHeight(ResourceItemTableFormat.ROW_HEIGHT);
			setupColumns(resourceTable);

			// add table button mouse listener
			resourceTable.addMouseListener(new ResourceItemButtonMouseListener(resourceTable));
			
			// add table header mouse listener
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
							// columnAtPoint gives a view column index, or -1 outside every column.
							// That value is passed on unchanged.
							int colIndex = resourceTable.columnAtPoint(new Point(ev.getX(), ev.getY()));
							// This cast requires the model to be an EventTableModel whose format
							// is a ResourceItemTableFormat. Any other model fails here with a
							// ClassCastException.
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
			
			/* add cell listener */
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
						// it, so the menu acts on every selected row. A release below the last row
						// adds none.
						int rowIndex = resourceTable.rowAtPoint(new Point(ev.getX(), ev.getY()));
						if (rowIndex >= 0) resourceTable.addRowSelectionInterval(rowIndex, rowIndex);
						// Unlike the create-list grid, this menu gets the table itself.
						// getSelectedRows gives view indices in the current sort order.
						JPopupMenu popup = new MyLibraryResourceGridPopUpMenu(resourceTable, resourceTable.getSelectedRows());
						popup.show(resourceTable, ev.getX(), ev.getY());
					}
					else {
						// MouseAdapter's mouseReleased does nothing, so this call has no effect.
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
	 * @return the resourceGridScrollPane
	 */
	private JScrollPane getResourceGridScrollPane(){

		if (resourceGridScrollPane == null) {
			resourceGridScrollPane = new JScrollPane();
			resourceGridScrollPane.setViewportView(getResourceTable());
		}
		return resourceGridScrollPane;
	}
	

	/**
	 * Set up each column of the table through its ResourceItemTableFormat
	 * 
	 * @param table		the resource grid table
	 */
	private void setupColumns(JTable table){
		
		// The same cast rule as the header popup applies here.
		ResourceItemTableFormat f = (ResourceItemTableFormat)((EventTableModel)table.getModel()).getTableFormat();
		
		TableColumnModel columnModel = table.getColumnModel();
		
		
		for (int i = 0; i < columnModel.getColumnCount(); i++){
			TableColumn col = columnModel.getColumn(i);
			// The model index is passed so each column is configured by the field it shows,
			// whatever its view position.
			f.setUpColumn(col, col.getModelIndex());
		}
	}
	
	

	
	/**
	 * Get the panel below the grid view holding the new resource item and create list buttons
	 * 
	 * @return createListPanel
	 */
	private JPanel getCreateListPanel(){

		if (createListPanel == null) {
			
			createListPanel = new JPanel();
			FlowLayout mgr = new FlowLayout();
			createListPanel.setLayout(mgr);
			createListPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			// This size is ignored once the parent BorderLayout places the panel.
			createListPanel.setSize(473, 37);
			mgr.setAlignment(FlowLayout.RIGHT);
			// With right alignment, the buttons sit at the right edge in the order added: "Add
			// Resources..." then "Create List...".
			createListPanel.add(getNewResourceItemButton(), null);
			createListPanel.add(getCreateListButton(), null);
		}
		return createListPanel;
	}
	
	
	/**
	 * Get Filter panel
	 * 
	 * @return filterPanel
	 */
	private JPanel getFilterPanel(){

		if (filterPanel == null) {
			
			filterPanel = new JPanel();
			FlowLayout mgr = new FlowLayout();
			filterLabel = new JLabel();
			filterPanel.setLayout(mgr);
			filterPanel.setSize(50, 46);
			filterPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			filterLabel.setText("Filter: ");
			filterLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			mgr.setAlignment(FlowLayout.RIGHT);

			filterPanel.add(filterLabel, null);
			filterPanel.add(getFilterTextField(), null);
		}
		return filterPanel;
	}
	
	
	/**
	 * Get filter text field, provided by LibraryTabController
	 * 
	 * @return filterTextField
	 */
	private JTextField getFilterTextField(){

		if (filterTextField == null) {
			// The field belongs to the controller, which drives filtering from its text. Only the
			// preferred size is changed here.
			filterTextField = controller.getResourceItemsFilterTextControl();
			filterTextField.setPreferredSize(new Dimension(500, 23));
		}
		return filterTextField;
	}
	

	/**
	 * Get the grid panel with the filter panel (north) and the table (center)
	 * 
	 * @return resourceGridPanel
	 */
	private JPanel getResourceGridPanel(){
		if (resourceGridPanel == null) {
			resourceGridPanel = new JPanel();
			resourceGridPanel.setLayout(new BorderLayout());
			resourceGridPanel.add(getResourceGridScrollPane(), BorderLayout.CENTER);
			resourceGridPanel.add(getFilterPanel(), BorderLayout.NORTH);
		}
		return resourceGridPanel;
	}
	
	

	/**
	 * header panel for My Library view 
	 * 
	 * @return myLibraryResourceListHeaderPanel
	 */
	private ResourceListHeaderPanel getMyLibraryResourceListHeaderPanel(){

		if (myLibraryResourceListHeaderPanel == null) {
			myLibraryResourceListHeaderPanel = new ResourceListHeaderPanel(controller);
		}
		return myLibraryResourceListHeaderPanel;
	}

	
	
	/**
	 * Get New Resource Item Button which is placed on createListPanel south of grid view
	 * 
	 * @return new ResourceItem button
	 */
	private JButton getNewResourceItemButton(){

		if (newResourceItemButton == null) {
			newResourceItemButton = new JButton();
			
			newResourceItemButton.setText("Add Resources...");
			newResourceItemButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					controller.createResourceItems();
				}
			});
		}
		return newResourceItemButton;
	}
	
	
	
    /**
     * get Create List Button
     */
    private JButton getCreateListButton(){
    	if (createListButton == null) {
    		
    		createListButton = new JButton();
            createListButton.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    		createListButton.setText("Create List...");
    		createListButton.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    				controller.createList();
    			}
    		});
    	}
    	return createListButton;
    }


}
