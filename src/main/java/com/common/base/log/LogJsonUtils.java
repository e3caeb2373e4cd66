/*
 * Converts between maps and the text stored in log entries. mapToString writes a map as
 * single-quoted key and value pairs, and jsonToMap parses a JSON object string back into a HashMap
 * of its top-level values.
 */
package com.common.base.log;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogJsonUtils {
    /**
     * Builds the text by hand in the map's own iteration order, with a comma only between pairs. A
     * null value becomes an empty string, and every value is written through toString, so {a=1,
     * b=null} gives {'a' : '1','b' : ''} and numbers come back as strings. A null key throws.
     */
    public static String mapToString(Map map) {
        Iterator iterator = map.entrySet()
                .iterator();
        StringBuffer klVBuffer = new StringBuffer();
        klVBuffer.append("{");
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            klVBuffer.append("'");
            klVBuffer.append(entry.getKey()
                    .toString());
            klVBuffer.append("'");
            klVBuffer.append(" : ");
            klVBuffer.append("'");
            klVBuffer.append(entry.getValue() == null ? "" : entry.getValue()
                    .toString());
            klVBuffer.append("'");
            klVBuffer.append(iterator.hasNext() ? "," : "");
        }
        klVBuffer.append("}");
        return klVBuffer.toString();
    }


    /**
     * A new HashMap is returned on each call, and nested objects stay as org.json values.
     */
    public static Map jsonToMap(String json) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next()
                        .toString();
                Object value = jsonObject.get(key);
                returnMap.put(key, value);
            }

        } catch (JSONException e) {
            // Malformed JSON yields null rather than an empty map, so callers must check before
            // use.
            return null;
        }

        return returnMap;
    }

    public static String getAppVersion(Context context) {
        // The same constant is returned for every context, and createLogEntity stores it on each
        // entry.
        return "1.1.1";
    }
}
