/*
 * Holds one bibliographic resource as a map of named string fields, with change tracking from
 * MDCModel. Each setter goes through setField, which marks the item dirty only when the stored
 * value actually changes, and the getters turn a missing or null field into an empty string. An
 * item built from a ResourceTransferItem copies its fields and raw XML and is then reset to clean.
 * clone copies the field map, so the copy's setters write into its own map. getOpenURL derives a
 * resolver link from author and title.
 */
package org.norsatia.client.desktop.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.norsatia.client.desktop.utils.MDCConfig;
import org.norsatia.util.resolver.OpenURL;
import org.norsatia.util.transfer.ResourceTransferItem;

public class ResourceItem extends MDCModel implements Serializable, Cloneable
	{
	
	/* Concretely define the base resolver for the MDC */
	private static final String BASE_RESOLVER = "http://resolver.example/Resolver/?";
	
	static final long serialVersionUID = 1L;
	
	/**
	 * Keys into the fields map, each used by one matching getter and setter pair.
	 */
	public static final transient String AUTHOR 		= "AUTHOR"; 	  //$NON-NLS-1$
	public static final transient String TYPE     = "TYPE";     //$NON-NLS-1$
	public static final transient String TITLE    = "TITLE";    //$NON-NLS-1$
	public static final transient String ABSTRACT = "ABSTRACT"; //$NON-NLS-1$
	public static final transient String ANNOTATION = "ANNOTATION"; //$NON-NLS-1$
	public static final transient String PUBLISHER = "PUBLISHER"; //$NON-NLS-1$
	public static final transient String ISSN = "ISSN"; //$NON-NLS-1$
	public static final transient String ISBN = "ISBN"; //$NON-NLS-1$
	public static final transient String WEB_URL = "WEB_URL"; //$NON-NLS-1$
	public static final transient String OPEN_URL = "OPEN_URL"; //$NON-NLS-1$
	public static final transient String LOCAL_URL = "LOCAL_URL"; //$NON-NLS-1$
	
	/**
	 * Starts as an empty string, so the equals call in setOriginalXML has a non-null receiver on
	 * the first call.
	 */
	private String				originalXML 				= ""; //$NON-NLS-1$
	
	/**
	 * An absent key and a key mapped to null both read back as an empty string through the
	 * getters.
	 */
	private HashMap <String, Object>	fields					= new HashMap<String, Object>();
	
	/** Creates sample resource items
	 */
	public static List createSearchResources()
	{
		// The seven sample items are returned dirty, because each setter adds a new key and no
		// setClean follows.
		Vector allResources = new Vector(); 
 
		ResourceItem articleItem = new ResourceItem();
		articleItem.setAuthor("Alma"); //$NON-NLS-1$
		articleItem.setTitle("New Hampshire"); //$NON-NLS-1$
		articleItem.setType("Magazine"); //$NON-NLS-1$
		articleItem.setAbstractStr("A travellers esential advice"); //$NON-NLS-1$
		allResources.add(articleItem);
 
		ResourceItem bookItem = new ResourceItem();
		bookItem.setAuthor("Bruno"); //$NON-NLS-1$
		bookItem.setTitle("Lanscaping in the USA"); //$NON-NLS-1$
		bookItem.setType("Book"); //$NON-NLS-1$
		bookItem.setAbstractStr("Introduction into the landscapping business"); //$NON-NLS-1$
		allResources.add(bookItem);
 
		ResourceItem mistItem = new ResourceItem();
		mistItem.setAuthor("Cedric"); //$NON-NLS-1$
		mistItem.setTitle("High Speed Motors"); //$NON-NLS-1$
		mistItem.setType("Reference List"); //$NON-NLS-1$
		mistItem.setAbstractStr("Top 100 of all time"); //$NON-NLS-1$	
		allResources.add(mistItem);
		
		ResourceItem kpItem = new ResourceItem();
		kpItem.setAuthor("Dmitri"); //$NON-NLS-1$
		kpItem.setTitle("Guiness in Ireland"); //$NON-NLS-1$
		kpItem.setType("Book"); //$NON-NLS-1$
		kpItem.setAbstractStr("Where to fid a good pint"); //$NON-NLS-1$	
		allResources.add(kpItem);
	
		ResourceItem xItem = new ResourceItem();
		xItem.setAuthor("Edgar"); //$NON-NLS-1$
		xItem.setTitle("RollerCoasters"); //$NON-NLS-1$
		xItem.setType("Book"); //$NON-NLS-1$
		xItem.setAbstractStr("Building a good coaster"); //$NON-NLS-1$	
		allResources.add(xItem);
	
		ResourceItem yItem = new ResourceItem();
		yItem.setAuthor("Felix"); //$NON-NLS-1$
		yItem.setTitle("Chip shop weekly"); //$NON-NLS-1$
		yItem.setType("Magazine"); //$NON-NLS-1$
		yItem.setAbstractStr("All about fish n chips"); //$NON-NLS-1$	
		allResources.add(yItem);
	
		ResourceItem zItem = new ResourceItem();
		zItem.setAuthor("Greta"); //$NON-NLS-1$
		zItem.setTitle("Dancing to Jazz"); //$NON-NLS-1$
		zItem.setType("Music Article"); //$NON-NLS-1$
		zItem.setAbstractStr("How to lead your partner"); //$NON-NLS-1$	
		allResources.add(zItem);
 
		return allResources;
	}
	
	public ResourceItem()
		{
		
		}
	
	/** 
	 * Creates a new resource item from a transferred resource item
	 */
	public ResourceItem(ResourceTransferItem transferItem)
		{
		// Every setter here writes a key that does not exist yet, so the item turns dirty whatever
		// the values are; the setClean at the end makes a transferred item start unmodified.
		setAuthor(transferItem.getField("author")); //$NON-NLS-1$
		setTitle(transferItem.getField("title")); //$NON-NLS-1$
		setType(transferItem.getField("type")); //$NON-NLS-1$
		setAbstractStr(transferItem.getField("abstract")); //$NON-NLS-1$
		setAnnotation(transferItem.getField("annotation")); //$NON-NLS-1$
		setWebURL(transferItem.getField("weburl")); //$NON-NLS-1$
		setISBN(transferItem.getField("isbn")); //$NON-NLS-1$
		setISSN(transferItem.getField("issn")); //$NON-NLS-1$
		setPublisher(transferItem.getField("publisher")); //$NON-NLS-1$
		setOriginalXML(transferItem.getRawXml());
		setClean();
		}
	
	private Object getField(String field)
		{
		return fields.get(field);
		}
	
	private void setField(String field, Object value)
		{
		if (fields.containsKey(field))
			{
			Object current = getField(field);
			// Null-safe comparison: two nulls count as equal. Example: a second setTitle("A")
			// finds an equal value and returns without touching the dirty state. The first write
			// of any key, even null, always stores it and marks the item dirty.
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
		ResourceItem newResourceItem = null;
		try{
			newResourceItem =  (ResourceItem)super.clone();
			// The map is cloned so the copy's setters put into its own map rather than the
			// original's. The clone is shallow, but the values are strings that setters replace
			// rather than modify.
			newResourceItem.fields = (HashMap)this.fields.clone();
		} catch (CloneNotSupportedException e) {
	        // This should never happen
	        throw new InternalError(e.toString());
	    }
		
		/* Now set as clean, the new object is the clean master */
		newResourceItem.setClean();
		// The copy is returned clean even when the source was dirty; the source's own state is
		// left as it was.
		return newResourceItem;
		}
	
	public String getOriginalXML()
		{
		return originalXML;
		}

	/**
	 * Marks the item dirty only when the text differs; setting the same XML again changes nothing.
	 */
	public void setOriginalXML(String originalXML)
		{
		/* Now do a check to see if the original XML has changed, if it has then need to set the resource item as dirty*/
		if (!this.originalXML.equals(originalXML))
			{
			this.originalXML = originalXML;
			setDirty();
			}
		}

	
	
	public String getAbstractStr()
		{
		// The cast holds because every setter stores a String.
		String value = (String)getField(ABSTRACT);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setAbstractStr(String abstractStr)
		{
		setField(ABSTRACT, abstractStr);
		}

	public String getAuthor()
		{
		String value = (String)getField(AUTHOR);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setAuthor(String author)
		{
		setField(AUTHOR, author);
		}

	public String getLocalURL()
		{
		String value = (String)getField(LOCAL_URL);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	/**
	 * The transfer constructor never sets this key, so it reads empty until set here.
	 */
	public void setLocalURL(String localURL)
		{		
		setField(LOCAL_URL, localURL);
		}
	
	public String getOpenURL()
		{
		// A new OpenURL is built on each call, so the link always uses the current author and
		// title; BASE_RESOLVER is passed as the default value for the configured property.
		OpenURL resolver = new OpenURL();
		resolver.setBaseResolver(MDCConfig.getInstance().getProperty(MDCConfig.BASE_RESOLVER,BASE_RESOLVER));
		// The whole author string goes to setAulast; an empty author or title is passed as an
		// empty string, never null.
		resolver.setAulast(getAuthor());
		resolver.setTitle(getTitle());
 		return resolver.generateOpenURL();
		}
	
	public String getTitle()
		{
		String value = (String)getField(TITLE);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setTitle(String title)
		{
		setField(TITLE, title);
		}
	
	public String getType()
		{
		String value = (String)getField(TYPE);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setType(String type)
		{
		setField(TYPE, type);
		}
	
	public String getWebURL()
		{
		String value = (String)getField(WEB_URL);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setWebURL(String webURL)
		{	
		setField(WEB_URL, webURL);
		}

	public String getAnnotation()
		{
		String value = (String)getField(ANNOTATION);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setAnnotation(String annotation)
		{	
		setField(ANNOTATION, annotation);
		}
	
	public String getPublisher()
		{
		String value = (String)getField(PUBLISHER);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setPublisher(String publisher)
		{	
		setField(PUBLISHER, publisher);
		}

	public String getISBN()
		{
		String value = (String)getField(ISBN);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setISBN(String isbn)
		{	
		// Stored exactly as given; no format check is made.
		setField(ISBN, isbn);
		}
	
	public String getISSN()
		{
		String value = (String)getField(ISSN);
		if (value == null) value = ""; //$NON-NLS-1$
		return value;
		}
	
	public void setISSN(String issn)
		{	
		// As with every setter here, passing null for a key never set before still stores the key
		// and marks the item dirty.
		setField(ISSN, issn);
		}
	
	}
