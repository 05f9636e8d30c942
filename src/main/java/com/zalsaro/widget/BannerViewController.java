package com.zalsaro.widget;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 管理轮播图的自动播放开关
 */

public class BannerViewController {
    /**
     * Views are held weakly here, so a banner whose screen is gone can be collected.
     */
    public Set<BannerView> bannerViews = Collections.newSetFromMap(new WeakHashMap<BannerView, Boolean>());
    private static BannerViewController instance;

    private BannerViewController() {

    }

    // 单例模式
    public static BannerViewController getInstance() {
        // The lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (BannerViewController.class) {
                if (instance == null) {
                    instance = new BannerViewController();
                }
            }
        }
        return instance;
    }

    public void register(BannerView bannerView) {
        // A Set already ignores duplicates, so add alone gives the same result.
        if (!bannerViews.contains(bannerView)) {
            bannerViews.add(bannerView);
        }
    }

    public void pauseAll() {
        for (BannerView bannerView : bannerViews) {
            bannerView.setPlayMode(false);
        }
    }

    public void resumeAll() {
        for (BannerView bannerView : bannerViews) {
            // Each call cancels and reposts that banner's timer, so repeated resumes never stack
            // ticks.
            bannerView.setPlayMode(true);
        }
    }
}
