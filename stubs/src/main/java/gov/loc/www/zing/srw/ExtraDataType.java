/*
 * Stand-in for the generated SRW 1.1 binding class of the same name (the real
 * Axis-generated SRW client bindings are not available from any registry).
 */
package gov.loc.www.zing.srw;

import org.apache.axis.message.MessageElement;

/**
 * Holder for the arbitrary XML elements of an SRW extraRequestData element.
 */
public class ExtraDataType {

    private MessageElement[] _any;

    /** Creates an empty holder. */
    public ExtraDataType() {
    }

    /** @return the XML elements held, or null */
    public MessageElement[] get_any() {
        return _any;
    }

    /** @param _any the XML elements to send */
    public void set_any(MessageElement[] _any) {
        this._any = _any;
    }
}
