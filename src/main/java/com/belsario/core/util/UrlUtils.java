package com.belsario.core.util;

/**
 * Cleans image URLs from the portal before they are loaded.
 */
public class UrlUtils {

    /** Null gives ""; blanks around are dropped, back slashes become slashes, spaces %20. */
    public static String normalize(String url) {
        if (url == null) {
            return "";
        }
        return url.trim().replace('\\', '/').replace(" ", "%20");
    }
}
