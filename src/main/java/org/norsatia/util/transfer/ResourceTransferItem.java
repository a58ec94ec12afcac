package org.norsatia.util.transfer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One resource in transfer form: a MODS v3 record and the fields read from it.
 */
public class ResourceTransferItem extends ResourceTransferRecord {

    /* field name -> path in the record */
    private static final Map<String, String> FIELD_PATHS = new LinkedHashMap<String, String>();

    static {
        FIELD_PATHS.put("author", "name/namePart");
        FIELD_PATHS.put("title", "titleInfo/title");
        FIELD_PATHS.put("type", "genre");
        FIELD_PATHS.put("abstract", "abstract");
        FIELD_PATHS.put("annotation", "note");
        FIELD_PATHS.put("weburl", "location/url");
        FIELD_PATHS.put("isbn", "identifier@type=isbn");
        FIELD_PATHS.put("issn", "identifier@type=issn");
        FIELD_PATHS.put("publisher", "originInfo/publisher");
    }

    public ResourceTransferItem() {
        super(FIELD_PATHS);
    }
}
