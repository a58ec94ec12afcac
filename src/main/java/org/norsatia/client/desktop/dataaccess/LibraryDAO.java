package org.norsatia.client.desktop.dataaccess;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.model.ResourceList;
import org.norsatia.client.desktop.utils.AskExtraRequestDataBuilder;
import org.norsatia.client.desktop.utils.MDCCQLBuilder;
import org.norsatia.client.desktop.utils.MDCConfig;
import org.norsatia.client.styles.MDCStyle;
import org.norsatia.util.MDCWebServiceHandler;
import org.norsatia.util.transfer.MDCDataTransferer;
import org.norsatia.util.transfer.MDCXMLDataTransferer;
import org.norsatia.util.transfer.ResourceTransferHeader;
import org.norsatia.util.transfer.ResourceTransferItem;
import org.norsatia.util.transfer.TransferException;

/**
 * This is the Library Data Access object.
 * Provides methods to load and save libraries to the RLY file format.
 *
 */
public class LibraryDAO {

    /**
     * Default max records for MDC webservice.
     */
    public static final int DEFAULT_MDC_WEB_SERVICE_MAX_RECORDS = 100;

    /**
     * Writes the whole Vector with Java serialization. A bad path arrives as MDCInternalException,
     * since FileNotFoundException is an IOException and is caught below.
     */
    public void saveLibrary(String fileName, Vector<ResourceList> lists) throws FileNotFoundException, MDCInternalException{
        FileOutputStream fileOutput = null;
        try {
            File file = new File(fileName);
            // Returns false when the file already exists; the stream opened next truncates it, so
            // an existing library is overwritten.
            file.createNewFile();
            fileOutput = new FileOutputStream(file);
            ObjectOutputStream objectWriter = new ObjectOutputStream(fileOutput);
            objectWriter.writeObject(lists);
            objectWriter.flush();
            objectWriter.close();
            fileOutput.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Only the stack trace keeps the original error; the thrown exception carries no
            // cause.
            throw new MDCInternalException("Error saving library");
        } finally {
            // Closes the file when writing failed too; a second close does nothing.
            if (fileOutput != null) try { fileOutput.close(); } catch (IOException ex) { ex.printStackTrace(); }
        }
    }
    
