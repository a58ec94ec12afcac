/*
 * Stand-in for the generated SRW 1.1 binding class of the same name (the real
 * Axis-generated SRW client bindings are not available from any registry).
 */
package gov.loc.www.zing.srw;

/**
 * One record of an SRW searchRetrieve response.
 */
public class RecordType {

    private String recordPacking;
    private RecordDataType recordData;

    /** Creates an empty record. */
    public RecordType() {
    }

    /** @return "string" or "xml", or null when the server sent none */
    public String getRecordPacking() {
        return recordPacking;
    }

    /** @param recordPacking "string" or "xml" */
    public void setRecordPacking(String recordPacking) {
        this.recordPacking = recordPacking;
    }

    /** @return the record data */
    public RecordDataType getRecordData() {
        return recordData;
    }

    /** @param recordData the record data */
    public void setRecordData(RecordDataType recordData) {
        this.recordData = recordData;
    }
}
