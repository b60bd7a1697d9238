package com.mier.common.net.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Indents a JSON body for the log the way Logger.json does; other text is returned as it is.
 */
public class BodyFormatter {
    private static final int INDENT = 4;

    public static String format(String body) {
        try {
            // body must not be null. Leading whitespace is not trimmed, so such bodies come back
            // unformatted.
            if (body.startsWith("{")) {
                return new JSONObject(body).toString(INDENT);
            } else if (body.startsWith("[")) {
                return new JSONArray(body).toString(INDENT);
            }
        } catch (JSONException e) {
            //nothing
        }
        // Malformed JSON also ends here, unchanged.
        return body;
    }
}
