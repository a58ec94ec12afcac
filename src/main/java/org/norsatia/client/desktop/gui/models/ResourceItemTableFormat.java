package org.norsatia.client.desktop.gui.models;

import ca.odell.glazedlists.TextFilterator;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.impl.sort.ComparableComparator;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.norsatia.client.desktop.gui.controllers.ResourceItemButtonControllerInterface;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.images.MDCIcons;
import org.norsatia.client.desktop.gui.menus.SelectResourceItemColumnsPopUpMenu;
import org.norsatia.client.desktop.gui.table.renderers.ResourceItemURLRenderer;
import org.norsatia.client.desktop.model.ResourceItem;

/**
 * This class defines all the methods and immutable meta information for 
 * each column for the TableFormat interface. 
 * 
 * This class implements AdvancedTableFormat, ColumnDisplayInterface,
 * and TextFilterator.
 *
 */
public class ResourceItemTableFormat implements AdvancedTableFormat, ColumnDisplayInterface, TextFilterator {

	/** This is the height of each row within the resource item table.
	 */
	public static final int ROW_HEIGHT = 22;

	/** This is the JTextField object that is used for the filter. */
	private JTextField filterTextField = null;

	/** The operating table is the table the SelectColumn menu item
	 * wants to operate on.
	 *
	 */
	private JTable operatingTable = null;

	/** Column where the the show columns is.
	 *
	 */
	private int operatingColumn = 0;

	/** This is a comparator that can be used for all of the String 
	 *  columns.
	 */
	protected ComparableComparator comparableComparator = null;

	/** This variable holds a reference to the controller for the 
	 *  table. The controller allows operations to be performed
	 *  on the domain model.
	 */
	protected ResourceItemButtonControllerInterface controller = null;

	/** This the number of columns that the resource item tables in
	 *  this application can have.
	 */
	protected static final int NUMOFCOLUMNS = 11;

	 /** This map contains the column that can be hid or show on the UI.
         *  Key: Column (TableColumn).
         *  Value: Column is display indicator (boolean). (true = displayed).
         *
         */
        protected Map<TableColumn, Boolean> columnToggleDisplayMap = null;


	/**
	 * Creates the table format with the controller that handles the
	 * button clicks of the URL columns.
	 */
	public ResourceItemTableFormat(ResourceItemButtonControllerInterface rc) {
		this.controller = rc;
		comparableComparator = new ComparableComparator();
		// Keys are ordered by header text, so each column needs a header value before it is added,
		// and two columns with the same header share one entry.
		columnToggleDisplayMap = 
		    new TreeMap<TableColumn, Boolean>(new TableColumnComparator());
	}
	
	/**
	 * Returns the number of columns that the table can store.
	 */
	public int getColumnCount() {
		// Must match the cases 0 to 10 in getColumnName and getColumnValue.
		return NUMOFCOLUMNS;
	}

	/**
	 * This sets the local reference of the filter JTextField.
	 */
	public void setFilterTextField(JTextField ftf) {
		this.filterTextField = ftf;
	}

	/**
	 * Returns the name of the column for each column
	 */

	public String getColumnName(int column) { 
		switch (column) {
			case 0: return "Author";
			case 1: return "Title";
			case 2: return "Publisher";
			case 3: return "Type";
			case 4: return "ISBN";
			case 5: return "ISSN";
			case 6: return "Abstract";
			case 7: return "Annotation";
			case 8: return "Local URL";
			case 9: return "Web URL";
			case 10: return "Open URL";
			// An out-of-range index gets a placeholder name rather than an exception.
			default: return "Undefined";
		}
	}
	
