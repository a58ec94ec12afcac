/*
 * Stand-in for the generated SRW 1.1 binding class of the same name (the real
 * Axis-generated SRW client bindings are not available from any registry).
 * Only the members the program and the stand-in binding stub use are here.
 */
package gov.loc.www.zing.srw;

import gov.loc.www.zing.srw.diagnostic.DiagnosticType;

import org.apache.axis.types.NonNegativeInteger;

/**
 * The answer to an SRW searchRetrieve request.
 */
public class SearchRetrieveResponseType {

    private NonNegativeInteger numberOfRecords;
    private RecordType[] records;
    private DiagnosticType[] diagnostics;

    /** Creates an empty response. */
    public SearchRetrieveResponseType() {
    }

    /** @return the total number of matching records, or null when the server sent none */
    public NonNegativeInteger getNumberOfRecords() {
        return numberOfRecords;
    }

    /** @param numberOfRecords the total number of matching records */
    public void setNumberOfRecords(NonNegativeInteger numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    /** @return the records returned, or null */
    public RecordType[] getRecords() {
        return records;
    }

    /** @param records the records returned */
    public void setRecords(RecordType[] records) {
        this.records = records;
    }

    /** @return the diagnostics reported, or null */
    public DiagnosticType[] getDiagnostics() {
        return diagnostics;
    }

    /** @param diagnostics the diagnostics reported */
    public void setDiagnostics(DiagnosticType[] diagnostics) {
        this.diagnostics = diagnostics;
    }
}
