package org.norsatia.client.desktop.gui.models;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.norsatia.client.desktop.gui.controllers.SearchResultsTabController;

/**
 * Acts as a drag source for search result rows only; it never accepts drops.
 */
public class SearchResultsResourceItemTransferOutHandler extends ResourceItemTransferHandler {

	private SearchResultsTabController controller = null;
	
	public SearchResultsResourceItemTransferOutHandler(SearchResultsTabController controller) {
		super();
		this.controller = controller;
	}

	/**
	 * Private so that no instance can exist without a controller.
	 */
	private SearchResultsResourceItemTransferOutHandler(){ super(); }
	
	@Override
	protected Transferable createTransferable(JComponent c) {
		// The component must be a JTable; any other component throws ClassCastException in
		// exportData.
		return new JVMLocalObjectTransfer(exportData(c));
	}

	public ResourceItemDragInformation exportData(JComponent c){
		// Return information for this drag.
		// Get Selected rows, so that export information outlines the selection indexes.
		JTable table = (JTable)c;

		// getSelectedRows returns view indexes, so a sorted or filtered table passes view
		// positions.
		return this.controller.createResourceItemDragInformation(table.getSelectedRows());
	}

	/**
	 * Nothing happens after the drop, so even a MOVE leaves the rows in the search results.
	 */
	@Override
	protected void exportDone(JComponent c, Transferable t, int act) {
	}


	/** This is for Dragging a ResourceItem FROM a SearchResult to something else **/

	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		return false;
        }

	@Override
	public boolean importData(JComponent c, Transferable t) {
 	       return false;
        }
}
