package org.norsatia.client.desktop.gui.models;

/**
 * The listener interface for receiving MDCModelUpdate events.
 */
public interface MDCModelUpdateListener 
{
	/**
	 * Notifies the listener that the model has updated.
	 */
	public void modelUpdated();
}
