package org.norsatia.client.desktop.gui.error;

import org.norsatia.MdcException;

/**
 * Carries only a message string, passed unchanged to MdcException.
 */
public class MDCInternalException extends MdcException {

	/**
	 * Construct new MDCInternalException.
	 * @param processException the exception message
	 */
	public MDCInternalException(final String processException ) {
		super(processException);
	}
	
}
