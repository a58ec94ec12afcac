/*
 * Stand-in for the generated SRW 1.1 binding class holding a record's data (the
 * real Axis-generated SRW client bindings are not available from any registry).
 */
package gov.loc.www.zing.srw;

import org.apache.axis.message.MessageElement;

/**
 * The content of an SRW recordData element. For a string packed record the
 * first element is a text node whose node value is the record XML.
 */
public class RecordDataType {

    private MessageElement[] _any;

    /** Creates an empty holder. */
    public RecordDataType() {
    }

    /** @return the content nodes, or null */
    public MessageElement[] get_any() {
        return _any;
    }

    /** @param _any the content nodes */
    public void set_any(MessageElement[] _any) {
        this._any = _any;
    }
}
