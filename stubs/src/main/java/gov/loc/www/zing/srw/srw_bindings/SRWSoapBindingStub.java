/*
 * Stand-in for the Axis-generated SRW 1.1 SOAP binding stub (the real generated
 * SRW client bindings are not available from any registry). It speaks plain
 * SOAP 1.1 over HttpURLConnection and builds the response beans with the JDK DOM.
 */
package gov.loc.www.zing.srw.srw_bindings;

import gov.loc.www.zing.srw.ExtraDataType;
import gov.loc.www.zing.srw.RecordDataType;
import gov.loc.www.zing.srw.RecordType;
import gov.loc.www.zing.srw.SearchRetrieveRequestType;
import gov.loc.www.zing.srw.SearchRetrieveResponseType;
import gov.loc.www.zing.srw.diagnostic.DiagnosticType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.Text;
import org.apache.axis.types.NonNegativeInteger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Client side of the SRW searchRetrieve operation.
 */
public class SRWSoapBindingStub {

    /** SOAP 1.1 envelope namespace. */
    public static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    /** SRW namespace. */
    public static final String SRW_NS = "http://www.loc.gov/zing/srw/";

    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private static final int READ_TIMEOUT_MILLIS = 60000;

    private final URL endpoint;

    /**
     * @param endpoint the URL of the SRW service
     * @param service  ignored (the program passes null)
     * @throws AxisFault never; declared as the generated stub does
     */
    public SRWSoapBindingStub(URL endpoint, javax.xml.rpc.Service service) throws AxisFault {
        this.endpoint = endpoint;
    }

