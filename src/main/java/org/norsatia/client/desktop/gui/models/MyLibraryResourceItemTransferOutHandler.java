package org.norsatia.client.desktop.gui.models;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.norsatia.client.desktop.gui.controllers.LibraryTabController;

/**
 * The Class MyLibraryResourceItemTransferOutHandler.
 */
public class MyLibraryResourceItemTransferOutHandler extends ResourceItemTransferHandler 
{

	/** The drag info. */
	private ResourceItemDragInformation dragInfo = null;


	/* (non-Javadoc)
	 * @see org.norsatia.client.desktop.gui.models.ResourceItemTransferHandler#createTransferable(javax.swing.JComponent)
	 */
	@Override
	protected Transferable createTransferable(JComponent c) {		
		// The payload is built from the rows selected when the drag starts.
		return new JVMLocalObjectTransfer(exportData(c));
	}
	
	
	/**
	 * Export data.
	 * 
	 * @param c the c
	 * 
	 * @return the drag information
	 */
	public ResourceItemDragInformation exportData(JComponent c) 
	{	
		// The component must be a JTable.
		JTable resourceTable = (JTable)c;

		LibraryTabController controller = LibraryTabController.getInstance();

		// The result is kept so exportDone deletes the same items that were dragged, even if the
		// selection changes. Each new drag overwrites it.
		dragInfo = controller.createResourceItemDragInformation(resourceTable.getSelectedRows());

		return dragInfo;		
	}
	
	
	/**
	 * Called on the source component after the drag and drop operation
	 * is complete and the data has been transferred to the destination
	 * component.
	 * <P>
	 * This method is only called if the drop action was accepted by the
	 * current drop target and was one of the actions specified in the
	 * valid actions for this transfer handler returned by 
	 *  <code>getSourceActions()</code>.
	 * <p>
	 * The action performed is indicated by the <code>action</code> parameter.
	 * If this action is <code>MOVE</code>, then this method is responsible
	 * for removing the original data from the source component.
	 *
	 * @param source the component that provided the transfer data
	 * @param data the data type that was transferred
	 * @param action the actual action that was performed; one of
	 * <code>COPY</code>, <code>MOVE</code>, or <code>NONE</code> 
	 */
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) 
	{      
		// Only a MOVE removes items from the source. COPY and NONE leave it unchanged.
		if (action == MOVE) 
		{    
			LibraryTabController controller = LibraryTabController.getInstance();

			controller.deleteDraggedResourceItemFromResourceListFromLibary(dragInfo);
		}      
	}


	/**
	 * This handler never accepts imports.
	 * 
	 * @param c the c
	 * @param flavors the flavors
	 * 
	 * @return always false
	 */
	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) 
	{
		// This handler only exports, so no drop is accepted on its component.
		return false;
	}


	/* (non-Javadoc)
	 * @see org.norsatia.client.desktop.gui.models.ResourceItemTransferHandler#importData(javax.swing.JComponent, java.awt.datatransfer.Transferable)
	 */
	@Override
	public boolean importData(JComponent c, Transferable t) {
		// Direct imports are refused as well.
		return false;
	}
}
