/*
 * Stand-in for the generated SRW 1.1 binding class of the same name (the real
 * Axis-generated SRW client bindings are not available from any registry).
 * Only the members the program and the stand-in binding stub use are here.
 */
package gov.loc.www.zing.srw;

import org.apache.axis.types.PositiveInteger;

/**
 * The parameters of an SRW searchRetrieve request.
 */
public class SearchRetrieveRequestType {

    private String version;
    private String query;
    private PositiveInteger startRecord;
    private PositiveInteger maximumRecords;
    private String recordPacking;
    private ExtraDataType extraRequestData;

    /** Creates an empty request. */
    public SearchRetrieveRequestType() {
    }

    /** @return the SRW protocol version, e.g. "1.1" */
    public String getVersion() {
        return version;
    }

    /** @param version the SRW protocol version, e.g. "1.1" */
    public void setVersion(String version) {
        this.version = version;
    }

    /** @return the CQL query */
    public String getQuery() {
        return query;
    }

    /** @param query the CQL query */
    public void setQuery(String query) {
        this.query = query;
    }

    /** @return the 1-based position of the first record wanted, or null */
    public PositiveInteger getStartRecord() {
        return startRecord;
    }

    /** @param startRecord the 1-based position of the first record wanted */
    public void setStartRecord(PositiveInteger startRecord) {
        this.startRecord = startRecord;
    }

    /** @return the largest number of records wanted, or null */
    public PositiveInteger getMaximumRecords() {
        return maximumRecords;
    }

    /** @param maximumRecords the largest number of records wanted */
    public void setMaximumRecords(PositiveInteger maximumRecords) {
        this.maximumRecords = maximumRecords;
    }

    /** @return "string" or "xml", or null */
    public String getRecordPacking() {
        return recordPacking;
    }

    /** @param recordPacking "string" or "xml" */
    public void setRecordPacking(String recordPacking) {
        this.recordPacking = recordPacking;
    }

    /** @return the service specific extra request data, or null */
    public ExtraDataType getExtraRequestData() {
        return extraRequestData;
    }

    /** @param extraRequestData the service specific extra request data */
    public void setExtraRequestData(ExtraDataType extraRequestData) {
        this.extraRequestData = extraRequestData;
    }
}
