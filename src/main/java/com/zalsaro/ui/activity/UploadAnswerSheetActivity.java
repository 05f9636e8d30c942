/*
 * Lets the user pick one answer-sheet photo, previews it, and uploads it to the address in the
 * "url" extra. A successful answer opens ResultAnalysisActivity on its "check_url" and closes this
 * screen.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

import java.io.File;
import java.util.List;

/**
 * 上传答题卡：选一张答题卡照片上传到 "url"，上传后打开结果分析
 */
public class UploadAnswerSheetActivity extends CommonActivity implements HttpHelper.HttpListener {
    private String url;
    /**
     * Path of the picked photo. It stays null until a pick succeeds, and submitting while it is
     * empty only shows a prompt.
     */
    private String sheetPath;
    private ImageView ivSheet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_answer_sheet;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.mock_exam_upload));
        url = getIntent().getStringExtra("url");
        ivSheet = (ImageView) findViewById(R.id.iv_answer_sheet);
        findViewById(R.id.tv_choose_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single pick with request code 1; the success list is read at index 0, the one
                // chosen photo.
                GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // A new pick replaces the earlier path and preview.
                        sheetPath = resultList.get(0).getPhotoPath();
                        AppImageLoader.loadFile(getHostContext(), ivSheet, new File(sheetPath));
                    }

                    @Override
                    public void onHanlderFailure(int reqeustCode, String errorMsg) {
                        CustomToast.show(errorMsg);
                    }
                });
            }
        });
        findViewById(R.id.tv_submit_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sheetPath)) {
                    CustomToast.show(getString(R.string.upload_answer_choose));
                    return;
                }
                // The progress shown here is dismissed in onRequestFinish.
                showProgress(true);
                new HttpHelper(getActivity()).execute(new UrlHelper(url), sheetPath, UploadAnswerSheetActivity.this);
            }
        });
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        CustomToast.show(json.get("msg"));
        Intent intent = new Intent(this, ResultAnalysisActivity.class);
        intent.putExtra("url", json.get("check_url"));
        startActivity(intent);
        // Finished so that pressing back on the analysis page does not return to the upload form.
        finish();
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        // Only the message is shown; the picked photo stays, so the user can submit again.
        CustomToast.show(json.get("msg"));
        return true;
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        dismissProgress();
        return false;
    }
}
