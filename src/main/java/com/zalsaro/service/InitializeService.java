/*
 * Runs start-up setup on the IntentService worker thread rather than the caller's. start() sends
 * an intent with the INIT action, and onHandleIntent checks that action and calls initialize.
 * initialize always installs the crash handler and configures Logger, but sets up analytics and
 * the image gallery only when the first-use flag is already false.
 */
package com.zalsaro.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalsaro.util.CrashHandler;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.GlideImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:初始化应用的一些不那么着急的东西的service。 <br/>
 */
public class InitializeService extends IntentService {
    public InitializeService() {
        super("InitializeService");
    }

    private void initialize() {
        // 检查是否是第一次使用,第一次使用不要添加其他的初始化项
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("start_preference",
                MODE_PRIVATE);
        // A missing flag reads as true, so a fresh install skips the analytics and gallery setup.
        boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (!isFirstIn) {
            initAnalytics();
            initGallery();
        }
        // These two calls run on every launch, first use included.
        MobclickAgent.b(false);
        MobclickAgent.c(false);
        initCrashHandler();
        initLogger();
    }

    public static void start(Application application) {
        Intent intent = new Intent(application, InitializeService.class);
        intent.setAction("service.action.INIT");
        application.startService(intent);
    }

    private void initLogger() {
        // LogLevel.NONE makes Logger print nothing, whatever methodCount is set to.
        Logger.init("APP_LOG").logLevel(LogLevel.NONE).methodCount(3);
    }

    private void initCrashHandler() {
        // The current default handler is passed in before being replaced, so it is not lost.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    private void initAnalytics() {
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.a(true);
    }

    private void initGallery() {
        ThemeConfig theme = new ThemeConfig.Builder()
                .build();

        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .d(true)
                .a(true)
                .b(true)
                .c(false)
                .e(false)
                .f(false)
                .g(true)
                .build();

        // Glide loads the images, and the theme is the builder's default.
        GalleryFinal.init(
                new CoreConfig.Builder(getApplicationContext(),
                        new GlideImageLoader(),
                        theme)
                        .setNoAnimcation(false)
                        .setFunctionConfig(functionConfig)
                        .build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "service.action.INIT")) {
                initialize();
            }
        }
    }
}
