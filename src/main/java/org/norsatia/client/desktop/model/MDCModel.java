package org.norsatia.client.desktop.model;

import java.io.Serializable;

/**
 * Base class of the MDC model objects. It keeps the "dirty" (changed since the
 * last save or load) state of one object; subclasses that hold children
 * extend isDirty and setClean to cover them.
 */
public class MDCModel implements Serializable
	{
	static final long serialVersionUID = 1L;
	
	/* True when this object has changed since it was last marked clean */
	private boolean dirty = false;
	
	/**
	 * Tests if this object has been marked as being "dirty" (eg changed)
	 */
	public boolean isDirty()
		{
		return dirty;
		}
	
	/**
	 * Marks this object as changed
	 */
	public void setDirty()
		{
		dirty = true;
		}
	
	/**
	 * Marks this object as unchanged
	 */
	public void setClean()
		{
		dirty = false;
		}
	
	}
