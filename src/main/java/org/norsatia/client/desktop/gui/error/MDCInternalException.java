package org.norsatia.client.desktop.gui.error;

import org.norsatia.MdcException;

/**
 * Carries only a message string, passed unchanged to MdcException.
 */
public class MDCInternalException extends MdcException {

	/**
	 * Construct new MDCInternalException.
	 * @param message the exception message
	 */
	public MDCInternalException(final String message ) {
		super(message);
	}
	
}
