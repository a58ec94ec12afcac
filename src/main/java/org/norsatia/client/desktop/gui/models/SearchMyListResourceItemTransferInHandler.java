/*
 * Drop-only handler: when a transferable offers the inherited JVM-local flavor, it unpacks the
 * drag information, casts its controller to the search results controller and has it copy the
 * carried resource items into my list. canImport gates importData, and createTransferable returns
 * null, so nothing is exported from here.
 */
package org.norsatia.client.desktop.gui.models;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;

import org.norsatia.client.desktop.gui.controllers.SearchResultsTabController;

/* Accepts resource items dropped from the search results and copies
 * them to my list.
 */

public class SearchMyListResourceItemTransferInHandler extends ResourceItemTransferHandler {

	@Override
	public boolean importData(JComponent c, Transferable t) {
		if (canImport(c, t.getTransferDataFlavors())) {
			try {
				// If the flavor cannot be read or the read fails, the import ends with false.
				ResourceItemDragInformation riInfo = (ResourceItemDragInformation) t.getTransferData(supportedDataFlavor);
				SearchResultsTabController srtc = (SearchResultsTabController) riInfo.getController();
				srtc.copySearchResultResourceItemsToMyList(riInfo.getResourceItems());
			}
			catch (UnsupportedFlavorException ufe) {
				return false;
			}
			catch (IOException ioe)
			{	return false;
			}
			return true;
		}	
		return false;
	}


	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		for (int i = 0; i < flavors.length; i++) {
			if (supportedDataFlavor.equals(flavors[i])) {
				return true;
			}
		 }
        	return false;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		return null;
	}

}
