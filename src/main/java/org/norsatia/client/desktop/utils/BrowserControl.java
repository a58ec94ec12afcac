package org.norsatia.client.desktop.utils;

import java.io.IOException;

/**
 * Asks the system's web browser to show a URL or a file.
 */
public class BrowserControl {

    /**
     * Starts the platform's opener for the url as a separate process:
     * rundll32 on Windows, open on Mac OS and xdg-open elsewhere.
     *
     * @return true when the opener was started, false when it could not be
     */
    public static boolean displayURL(String url) {
        String os = System.getProperty("os.name", "").toLowerCase();
        String[] command = null;
        if (os.startsWith("windows")) {
            command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
        } else if (os.startsWith("mac")) {
            command = new String[] { "open", url };
        } else {
            command = new String[] { "xdg-open", url };
        }
        try {
            Runtime.getRuntime().exec(command);
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
