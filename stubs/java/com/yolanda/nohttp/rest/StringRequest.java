// Stand-in for NoHttp's StringRequest: the response body as text (charset from Content-Type, else UTF-8).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

public class StringRequest extends Request<String> {

    public StringRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) throws Exception {
        if (responseBody == null) {
            return "";
        }
        String charset = "UTF-8";
        String type = responseHeaders == null ? null : responseHeaders.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return new String(responseBody, charset);
    }
}
