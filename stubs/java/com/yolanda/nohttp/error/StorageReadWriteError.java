// Stand-in for NoHttp's StorageReadWriteError: thrown (and passed to DownloadListener.onDownloadError) when the download file could not be written.
package com.yolanda.nohttp.error;

public class StorageReadWriteError extends Exception {

    public StorageReadWriteError(String message) {
        super(message);
    }
}
