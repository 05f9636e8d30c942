// Stand-in for NoHttp's StorageSpaceNotEnoughError: thrown (and passed to DownloadListener.onDownloadError) when the download folder has too little free space.
package com.yolanda.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {

    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }
}
