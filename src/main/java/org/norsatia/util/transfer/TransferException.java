package org.norsatia.util.transfer;

import org.norsatia.MdcException;

/**
 * Raised when resource data can not be read from or written to a transfer format.
 */
public class TransferException extends MdcException {

    public TransferException(String s, Throwable th) {
        super(s, th);
    }
}