    /**
     * Sends the request and returns the parsed response.
     *
     * @param request the search parameters
     * @return the response of the server
     * @throws RemoteException an AxisFault when the server can't be reached,
     *                         answers a SOAP Fault or answers something unexpected
     */
    public SearchRetrieveResponseType searchRetrieveOperation(SearchRetrieveRequestType request)
            throws RemoteException {
        byte[] body;
        try {
            body = serialize(buildEnvelope(request));
        } catch (Exception e) {
            throw AxisFault.makeFault(e);
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) endpoint.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            conn.setReadTimeout(READ_TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"\"");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new AxisFault("(" + code + ") " + conn.getResponseMessage());
            }
            byte[] reply;
            try {
                reply = readAll(in);
            } finally {
                in.close();
            }
            return parseReply(code, reply);
        } catch (AxisFault f) {
            throw f;
        } catch (IOException e) {
            throw AxisFault.makeFault(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Builds the SOAP envelope holding the searchRetrieveRequest. */
    private static Document buildEnvelope(SearchRetrieveRequestType r) throws Exception {
        Document doc = newFactory().newDocumentBuilder().newDocument();
        Element env = doc.createElementNS(SOAP_ENV_NS, "SOAP-ENV:Envelope");
        env.setAttributeNS(XMLNS_NS, "xmlns:SOAP-ENV", SOAP_ENV_NS);
        doc.appendChild(env);
        Element soapBody = doc.createElementNS(SOAP_ENV_NS, "SOAP-ENV:Body");
        env.appendChild(soapBody);
        Element req = doc.createElementNS(SRW_NS, "srw:searchRetrieveRequest");
        req.setAttributeNS(XMLNS_NS, "xmlns:srw", SRW_NS);
        soapBody.appendChild(req);

        addText(req, "version", r.getVersion());
        addText(req, "query", r.getQuery());
        addText(req, "startRecord", r.getStartRecord() == null ? null : r.getStartRecord().toString());
        addText(req, "maximumRecords",
                r.getMaximumRecords() == null ? null : r.getMaximumRecords().toString());
        addText(req, "recordPacking", r.getRecordPacking());
        ExtraDataType extra = r.getExtraRequestData();
        if (extra != null) {
            Element extraElement = doc.createElementNS(SRW_NS, "srw:extraRequestData");
            req.appendChild(extraElement);
            MessageElement[] any = extra.get_any();
            for (int i = 0; any != null && i < any.length; i++) {
                if (any[i] != null) {
                    extraElement.appendChild(doc.importNode(any[i].getAsDOM(), true));
                }
            }
        }
        return doc;
    }

    /** Appends an SRW element holding the text, unless the text is null. */
    private static void addText(Element parent, String name, String text) {
        if (text != null) {
            Element e = parent.getOwnerDocument().createElementNS(SRW_NS, "srw:" + name);
            e.appendChild(parent.getOwnerDocument().createTextNode(text));
            parent.appendChild(e);
        }
    }

    /** Parses the HTTP reply into a response, or throws the fault it holds. */
    private static SearchRetrieveResponseType parseReply(int code, byte[] reply) throws AxisFault {
        Document doc;
        try {
            DocumentBuilder builder = newFactory().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            doc = builder.parse(new ByteArrayInputStream(reply));
        } catch (Exception e) {
            throw new AxisFault("(" + code + ") reply is not XML: " + e.getMessage());
        }
        Element soapBody = child(doc.getDocumentElement(), SOAP_ENV_NS, "Body");
        if (soapBody == null) {
            throw new AxisFault("(" + code + ") reply is not a SOAP envelope");
        }
        Element fault = child(soapBody, SOAP_ENV_NS, "Fault");
        if (fault != null) {
            throw toFault(fault);
        }
        Element resp = child(soapBody, SRW_NS, "searchRetrieveResponse");
        if (code != HttpURLConnection.HTTP_OK || resp == null) {
            throw new AxisFault("(" + code + ") reply holds no searchRetrieveResponse");
        }

        SearchRetrieveResponseType result = new SearchRetrieveResponseType();
        String count = text(child(resp, null, "numberOfRecords"));
        if (count != null) {
            try {
                result.setNumberOfRecords(new NonNegativeInteger(count.trim()));
            } catch (NumberFormatException e) {
                throw new AxisFault("bad numberOfRecords: " + count);
            }
        }

        Element records = child(resp, null, "records");
        if (records != null) {
            List<RecordType> list = new ArrayList<RecordType>();
            for (Element rec : children(records, "record")) {
                list.add(toRecord(rec));
            }
            result.setRecords(list.toArray(new RecordType[list.size()]));
        }

        Element diagnostics = child(resp, null, "diagnostics");
        if (diagnostics != null) {
            List<DiagnosticType> list = new ArrayList<DiagnosticType>();
            for (Element d : children(diagnostics, "diagnostic")) {
                DiagnosticType diag = new DiagnosticType();
                diag.setMessage(text(child(d, null, "message")));
                diag.setDetails(text(child(d, null, "details")));
                list.add(diag);
            }
            result.setDiagnostics(list.toArray(new DiagnosticType[list.size()]));
        }
        return result;
    }

    /** Builds a record bean; a string packed record becomes one text node. */
    private static RecordType toRecord(Element rec) {
        RecordType record = new RecordType();
        String packing = text(child(rec, null, "recordPacking"));
        record.setRecordPacking(packing == null ? null : packing.trim());
        Element data = child(rec, null, "recordData");
        if (data != null) {
            MessageElement content;
            // Only the first child element of an xml-packed recordData is kept, and any further
            // elements are dropped. This differs from the generated Axis binding, whose any array
            // holds every child element.
            Element xml = firstElement(data);
            if ("xml".equalsIgnoreCase(record.getRecordPacking()) && xml != null) {
                content = new MessageElement(xml);
            } else {
                content = new MessageElement(new Text(data.getTextContent()));
            }
            RecordDataType recordData = new RecordDataType();
            recordData.set_any(new MessageElement[] {content});
            record.setRecordData(recordData);
        }
        return record;
    }

    /** Turns a SOAP Fault element into an AxisFault. */
    private static AxisFault toFault(Element fault) {
        String code = text(child(fault, null, "faultcode"));
        String reason = text(child(fault, null, "faultstring"));
        String actor = text(child(fault, null, "faultactor"));
        QName qname;
        if (code == null) {
            qname = new QName(SOAP_ENV_NS, "Server");
        } else {
            code = code.trim();
            int colon = code.indexOf(':');
            String prefix = colon < 0 ? null : code.substring(0, colon);
            String ns = fault.lookupNamespaceURI(prefix);
            qname = new QName(ns == null ? "" : ns, code.substring(colon + 1));
        }
        return new AxisFault(qname, reason, actor, null);
    }

    /** @return the first child element with the local name (and namespace unless null) */
    private static Element child(Element parent, String ns, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())
                    && (ns == null || ns.equals(n.getNamespaceURI()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** @return all child elements with the local name */
    private static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** @return the first child element, or null */
    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /** @return the text content of the element, or null for no element */
    private static String text(Element e) {
        return e == null ? null : e.getTextContent();
    }

    private static DocumentBuilderFactory newFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }

    private static byte[] serialize(Document doc) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
