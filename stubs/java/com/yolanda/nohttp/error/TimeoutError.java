// Stand-in for NoHttp's TimeoutError: thrown (and passed to DownloadListener.onDownloadError) when the connection or read timed out.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
