package org.norsatia.util.transfer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The description of a resource list in transfer form: a MODS v3 record and
 * the fields read from it.
 */
public class ResourceTransferHeader extends ResourceTransferRecord {

    /* field name -> path in the record */
    private static final Map<String, String> FIELD_PATHS = new LinkedHashMap<String, String>();

    static {
        FIELD_PATHS.put("title", "titleInfo/title");
        FIELD_PATHS.put("author", "name[author]/namePart");
        FIELD_PATHS.put("owner", "name[owner]/namePart");
        FIELD_PATHS.put("dateIssued", "originInfo/dateIssued");
        FIELD_PATHS.put("annotation", "note");
    }

    public ResourceTransferHeader() {
        super(FIELD_PATHS);
    }
}
