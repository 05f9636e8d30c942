/*
 * Downloads the dictionary file dict.hs into the app's download directory and reports each stage
 * as an EventBus event. Clients bind, then call start(url) on the binder, which queues one request
 * on NoHttp's shared download queue; the binder is also that request's listener. The url field is
 * shared by service and binder: start writes it, and both setCancelSign and cancel use it as the
 * request's cancel sign. Destroying the service cancels the request.
 */
package com.zalsaro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.event.OnCancelEvent;
import com.zalsaro.event.OnDownloadErrorEvent;
import com.zalsaro.event.OnFinishEvent;
import com.zalsaro.event.OnProgressEvent;
import com.zalsaro.event.OnStartEvent;
import com.zalsaro.widget.CustomToast;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:单词下载服务.用于下载全部单词文件 <br/>
 */
public class DownLoadWordService extends Service {

    /**
     * Created once in onCreate and returned to every bind, so all clients drive the same download.
     */
    private DownloadBinder binder;
    String url;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new DownloadBinder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through the binder, which does nothing if no download was ever queued.
        binder.cancel();
    }

    public class DownloadBinder extends Binder implements DownloadListener {

        private DownloadQueue queue;
        /**
         * The total size taken from onStart and attached to each progress event; it stays 0 until
         * onStart has run.
         */
        private long contentLength;
        /**
         * Built on the first start only; later calls reuse it, keeping the first URL and target
         * file.
         */
        DownloadRequest request;

        public void cancel() {
            // 队列在开始下载时才创建
            if (queue != null) {
                // Cancels only a request whose cancel sign equals the current url.
                queue.cancelBySign(url);
            }
        }

        public void start(String url) {
            DownLoadWordService.this.url = url;

            if (queue == null) {
                queue = NoHttp.getDownloadQueueInstance();
            }

            if (request == null) {
                request = NoHttp.createDownloadRequest(DownLoadWordService.this.url, HSApplication.getDownloadDir(), "dict.hs", true, true);
                request.setCancelSign(DownLoadWordService.this.url);
            }

            // Skipping a started request makes repeated start calls harmless; the 0 is the what
            // value that the callbacks get back.
            if (!request.isStarted()) {
                queue.add(0, request, this);
            }
        }

        @Override
        public void onCancel(int what) {
            EventBus.getDefault().post(new OnCancelEvent(what));
        }

        @Override
        public void onDownloadError(int what, Exception e) {
            /*****************************
             * 判断到底是什么错误
             * ***************************/
            Logger.i(e.toString());

            // The base message holds one placeholder filled with a reason. A TimeoutError, for
            // example, yields it formatted with download_error_timeout, and any exception type not
            // listed falls to download_error_un.
            String errorInfo = getString(R.string.download_error);

            if (e instanceof ServerError) {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_server));
            } else if (e instanceof NetworkError) {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_network));
            } else if (e instanceof StorageReadWriteError) {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_storage));
            } else if (e instanceof StorageSpaceNotEnoughError) {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_space));
            } else if (e instanceof TimeoutError) {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_timeout));
            } else if (e instanceof UnKnownHostError) {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_un_know_host));
            } else if (e instanceof URLError) {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_url));
            } else {
                errorInfo = String.format(Locale.getDefault(), errorInfo, getString(R.string.download_error_un));
            }

            // Besides the toast, subscribers get the raw exception inside the event.
            CustomToast.show(errorInfo);
            EventBus.getDefault().post(new OnDownloadErrorEvent(what, e));
        }

        @Override
        public void onFinish(int what, String filePath) {
            EventBus.getDefault().post(new OnFinishEvent(what, filePath));
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            EventBus.getDefault().post(new OnProgressEvent(what, progress, fileCount, contentLength));
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
            // Stored before posting so the following progress events carry the total.
            contentLength = allCount;
            EventBus.getDefault().post(new OnStartEvent(what, isResume, rangeSize, headers, allCount));
        }
    }
}
