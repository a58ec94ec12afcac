package org.norsatia.client.desktop.gui.models;

import java.io.Serializable;

import org.norsatia.client.desktop.gui.controllers.Controller;
import org.norsatia.client.desktop.model.ResourceItem;

/**
 * The Class ResourceItemDragInformation represents the resource items dragged by the user.
 */
public class ResourceItemDragInformation implements Serializable
{
	
	/** The resource list row. */
	private int resourceListRow = -1;
	
	/** The resource items. */
	private ResourceItem resourceItems[];
	
	/** The controller. */
	private Controller controller = null;
	
	/**
	 * Creates a new resource item drag information object.
	 * 
	 * @param inController the controller
	 * @param inItems the resource items
	 */
	public ResourceItemDragInformation(Controller inController, ResourceItem[] inItems)
	{
		// This form leaves resourceListRow at -1.
		controller = inController;
		resourceItems = inItems;		
	}
	
	/**
	 * Creates a new resource item drag information object.
	 * 
	 * @param inResourceListRow the in resource list row
	 * @param inItems the resource items
	 */
	public ResourceItemDragInformation(int inResourceListRow, ResourceItem[] inItems)
	{
		// This form leaves the controller null.
		resourceListRow = inResourceListRow;
		resourceItems = inItems;
	}

	/**
	 * Gets the resource items.
	 * 
	 * @return the resource items
	 */
	public ResourceItem[] getResourceItems() {
		// The array itself is returned, so changes to it are seen by every holder.
		return resourceItems;
	}

	/**
	 * Gets the resource list row.
	 * 
	 * @return the resource list row
	 */
	public int getResourceListRow() {
		// The result is -1 when the controller form of the constructor was used.
		return resourceListRow;
	}

	/**
	 * Gets the controller.
	 * 
	 * @return the controller
	 */
	public Controller getController() {
		return controller;
	}
	
}
