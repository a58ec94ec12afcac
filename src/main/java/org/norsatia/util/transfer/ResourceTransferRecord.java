package org.norsatia.util.transfer;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.norsatia.util.DomUtils;
import org.norsatia.util.DomUtilsException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One MODS v3 record in transfer form, with named fields mapped onto paths in
 * the record. A path is a list of element names split by '/'; a step may add
 * an attribute test, as in identifier@type=isbn, or a role test, as in
 * name[owner], which matches a name whose role/roleTerm is owner.
 */
public abstract class ResourceTransferRecord {

    /** The MODS v3 namespace */
    public static final String MODS_NAMESPACE = "http://www.loc.gov/mods/v3";

    /* field name -> path in the record */
    private Map<String, String> fieldPaths = null;

    /* field name -> value, filled by setField and setRawXml */
    private Map<String, String> fields = new LinkedHashMap<String, String>();

    /* the record, null until raw xml is set or built from the fields */
    private Document record = null;

    protected ResourceTransferRecord(Map<String, String> fieldPaths) {
        this.fieldPaths = fieldPaths;
    }

    /**
     * Returns the value of a field, or an empty string when it has none.
     */
    public String getField(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /**
     * Sets a field; it reaches the record on updateRawXMLFromFields.
     */
    public void setField(String name, String value) {
        fields.put(name, value);
    }

    /**
     * Takes a record and reads every mapped field from it.
     *
     * @throws TransferException when the xml is not well-formed
     */
    public void setRawXml(String xml) throws TransferException {
        try {
            setRecord(DomUtils.parse(xml));
        }
        catch (DomUtilsException e) {
            throw new TransferException("Invalid record", e);
        }
    }

    /**
     * Returns the record as xml, or an empty string when there is none.
     */
    public String getRawXml() {
        if (record == null) return "";
        try {
            return toXml(record);
        }
        catch (TransferException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes every set field into the record, replacing the text of its element or adding
     * the element; an empty value removes it. Other elements of the record are kept, and a
     * new record is built when there is none.
     */
    public void updateRawXMLFromFields() {
        if (record == null) {
            record = newDocument();
            record.appendChild(record.createElementNS(MODS_NAMESPACE, "mods"));
        }
        for (Iterator<Map.Entry<String, String>> iter = fields.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> field = iter.next();
            String path = fieldPaths.get(field.getKey());
            if (path == null) continue;
            String value = field.getValue() == null ? "" : field.getValue();
            if (value.length() > 0) {
                findPath(path, true).setTextContent(value);
            } else {
                // remove the element, and the parents it leaves empty
                Node node = findPath(path, false);
                while (node != null && node != record.getDocumentElement()) {
                    Node parent = node.getParentNode();
                    parent.removeChild(node);
                    node = firstElement(parent) == null ? parent : null;
                }
            }
        }
    }

    /**
     * The fields set or read, by name.
     */
    Map<String, String> getFields() {
        return fields;
    }

    /**
     * The record's root element, or null when there is none.
     */
    Element getRecordElement() {
        return record == null ? null : record.getDocumentElement();
    }

    /**
     * Replaces the record and reads every mapped field from it.
     */
    void setRecord(Document doc) {
        record = doc;
        fields.clear();
        for (Iterator<Map.Entry<String, String>> iter = fieldPaths.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> field = iter.next();
            Element element = findPath(field.getValue(), false);
            if (element != null) fields.put(field.getKey(), element.getTextContent().trim());
        }
    }

    /**
     * Follows a path from the record's root element, adding the missing steps when create is
     * true; null when a step is missing and create is false.
     */
    private Element findPath(String path, boolean create) {
        Element element = record.getDocumentElement();
        String[] steps = path.split("/");
        for (int i = 0; i < steps.length && element != null; i++) {
            element = findStep(element, steps[i], create);
        }
        return element;
    }

    private static Element findStep(Element parent, String step, boolean create) {
        String name = step;
        String attribute = null;
        String value = null;
        String role = null;
        if (step.indexOf('@') > 0) {
            name = step.substring(0, step.indexOf('@'));
            attribute = step.substring(step.indexOf('@') + 1, step.indexOf('='));
            value = step.substring(step.indexOf('=') + 1);
        } else if (step.indexOf('[') > 0) {
            name = step.substring(0, step.indexOf('['));
            role = step.substring(step.indexOf('[') + 1, step.length() - 1);
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getLocalName())) {
                Element element = (Element) node;
                if (attribute != null && !value.equals(element.getAttribute(attribute))) continue;
                if (role != null && !role.equals(getRole(element))) continue;
                return element;
            }
        }
        if (!create) return null;
        Element element = addChild(parent, name);
        if (attribute != null) element.setAttribute(attribute, value);
        if (role != null) {
            Element roleTerm = addChild(addChild(element, "role"), "roleTerm");
            roleTerm.setAttribute("type", "text");
            roleTerm.setTextContent(role);
        }
        return element;
    }

    /**
     * The text of a name's role/roleTerm, or null when it has none.
     */
    private static String getRole(Element name) {
        Element role = findStep(name, "role", false);
        Element roleTerm = role == null ? null : findStep(role, "roleTerm", false);
        return roleTerm == null ? null : roleTerm.getTextContent().trim();
    }

    /**
     * Appends a new element in its parent's namespace.
     */
    static Element addChild(Node parent, String name) {
        Document doc = parent.getOwnerDocument() == null ? (Document) parent : parent.getOwnerDocument();
        Element child = doc.createElementNS(parent.getNamespaceURI() == null ? MODS_NAMESPACE : parent.getNamespaceURI(), name);
        parent.appendChild(child);
        return child;
    }

    static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) return (Element) node;
        }
        return null;
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a document as an xml string without declaration.
     */
    static String toXml(Document doc) throws TransferException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e) {
            throw new TransferException("Unable to write xml", e);
        }
    }
}
