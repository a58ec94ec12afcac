package org.norsatia.util.transfer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.norsatia.util.DomUtils;
import org.norsatia.util.DomUtilsException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes a resource list as xml: a MODS v3 collection holding one
 * record for the list, whose resources follow as constituent related items.
 */
public class MDCXMLDataTransferer implements MDCDataTransferer {

    private ResourceTransferHeader header = new ResourceTransferHeader();

    private List<ResourceTransferItem> resources = new Vector<ResourceTransferItem>();

    /**
     * Reads the constituents of every list record in a MODS document, each as a record of its own.
     *
     * @throws TransferException when the document is not well-formed
     */
    public void loadList(String document) throws TransferException {
        Document doc = null;
        try {
            doc = DomUtils.parse(document);
        }
        catch (DomUtilsException e) {
            throw new TransferException("Invalid list document", e);
        }
        resources.clear();
        // the root is either a single list record or a collection of them
        Element root = doc.getDocumentElement();
        List<Element> lists = childElements(root, "mods");
        if ("mods".equals(root.getLocalName())) lists.add(root);
        for (Iterator<Element> iter = lists.iterator(); iter.hasNext();) {
            Iterator<Element> related = childElements(iter.next(), "relatedItem").iterator();
            while (related.hasNext()) {
                Element constituent = related.next();
                if (!"constituent".equals(constituent.getAttribute("type"))) continue;
                Document record = ResourceTransferRecord.newDocument();
                copyChildren(constituent, ResourceTransferRecord.addChild(record, "mods"));
                ResourceTransferItem item = new ResourceTransferItem();
                item.setRecord(record);
                resources.add(item);
            }
        }
    }

    public Iterator<ResourceTransferItem> getResourceIterator() {
        return resources.iterator();
    }

    public void createEmptyList(ResourceTransferHeader header) {
        this.header = header;
        resources.clear();
    }

    public void addResource(ResourceTransferItem item) {
        resources.add(item);
    }

    public String toMODS() throws TransferException {
        Document doc = ResourceTransferRecord.newDocument();
        Element list = ResourceTransferRecord.addChild(ResourceTransferRecord.addChild(doc, "modsCollection"), "mods");
        copyChildren(header.getRecordElement(), list);
        for (Iterator<ResourceTransferItem> iter = resources.iterator(); iter.hasNext();) {
            Element related = ResourceTransferRecord.addChild(list, "relatedItem");
            related.setAttribute("type", "constituent");
            copyChildren(iter.next().getRecordElement(), related);
        }
        return ResourceTransferRecord.toXml(doc);
    }

    public String toRLI() throws TransferException {
        Document doc = ResourceTransferRecord.newDocument();
        Element list = doc.createElement("resourceList");
        doc.appendChild(list);
        addFields(list, header);
        for (Iterator<ResourceTransferItem> iter = resources.iterator(); iter.hasNext();) {
            Element resource = doc.createElement("resource");
            list.appendChild(resource);
            addFields(resource, iter.next());
        }
        return ResourceTransferRecord.toXml(doc);
    }

    /**
     * Adds one element a field, named as the field, for each field with a value.
     */
    private static void addFields(Element parent, ResourceTransferRecord record) {
        Iterator<Map.Entry<String, String>> iter = record.getFields().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> field = iter.next();
            if (field.getValue() == null || field.getValue().length() == 0) continue;
            Element element = parent.getOwnerDocument().createElement(field.getKey());
            element.setTextContent(field.getValue());
            parent.appendChild(element);
        }
    }

    private static List<Element> childElements(Element parent, String name) {
        List<Element> children = new Vector<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getLocalName())) children.add((Element) node);
        }
        return children;
    }

    /**
     * Copies every child of from, deep, to the end of to; nothing when from is null.
     */
    private static void copyChildren(Element from, Element to) {
        if (from == null) return;
        for (Node node = from.getFirstChild(); node != null; node = node.getNextSibling()) {
            to.appendChild(to.getOwnerDocument().importNode(node, true));
        }
    }
}
