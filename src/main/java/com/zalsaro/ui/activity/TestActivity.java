/*
 * Test screen that exercises several features: an audio player, a local notification plus launcher
 * badge, the push token display, a file download followed by starting SetPwdActivity, and results
 * returned from other screens. The audio controller follows the activity lifecycle, pausing,
 * resuming and releasing with it. onActivityResult reads request code 0 as a text result to show
 * in a toast and code 100 as an image path to display.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hzw.doodle.DoodleParams;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.contract.TestContract;
import com.zalsaro.controller.BaseController;
import com.zalsaro.controller.TestController;
import com.zalsaro.ui.activity.general.SetPwdActivity;
import com.zalsaro.util.NotificationUtils;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.AudioPlayController;
import com.zalsaro.widget.CustomToast;
import com.tencent.android.tpush.XGPushConfig;

import java.io.File;
import java.util.UUID;

import me.leolin.shortcutbadger.ShortcutBadger;

public class TestActivity extends CommonActivity implements TestContract.TestView {

    /**
     * Created in onCreate and used by onPause, onResume and onDestroy, which assume the lookup
     * succeeded.
     */
    private AudioPlayController audioController;
    /**
     * Shows the image whose path comes back with request code 100.
     */
    private ImageView doodleImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * createPresenter returns this, so the screen's presenter is always a TestController.
     */
    protected TestController createController() {
        return new TestController();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results with no data are ignored for every request code.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return;
        }
        if (requestCode == 0) {
            String result = data.getStringExtra("result");
            CustomToast.show(this, result);
        } else if (requestCode == 100) {
            // The path is expected to be non-null, because new File(null) throws a
            // NullPointerException.
            String path = data.getStringExtra("key_image_path");
            doodleImage.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioController = (AudioPlayController) findViewById(R.id.audio_controller);
        audioController.setAudioUrl("");

        findViewById(R.id.civ_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtils notificationUtils = new NotificationUtils(getActivity());
                // A random request code gives each PendingIntent its own identity, so repeated
                // taps do not reuse an earlier one. FLAG_IMMUTABLE is required for PendingIntents
                // on newer Android versions.
                notificationUtils.sendNotification(1, "ceshi", "ceshi", PendingIntent.getActivity(getActivity(), UUID.randomUUID().hashCode(), new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // Sets the launcher icon badge to 1 through ShortcutBadger, whatever the
                // notification count.
                ShortcutBadger.applyCount(getActivity(), 1);
            }
        });
        TextView tvText = (TextView) findViewById(R.id.tv_device_id);
        tvText.setText(Html.fromHtml("<span style=\"color:#E53333;\">Think Different</span>"));
        // The second setText replaces the HTML text, so the view ends up showing the XG push
        // token.
        tvText.setText(XGPushConfig.getToken(getHostContext()));

        findViewById(R.id.btn_doodle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download reports back asynchronously in onResourceReady with the local file.
                AppImageLoader.downloadFile(TestActivity.this, Utils.getFullUrl("/topic/main/5be6371abaf2d.png"),null,new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(final File resource, Transition<? super File> transition) {
                        final DoodleParams params = new DoodleParams();
                        params.mImagePath = resource.getAbsolutePath();
                        params.mSavePathIsDir = true;
                        params.mSavePath = Utils.getSavePath();
                    }
                });
                // Starts at once, not after onResourceReady, so the new screen opens before the
                // download is done.
                startActivity(new Intent(TestActivity.this, SetPwdActivity.class));
            }
        });

        // Assigned at the end of onCreate, which is before any activity result can arrive.
        doodleImage = (ImageView) findViewById(R.id.iv_show_doodle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        audioController.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioController.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        audioController.resumePlayback();
    }

    @Override
    protected BaseController createPresenter() {
        return createController();
    }
}
