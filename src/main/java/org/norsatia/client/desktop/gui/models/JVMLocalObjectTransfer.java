package org.norsatia.client.desktop.gui.models;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Transferable that carries the drag information of resource items by reference
 * inside this JVM, under the same flavor that ResourceItemTransferHandler accepts.
 */
public class JVMLocalObjectTransfer implements Transferable {

	/** The only flavor offered. */
	private DataFlavor localObjectFlavor = null;

	/** The dragged items. */
	private ResourceItemDragInformation dragInformation = null;

	/**
	 * Creates a transferable for the given drag information.
	 * 
	 * @param inDragInformation the dragged items
	 */
	public JVMLocalObjectTransfer(ResourceItemDragInformation inDragInformation) {
		dragInformation = inDragInformation;
		try {
			localObjectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType);
		}
		catch (ClassNotFoundException cnfe)
		{	cnfe.printStackTrace();
		}
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { localObjectFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return localObjectFlavor.equals(flavor);
	}

	/**
	 * Hands back the drag information itself, not a copy.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
		return dragInformation;
	}
}
