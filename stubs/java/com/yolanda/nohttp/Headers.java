// Stand-in for NoHttp's Headers: the status code and header fields of an HTTP response.
package com.yolanda.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Headers {

    private final int responseCode;
    private final Map<String, List<String>> fields;

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        this.fields = fields == null ? Collections.<String, List<String>>emptyMap() : fields;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** First value of the header, matched without regard to case; null when absent. */
    public String getValue(String name) {
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    public String getContentType() {
        return getValue("Content-Type");
    }

    public long getContentLength() {
        String value = getValue("Content-Length");
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, List<String>> toMap() {
        return fields;
    }
}
