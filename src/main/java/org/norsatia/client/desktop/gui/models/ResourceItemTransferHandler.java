/*
 * Base handler for drag and drop inside the same JVM: it builds the JVM-local object flavor once
 * at construction and offers copy or move as source actions, and subclasses check incoming flavors
 * against that stored flavor.
 */
package org.norsatia.client.desktop.gui.models;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/* 
 * ResourceItemTransferHandler
 *	To support intra-JVM transfer.
 *
 */
public class ResourceItemTransferHandler extends TransferHandler {

	/**
	 * Stays null if the flavor cannot be built; the exception is only printed.
	 */
	protected DataFlavor supportedDataFlavor = null;

	public ResourceItemTransferHandler() {
		try {
			supportedDataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType);
		}
		catch (ClassNotFoundException cnfe)
		{	cnfe.printStackTrace();
		}	
	}

	@Override
	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY_OR_MOVE;
	}
	


}
