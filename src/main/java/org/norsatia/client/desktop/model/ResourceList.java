package org.norsatia.client.desktop.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

import org.norsatia.client.desktop.gui.images.MDCIcons;
import org.norsatia.client.desktop.utils.MDCDate;

/**
 * A named list of resource items plus metadata fields. Dirty state covers the list itself and
 * every item in it.
 */
public class ResourceList extends MDCModel implements Cloneable, Serializable
	{
	static final long serialVersionUID = 1L;
	
	public static final transient String AUTHOR 		 = "AUTHOR";        //$NON-NLS-1$
	public static final transient String OWNER 			 = "OWNER";         //$NON-NLS-1$
	public static final transient String TITLE  		 = "TITLE";         //$NON-NLS-1$
	public static final transient String DATE_CREATED = "DATE_CREATED";  //$NON-NLS-1$
	public static final transient String ANNOTATION = "ANNOTATION"; //$NON-NLS-1$
	
	/**
	 * 
	 * @uml.property name="listName"
	 */
	private String	resourceListName;
	
	private HashMap <String, Object>	fields					= new HashMap<String, Object>();
	
	/**
	 * 
	 * @uml.property name="resourceReferenceItemsModel"
	 * @uml.associationEnd multiplicity="(0 -1)"
	 */
	private Vector<ResourceItem>	resourceItems;
	
	/**
	 * The constructor sets a creation date, which marks the list dirty. Callers clean it once it
	 * is in place.
	 */
	public static ResourceList createBlankAllResources(){
		
		ResourceList allResources = new ResourceList("All Resources"); //$NON-NLS-1$
		return allResources;
		}
	
	
	/** Creates a sample list object filled with sample resources */
	public static ResourceList createAllResources()
		{
		ResourceList allResources = new ResourceList("All Resources"); //$NON-NLS-1$
		allResources.setOwner("Hugo"); //$NON-NLS-1$	
		allResources.setAuthor("Hugo"); //$NON-NLS-1$	
		allResources.setTitle("Hugos resources"); //$NON-NLS-1$	
 
		Vector allResourceList = new Vector();
		
		ResourceItem articleItem = new ResourceItem();
		articleItem.setAuthor("Ivan"); //$NON-NLS-1$
		articleItem.setTitle("Golfers World"); //$NON-NLS-1$
		articleItem.setType("Magazine"); //$NON-NLS-1$
		articleItem.setAbstractStr("A golfers esential advice"); //$NON-NLS-1$
		articleItem.setWebURL("www.worldgolf.com");
		allResourceList.add(articleItem);
		
		ResourceItem bookItem = new ResourceItem();
		bookItem.setAuthor("Jasper"); //$NON-NLS-1$
		bookItem.setTitle("Birmingham City FC"); //$NON-NLS-1$
		bookItem.setType("Book"); //$NON-NLS-1$
		bookItem.setAbstractStr("Introduction into birminghams premier footy club"); //$NON-NLS-1$
		bookItem.setWebURL("www.bcfc.com");
		allResourceList.add(bookItem);
		
		ResourceItem mistItem = new ResourceItem();
		mistItem.setAuthor("Hugo"); //$NON-NLS-1$
		mistItem.setTitle("Cricket players"); //$NON-NLS-1$
		mistItem.setType("Reference List"); //$NON-NLS-1$
		mistItem.setAbstractStr("Top 100 of all time"); //$NON-NLS-1$	
		mistItem.setWebURL("http://www.cricinfo.com/");
		allResourceList.add(mistItem);
		
		ResourceItem kpItem = new ResourceItem();
		kpItem.setAuthor("Kurt"); //$NON-NLS-1$
		kpItem.setTitle("Rugby rules"); //$NON-NLS-1$
		kpItem.setType("Book"); //$NON-NLS-1$
		kpItem.setAbstractStr("How to play rugby in 20 minutes"); //$NON-NLS-1$	
		allResourceList.add(kpItem);
	
		ResourceItem xItem = new ResourceItem();
		xItem.setAuthor("Lena"); //$NON-NLS-1$
		xItem.setTitle("Softball in the US"); //$NON-NLS-1$
		xItem.setType("Book"); //$NON-NLS-1$
		xItem.setAbstractStr("Who knows what this game is"); //$NON-NLS-1$	
		allResourceList.add(xItem);
	
		ResourceItem yItem = new ResourceItem();
		yItem.setAuthor("Milo"); //$NON-NLS-1$
		yItem.setTitle("Baseball legends"); //$NON-NLS-1$
		yItem.setType("Hall of Fame"); //$NON-NLS-1$
		yItem.setAbstractStr("The best of the best"); //$NON-NLS-1$	
		allResourceList.add(yItem);
	
		ResourceItem zItem = new ResourceItem();
		zItem.setAuthor("Nils"); //$NON-NLS-1$
		zItem.setTitle("Judo books"); //$NON-NLS-1$
		zItem.setType("Self Defence Article"); //$NON-NLS-1$
		zItem.setAbstractStr("How to not take a wooping"); //$NON-NLS-1$	
		allResourceList.add(zItem);
 
		// Assigns the vector directly. This bypasses addNewResourceItem, so no duplicate check is
		// made and the list is not marked dirty for the items.
		allResources.resourceItems = allResourceList;

		return allResources;
		}
	

	/**
	 * Return an empty resource list
	 *
	 */
	private ResourceList()
		{
		}
	
	/**
	 * Tests if the model has been marked as being "dirty" (eg changed), A Model is considered dirty if the model itself is dirty or any of the models children are dirty
	 */
	public boolean isDirty()
		{
		// Dirty if the list metadata changed or any item is dirty.
		if (super.isDirty()) return true;
		for (int i=0;i < resourceItems.size();i++){
			if (resourceItems.get(i).isDirty()) return true;
		}
		return false;
		}

	/**
	 * Marks this model , and all of the objects within this model, as clean
	 */
	public void setClean()
		{
		super.setClean();
		for (int i=0;i < resourceItems.size();i++){
			resourceItems.get(i).setClean();
		}
		}
	
	private Object getField(String field)
		{
		return fields.get(field);
		}
	
	private void setField(String field, Object value)
		{
		// Same rule as ResourceItem: a repeated equal value is a no-op, and a key set for the
		// first time always marks the list dirty.
		if (fields.containsKey(field))
			{
			Object current = getField(field);
			if (current == null ? value == null : current.equals(value))
				{
				return;
				}
			}
		fields.put(field, value);
		setDirty();
		}
	
	public Object clone()
		{
		ResourceList newResourceList = null;
		try{
			// super.clone shares the item vector and the fields map. The vector is copied, emptied
			// and refilled with item clones so that the two lists never share items. The map is
			// copied so metadata edits stay apart. The whole copy ends clean, although adding the
			// items marked it dirty.
			newResourceList =  (ResourceList)super.clone();
			newResourceList.resourceItems = (Vector)this.resourceItems.clone();
			/* Clear out all the resource items, this needs to be done as they are cloned below */
			newResourceList.resourceItems.clear();
			/* Add clones of all the resource items */
			for (int i=0;i < this.resourceItems.size();i++){
				newResourceList.addNewResourceItem((ResourceItem)this.resourceItems.get(i).clone());
			}
			newResourceList.fields = (HashMap)this.fields.clone();
		} catch (CloneNotSupportedException e) {
	        // This should never happen
	        throw new InternalError(e.toString());
	    }
		
		/* Now set as clean, the new object is the clean master */
		newResourceList.setClean();
		return newResourceList;
		}
	
	/**
	 * True only when author, owner and title are non-empty and at least one item exists.
	 * Annotation and creation date are not checked.
	 */
	public boolean canCreateList() {
		if ((getAuthor().length() > 0) && (getOwner().length() > 0) && (getTitle().length() > 0) && (getResourceItems().size() > 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Create a new empty resource list
	 * @param resourceListName
	 * @uml.property name="resourceListName"
	 */
	public ResourceList(String resourceListName)
		{
		// Setting the date goes through setField, so every new list starts dirty.
		setCreationDate(MDCDate.getCurrentDate());		
		this.resourceListName = resourceListName;
		
		resourceItems = new Vector<ResourceItem>();
		}
	
	/**
	 * 
	 * @uml.property name="resourceReferenceItemsModel"
	 */
	public void addNewResourceItem(ResourceItem newItem)
		{
		/* Dont allow duplicate resources of the same object */
		if (!resourceItems.contains(newItem))
			{
			// contains compares with equals, so an item equal to one already in the list is not
			// added.
			resourceItems.add(newItem);
			
			/* Now set as dirty */
			setDirty();
			
			}
		}
	
	/**
	 * Delete a resource object from this resource list object
	 * 
	 * @param staleItem
	 */
	public void deleteResourceItem(ResourceItem staleItem)
		{
		// Removes the first equal item only. addNewResourceItem keeps duplicates out, so that is
		// normally the only one. The list is marked dirty even if nothing was removed.
		resourceItems.remove(staleItem);
		
		/* Now set as dirty */
		setDirty();
		
		}
	
	/**
	 * Returns the list of resource items that this list holds
	 */
	public List<ResourceItem> getResourceItems()
		{
		// Returns the live vector. Adding through it skips the duplicate check and the dirty
		// marking.
		return resourceItems;
		}

	/**
	 * Sets the name of this ResourceList
	 * 
	 * @param listName
	 * @uml.property name="resourceListName"
	 */
	public void setResourceListName(String listName)
		{
		// Marks the list dirty even when the name is unchanged, unlike the field setters.
		this.resourceListName = listName;
		
		/* Now set as dirty */
		setDirty();
		
		}
	
	/**
	 * Returns the name of this ResourceList
	 * 
	 * @uml.property name="resourceListName"
	 */
	public String getResourceListName()
		{
		return this.resourceListName;
		}
	
	/**
	 * Returns the image that will be shown to the user on the GUI as the list icon
	 */
	 public Icon getImage() {
	 	// Every list shows the same icon.
	 	return MDCIcons.RESOURCELIST_ICON;
	 }

	 /**
	  * Gives the list name, which is also what the list table displays.
	  */
	 public String toString(){
	 	return this.resourceListName;
	 }
		/**
		 * These getters map a missing or null field to "", which canCreateList relies on when it
		 * checks lengths.
		 */
		public String getAuthor()
		{
			String value = (String)getField(AUTHOR);
			if (value == null) value = ""; //$NON-NLS-1$
			return value;
		}

		public void setAuthor(String value)
		{
			setField(AUTHOR, value);
		}

		public String getTitle()
		{
			String value = (String)getField(TITLE);
			if (value == null) value = ""; //$NON-NLS-1$
			return value;
		}

		public void setTitle(String value)
		{
			setField(TITLE, value);
		}
		
		public String getOwner()
		{
			String value = (String)getField(OWNER);
			if (value == null) value = ""; //$NON-NLS-1$
			return value;
		}

		public void setOwner(String value)
		{
			setField(OWNER, value);
		}
		
		public String getAnnotation()
		{
			String value = (String)getField(ANNOTATION);
			if (value == null) value = ""; //$NON-NLS-1$
			return value;
		}

		public void setAnnotation(String value)
		{
			setField(ANNOTATION, value);
		}
		
		/**
		 * Holds the string MDCDate.getCurrentDate gave at construction, unless it is replaced
		 * later.
		 */
		public String getCreationDate()
		{
			String value = (String)getField(DATE_CREATED);
			if (value == null) value = ""; //$NON-NLS-1$
			return value;
		}

		public void setCreationDate(String value)
		{
			setField(DATE_CREATED, value);
		}
	
	
	}
