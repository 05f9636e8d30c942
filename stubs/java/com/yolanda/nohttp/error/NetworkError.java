// Stand-in for NoHttp's NetworkError: thrown (and passed to DownloadListener.onDownloadError) when the network could not be reached or the connection broke.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
