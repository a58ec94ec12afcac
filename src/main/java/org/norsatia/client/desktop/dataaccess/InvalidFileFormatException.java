package org.norsatia.client.desktop.dataaccess;

import org.norsatia.MdcException;

/**
 * Capture all errors related to the content of a file (invalid xml, invalid rly file...) 
 * 
 */
public class InvalidFileFormatException extends MdcException {

    /**
     * Package-private, so only data-access classes create it; the wrapped exception is kept as the
     * cause.
     */
    InvalidFileFormatException(Exception cause){
        super(cause);
    }
}
