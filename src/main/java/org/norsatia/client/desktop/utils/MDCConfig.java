package org.norsatia.client.desktop.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * An encapsulation of the persistent configuration of the systemwide parameters
 * stored for the mdc webservice.
 */
public class MDCConfig {
    // singleton
    private static MDCConfig instance = new MDCConfig();
    /**
     * This is a relative name, so the file is read from and written to the process working
     * directory.
     */
    private static final String MDCCONFIG = "MDCConfig.properties";

    public static final String LASTLIBRARY = "lastlibrary";
    public static final String BASE_RESOLVER = "baseresolver";
    public static final String MDC_WEB_SERVICE = "mdcwebservice";
    public static final String MDC_WEB_SERVICE_MAX_RECORDS = "mdcwebservicemaxrecords";

    public static final String MDC_HOME_PAGE = "mdchomepage";
    public static final String MDC_HYPERLINK = "mdchomehyperlinkhtml";
    public static final String MDC_USER_GUIDE = "mdcuserguide";


    // hold the actual properties information entries
    private Properties config = new Properties();

    /**
     * Constructs the MDCConfig and load it.
     */
    private MDCConfig() {
        // This runs once, when the class initialises, because the instance is created eagerly. A
        // missing file leaves the properties empty instead of failing.
        loadConfig();
    }

    /**
     * Factory method.
     *
     * @return This is a singleton.
     */
    public static MDCConfig getInstance() {
        return instance;
    }

    /**
     * Attempts to load properties from the file. Returns true if the file
     * has been succesfully loaded.
     */
    public boolean loadConfig() {
        boolean success = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(MDCCONFIG);
            // Properties.load merges into what is already held. Keys in the file overwrite current
            // values, and keys not in the file keep theirs.
            config.load(fis);
            fis.close();
            success = true;
        }
        // never existed no biggy
        catch (FileNotFoundException fnfe) {
            System.err.println("PROPERTIES FILE NOT FOUND");
        }
        // but an io exception is a problem
        catch (IOException ioe) {
            System.err.println("PROPERTIES FILE LOAD IO EXCEPTION");
            ioe.printStackTrace();
        }
        finally {
            // Closes the file when reading failed too; a second close does nothing.
            if (fis != null) try { fis.close(); } catch (IOException ioe) { ioe.printStackTrace(); }
        }
        return success;
    }

    /**
     * Attempts to save the properties in this object to the file.
     * Returns true if the file has been succesfully saved.
     */
    public boolean saveConfig() {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(MDCCONFIG);
            // This rewrites the whole file from memory. Comments and key order from the loaded
            // file are not kept, and the header holds this comment plus a timestamp.
            config.store(fos, "MDC Configuration File");
            fos.close();
            success = true;
        }
        catch (FileNotFoundException fnfe) {
            System.err.println("PROPERTIES FILE NOT SAVED");
        }
        catch (IOException ioe) {
            System.err.println("PROPERTIES FILE SAVE IO EXCEPTION");
            ioe.printStackTrace();
        }
        finally {
            // Closes the file when writing failed too; a second close does nothing.
            if (fos != null) try { fos.close(); } catch (IOException ioe) { ioe.printStackTrace(); }
        }
        return success;
    }

    public String getProperty(String key) {
        // Returns null when the key is absent.
        return config.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        return config.getProperty(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        config.setProperty(key, value);
    }

}
