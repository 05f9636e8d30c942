/*
 * Downloads video lessons for bound clients and mirrors each download's state into
 * DBHelperVideoDownload. startDownload takes the next task id, records the video's row, maps the
 * id to the video name in taskNames, and hands the URL to an HttpHelper along with the shared
 * downloadListener. That listener turns each callback's what value back into a video name through
 * taskNames and updates the row keyed by that name. It then posts a sticky DownloadEvent whose url
 * field names the stage, whose extras are taskNames and whose tag is the specific event.
 * pauseDownload and onDestroy cancel through the same HttpQueueHelper instance 1.
 */
package com.zalsaro.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.database.DBHelperVideoDownload;
import com.zalsaro.event.DownloadEvent;
import com.zalsaro.event.OnCancelEvent;
import com.zalsaro.event.OnDownloadErrorEvent;
import com.zalsaro.event.OnFinishEvent;
import com.zalsaro.event.OnProgressEvent;
import com.zalsaro.event.OnStartEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.HttpQueueHelper;
import com.zalsaro.widget.CustomToast;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:下载视频课程。<br/>
 */
public class DownloadService extends Service {

    private DownloadBinder binder;


    /**
     * Starts at -1 so the first id from nextTaskId is 0; ids only grow and are not reused while
     * the service lives.
     */
    private int taskCounter = -1;

    /**
     * Maps each task id to its video name. Entries are added once per download and are not removed
     * by this service, and the map is handed to every event as its extras.
     */
    public Map<Integer, String> taskNames;

    private int nextTaskId() {
        taskCounter++;
        return taskCounter;
    }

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
        // Set here for the listener; startDownload sets it again if it is still null.
        dbHelper = DBHelperVideoDownload.getInstance();
        taskNames = new HashMap<>(10);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpQueueHelper.getInstance(1).cancelAllDownloads();
    }


    public class DownloadBinder extends Binder {

        /**
         * 开启下载
         */
        public void startDownload(Bundle bundle) {
            if (bundle != null) {
                if (dbHelper == null) dbHelper = DBHelperVideoDownload.getInstance();
                String[] arr = bundle.getStringArray("value");
                // Checked before nextTaskId, so a rejected bundle consumes no id.
                if (arr == null || arr.length == 0) {
                    CustomToast.show("加载数据失败，请稍后刷新重试！");
                    return;
                }
                int id = nextTaskId();
                String url = bundle.getString("url");
                HttpHelper helper = new HttpHelper(id, DownloadService.this);
                // The two sources lay out the array differently: from the detail screen the name
                // is at index 6 and the state at 13, otherwise they sit at 2 and 0.
                if (bundle.getBoolean("from_detail", false)) {
                    String videoName = arr[6];
                    // With three or more running tasks, e.g. a size of 3, the stored state becomes
                    // "3" and the toast says the task is waiting; with 2 the array is left as it
                    // is. The download call below is made in both cases.
                    if (HSApplication.getDownloadingTasks().size() >= 3) {
                        CustomToast.show("可同时进行三个下载任务！已添加至下载等待区！");
                        arr[13] = String.valueOf(3);
                    } else {
                        CustomToast.show("开始下载");
                    }
                    // A detail request adds a new row from arr, whereas the other branch passes
                    // arr to resetDownloadState.
                    dbHelper.insertVideo(arr);
                    taskNames.put(id, videoName);
                    // Saved under the video name plus .hs.
                    helper.downloadFile(url, videoName + ".hs", downloadListener);
                } else {
                    String videoName = arr[2];
                    if (HSApplication.getDownloadingTasks().size() >= 3) {
                        CustomToast.show("可同时进行三个下载任务！已添加至下载等待区！");
                        arr[0] = String.valueOf(3);
                    } else {
                        CustomToast.show("开始下载");
                    }
                    dbHelper.resetDownloadState(arr);
                    taskNames.put(id, videoName);
                    helper.downloadFile(url, videoName + ".hs", downloadListener);

                }
            }
        }

        /**
         * 暂停下载
         */
        public void pauseDownload(String tasktag) {
            // The tag is used both as the queue's cancel key and as the row key, matching the
            // video names the listener uses for both.
            HttpQueueHelper.getInstance(1).cancelDownload(tasktag);
            dbHelper.markReadyToDownload(tasktag);
            CustomToast.show("暂停下载");
        }
    }

    /**
     * Assigned in onCreate, and again in startDownload if it is still null.
     */
    private DBHelperVideoDownload dbHelper = null;

    /**
     * Kept per task id: a progress value equal to that task's last one is neither stored
     * nor posted.
     */
    private Map<Integer, Integer> lastProgress = new HashMap<>();

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onCancel(int what) {
            // Writes the same two state values as the error path, then cancels the queue entry by
            // video name.
            dbHelper.updateDownloadState(taskNames.get(what), "1", "0");

            HttpQueueHelper.getInstance(1).cancelDownload(taskNames.get(what));

            DownloadEvent event = new DownloadEvent<>();
            event.setUrl("on_cancel");
            event.setExtras(taskNames);
            event.setTag(new OnCancelEvent(what));
            // Sticky, so a subscriber that registers later still receives the most recent
            // DownloadEvent; each post replaces the previous sticky event of that type.
            EventBus.getDefault().postSticky(event);
        }

        @Override
        public void onDownloadError(int what, Exception e) {
            Logger.i(e.toString());
            // Formats the one-placeholder message with a reason per error type, falling back to
            // download_error_un for any other exception.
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
            CustomToast.show(errorInfo);

            dbHelper.updateDownloadState(taskNames.get(what), "1", "0");

            DownloadEvent event = new DownloadEvent<>();
            event.setUrl("on_error");
            event.setExtras(taskNames);
            event.setTag(new OnDownloadErrorEvent(what, e));
            EventBus.getDefault().postSticky(event);
        }

        @Override
        public void onFinish(int what, String filePath) {

            Logger.d("local video path  ==> " + filePath);
            CustomToast.show("下载完成！");

            // The row is marked complete before the queue entry is cancelled and the finish event
            // is sent.
            dbHelper.markCompleted(taskNames.get(what));

            HttpQueueHelper.getInstance(1).cancelDownload(taskNames.get(what));

            DownloadEvent event = new DownloadEvent<>();
            event.setUrl("on_finish");
            event.setExtras(taskNames);
            event.setTag(new OnFinishEvent(what, filePath));
            EventBus.getDefault().postSticky(event);

        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            Integer last = lastProgress.get(what);
            // An absent entry counts as 0, so an opening progress of 0 is skipped. With a last
            // value of 40, a repeat 40 does nothing, while 41 updates the row and the map and
            // posts an event.
            if ((last == null ? 0 : last) != progress) {
                dbHelper.updateProgress(taskNames.get(what), String.valueOf(progress));
                lastProgress.put(what, progress);
                DownloadEvent event = new DownloadEvent<>();
                event.setUrl("on_progress");
                event.setExtras(taskNames);
                event.setTag(new OnProgressEvent(what, progress, fileCount));
                EventBus.getDefault().postSticky(event);
            }
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
            ContentValues values = new ContentValues();
            // Stores the total size reported for this download and sets downloadState to 0 on the
            // row named by the task.
            values.put("videoSize", allCount);
            values.put("downloadState", 0);
            dbHelper.updateVideoInfo(values, taskNames.get(what));

            DownloadEvent event = new DownloadEvent<>();
            event.setUrl("on_start");
            event.setExtras(taskNames);
            event.setTag(new OnStartEvent(what, isResume, rangeSize, headers, allCount));
            EventBus.getDefault().postSticky(event);
        }
    };

}