	/**
	 * Returns the value in a columns for each ResourceItem.
	 */
	public Object getColumnValue(Object baseObject, int column) {

		// A null row yields null in every column. A non-null row that is not a ResourceItem throws
		// ClassCastException.
		if (baseObject != null) {
			ResourceItem resource = (ResourceItem) baseObject;

			switch (column) {
				case 0:  return resource.getAuthor();
				case 1:  return resource.getTitle();
				case 2:  return resource.getPublisher();
				case 3:  return resource.getType();
				case 4:  return resource.getISBN();
				case 5:  return resource.getISSN();
				case 6:  return resource.getAbstractStr();
				case 7:  return resource.getAnnotation();
				case 8:  return resource.getLocalURL();
				case 9:  return resource.getWebURL();
				case 10:  return resource.getOpenURL();
				default: return null;
			}
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the column class of each column.
	 */
	public Class getColumnClass(int column) { 
		// Every column reports String, including the four button columns.
		return String.class;
	}

	/**
	 * Returns the comparator the header of each table.
	 */
	public Comparator getColumnComparator(int column) {
		// A null comparator leaves that column unsortable by header clicks; only columns 0 to 6
		// sort.
		switch (column) {
			case 0: return comparableComparator;
			case 1: return comparableComparator;
			case 2: return comparableComparator;
			case 3: return comparableComparator;
			case 4: return comparableComparator;
			case 5: return comparableComparator;
			case 6: return comparableComparator;
			case 7: return null;
			case 8: return null;
			case 9: return null;
			case 10: return null;
			default: return null;
		}
	}
	
	/**
	 * This method is needed because the renderers for the last columns 
	 * need a reference to the controller.
	 * 
	 * @param column       The TableColumn that is being set up.
	 * @param columnIndex  This is of type int that indicates which column is being
	 *                     setup.
	 */
	public void setUpColumn(TableColumn column, int columnIndex) {

		// ** Column Display Map **
		// Add the to the field that contains what columns can be hidden or shown.
		addColumnToToggleDisplayMap(column, columnIndex);

		// ** Column Renderer method **
		// Add any Column Renderer to it that is needed for this column.
		TableCellRenderer render = getColumnRender(columnIndex);
		// Text columns 0 to 6 keep the table's default renderer.
		if (render != null) {
			column.setCellRenderer(render);
		}

		// ** Column Width method **
		// Set the start up values for the column.
		setUpColumnStartUpWidths(column, columnIndex);

	}

	/**
	 * This is used to setup start up column widths.
	 *
	 * @param column  This is of type TableColumn
	 */
	protected void setUpColumnStartUpWidths(TableColumn column, int columnIndex) {
		// Columns 7 to 10 are fixed: min, max and width are equal and resizing is off. Column 7 is
		// 77 pixels; 8 to 10 are 75.
		switch (columnIndex) {
			case 7:  column.setMaxWidth(77); column.setMinWidth(77); column.setWidth(77); column.setResizable(false); break;
			case 8:  column.setMaxWidth(75); column.setMinWidth(75); column.setWidth(75); column.setResizable(false); break;
			case 9:  column.setMaxWidth(75); column.setMinWidth(75); column.setWidth(75); column.setResizable(false); break;
			case 10:  column.setMaxWidth(75); column.setMinWidth(75); column.setWidth(75); column.setResizable(false); break;
		} 
	}

	/**
	 * This is used to return a TableCellRender if needed for the column.
	 * 
	 * @param columnIndex  An int value that represents the column.
	 */
	protected TableCellRenderer getColumnRender(int columnIndex) {
       		// Every call builds a new renderer and listener, so call this once per column.
       		ResourceItemURLRenderer urlRender = null;
		switch (columnIndex) {
			case 0:  return null;
			case 1:  return null;
			case 2:  return null;
			case 3:  return null;
			case 4:  return null;
			case 5:  return null;
			case 6:  return null;
			case 7:  
				urlRender = new ResourceItemURLRenderer("...", MDCIcons.ANNOTATION_ICON); 
				urlRender.addURLListener( new ResourceItemButtonListener() {
				// Clicks go to the controller given to the constructor; a null controller throws
				// NullPointerException on the first click.
				public void buttonClicked(int rowIndex) { controller.openResourceItemAnnotation(rowIndex); }
				} );
				return urlRender;
			case 8:  
				urlRender = new ResourceItemURLRenderer("...", MDCIcons.OPENSMALL_ICON); 
				 urlRender.addURLListener( new ResourceItemButtonListener() {
                                 public void buttonClicked(int rowIndex) { controller.openLocalURL(rowIndex); }
                                 } );
				return urlRender;
			case 9:  
				urlRender = new ResourceItemURLRenderer("...", MDCIcons.WORLD_ICON); 
				 urlRender.addURLListener( new ResourceItemButtonListener() {
                                 public void buttonClicked(int rowIndex) { controller.openWebURL(rowIndex); }
                                 } );
				return urlRender;
			case 10:  
				// Shares the web icon with column 9; only the controller method differs.
				urlRender = new ResourceItemURLRenderer("...", MDCIcons.WORLD_ICON); 
				 urlRender.addURLListener( new ResourceItemButtonListener() {
                                 public void buttonClicked(int rowIndex) { controller.openOpenURL(rowIndex); }
                                 } );
				return urlRender;
			default: return null;
		}
	}

	/**
	 * This is used to add a TableColumn to the hiding field map 
	 *
	 * @param column  This is of type TableColumn
	 */
	protected void addColumnToToggleDisplayMap(TableColumn column, int columnIndex) {
		// Only columns 0 to 6 enter the map, so the button columns can never be hidden from the
		// popup and are never searched by the filter.
		switch (columnIndex) {
			case 0:  columnToggleDisplayMap.put(column, new Boolean(true)); break;
			case 1:  columnToggleDisplayMap.put(column, new Boolean(true)); break;
			case 2:  columnToggleDisplayMap.put(column, new Boolean(true)); break;
			case 3:  columnToggleDisplayMap.put(column, new Boolean(true)); break;
			case 4:  columnToggleDisplayMap.put(column, new Boolean(true)); break;
			case 5:  columnToggleDisplayMap.put(column, new Boolean(true)); break;
			case 6:  columnToggleDisplayMap.put(column, new Boolean(true)); break;
		}
	}

	/**
         * A menu is created an show at the given coordinates.
         *
         * @param operatingTable  This is a JTable has the JTableHeader
         *                              that contains the columns
         * @param operatingColumn This is an int that represents the column you
         *                              are operating on, for the menu item.
         * @param xPOS  The x-coordinate of the point at which the menu pops up.
         * @param yPOS  The y-coordinate of the point at which the menu pops up.
         */
        public void showSelectedColumnsPopUp(JTable operatingTable, int operatingColumn, int xPOS, int yPOS) throws MDCInternalException {
                // Kept so that later showColumn calls from the menu act on this table and insert
                // at this column.
                this.operatingTable = operatingTable;
                this.operatingColumn = operatingColumn;

		SelectResourceItemColumnsPopUpMenu menu = 
		    new SelectResourceItemColumnsPopUpMenu(this, columnToggleDisplayMap);
                // The header is the menu's invoker, so the coordinates are relative to it.
                menu.show(operatingTable.getTableHeader(), xPOS, yPOS);
        }

	/**
         * This is used to remove or add a column to display.
         *
         * @param columnToggle  This is the TableColumn that is to be either
         *                              added or removed from the display.
         * @param show          A boolean variable that decide the state
         *                              of the TableColumn column on the table.
         */
        public void showColumn(TableColumn columnToggle, boolean show) {

                if (show) {
                        // Need to add column
                        operatingTable.addColumn(columnToggle);

                        // Now need to move it over so that it does not display in
                        // the last element of the table.
                        int columnCount = operatingTable.getColumnCount();
                        // A column added with addColumn lands last, so it moves from the table's
                        // last view index to the column the popup was opened on.
                        operatingTable.moveColumn(columnCount-1, operatingColumn);

                        // Put column in Display map
                        columnToggleDisplayMap.put(columnToggle, new Boolean(true));
                }
                else {
                        // Remove column
                        operatingTable.removeColumn(columnToggle);

                        // Put column in Display map
                        columnToggleDisplayMap.put(columnToggle, new Boolean(false));

                }

		// Re-set the filter text so the filter is applied again
                // to the changed columns.
                if (this.filterTextField != null) {
                        // Clearing and restoring the text fires document changes even though the
                        // text ends up the same. The text filter then re-reads getFilterStrings
                        // with the new set of shown columns.
                        String temp = this.filterTextField.getText();
                        this.filterTextField.setText("");
                        this.filterTextField.setText(temp);
                }
        }

	/**
	 *
	 * @param baseList - This is a List that the filter parts will be 
	 *			placed.
	 * @param baseObject - The object that represents a line in the table
	 */
	public void getFilterStrings(List baseList, Object baseObject) {
		// Iteration follows header text order, not model order, and hidden columns add nothing. A
		// row can contribute null values.
		Set<TableColumn> keySet = columnToggleDisplayMap.keySet();
		for(TableColumn column: keySet) {
			if( columnToggleDisplayMap.get(column).booleanValue()) {
				// The model index keeps the lookup correct after columns are moved or removed in
				// the view.
				baseList.add(getColumnValue(baseObject, column.getModelIndex()));
			}
		}
	}

}
