/*
 * Builds the main screen's tab bar from the "config/tabs" list, switches between the tabs'
 * fragments, and prefetches start-up ad images. The network answer reaches onDataLoaded through
 * onJsonResult. onDataLoaded rebuilds the tab views together with the parallel fragments and tabs
 * lists. selectTab hides all tab fragments but one and restyles the tab views. Request code 1
 * marks the ad answer, which is saved to preferences and whose images are downloaded into the
 * image cache.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.nohttp.Const;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.common.wrapper.Md5FileNameGenerator;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.fragment.MaterialNewFragment;
import com.zalsaro.ui.fragment.SettingFragment;
import com.zalsaro.ui.fragment.StudyFragment;
import com.zalsaro.ui.fragment.TopicFragment;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one tab per entry of "config/tabs" (cached), each showing the fragment that its
 * type names; a tap on a tab shows its fragment; back leaves the app. It also fetches the start-up
 * ads ("config/startAd") for the next start's splash.
 */
public class MainActivity extends CommonActivity implements HttpHelper.HttpListener, DownloadListener {

    private LinearLayout tabBar;
    /**
     * The fragments and tabs lists stay parallel: index i of each, and child i of tabBar, describe
     * the same tab.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<JsonObject> tabs = new ArrayList<>();
    /**
     * -1 means no tab is selected, so the next selectTab(0) is not skipped.
     */
    private int current = -1;
    /**
     * The last applied tab list as text, used to skip a rebuild when an answer repeats it.
     */
    private String lastTabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar = (LinearLayout) findViewById(R.id.ll_main_tabs);
        UrlHelper urlHelper = new UrlHelper("config/tabs", Const.CACHE_SPAN);
        loadData(urlHelper);
        new HttpHelper(this).execute(urlHelper, this);
        // onJsonResult treats requestCode 1 as the ad answer and any other code as tabs.
        new HttpHelper(1, this).execute(new UrlHelper("config/startAd"), this);
    }

    @Override
    public void onDataLoaded(JsonObject jsonObject) {
        List<JsonObject> list = jsonObject.getList();
        // The cached tabs show first; the server's answer rebuilds them only when they changed.
        if (list.isEmpty() || list.toString().equals(lastTabs)) {
            return;
        }
        lastTabs = list.toString();
        tabBar.removeAllViews();
        // Old tab fragments are removed and committed at once, before the lists are cleared, so
        // none stays added after the lists stop holding it.
        FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                removal.remove(fragment);
            }
        }
        removal.commitNow();
        fragments.clear();
        tabs.clear();
        for (int i = 0; i < list.size(); i++) {
            JsonObject tab = list.get(i);
            Fragment fragment = createFragment(tab.get("type"), tab.get("title"));
            // Unknown types are skipped, so tab indexes count only the kept tabs. For example,
            // types study, quiz, setting give two tabs, with Study at 0 and Setting at 1.
            if (fragment == null) {
                continue;
            }
            final int index = fragments.size();
            fragments.add(fragment);
            tabs.add(tab);
            View tabView = getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            ((TextView) tabView.findViewById(R.id.tv_main_tab)).setText(tab.get("title"));
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tabView);
        }
        // Reset so that selectTab(0) runs. If every type was unknown, the list is empty and
        // selectTab shows nothing.
        current = -1;
        selectTab(0);
    }

    /** The fragment that a tab's type names; null for a type the app doesn't know. */
    private Fragment createFragment(String type, String title) {
        if ("study".equals(type)) {
            return StudyFragment.newInstance(title);
        } else if ("material".equals(type)) {
            return MaterialNewFragment.newInstance(title);
        } else if ("topic".equals(type)) {
            return TopicFragment.newInstance(title);
        } else if ("setting".equals(type)) {
            return new SettingFragment();
        }
        return null;
    }

    private void selectTab(int index) {
        if (index == current || index >= fragments.size()) {
            return;
        }
        current = index;
        // The tabs' fragments stay added and keep their state; the shown one is told it is visible,
        // so a lazily loading tab loads.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any fragment in the content frame that is not one of the current tabs is removed, for
        // example one the fragment manager brought back after the activity was recreated.
        List<Fragment> added = getSupportFragmentManager().getFragments();
        if (added != null) {
            for (Fragment old : added) {
                if (old != null && old.getId() == R.id.fl_main_content && !fragments.contains(old)) {
                    transaction.remove(old);
                }
            }
        }
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        transaction.commitNow();
        // This runs after commitNow, so the fragment is already added when the hint arrives.
        fragment.setUserVisibleHint(true);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View tabView = tabBar.getChildAt(i);
            JsonObject tab = tabs.get(i);
            tabView.setSelected(i == index);
            ImageView icon = (ImageView) tabView.findViewById(R.id.iv_main_tab);
            // The selected tab uses image_selected and the others use image. An empty address
            // loads nothing, and the icon keeps what it had.
            String image = tab.get(i == index ? "image_selected" : "image");
            if (image.length() > 0) {
                AppImageLoader.loadImage(this, icon, image);
            }
        }
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        // The start-up ads are kept as answered; each picture goes to the image cache under the
        // name that StartActivity looks for (its image address as sent).
        if (requestCode == 1) {
            PrefHelper.putString("start_ad_image_datas", json.toString());
            for (JsonObject ad : json.getList()) {
                String fileName = Md5FileNameGenerator.getInstance().generateFileName(ad.get("image"));
                // Each download uses the ad request code as its id. The DownloadListener callbacks
                // below are empty, so nothing is done with a download's outcome.
                new HttpHelper(this).download(requestCode, fileName,
                        NoHttp.createDownloadRequest(Utils.getFullUrl(ad.get("image")), Utils.getImageCacheDir(), fileName, false, false), this);
            }
            return;
        }
        onDataLoaded(json);
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        return false;
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        return false;
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
    }

    @Override
    public void onProgress(int what, int progress, long fileCount) {
    }

    @Override
    public void onFinish(int what, String filePath) {
    }

    @Override
    public void onCancel(int what) {
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so the activity and its tab state
        // remain when the user comes back.
        moveTaskToBack(true);
    }
}
