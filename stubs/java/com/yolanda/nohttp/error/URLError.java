// Stand-in for NoHttp's URLError: thrown (and passed to DownloadListener.onDownloadError) when the URL is malformed.
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
