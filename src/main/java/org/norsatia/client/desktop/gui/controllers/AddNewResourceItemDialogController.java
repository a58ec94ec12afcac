package org.norsatia.client.desktop.gui.controllers;

import java.util.Collection;
import java.util.Vector;

import org.norsatia.client.desktop.model.ResourceItem;

public class AddNewResourceItemDialogController extends Controller {
    /**
     * Created items are kept in the order they were added, and duplicates are kept.
     */
    private Vector<ResourceItem> createdResources = null;
    /**
     * Constructor
     */
    public AddNewResourceItemDialogController() {
        // The Vector is created here, so getCreatedResources never returns null and is empty until
        // items are added.
        createdResources = new Vector<ResourceItem>();
    }

    /**
     * Get a collection of the created resource items
     * @return Resource items collection
     */
    public Collection<ResourceItem> getCreatedResources() { return createdResources; }
    
    /**
     * Add a resource to the list of resources provided by the user
     * @param rli ResourceItem object
     */
    public void addResourceItem(ResourceItem rli) {
        createdResources.add(rli);
    }
}
