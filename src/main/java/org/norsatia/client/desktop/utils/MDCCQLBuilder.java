package org.norsatia.client.desktop.utils;

/**
 * Constructs a CQL query from the parameters supplied.
 * This services as a simple search. Not a full CQL search builder
 * but just enough to support the types of search that a service
 * might want.
 */
public class MDCCQLBuilder {

    /**
     * All three arguments must be non-null. An empty string drops its clause, and three empty
     * strings give an empty query. For example, ("", "Smith", "War") gives dc.creator = "Smith"
     * and dc.title = "War". A double quote or backslash in a field is escaped with a backslash.
     */
    public static String buildCQL(String anyField, String creatorField, String titleField) {
        StringBuffer result = new StringBuffer();

        // ands together any non blank fields in the input
        if (anyField.length() > 0) {
            result.append("\"").append(escape(anyField)).append("\"");
        }

        if (creatorField.length() > 0) {
            // if already work in the buffer we put " and " in front of the clause
            result.append(result.length() > 0 ? " and " : "");
            result.append("dc.creator = \"" + escape(creatorField)).append("\"");
        }

        if (titleField.length() > 0) {
            // if already work in the buffer we put " and " in front of the clause
            result.append(result.length() > 0 ? " and " : "");
            result.append("dc.title = \"" + escape(titleField)).append("\"");
        }
        return result.toString();
    }

    /**
     * Escapes the characters that would end or break a quoted CQL term.
     */
    private static String escape(String term) {
        return term.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
