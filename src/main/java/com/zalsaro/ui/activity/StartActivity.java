/*
 * Runs a launch screen that shows locally cached ad images one after another, then forwards to the
 * main or login screen. onCreate reads the ad list from preferences and keeps only entries whose
 * image file is already in the image cache. startAdTimer then posts showAdTask, which shows one
 * image, reschedules itself after that image's time span, and posts jumpTask once the list runs
 * out. All delayed work goes through the shared PosterHandler, so skipping, tapping an ad and
 * onDestroy remove pending callbacks to stop them firing later.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.common.wrapper.Md5FileNameGenerator;
import com.zalsaro.entity.Image;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.router.HsRouter;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.SignCheck;
import com.zalsaro.util.Utils;
import com.yolanda.nohttp.PosterHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends CommonActivity {

    private ImageView adImageView;
    private Button skipButton;
    /**
     * Position of the next ad to show; only showAdTask advances it.
     */
    private int imageIndex;
    /**
     * Ads that have a cached image file, in the order they were read from preferences. It stays
     * null when no ad data was stored or when the outer JSON failed to parse.
     */
    private List<Image> adImages;

    /**
     * With ads, the first one is shown at once. Without ads, the default startup image stays for
     * 2000 ms before jumpTask runs. For example, two cached ads with spans 3000 and 2000 show ad 1
     * at 0 ms, ad 2 at 3000 ms, and jump at 5000 ms.
     */
    private void startAdTimer() {
        if (adImages != null && adImages.size() > 0)
            PosterHandler.getInstance().post(showAdTask);
        else
            PosterHandler.getInstance().postDelayed(jumpTask, 2000L);
    }

    Runnable showAdTask = new Runnable() {
        @Override
        public void run() {
            if (imageIndex < adImages.size()) {
                // Increments after reading, so the next run shows the following ad and the run
                // after the last ad falls into the else branch.
                final Image image = adImages.get(imageIndex++);
                // Uses the same MD5 file-name generator as onCreate, so the file found to exist
                // there is the one loaded here.
                String fileName = Md5FileNameGenerator.getInstance().generateFileName(image.getImageUrl());
                File file = new File(Utils.getImageCacheDir(), fileName);
                AppImageLoader.loadFile(getHostContext(), adImageView, file);
                // The listener is replaced each time a new ad is shown, so a tap acts on the ad
                // currently visible.
                adImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = image.getActionUrl();
                        String type = image.getAction();
                        String pageTitle = image.getTitle();
                        // An ad with no action URL or no action type ignores taps, and the
                        // rotation keeps running.
                        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type))
                            return;
                        // For a logged-in user, MainActivity is started first so that the page
                        // opened by openAction sits on top of it. Otherwise only the ad's page
                        // opens.
                        if (HSApplication.isLoggedIn()) {
                            Intent intent = new Intent(StartActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        Bundle param = new Bundle();
                        param.putString("title", pageTitle);
                        Utils.openAction(getHostContext(), type, url, param, null);
                        // Stops the rotation before finishing so no further image gets posted.
                        PosterHandler.getInstance().removeCallbacks(showAdTask);
                        finish();
                    }
                });
                // The "time_span" value is used directly as the postDelayed delay in milliseconds.
                int span = image.getTimeSpan();
                PosterHandler.getInstance().postDelayed(showAdTask, span);
            } else
                PosterHandler.getInstance().post(jumpTask);
        }
    };

    Runnable jumpTask = new Runnable() {

        @Override
        public void run() {
            // With a null intent nothing happens here and the activity stays open.
            Intent intent = getIntent();
            if (intent != null) {
                String type = intent.getStringExtra("launch_type");
                // A launch marked "splash_ad_from_back" just closes this screen. It does not route
                // anywhere or touch the first-run flag.
                if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "splash_ad_from_back")) {
                    finish();
                } else {
                    // Records that the first launch is done before leaving.
                    getSharedPreferences("start_preference", MODE_PRIVATE).edit().putBoolean("isFirstIn", false).apply();
                    HsRouter.from(StartActivity.this).setTarget(HSApplication.isLoggedIn() ? MainActivity.class : LoginActivity.class).navigate();
                    finish();
                }
            }
        }

    };

    private void initViews() {
        adImageView = (ImageView) findViewById(R.id.start_ad_imageView);
        skipButton = (Button) findViewById(R.id.start_ad_bt_skip);
        // Skip cancels both pending tasks first so neither can run twice, then posts jumpTask to
        // run right away.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterHandler.getInstance().removeCallbacks(showAdTask);
                PosterHandler.getInstance().removeCallbacks(jumpTask);
                PosterHandler.getInstance().post(jumpTask);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Only API levels above 11 change the flags. From 19 on, the sticky immersive flag is added so
     * bars swiped into view hide again by themselves.
     */
    protected void setFullScreen() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below runs only when the signature check passes. Otherwise no views are set
        // up and no task is posted.
        if (SignCheck.checkSignature(this)) {

            setFullScreen();

            boolean isSupportTab = PrefHelper.getBoolean("support_tab_image", false); //支持动态标签
            // Runs once: it drops the cached "config/tabs" response and sets the flag, so later
            // launches skip this block.
            if (!isSupportTab) {
                MyLog.logVerbose("StartActivity", "不支持，清除缓存");
                LocalJsonCache.removeCache(new UrlHelper("config/tabs"));
                PrefHelper.putBoolean("support_tab_image", true);
            }

            // A launcher start into a task that already holds other activities just closes this
            // screen, so the splash does not appear again over the running app.
            if (!this.isTaskRoot()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();
                        return;
                    }
                }
            }
            // Must come before the ad parsing and the fallback below, which both use adImageView
            // and skipButton.
            initViews();

            String data = PrefHelper.getString("start_ad_image_datas");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JsonObject startAdJsonObject = new JsonObject(new JSONObject(data));
                    List<JsonObject> datas = startAdJsonObject.getList();
                    // Created only after the outer JSON parses, so a JSONException thrown there
                    // leaves adImages null.
                    adImages = new ArrayList<>();
                    for (JsonObject jsonObject : datas) {
                        String imageUrl = jsonObject.get("image");
                        int timeSpan = jsonObject.getInt("time_span");
                        Image image = new Image(jsonObject.get("action_url"), jsonObject.get("action"), imageUrl, timeSpan, jsonObject.get("color"));
                        if (!TextUtils.isEmpty(imageUrl)) {
                            String fileName = Md5FileNameGenerator.getInstance().generateFileName(imageUrl);
                            File file = new File(Utils.getImageCacheDir(), fileName);
                            // Ads whose image is not yet on disk are skipped, so no download
                            // happens on this screen.
                            if (file.exists())
                                adImages.add(image);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // With no usable ad, the bundled startup image is shown and skip is hidden, since
            // startAdTimer will jump after a fixed delay.
            if (adImages == null || adImages.size() <= 0) {
                adImageView.setImageResource(R.drawable.startup);
                skipButton.setVisibility(View.GONE);
            }
            startAdTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending task so none runs after the activity is gone.
        PosterHandler.getInstance().removeCallbacks(showAdTask);
        PosterHandler.getInstance().removeCallbacks(jumpTask);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
