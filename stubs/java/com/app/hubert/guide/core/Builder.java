// Stand-in for NewbieGuide (com.app.hubert.guide): guide builder. show() "shows" the guide once per label
// (always when asked to): each page's layout is inflated, off screen, and handed to its
// OnLayoutInflatedListener, the guide reports shown, and, as nothing is on screen, removed on the
// next main-loop turn.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Fragment fragment;
    private boolean alwaysShow;
    private String label;
    private OnGuideChangedListener listener;
    private final List<GuidePage> pages = new ArrayList<>();

    public Builder(Fragment fragment) {
        this.fragment = fragment;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller show() {
        final Controller controller = new Controller();
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return controller;
        }
        SharedPreferences sp = activity.getSharedPreferences("newbie_guide", Context.MODE_PRIVATE);
        // The label is used as a preference key without any check, where NewbieGuide throws
        // IllegalArgumentException when it is empty; a label already recorded skips the guide with
        // neither listener called.
        if (!alwaysShow && sp.getBoolean(label, false)) {
            return controller;
        }
        sp.edit().putBoolean(label, true).apply();
        if (listener != null) {
            listener.onShowed(controller);
        }
        FrameLayout guideLayout = new FrameLayout(activity);
        for (GuidePage page : pages) {
            if (page.getLayoutRes() != 0) {
                View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), guideLayout, false);
                guideLayout.addView(view);
                if (page.getOnLayoutInflatedListener() != null) {
                    page.getOnLayoutInflatedListener().onLayoutInflated(view);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRemoved(controller);
                }
            }
        });
        return controller;
    }
}
