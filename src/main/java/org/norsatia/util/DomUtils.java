package org.norsatia.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Small helpers to move between xml strings and DOM documents.
 */
public class DomUtils {

    /**
     * Parses a well-formed xml string into a namespace aware DOM document.
     *
     * @throws DomUtilsException when the string is not well-formed xml
     */
    public static Document parse(String xml) throws DomUtilsException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(new InputSource(new StringReader(xml)));
        }
        catch (Exception e) {
            throw new DomUtilsException("Unable to parse xml", e);
        }
    }

    /**
     * Returns all of the text held by the element and its descendants.
     */
    public static String getTextValue(Element element) {
        return element.getTextContent();
    }
}
