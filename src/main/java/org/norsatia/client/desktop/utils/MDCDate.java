package org.norsatia.client.desktop.utils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Central repository for mdc client date formatting.
 */
public class MDCDate {
    // just work with this format
    public static SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd/MM/yyyy");

    public static String getCurrentDate() {
        // Uses the default time zone, with day and month zero-padded to two digits.
        return DATE_FORMATTER.format(new GregorianCalendar().getTime());
    }
}