    /**
     * Load a library and create a list of ResourceList objects out of a previously saved libraryfile.
     * 
     * @param fileName
     * @return
     * @throws java.io.FileNotFoundException
     */
    @SuppressWarnings("unchecked")
	public List<ResourceList> loadLibrary(String fileName) throws FileNotFoundException, InvalidFileFormatException{
        Vector ret = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            // Classes are checked as the stream names them, before any object of that class is
            // built, so a rejected class is never instantiated.
            ObjectInputStream objectReader = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    Class<?> cls = super.resolveClass(desc);
                    Class<?> base = cls;
                    while (base.isArray()) base = base.getComponentType();
                    if (!base.isPrimitive() && !isLibraryClass(base.getName())) {
                        // Surfaces as InvalidFileFormatException through the IOException handler.
                        // Any new field type stored in a saved library must pass isLibraryClass,
                        // or such files stop loading.
                        throw new InvalidClassException(desc.getName(), "Unexpected class in library file");
                    }
                    return cls;
                }
            };
            // Unchecked cast: element types inside the Vector are not verified here.
            ret = (Vector) objectReader.readObject();
            objectReader.close();
            fis.close();
        }  catch (FileNotFoundException ex) {
            throw ex;
        }  catch (IOException ex) {
            ex.printStackTrace();
            throw new InvalidFileFormatException(ex);
        }catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            throw new InvalidFileFormatException(ex);
        } finally {
            // Closes the file when reading failed too; a second close does nothing.
            if (fis != null) try { fis.close(); } catch (IOException ex) { ex.printStackTrace(); }
        }
        return ret;
    }

    /**
     * Tells whether a class may appear in a library file: the program's own
     * classes and the standard language and collection classes.
     */
    private static boolean isLibraryClass(String className) {
        // && binds tighter than ||, so the reflect and invoke exclusions apply only to java.lang.
        // Example: java.lang.reflect.Proxy is rejected, java.util.HashMap and org.norsatia.Foo are
        // accepted.
        return className.startsWith("org.norsatia.")
                || className.startsWith("java.lang.") && !className.startsWith("java.lang.reflect.")
                        && !className.startsWith("java.lang.invoke.")
                || className.startsWith("java.util.");
    }

    
    /**
     * This method imports resources from a rli file and returns a list of ResourceItems.
     * 
     * @param fileName
     * @return
     * @throws java.io.FileNotFoundException
     */
    public List<ResourceItem> importResources(String fileName) throws FileNotFoundException, InvalidFileFormatException{
        // An input with no resources yields an empty list, not null.
        Vector<ResourceItem> ret = new Vector<ResourceItem>();
        
        StringBuffer strBuf = new StringBuffer();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line=reader.readLine())!=null) strBuf.append(line).append('\n');
            reader.close();
        
            MDCDataTransferer dataTransferer = new MDCXMLDataTransferer();
            dataTransferer.loadList(strBuf.toString());
    
            // Each transfer item becomes one ResourceItem, in document order.
            Iterator<ResourceTransferItem> iter = dataTransferer.getResourceIterator();
            while (iter.hasNext()){
                ret.add(new ResourceItem(iter.next()));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new InvalidFileFormatException(ex);
        } catch (TransferException ex) {
            ex.printStackTrace();
            throw new InvalidFileFormatException(ex);
        }
        return ret;
    }

    /**
     * Write whole list of resource to MODS format on file fileName.
     * @param fileName
     * @param resourceList
     * @throws java.io.FileNotFoundException
     */
    public void exportAllResourcesToModsFile(String fileName, ResourceList resourceList) throws FileNotFoundException, MDCInternalException{
        try {
            // Conversion errors in this helper are already wrapped as MDCInternalException and
            // pass straight through.
            MDCDataTransferer dataTransferer = createTransfererFromResourceList(resourceList);
            String modsDoc = dataTransferer.toMODS();
            saveToFile(fileName, modsDoc);
        } catch (TransferException ex) {
            ex.printStackTrace();
            // Wraps only the conversion failure; write failures come from saveToFile.
            throw new MDCInternalException("Error converting to MODS");
        }
    }

    /**
     * Write whole list of resource to RLI on file fileName.
     * @param fileName
     * @param resourceList
     * @throws java.io.FileNotFoundException
     */
    public void exportAllResourcesToIMSFile(String fileName, ResourceList resourceList) throws FileNotFoundException, MDCInternalException{
        try {
            MDCDataTransferer dataTransferer = createTransfererFromResourceList(resourceList);
            String rliDoc = dataTransferer.toRLI();
            saveToFile(fileName, rliDoc);
        } catch (TransferException ex) {
            ex.printStackTrace();
            throw new MDCInternalException("Error converting to RLI");
        }
    }

    
    /**
     * Map a ResourceList to a MDCDataTransferer
     * @param resourceList
     * @return
     * @throws org.norsatia.client.desktop.gui.error.MDCInternalException
     */
    private MDCDataTransferer createTransfererFromResourceList(ResourceList resourceList) throws MDCInternalException{
        MDCDataTransferer dataTransferer = new MDCXMLDataTransferer();
        try {
            // The header is filled and its raw XML rebuilt before createEmptyList, so the new list
            // starts with the current field values.
            ResourceTransferHeader header = new ResourceTransferHeader();
            header.setField("author", resourceList.getAuthor());
            header.setField("owner", resourceList.getOwner());
            header.setField("title", resourceList.getTitle());
            header.setField("dateIssued", resourceList.getCreationDate());
            header.setField("annotation", resourceList.getAnnotation());
            header.updateRawXMLFromFields();
            dataTransferer.createEmptyList(header);
            
            ResourceTransferItem newitem = null;
            ResourceItem curitem = null;
            Iterator<ResourceItem> iter = resourceList.getResourceItems().iterator();
            while (iter.hasNext()){
                curitem = iter.next();
                newitem = new ResourceTransferItem();
                //If there's the original raw xml, restore that....
                if (curitem.getOriginalXML().length()>0){
                    // Raw XML goes in first so the setField calls below take precedence over it.
                    newitem.setRawXml(curitem.getOriginalXML());
                }
                //Then add any other field.
                //If there's no original raw xml, or there has been changes after the first load of the document
                //these fields will overwrite the orijinal xml content.
                newitem.setField("author", curitem.getAuthor());
                newitem.setField("title", curitem.getTitle());
                newitem.setField("type", curitem.getType());
                newitem.setField("abstract", curitem.getAbstractStr());
                newitem.setField("annotation", curitem.getAnnotation());
                newitem.setField("weburl", curitem.getWebURL());
                newitem.setField("publisher", curitem.getPublisher());
                newitem.setField("isbn", curitem.getISBN());
                newitem.setField("issn", curitem.getISSN());
                // Runs after the last setField, so the item's raw XML contains every field set
                // above before it is added.
                newitem.updateRawXMLFromFields();
                dataTransferer.addResource(newitem);
            }
        } catch (TransferException ex) {
            ex.printStackTrace();
            // The cause is dropped; only the printed stack trace keeps it.
            throw new MDCInternalException("Error creating transfer data");
        }
        return dataTransferer;
    }

    /**
     * Utility that writes a String on a file.
     * @param fileName
     * @param s
     * @throws java.io.FileNotFoundException
     */
    private void saveToFile(String fileName, String s) throws FileNotFoundException, MDCInternalException{
        try {
            File file = new File(fileName);
            // Result ignored: an existing file is truncated by the FileOutputStream below.
            file.createNewFile();
            FileOutputStream fileOutput = new FileOutputStream(file);
            
            // PrintStream never throws IOException; checkError reports a failed write, flush or
            // close instead. Text is encoded with the platform default charset.
            PrintStream ps = new PrintStream(fileOutput);
            ps.print(s);
            ps.flush();
            ps.close();
            if (ps.checkError()) throw new IOException("Error writing " + fileName);
            fileOutput.close();
        }  catch (IOException ex) {
            ex.printStackTrace();
            throw new MDCInternalException("Error saving to file");
        }
    }

    /**
     * Apply a given style to a resourceList and saves the output to file fileName.
     * @param fileName
     * @param style
     * @param resourceList
     * @throws MDCInternalException
     */
    public void applyStyle(String fileName, MDCStyle style, ResourceList resourceList, boolean pdfOuput) throws FileNotFoundException, MDCInternalException{
        try {
            MDCDataTransferer dataTransferer = createTransfererFromResourceList(resourceList);
            String modsDoc = dataTransferer.toMODS();
            
            // PDF output is written as bytes straight to the file; otherwise the styled text goes
            // through saveToFile.
            if (pdfOuput){
                File outputFile = new File(fileName);
                outputFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(outputFile);
                OutputStream out = new BufferedOutputStream(fos);
                // The finally block closes the file even if styling or PDF rendering throws.
                try {
		  style.toPDF(style.applyStyle(modsDoc), out);
		  out.flush();
                } finally {
                   // Closing the buffered stream also closes the underlying FileOutputStream.
                   out.close();
                }
            } else {
                saveToFile(fileName, style.applyStyle(modsDoc));
            }
            
            
            
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new MDCInternalException("Error writing style to file");
        } catch (TransferException ex) {
            ex.printStackTrace();
            throw new MDCInternalException("Error applying style");
        }
    }

    /**
     * Search the MDC webservice and return a list of ResourceItem objects.
     * @param keywords
     * @param author
     * @param title
     * @param serverTypes
     * @return
     * @throws org.norsatia.client.desktop.gui.error.MDCInternalException
     */
    public List<ResourceItem> searchMDC(String keywords, String author, String title, String[] serverTypes, Integer maxRecords) throws MDCInternalException{
        Vector<ResourceItem> searchResults = new Vector<ResourceItem>();
        // An empty string is the fallback when the key is absent.
        String mdcWebServiceUrl = MDCConfig.getInstance().getProperty(MDCConfig.MDC_WEB_SERVICE,"");

        // A null maxRecords throws NullPointerException on unboxing. 0 means "use the default", so
        // 0 requests 100 records. Negative values pass through unchanged.
        int pMaxRecords = maxRecords.intValue();
        if (pMaxRecords==0) pMaxRecords = DEFAULT_MDC_WEB_SERVICE_MAX_RECORDS;
        
            String searchWord = MDCCQLBuilder.buildCQL(keywords, author, title);
            String extraRequestDataXML = AskExtraRequestDataBuilder.buildRequestDataXML(serverTypes);
            MDCWebServiceHandler wsHandler = new MDCWebServiceHandler(mdcWebServiceUrl);
            //The last parameter defines how many records the webservice needs to download.
            List<String> searchResultXMLs = wsHandler.doSearch(searchWord, extraRequestDataXML, 1, pMaxRecords);
            Iterator<String> iter = searchResultXMLs.iterator();
            try {
                // One malformed result aborts the whole search; no partial list is returned.
                while (iter.hasNext()){
                    ResourceTransferItem item = new ResourceTransferItem();
                    item.setRawXml(iter.next());
                    searchResults.add(new ResourceItem(item));
                }
            } catch (TransferException ex) {
                ex.printStackTrace();
                throw new MDCInternalException("Invalid format in serach results");
            }
        
            return searchResults;
    }
}
