package org.norsatia.util;

import org.norsatia.MdcException;

/**
 * Raised when a string can not be parsed into a DOM document.
 */
public class DomUtilsException extends MdcException {

    public DomUtilsException(String s, Throwable th) {
        super(s, th);
    }
}
