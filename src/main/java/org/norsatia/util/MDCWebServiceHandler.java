package org.norsatia.util;

import gov.loc.www.zing.srw.ExtraDataType;
import gov.loc.www.zing.srw.RecordType;
import gov.loc.www.zing.srw.SearchRetrieveRequestType;
import gov.loc.www.zing.srw.SearchRetrieveResponseType;
import gov.loc.www.zing.srw.diagnostic.DiagnosticType;
import gov.loc.www.zing.srw.srw_bindings.SRWSoapBindingStub;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.AxisFault;
import org.apache.axis.message.MessageElement;
import org.apache.axis.types.PositiveInteger;
import org.norsatia.client.desktop.gui.error.MDCInternalException;

/**
 * Encapsulates the operations to access the SRW web service.
 * The purpose of this is to simply provide simpler methods
 * to get data to and from the service without getting bogged down
 * in specific API stuff.
 */
public class MDCWebServiceHandler {
    // configuration variables
    private String serviceURL = "http://srw.example:8080/mdc/services/SRW";

    /**
     * Constructs a handler to the service at the given endpoint url.
     */
    public MDCWebServiceHandler(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    /**
     * @param query             the query to be sent as a CQL
     * @param extraRequestData  extra arguments for the service in an xml string form
     * @param startRecordNumber the position of the first record to return
     * @param maxRecords        the maximum number of records we are asking for
     * @return a list of xml document fragments in the default String form
     * @throws org.norsatia.client.desktop.gui.error.MDCInternalException
     *
     */
    public List doSearch(String query, String extraRequestData, int startRecordNumber, int maxRecords) throws MDCInternalException {
        ArrayList results = new ArrayList();

        try {
            // A malformed serviceURL shows up as MalformedURLException and is rewrapped below.
            SRWSoapBindingStub binding = new SRWSoapBindingStub(new URL(serviceURL), null);
            SearchRetrieveRequestType searchRequestData = new SearchRetrieveRequestType();

            searchRequestData.setVersion("1.1");
            searchRequestData.setQuery(query);
            // we are expecting multiple records
            searchRequestData.setStartRecord(new PositiveInteger(Integer.toString(startRecordNumber)));
            // PositiveInteger rejects values below 1, so startRecordNumber and maxRecords must
            // each be at least 1. The runtime exception it throws is not caught here.
            searchRequestData.setMaximumRecords(new PositiveInteger(Integer.toString(maxRecords)));
            // get back strings
            searchRequestData.setRecordPacking("string");
            // insert the extra data that tells the service additional search things
            MessageElement message = new MessageElement(DomUtils.parse(extraRequestData).getDocumentElement());
            // extraRequestData must be well-formed XML. Its root element is sent as the single
            // child of the extra data.
            MessageElement[] messageArray = new MessageElement[1];
            messageArray[0] = message;
            ExtraDataType req = new ExtraDataType();
            req.set_any(messageArray);
            searchRequestData.setExtraRequestData(req);

            //  service call
            SearchRetrieveResponseType reply = binding.searchRetrieveOperation(searchRequestData);

            // A reply with no record count counts as a failed call, even if it carries
            // diagnostics.
            if (reply == null || reply.getNumberOfRecords() == null) {
                throw new MDCInternalException("Failure contacting the webservice");
            }

            // are there any errors
            if (reply.getDiagnostics() != null && reply.getDiagnostics().length > 0) {
                DiagnosticType[] diagnostics = reply.getDiagnostics();
                StringBuffer errors = new StringBuffer("\nWebservice reported errors:\n");
                // At most four diagnostics go into the message. They are fatal only when zero
                // records came back; otherwise they are printed and the results are still
                // returned.
                for (int i = 0; i < diagnostics.length && i < 4; i++)
                    errors.append(diagnostics[i].getMessage()).append("(").append(diagnostics[i].getDetails()).append(")\n");
                // if there are no records throw an exxception
                if (reply.getNumberOfRecords().intValue() == 0)
                    throw new MDCInternalException(errors.toString());
                else
                    System.out.print("Records found but errors in search of:\n" + errors);
            }

            // are there some records
            if (reply.getNumberOfRecords().intValue() > 0 && reply.getRecords() != null) {
                final RecordType[] records = reply.getRecords();
                if (records != null) {
                    for (int i = 0; i < records.length; i++) {
                        // Only the first child node of each record's data is read, and its node
                        // value is taken as the record text.
                        if (records[i] != null) {
                            // A record with no packing is treated as string packed, and records
                            // with any other packing are skipped without notice.
                            final String packing = records[i].getRecordPacking() != null ? records[i].getRecordPacking() : "string";
                            // could support just the string for now
                            if (packing.equalsIgnoreCase("string"))
                                results.add(records[i].getRecordData().get_any()[0].getNodeValue());
                        }
                    }
                }
            }
        }
        catch (AxisFault f) {
            // AxisFault is caught before RemoteException because it is a subclass. Every checked
            // failure is printed and rewrapped, so callers see only MDCInternalException.
            f.printStackTrace();
            throw new MDCInternalException("Failure processing request with webservice");
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
            throw new MDCInternalException("Failure processing request with webservice - BAD URL");
        }
        catch (RemoteException e) {
            e.printStackTrace();
            throw new MDCInternalException("Remote exception processing request with webservice");
        }
        catch (DomUtilsException e) {
            e.printStackTrace();
            throw new MDCInternalException("Extra Request data was incorrectly constructed");
        }
        // The list is empty when no records came back or none were string packed.
        return results;
    }

}
