/*
 * Downloads the file at the "url" extra, made absolute by Utils.getFullUrl, under the file name
 * taken from that URL, and reports on it through the DownloadListener callbacks. onProgress drives
 * the bar and a percent label, onFinish stores the saved path in filePath and reveals the open
 * link, and onDownloadError shows the exception message. The open link hands the file to an app
 * registered for ACTION_VIEW, with a MIME type guessed from its extension.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.download.DownloadListener;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

import java.io.File;

/**
 * 文件下载：把 "url" 的文件下到下载目录，显示进度，下完后可打开
 */
public class FileDownloadActivity extends CommonActivity implements DownloadListener {
    private TextView tvState;
    private ProgressBar pbDownload;
    private TextView tvOpen;
    /**
     * Set only in onFinish, which is also where the open link is made visible.
     */
    private String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_download;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = Utils.getFullUrl(getIntent().getStringExtra("url"));
        String fileName = Utils.getFileName(url);
        ((TextView) findViewById(R.id.tv_file_name)).setText(fileName);
        tvState = (TextView) findViewById(R.id.tv_download_state);
        pbDownload = (ProgressBar) findViewById(R.id.pb_download);
        tvOpen = (TextView) findViewById(R.id.tv_open_file);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(filePath);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CustomToast.show(filePath);
                }
            }
        });
        new HttpHelper(this).downloadFile(url, fileName, this);
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        tvState.setText(exception.getMessage());
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
    }

    @Override
    public void onProgress(int what, int progress, long fileCount) {
        pbDownload.setProgress(progress);
        // progress is used as a percentage, e.g. 42 shows "42%"; onFinish then sets the bar to
        // 100.
        tvState.setText(progress + "%");
    }

    @Override
    public void onFinish(int what, String filePath) {
        this.filePath = filePath;
        pbDownload.setProgress(100);
        tvState.setText(filePath);
        tvOpen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(int what) {
    }
}
