// Stand-in for NoHttp's Request: a request run by a RequestQueue, whose subclass turns the body
// into the result type.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
