package com.zalsaro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one tab per entry of "config/tabs" (cached), each showing the fragment that its
 * type names; a tap on a tab shows its fragment; back leaves the app.
 */
public class MainActivity extends CommonActivity implements HttpHelper.HttpListener {

    private LinearLayout tabBar;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<JsonObject> tabs = new ArrayList<>();
    private int current = -1;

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
        UrlHelper urlHelper = new UrlHelper("config/tabs", 300);
        loadData(urlHelper);
        new HttpHelper(this).execute(urlHelper, this);
    }

    @Override
    public void onDataLoaded(JsonObject jsonObject) {
        List<JsonObject> list = jsonObject.getList();
        if (list.isEmpty()) {
            return;
        }
        tabBar.removeAllViews();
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
        current = -1;
        selectTab(0);
    }

    /** The fragment that each tab type of "config/tabs" names. */
    private static final String[][] TAB_FRAGMENTS = {
            {"study", "com.zalsaro.ui.fragment.StudyFragment"},
            {"material", "com.zalsaro.ui.fragment.MaterialNewFragment"},
            {"topic", "com.zalsaro.ui.fragment.TopicFragment"},
            {"setting", "com.zalsaro.ui.fragment.SettingFragment"},
    };

    /** The tab's fragment through its newInstance(title), or its plain constructor; null if unknown. */
    private Fragment createFragment(String type, String title) {
        for (String[] entry : TAB_FRAGMENTS) {
            if (entry[0].equals(type)) {
                try {
                    Class<?> cls = Class.forName(entry[1]);
                    try {
                        return (Fragment) cls.getMethod("newInstance", String.class).invoke(null, title);
                    } catch (NoSuchMethodException e) {
                        return (Fragment) cls.newInstance();
                    }
                } catch (Exception e) {
                    MyLog.logVerbose("MainActivity", "tab not available: " + type);
                    return null;
                }
            }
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
        fragment.setUserVisibleHint(true);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View tabView = tabBar.getChildAt(i);
            JsonObject tab = tabs.get(i);
            tabView.setSelected(i == index);
            ImageView icon = (ImageView) tabView.findViewById(R.id.iv_main_tab);
            String image = tab.get(i == index ? "image_selected" : "image");
            if (image.length() > 0) {
                AppImageLoader.loadImage(this, icon, image);
            }
        }
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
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
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
