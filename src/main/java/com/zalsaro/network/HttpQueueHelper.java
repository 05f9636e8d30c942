/*
 * Keeps one HttpQueueHelper per queue id, each created on first request and owning a NoHttp
 * request queue and download queue. add tags a request with a cancel sign before queueing it.
 * addDownload also records the download under its tag, so downloads can be cancelled and listed by
 * tag. Cancelling a download by tag, or cancelling all of them, removes the matching entries from
 * that record.
 */
package com.zalsaro.network;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's request queues: queue 0 for requests (cancelled by the Context that sent them),
 * queue 1 for downloads (cancelled by their tag).
 */
public class HttpQueueHelper {

    /**
     * Guarded only by the synchronized getInstance, which is the single place that reads or writes
     * it.
     */
    private static final Map<Integer, HttpQueueHelper> instances = new HashMap<Integer, HttpQueueHelper>();

    private final RequestQueue requestQueue = NoHttp.newRequestQueue();
    private final DownloadQueue downloadQueue = NoHttp.newDownloadQueue();
    /**
     * Maps tag to request; adding a download under a tag already present replaces the older entry
     * in this map.
     */
    private final Map<String, DownloadRequest> downloads = new ConcurrentHashMap<String, DownloadRequest>();

    public static HttpQueueHelper getInstance() {
        return getInstance(0);
    }

    /**
     * Lazily creates one helper per id, so every call with the same id shares its queues.
     */
    public static synchronized HttpQueueHelper getInstance(int queueId) {
        HttpQueueHelper helper = instances.get(queueId);
        if (helper == null) {
            helper = new HttpQueueHelper();
            instances.put(queueId, helper);
        }
        return helper;
    }

    public <T> void add(int what, Request<T> request, Object sign, OnResponseListener<T> listener) {
        // Any object can be the sign; cancelRequest with the same object cancels every request
        // that carries it.
        request.setCancelSign(sign);
        requestQueue.add(what, request, listener);
    }

    public void addDownload(int what, String tag, DownloadRequest request, DownloadListener listener) {
        // The tag is both the cancel sign and the map key, so cancelDownload(tag) reaches the
        // queue and the map alike.
        request.setCancelSign(tag);
        downloads.put(tag, request);
        downloadQueue.add(what, request, listener);
    }

    public void cancelRequest(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    public void cancelDownload(String tag) {
        // A null tag is ignored, because ConcurrentHashMap rejects null keys.
        if (tag != null) {
            downloadQueue.cancelBySign(tag);
            downloads.remove(tag);
        }
    }

    public void cancelAllDownloads() {
        downloadQueue.cancelAll();
        downloads.clear();
    }

    /** The downloads of this queue that are under way (queued and not yet ended). */
    public Collection<?> getDownloadingTasks() {
        List<DownloadRequest> tasks = new ArrayList<DownloadRequest>();
        for (DownloadRequest request : downloads.values()) {
            // Finished downloads stay in the map until they are cancelled by tag; they are
            // filtered out here.
            if (!request.isFinished()) {
                tasks.add(request);
            }
        }
        return tasks;
    }
}
