package org.norsatia.client.desktop.utils;

/**
 * Constructs a suitable XML extra request data element for the mdc webservice
 * defined by the mdc api document. No guarantees that it will work with any other service
 * but other services should simply ignore it
 */
public class AskExtraRequestDataBuilder {
    // allowable requests for servers
    public static final String ASSESSMENT_SERVERS = "ASSESSMENT_SERVERS";
    public static final String BOOK_SERVERS = "BOOK_SERVERS";
    public static final String JOURNAL_SERVERS = "JOURNAL_SERVERS";
    public static final String IMAGE_SERVERS = "IMAGE_SERVERS";
    public static final String VIDEO_SERVERS = "VIDEO_SERVERS";
    public static final String READING_LIST_SERVERS = "READING_LIST_SERVERS";

    /**
     * Constructs the xml for the extra request data to be passed
     * to the ASK federated search to include the servers
     * with the named types in the search.
     * <p/>
     * serverTypes may be an amalgam of the allowable server types.
     */
    public static String buildRequestDataXML(String[] serverTypes) {
        // Each server type becomes one term element, in array order. For example, {BOOK_SERVERS,
        // IMAGE_SERVERS} gives <term>BOOK_SERVERS</term><term>IMAGE_SERVERS</term>, and an empty
        // array gives an empty targetSearchTerms element.
        StringBuffer servers = new StringBuffer();
        for (String server : serverTypes) {
            servers.append("<term>").append(server).append("</term>");
        }
        // The servers element is always sent empty, and only the term list varies.
        return "<askExtraSearchCriteria xmlns=\"http://search.example/service/federatedsearch\">" +
                "<targetSearchTerms>" + servers + "</targetSearchTerms>" +
                "<servers/>" +
                "</askExtraSearchCriteria>";
    }
}
