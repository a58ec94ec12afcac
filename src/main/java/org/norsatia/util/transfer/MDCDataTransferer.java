package org.norsatia.util.transfer;

import java.util.Iterator;

/**
 * A resource list in transfer form: a header and its resources, read from or
 * written to a document format.
 */
public interface MDCDataTransferer {

    /**
     * Reads a whole list document, replacing the resources held.
     */
    public void loadList(String document) throws TransferException;

    /**
     * Iterates over the resources held, in document order.
     */
    public Iterator<ResourceTransferItem> getResourceIterator();

    /**
     * Starts a new list with the given header and no resources.
     */
    public void createEmptyList(ResourceTransferHeader header);

    /**
     * Appends a resource to the list.
     */
    public void addResource(ResourceTransferItem item);

    /**
     * Writes the list and its resources as a MODS document.
     */
    public String toMODS() throws TransferException;

    /**
     * Writes the list and its resources as a plain resource list document.
     */
    public String toRLI() throws TransferException;
}
