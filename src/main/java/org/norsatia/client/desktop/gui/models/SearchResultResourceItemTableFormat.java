package org.norsatia.client.desktop.gui.models;

import javax.swing.table.TableCellRenderer;

import org.norsatia.client.desktop.gui.controllers.ResourceItemButtonControllerInterface;
import org.norsatia.client.desktop.gui.images.MDCIcons;
import org.norsatia.client.desktop.gui.table.renderers.ResourceItemURLRenderer;
import org.norsatia.client.desktop.model.ResourceItem;

/**
 * This class defines the columns of the search result resource item
 * table, which has no annotation and local URL columns.
 *
 */
public class SearchResultResourceItemTableFormat extends ResourceItemTableFormat {

	/**
	 * Creates the table format with the controller that handles the
	 * button clicks of the URL columns.
	 */
	public SearchResultResourceItemTableFormat(ResourceItemButtonControllerInterface rc) {
		super(rc);
	}
	
	/**
	 * Returns the number of columns that the table can store.
	 */
	public int getColumnCount() {
		// Columns 0 to 6 match the parent. Web and Open URL move to indexes 7 and 8. showColumn
		// also uses this count, so an added column moves from view index 8.
		return 9;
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
			case 7: return "Web URL";
			case 8: return "Open URL";
			default: return "Undefined";
		}
	}
	
	/**
	 * Returns the value in a columns for each ResourceItem.
	 */
	public Object getColumnValue(Object baseObject, int column) {
		if (baseObject != null) {
			ResourceItem resource = (ResourceItem) baseObject;
			switch (column) {
				// Indexes 0 to 6 mean the same fields as in the parent, so delegation is exact.
				case 0:  return super.getColumnValue(baseObject, column);
				case 1:  return super.getColumnValue(baseObject, column);
				case 2:  return super.getColumnValue(baseObject, column);
				case 3:  return super.getColumnValue(baseObject, column);
				case 4:  return super.getColumnValue(baseObject, column);
				case 5:  return super.getColumnValue(baseObject, column);
				case 6:  return super.getColumnValue(baseObject, column);
				// Index 7 is the web URL here, not the parent's annotation, so the parent's switch
				// cannot be reused.
				case 7:  return resource.getWebURL();
				case 8:  return resource.getOpenURL();
				default: return null;
			}
		}
		else {
			return null;
		}
	}

	/**
	 * This is used to return a TableCellRender if needed for the column.
	 * 
	 * @param columnIndex  An int value that represents the column.
	 */
	@Override
	public TableCellRenderer getColumnRender(int columnIndex) {
       		// Inherited setUpColumnStartUpWidths still works by index, so column 7 gets the
       		// parent's 77-pixel width and column 8 gets 75. Both stay unsortable because the
       		// inherited comparator is null for them.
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
				urlRender = new ResourceItemURLRenderer("...", MDCIcons.WORLD_ICON); 
				 urlRender.addURLListener( new ResourceItemButtonListener() {
                                 public void buttonClicked(int rowIndex) { controller.openWebURL(rowIndex); }
                                 } );
				return urlRender;
			case 8:  
				urlRender = new ResourceItemURLRenderer("...", MDCIcons.WORLD_ICON); 
				 urlRender.addURLListener( new ResourceItemButtonListener() {
                                 public void buttonClicked(int rowIndex) { controller.openOpenURL(rowIndex); }
                                 } );
				return urlRender;
			default: return null;
		}
	}


}
