// Stand-in for NoHttp's JsonObjectRequest: the response body parsed as a JSONObject.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
        addHeader("Accept", "application/json");
    }

    @Override
    public JSONObject parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return new JSONObject(StringRequest.parseResponseString(responseHeaders, responseBody));
    }
}
