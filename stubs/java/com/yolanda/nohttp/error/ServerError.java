// Stand-in for NoHttp's ServerError: thrown (and passed to DownloadListener.onDownloadError) when the server answered with an error status.
package com.yolanda.nohttp.error;

public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }
}
