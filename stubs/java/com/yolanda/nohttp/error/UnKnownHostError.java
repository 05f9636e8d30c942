// Stand-in for NoHttp's UnKnownHostError: thrown (and passed to DownloadListener.onDownloadError) when the host name could not be resolved.
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
