package org.norsatia.client.styles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.avalon.framework.logger.NullLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.messaging.MessageHandler;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.util.DomUtils;
import org.norsatia.util.DomUtilsException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Defines a local style that can be applied to a result set.
 */
public class MDCStyle {
    /**
     * Classpath stylesheet that toPDF uses to turn the xml into XSL-FO before rendering.
     */
    private static final String FO_CONVERTER = "org/norsatia/client/styles/xhtml2fo.xsl";
    // The FOP object to reuse and not bother reinitialising
    private Driver driver = null;
    // the unique identifier of this style
    private String name = "Undefined";
    // reference to the resource where this style can be found
    private String styleTemplateResourceLookup = "";

    /**
     * Given a resource name this will retireve all of the stylesheets
     * that are identified within it.
     *
     * @throws org.norsatia.client.desktop.gui.error.MDCInternalException
     *
     */
    public static Vector getSupportedStyles(String resourceName) throws MDCInternalException {
        Vector styles = new Vector();
        // retrieve the xml file <map><entry name="styleName">styleTemplateResources</entry></map>
        InputStream is = MDCStyle.class.getClassLoader().getResourceAsStream(resourceName);
        // did we actually find something worth doing work on
        if (is == null) throw new MDCInternalException("Unable to load styles resource " + resourceName);
        try {
            // readLine strips the line terminators, so each line gets its line break back and a
            // tag that spans lines keeps its words apart.
            StringBuffer buffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) buffer.append(line).append('\n');

            reader.close();
            Document doc = DomUtils.parse(buffer.toString());
            // The entries are read from the root element, whatever comes before it.
            NodeList kids = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                // Whitespace text and comments between entries are passed over.
                if (kids.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                Element element = (Element) kids.item(i);
                String name = element.getAttribute("name");
                String styleResource = DomUtils.getTextValue(element);
                // its an invalid file
                if (name.length() == 0 || styleResource.length() == 0)
                    throw new MDCInternalException("Invalid style format");
                // An entry with an empty name or empty text aborts the whole load, so no partial
                // list is returned.
                styles.add(new MDCStyle(name, styleResource));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw new MDCInternalException("Unable to load styles resource ");
        }
        catch (DomUtilsException due) {
            due.printStackTrace();
            throw new MDCInternalException("Unable to parse styles resource ");
        }


        return styles;
    }

    /**
     * Creates a style with the given name whose template is found at the given resource.
     */
    public MDCStyle(String name, String styleTemplateResourceLookup) {
        // remember everything we wanted to know about ourselves
        this.name = name;
        this.styleTemplateResourceLookup = styleTemplateResourceLookup;
        // Each style owns one FOP Driver, which every toPDF call on this instance reuses.
        driver = new Driver();
        // remove excess logging
        driver.setLogger(new NullLogger());
        // setScreenLogger is static, so this silences FOP messages for every style, not only this
        // one.
        MessageHandler.setScreenLogger(new NullLogger());
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Transforms the supplied xml by applying this style.
     *
     * @return the transformed data
     * @throws org.norsatia.client.desktop.gui.error.MDCInternalException
     *
     */
    public String applyStyle(String xml) throws MDCInternalException {
        TransformerFactory tFactory = TransformerFactory.newInstance();

        // The template is read and compiled again on every call, and a missing resource is
        // reported before any transform starts.
        InputStream is = this.getClass().getClassLoader().getResourceAsStream(styleTemplateResourceLookup);
        if (is == null) throw new MDCInternalException("Unable to load resource " + styleTemplateResourceLookup);
        StreamSource xsltSource = new StreamSource(is);
        StreamSource xmlSource = new StreamSource(new StringReader(xml));
        StringWriter writer = new StringWriter();
        try {
            Transformer transformer = tFactory.newTransformer(xsltSource);
            transformer.transform(xmlSource, new StreamResult(writer));
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new MDCInternalException("Error Applying Style - Possible stylesheet problem");
        }
        finally {
            // The stylesheet stream is closed whether or not the transform worked.
            try { is.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        writer.flush();
        return writer.toString();
    }

    /**
     * Converts the xml into a pdf in the ouputstream.
     * Since this is a style any pdf will want to conform
     * to this style.
     *
     * @throws org.norsatia.client.desktop.gui.error.MDCInternalException
     *
     */
    public void toPDF(String xml, OutputStream out) throws MDCInternalException {
        // Only the fixed FO converter is applied here, not this style's own template.
        InputStream is = this.getClass().getClassLoader().getResourceAsStream(FO_CONVERTER);
        if (is == null) throw new MDCInternalException("Unable to load resource " + FO_CONVERTER);
        // sxtract the transformer into a FO document and then we render it
        StreamSource xsltSource = new StreamSource(is);
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer(xsltSource);

            // Initialize the driver
            driver.reset();
            // PDF renderer
            driver.setRenderer(Driver.RENDER_PDF);
            // The shared driver is reset and pointed at the new stream on each call, so calls on
            // one style must not overlap.
            driver.setOutputStream(out);

            // The FO output streams straight into FOP's SAX handler, so rendering happens during
            // the transform.
            transformer.transform(new StreamSource(new StringReader(xml)), new SAXResult(driver.getContentHandler()));
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new MDCInternalException("Error Converting to PDF");
        }
        finally {
            // The stylesheet stream is closed whether or not the transform worked.
            try { is.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

}
