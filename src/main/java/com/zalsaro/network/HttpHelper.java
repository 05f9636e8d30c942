package com.zalsaro.network;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zalsaro.HSApplication;
import com.zalsaro.common.LocalJsonCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Sends a UrlHelper's request (a POST with its common params) to the server and hands the JSON
 * answer to a listener on the main thread: onJsonResult when its code is 0, else
 * onCachedJsonResult(json, requestCode, false) with the answer's msg; when the server can't be
 * reached, the cached answer of the UrlHelper, if any, as onCachedJsonResult(json, requestCode,
 * true). onRequestFinish ends every request. Answers of a UrlHelper with a cache span (in
 * seconds) are kept in LocalJsonCache.
 */
public class HttpHelper {

    public interface HttpListener {
        void onJsonResult(JsonObject json, int requestCode);

        boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache);

        boolean onRequestFinish(int requestCode);
    }

    public interface UploadListener {
        void onUploadSucceed(String attachName, int requestCode, String msg);

        boolean onUploadFailed(int requestCode, String errorMsg);
    }

    private final int requestCode;
    private final Context context;

    public HttpHelper(Context context) {
        this(0, context);
    }

    public HttpHelper(int requestCode, Context context) {
        this.requestCode = requestCode;
        this.context = context;
    }

    public void execute(UrlHelper url, HttpListener listener) {
        execute(url, null, listener);
    }

    /** With a filePath the request is a multipart upload of that file as "file". */
    public void execute(final UrlHelper url, String filePath, final HttpListener listener) {
        StringRequest request = NoHttp.createStringRequest(url.getFullUrl(), RequestMethod.POST);
        request.add(url.getCommonParams());
        if (filePath != null) {
            request.add("file", new FileBinary(new File(filePath)));
        }
        HttpQueueHelper.getInstance().add(requestCode, request, context, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A fragment removed while its request was out (the main screen rebuilding its
                // tabs) gets no answer.
                if (listener instanceof Fragment && !((Fragment) listener).isAdded()) {
                    return;
                }
                JsonObject json;
                try {
                    json = new JsonObject(new JSONObject(response.get()));
                } catch (JSONException e) {
                    listener.onCachedJsonResult(new JsonObject().put("msg", e.getMessage()), requestCode, false);
                    return;
                }
                if (json.getInt("code") == 0) {
                    if (url.getCacheSpan() > 0) {
                        LocalJsonCache.saveCache(url.getUserUrl(), response.get(), url.getCacheSpan());
                    }
                    listener.onJsonResult(json, requestCode);
                } else {
                    listener.onCachedJsonResult(json, requestCode, false);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (listener instanceof Fragment && !((Fragment) listener).isAdded()) {
                    return;
                }
                if (!(response.getException() instanceof ServerError)) {
                    JSONObject cached = LocalJsonCache.getCache(url).getJson();
                    if (cached != null) {
                        listener.onCachedJsonResult(new JsonObject(cached), requestCode, true);
                        return;
                    }
                }
                listener.onCachedJsonResult(new JsonObject().put("msg", response.getException().getMessage()),
                        requestCode, false);
            }

            @Override
            public void onFinish(int what) {
                listener.onRequestFinish(requestCode);
            }
        });
    }

    /** Uploads a file; the server's name for it ("file_name") goes to onUploadSucceed. */
    public void uploadFileWithListener(UrlHelper url, String filePath, final UploadListener listener) {
        execute(url, filePath, new HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                listener.onUploadSucceed(json.get("file_name"), requestCode, json.get("msg"));
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
                return listener.onUploadFailed(requestCode, json.get("msg"));
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                return false;
            }
        });
    }

    /**
     * Downloads url into the download folder as fileName, on download queue 1, tagged with the
     * file name without its extension; the callbacks' what is this helper's request code.
     */
    public void downloadFile(String url, String fileName, DownloadListener listener) {
        DownloadRequest request = NoHttp.createDownloadRequest(url, HSApplication.getDownloadDir(), fileName, true, false);
        int dot = fileName.lastIndexOf('.');
        download(requestCode, dot > 0 ? fileName.substring(0, dot) : fileName, request, listener);
    }

    public void download(int what, String key, DownloadRequest request, DownloadListener listener) {
        HttpQueueHelper.getInstance(1).addDownload(what, key, request, listener);
    }
}
