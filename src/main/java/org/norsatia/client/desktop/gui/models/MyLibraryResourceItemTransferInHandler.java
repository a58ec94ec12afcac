/*
 * Accepts drops of resource item drag information onto a table: once the offered flavors include
 * the supported one, it reads the ResourceItemDragInformation and passes it, with the table's
 * selected row as the insertion index, to the library tab controller. A missing flavor, an
 * unsupported-flavor error or an I/O error makes the drop return false.
 */
package org.norsatia.client.desktop.gui.models;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.norsatia.client.desktop.gui.controllers.LibraryTabController;

/**
 * The Class MyLibraryResourceItemTransferInHandler.
 */
public class MyLibraryResourceItemTransferInHandler extends ResourceItemTransferHandler 
{
	
	/* (non-Javadoc)
	 * @see javax.swing.TransferHandler#importData(javax.swing.JComponent, java.awt.datatransfer.Transferable)
	 */
	@Override
	public boolean importData(JComponent c, Transferable t) 
	{
		if (canImport(c, t.getTransferDataFlavors())) 		
		{		
			// The selected row is passed on unchanged as the insertion index, so it is -1 when no
			// row is selected.
			try {				
				//get the index to add the resource item
				int index = ((JTable)c).getSelectedRow();	
				
				//get the Resource Item information
				ResourceItemDragInformation resourceItemDropInfo = (ResourceItemDragInformation)t.getTransferData(supportedDataFlavor);								

				LibraryTabController controller = LibraryTabController.getInstance();
				controller.addDraggedResourceItemToResourceListMyLibary(index, resourceItemDropInfo);			
				

				return true;
			} catch (UnsupportedFlavorException ufe) {return false;
			} catch (IOException ieo) {return false; }
		}
		
		return false;
	}	
	
	/* (non-Javadoc)
	 * @see org.norsatia.client.desktop.gui.models.ResourceItemTransferHandler#canImport(javax.swing.JComponent, java.awt.datatransfer.DataFlavor[])
	 */
	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) 
	{	
		for (int i = 0; i < flavors.length; i++) 
		{
			// Only the flavor is checked and the component is ignored, so every table using this
			// handler accepts the same drops.
			if (supportedDataFlavor.equals(flavors[i]))					
				return true;
		}
		
		return false;
	}	

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Returning null means no drag can start from a component using this handler.
		return null;
	}
}
