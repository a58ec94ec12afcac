/*
 * Stand-in for the MDC SRW search service, which can't be had. A small SOAP 1.1
 * SRW 1.1 searchRetrieve server over the JDK's HttpServer that really searches
 * the invented MODS records in stubs/srw/records.xml. For development and tests.
 */
package stubs.srw;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SRW stand-in server on 127.0.0.1.
 * <p>
 * Usage: {@code java stubs.srw.SRWStandInServer [port]} (default 8080) serves
 * {@code http://127.0.0.1:port/mdc/services/SRW} until killed. Tests use
 * {@link #start(int)}, {@link #getPort()}, {@link #getURL()} and {@link #stop()}.
 * <p>
 * Supported CQL: clauses joined by {@code and}; a clause is a term
 * ({@code "words"} or a bare word, matched against all text of the record),
 * {@code dc.creator = "x"} (names) or {@code dc.title = "x"} (titles).
 * Matching is a case-insensitive substring test. The groups searched are the
 * {@code term}s of the extraRequestData's {@code targetSearchTerms}; all groups
 * when there are none.
 */
public class SRWStandInServer {

    /** The path the service is served at. */
    public static final String PATH = "/mdc/services/SRW";
    /** Classpath location of the data file. */
    public static final String RECORDS_RESOURCE = "/stubs/srw/records.xml";

    static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SRW_NS = "http://www.loc.gov/zing/srw/";
    static final String DIAG_NS = "http://www.loc.gov/zing/srw/diagnostic/";
    static final String MODS_NS = "http://www.loc.gov/mods/v3";
    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
    private static final String DIAG_PREFIX = "info:srw/diagnostic/1/";
    private static final int DEFAULT_MAXIMUM_RECORDS = 10;

    /** Records by group type, in data file order. */
    private final Map<String, List<Record>> groups;
    private HttpServer server;

    /**
     * Runs the server until killed.
     *
     * @param args optional port (default 8080)
     * @throws Exception when the data can't be loaded or the port can't be bound
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SRWStandInServer s = start(port);
        System.out.println("SRW stand-in serving at " + s.getURL());
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port the port, or 0 for a free one
     * @return the running server
     * @throws IOException when the data can't be loaded or the port can't be bound
     */
    public static SRWStandInServer start(int port) throws IOException {
        SRWStandInServer s = new SRWStandInServer(loadGroups());
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext(PATH, s.new SRWHandler());
        s.server.start();
        return s;
    }

    private SRWStandInServer(Map<String, List<Record>> groups) {
        this.groups = groups;
    }

    /** @return the port listened on */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** @return the service URL, e.g. http://127.0.0.1:8080/mdc/services/SRW */
    public String getURL() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
    }

    // ------------------------------------------------------------------ data

    /** One MODS record with the texts the search looks at. */
    static class Record {
        String xml;
        String allText;
        List<String> names = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
    }

    /**
     * Loads the data file from the classpath, or from
     * stubs/src/main/resources under the working directory when it is not there.
     */
    private static Map<String, List<Record>> loadGroups() throws IOException {
        InputStream in = SRWStandInServer.class.getResourceAsStream(RECORDS_RESOURCE);
        if (in == null) {
            File f = new File("stubs/src/main/resources" + RECORDS_RESOURCE);
            if (!f.isFile()) {
                throw new IOException(RECORDS_RESOURCE + " is not on the classpath");
            }
            in = new FileInputStream(f);
        }
        try {
            Document doc = newFactory().newDocumentBuilder().parse(in);
            Map<String, List<Record>> result = new LinkedHashMap<String, List<Record>>();
            NodeList groupNodes = doc.getDocumentElement().getElementsByTagName("group");
            for (int i = 0; i < groupNodes.getLength(); i++) {
                Element group = (Element) groupNodes.item(i);
                List<Record> records = new ArrayList<Record>();
                NodeList mods = group.getElementsByTagNameNS(MODS_NS, "mods");
                for (int j = 0; j < mods.getLength(); j++) {
                    records.add(toRecord((Element) mods.item(j)));
                }
                result.put(group.getAttribute("type"), records);
            }
            return result;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("can't read " + RECORDS_RESOURCE + ": " + e);
        } finally {
            in.close();
        }
    }

    private static Record toRecord(Element mods) throws Exception {
        Record r = new Record();
        r.xml = toXML(mods, false);
        r.allText = lower(texts(mods));
        NodeList names = mods.getElementsByTagNameNS(MODS_NS, "name");
        for (int i = 0; i < names.getLength(); i++) {
            r.names.add(lower(texts(names.item(i))));
        }
        NodeList titles = mods.getElementsByTagNameNS(MODS_NS, "titleInfo");
        for (int i = 0; i < titles.getLength(); i++) {
            r.titles.add(lower(texts(titles.item(i))));
        }
        return r;
    }

    /** @return the text nodes below the node, separated by spaces */
    private static String texts(Node node) {
        StringBuffer sb = new StringBuffer();
        appendTexts(node, sb);
        return sb.toString().trim();
    }

    private static void appendTexts(Node node, StringBuffer sb) {
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                String t = n.getNodeValue().trim();
                if (t.length() > 0) {
                    sb.append(t).append(' ');
                }
            } else if (n.getNodeType() == Node.ELEMENT_NODE) {
                appendTexts(n, sb);
            }
        }
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ENGLISH);
    }

    // ----------------------------------------------------------------- query

    /** A query that can't be run; becomes an SRW diagnostic. */
    static class Diagnostic extends Exception {
        private static final long serialVersionUID = 1L;
        final int number;
        final String details;

        Diagnostic(int number, String message, String details) {
            super(message);
            this.number = number;
            this.details = details;
        }
    }

    /** One clause of the query: index is "any", "dc.creator" or "dc.title". */
    static class Clause {
        final String index;
        final String term;

        Clause(String index, String term) {
            this.index = index;
            this.term = term;
        }

        boolean matches(Record r) {
            if ("any".equals(index)) {
                return r.allText.indexOf(term) >= 0;
            }
            List<String> fields = "dc.creator".equals(index) ? r.names : r.titles;
            for (String f : fields) {
                if (f.indexOf(term) >= 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Parses the small CQL subset described in the class comment.
     *
     * @return the clauses, all of which must match
     * @throws Diagnostic for an empty or unsupported query
     */
    static List<Clause> parseQuery(String query) throws Diagnostic {
        if (query == null || query.trim().length() == 0) {
            throw new Diagnostic(7, "Mandatory parameter not supplied", "query");
        }
        List<String> tokens = tokenize(query);
        List<Clause> clauses = new ArrayList<Clause>();
        int i = 0;
        while (true) {
            if (i >= tokens.size()) {
                throw new Diagnostic(10, "Query syntax error", "search term expected at end of query");
            }
            String first = tokens.get(i);
            if (i + 1 < tokens.size() && isRelation(tokens.get(i + 1))) {
                // index relation term
                if (first.startsWith("\"")) {
                    throw new Diagnostic(10, "Query syntax error", "index expected before " + tokens.get(i + 1));
                }
                String index = lower(first);
                if (!index.equals("dc.creator") && !index.equals("dc.title")) {
                    // Only dc.creator and dc.title are accepted as named indexes, read from the
                    // MODS name and titleInfo texts. Any other index gives diagnostic 16, even one
                    // a full SRW server might support.
                    throw new Diagnostic(16, "Unsupported index", first);
                }
                if (!"=".equals(tokens.get(i + 1))) {
                    // Other CQL relations, such as exact, any, all, <> or <, are recognized as
                    // relations but refused with diagnostic 19 rather than evaluated as CQL
                    // defines them.
                    throw new Diagnostic(19, "Unsupported relation", tokens.get(i + 1));
                }
                if (i + 2 >= tokens.size()) {
                    throw new Diagnostic(10, "Query syntax error", "search term expected after " + first + " =");
                }
                clauses.add(new Clause(index, termValue(tokens.get(i + 2))));
                i += 3;
            } else {
                clauses.add(new Clause("any", termValue(first)));
                i += 1;
            }
            if (i >= tokens.size()) {
                return clauses;
            }
            String bool = lower(tokens.get(i));
            if (bool.equals("or") || bool.equals("not") || bool.equals("prox")) {
                throw new Diagnostic(37, "Unsupported boolean operator", tokens.get(i));
            }
            if (!bool.equals("and")) {
                throw new Diagnostic(10, "Query syntax error", "unexpected " + tokens.get(i));
            }
            i++;
        }
    }

    private static boolean isRelation(String token) {
        String t = lower(token);
        return t.equals("=") || t.equals("==") || t.equals("<>") || t.equals("<") || t.equals(">")
                || t.equals("<=") || t.equals(">=") || t.equals("exact") || t.equals("any")
                || t.equals("all") || t.equals("within");
    }

    /** @return the lower-cased term; a bare word must not be a reserved symbol */
    private static String termValue(String token) throws Diagnostic {
        if (token.startsWith("\"")) {
            return lower(token.substring(1));
        }
        if (token.equals("=") || token.equals("(") || token.equals(")") || token.equals("/")) {
            throw new Diagnostic(10, "Query syntax error", "search term expected, found " + token);
        }
        return lower(token);
    }

    /**
     * Splits the query into tokens. A quoted string becomes one token starting
     * with a '"' and holding the unescaped text.
     */
    private static List<String> tokenize(String q) throws Diagnostic {
        List<String> tokens = new ArrayList<String>();
        int i = 0;
        while (i < q.length()) {
            char c = q.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"') {
                StringBuffer sb = new StringBuffer("\"");
                i++;
                boolean closed = false;
                while (i < q.length()) {
                    char d = q.charAt(i++);
                    if (d == '\\' && i < q.length()) {
                        sb.append(q.charAt(i++));
                    } else if (d == '"') {
                        closed = true;
                        break;
                    } else {
                        sb.append(d);
                    }
                }
                if (!closed) {
                    throw new Diagnostic(10, "Query syntax error", "unbalanced quotes");
                }
                tokens.add(sb.toString());
            } else if (c == '(' || c == ')' || c == '/') {
                // CQL permits parentheses for grouping and '/' for relation modifiers. Here any
                // one of them fails the whole query with diagnostic 10.
                throw new Diagnostic(10, "Query syntax error", "'" + c + "' is not supported");
            } else if (c == '=' || c == '<' || c == '>') {
                int start = i++;
                while (i < q.length() && "=<>".indexOf(q.charAt(i)) >= 0) {
                    i++;
                }
                tokens.add(q.substring(start, i));
            } else {
                int start = i;
                while (i < q.length() && !Character.isWhitespace(q.charAt(i))
                        && "\"()/=<>".indexOf(q.charAt(i)) < 0) {
                    i++;
                }
                tokens.add(q.substring(start, i));
            }
        }
        return tokens;
    }

    // -------------------------------------------------------------- protocol

    /** Answers POSTed SOAP searchRetrieveRequests. */
    class SRWHandler implements HttpHandler {

        /** Handles one HTTP exchange. */
        public void handle(HttpExchange exchange) throws IOException {
            try {
                byte[] body = readAll(exchange.getRequestBody());
                Document reply;
                int status = 200;
                Element request = "POST".equals(exchange.getRequestMethod()) ? findRequest(body) : null;
                if (request == null) {
                    status = 500;
                    reply = fault("SOAP-ENV:Client", "expected a POSTed SOAP 1.1 envelope holding an SRW "
                            + "searchRetrieveRequest (" + SRW_NS + ")");
                } else {
                    reply = searchRetrieve(request);
                }
                byte[] out = toXML(reply, true).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(status, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
                // An unexpected failure here answers HTTP 500 with an empty body, not the SOAP
                // Fault envelope that a SOAP 1.1 service sends for server errors. A caller
                // therefore gets no faultcode or faultstring.
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        }
    }

    /** @return the searchRetrieveRequest element of the envelope, or null */
    private static Element findRequest(byte[] body) {
        Document doc;
        try {
            DocumentBuilder builder = newFactory().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            doc = builder.parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            return null;
        }
        Element env = doc.getDocumentElement();
        if (!"Envelope".equals(env.getLocalName()) || !SOAP_ENV_NS.equals(env.getNamespaceURI())) {
            return null;
        }
        Element soapBody = child(env, SOAP_ENV_NS, "Body");
        Element request = soapBody == null ? null : firstElement(soapBody);
        if (request == null || !"searchRetrieveRequest".equals(request.getLocalName())
                || !SRW_NS.equals(request.getNamespaceURI())) {
            return null;
        }
        return request;
    }

    /** Runs the search and builds the response envelope. */
    private Document searchRetrieve(Element request) throws Exception {
        Document doc = newFactory().newDocumentBuilder().newDocument();
        Element resp = envelope(doc, "srw:searchRetrieveResponse", SRW_NS);
        resp.setAttributeNS(XMLNS_NS, "xmlns:srw", SRW_NS);
        addText(resp, "version", "1.1");
        Element count = addText(resp, "numberOfRecords", "0");
        try {
            int start = intParam(request, "startRecord", 1, 1);
            int max = intParam(request, "maximumRecords", DEFAULT_MAXIMUM_RECORDS, 0);
            String packing = text(child(request, null, "recordPacking"));
            packing = packing == null ? "string" : packing.trim();
            if (!packing.equals("string") && !packing.equals("xml")) {
                throw new Diagnostic(71, "Unsupported record packing", packing);
            }
            List<Clause> clauses = parseQuery(text(child(request, null, "query")));

            List<Record> matched = new ArrayList<Record>();
            for (String type : groupsAsked(request)) {
                List<Record> records = groups.get(type);
                for (int i = 0; records != null && i < records.size(); i++) {
                    if (matchesAll(clauses, records.get(i))) {
                        matched.add(records.get(i));
                    }
                }
            }
            count.setTextContent(Integer.toString(matched.size()));
            if (matched.size() > 0 && start > matched.size()) {
                throw new Diagnostic(61, "First record position out of range", Integer.toString(start));
            }
            int end = Math.min(matched.size(), start - 1 + max);
            if (end >= start) {
                Element records = addText(resp, "records", null);
                for (int i = start - 1; i < end; i++) {
                    Element rec = addText(records, "record", null);
                    // The request's recordSchema parameter is never read, so every record comes
                    // back as MODS whatever schema was asked for. SRW instead defines a diagnostic
                    // for a retrieval schema the server does not support.
                    addText(rec, "recordSchema", "info:srw/schema/1/mods-v3");
                    addText(rec, "recordPacking", packing);
                    if (packing.equals("string")) {
                        addText(rec, "recordData", matched.get(i).xml);
                    } else {
                        Element data = addText(rec, "recordData", null);
                        Document parsed = newFactory().newDocumentBuilder().parse(
                                new ByteArrayInputStream(matched.get(i).xml.getBytes("UTF-8")));
                        data.appendChild(doc.importNode(parsed.getDocumentElement(), true));
                    }
                    addText(rec, "recordPosition", Integer.toString(i + 1));
                }
            }
        } catch (Diagnostic d) {
            Element diagnostics = addText(resp, "diagnostics", null);
            Element diag = doc.createElementNS(DIAG_NS, "diag:diagnostic");
            diag.setAttributeNS(XMLNS_NS, "xmlns:diag", DIAG_NS);
            diagnostics.appendChild(diag);
            addDiagText(diag, "uri", DIAG_PREFIX + d.number);
            addDiagText(diag, "details", d.details);
            addDiagText(diag, "message", d.getMessage());
        }
        return doc;
    }

    private static boolean matchesAll(List<Clause> clauses, Record r) {
        for (Clause c : clauses) {
            if (!c.matches(r)) {
                return false;
            }
        }
        return true;
    }

    /** @return the group types named in the extra request data, or all of them */
    private List<String> groupsAsked(Element request) {
        List<String> asked = new ArrayList<String>();
        Element extra = child(request, null, "extraRequestData");
        if (extra != null) {
            NodeList lists = extra.getElementsByTagNameNS("*", "targetSearchTerms");
            for (int i = 0; i < lists.getLength(); i++) {
                NodeList terms = ((Element) lists.item(i)).getElementsByTagNameNS("*", "term");
                for (int j = 0; j < terms.getLength(); j++) {
                    String type = terms.item(j).getTextContent().trim();
                    if (!asked.contains(type)) {
                        asked.add(type);
                    }
                }
            }
        }
        if (asked.isEmpty()) {
            asked.addAll(groups.keySet());
        }
        return asked;
    }

    /** Reads an optional integer parameter. */
    private static int intParam(Element request, String name, int dflt, int min) throws Diagnostic {
        String value = text(child(request, null, name));
        if (value == null) {
            return dflt;
        }
        try {
            int n = Integer.parseInt(value.trim());
            if (n >= min) {
                return n;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw new Diagnostic(6, "Unsupported parameter value", name + "=" + value);
    }

    /** @return a SOAP Fault envelope */
    private static Document fault(String code, String reason) throws Exception {
        Document doc = newFactory().newDocumentBuilder().newDocument();
        Element fault = envelope(doc, "SOAP-ENV:Fault", SOAP_ENV_NS);
        Element c = doc.createElement("faultcode");
        c.setTextContent(code);
        fault.appendChild(c);
        Element s = doc.createElement("faultstring");
        s.setTextContent(reason);
        fault.appendChild(s);
        return doc;
    }

    /** Creates Envelope/Body/content in the empty document and returns the content. */
    private static Element envelope(Document doc, String qname, String ns) {
        Element env = doc.createElementNS(SOAP_ENV_NS, "SOAP-ENV:Envelope");
        env.setAttributeNS(XMLNS_NS, "xmlns:SOAP-ENV", SOAP_ENV_NS);
        doc.appendChild(env);
        Element body = doc.createElementNS(SOAP_ENV_NS, "SOAP-ENV:Body");
        env.appendChild(body);
        Element content = doc.createElementNS(ns, qname);
        body.appendChild(content);
        return content;
    }

    /** Appends an srw: element, with the text unless null, and returns it. */
    private static Element addText(Element parent, String name, String text) {
        Element e = parent.getOwnerDocument().createElementNS(SRW_NS, "srw:" + name);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }

    private static void addDiagText(Element parent, String name, String text) {
        Element e = parent.getOwnerDocument().createElementNS(DIAG_NS, "diag:" + name);
        e.setTextContent(text);
        parent.appendChild(e);
    }

    // -------------------------------------------------------------- XML utils

    private static Element child(Element parent, String ns, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())
                    && (ns == null || ns.equals(n.getNamespaceURI()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent();
    }

    private static DocumentBuilderFactory newFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }

    /** Serializes a node; with or without an XML declaration. */
    private static String toXML(Node node, boolean declaration) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, declaration ? "no" : "yes");
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(node), new StreamResult(w));
        return w.toString();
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
