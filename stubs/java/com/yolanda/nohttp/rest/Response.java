// Stand-in for NoHttp's Response: the outcome of one request (result or exception, status, headers).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {

    private final Request<T> request;
    private final T result;
    private final Exception exception;
    private final Headers headers;

    public Response(Request<T> request, T result, Exception exception, Headers headers) {
        this.request = request;
        this.result = result;
        this.exception = exception;
        this.headers = headers;
    }

    public Request<T> request() {
        return request;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int responseCode() {
        return headers == null ? 0 : headers.getResponseCode();
    }

    public Headers getHeaders() {
        return headers;
    }

    public Object getTag() {
        return request.getTag();
    }
}
