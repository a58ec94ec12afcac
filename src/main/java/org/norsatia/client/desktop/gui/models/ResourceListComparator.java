package org.norsatia.client.desktop.gui.models;

import java.util.Comparator;

import org.norsatia.client.desktop.model.ResourceItem;

/**
 * 
 * This compares ResourceItem objects by their author.
 */
public class ResourceListComparator implements Comparator {
	
	/**
	 * Empty Constructor.
	 */
	public ResourceListComparator() {}

	/**
	 *
	 * Compares o1 to o2.
	 * 
	 * @param o1
	 * @param o2
	 * @return
	 * 	Returns lower than 0 if o1 is less than o2. 
	 * 	Returns 0 if o1 equal to o2
	 * 	Returns greater than 0 if o1 greater than o2.
	 */
	public int compare(Object o1, Object o2) {
		ResourceItem item1 = (ResourceItem) o1;
		ResourceItem item2 = (ResourceItem) o2;
		// Orders by author only. A null author on the left throws NullPointerException, and a
		// non-ResourceItem throws ClassCastException.
		return item1.getAuthor().compareTo(item2.getAuthor());
	}

}
