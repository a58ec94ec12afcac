package org.norsatia.util.resolver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds an OpenURL query for a resource at a link resolver.
 */
public class OpenURL {

    private String baseResolver = "";
    private String aulast = "";
    private String title = "";

    public void setBaseResolver(String baseResolver) {
        this.baseResolver = baseResolver;
    }

    public void setAulast(String aulast) {
        this.aulast = aulast;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The base resolver followed by aulast=...&title=..., each value URL-encoded
     * and empty values left out.
     */
    public String generateOpenURL() {
        StringBuffer query = new StringBuffer();
        appendParameter(query, "aulast", aulast);
        appendParameter(query, "title", title);
        return baseResolver + query;
    }

    private static void appendParameter(StringBuffer query, String name, String value) {
        if (value == null || value.length() == 0) return;
        try {
            query.append(query.length() > 0 ? "&" : "").append(name).append("=").append(URLEncoder.encode(value, "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            // every Java platform supports UTF-8
            throw new IllegalStateException(e);
        }
    }
}
