/*
 * Abstract pager fragment that fetches a JSON tab list from the URL given by a subclass. It builds
 * one tappable tab view and one child fragment for each entry and shows them in a ViewPager.
 * onCreateView inflates and wires the views, calls initParams and then builds the UrlHelper from
 * getUrl, so a subclass must be able to supply its URL once initParams has run. Network callbacks
 * reach onDataLoaded, which rebuilds the tabs, sets tabsLoaded and opens the initial tab. Tab
 * clicks and page swipes share selectedIndex, so the check image and highlight colour follow the
 * current page.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.adapter.CustomFragmentStateAdapter;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class CommonPagerFragment extends CommonLazyLoadFragment implements HttpHelper.HttpListener {

    /**
     * Index of the tab that shows the check image and the selected colour; buildTabs resets it to
     * 0 and each tab click updates it.
     */
    private int selectedIndex = 0;
    public View tabsContainer;
    protected ViewPager viewPager;
    protected View topBar;
    private BroadcastReceiver receiver;
    public View contentView;
    protected UrlHelper urlHelper;

    private boolean tabsLoaded = false;
    private View reloadView;
    private View progressView;
    private HorizontalScrollView tabScrollView;
    private Space spaceView;
    private ImageView actionImage;
    private TextTabListener tabListener;
    private ViewGroup tabContainer;
    /**
     * Fragment key of the last clicked tab; when tabs are rebuilt, buildTabs uses it to pick
     * initialIndex.
     */
    private String selectedTag = "";
    /**
     * Page opened by selectInitialTab; buildTabs overwrites it when an item key matches
     * selectedTag, and onDataLoaded then overwrites it from item_index.
     */
    private int initialIndex = 3;
    private List<Integer> tabIndexes = new ArrayList<>();

    /**
     * Returning 0 makes onCreateView inflate common_pager_fragment_view; subclasses override this
     * to use their own layout.
     */
    protected int layoutResId() {
        return 0;
    }

    /**
     * Must be called after initViews, which assigns actionImage; a null listener changes nothing.
     */
    public void setActionClickListener(View.OnClickListener listener) {
        if (listener != null) {
            actionImage.setOnClickListener(listener);
            actionImage.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void initParams();

    protected abstract String getUrl();

    protected abstract CommonFragment createFragment(String key, String title);

    protected abstract String getDefaultTitle();

    protected abstract BroadcastReceiver createReceiver();

    protected abstract IntentFilter createIntentFilter();

    protected boolean shouldSyncPageSelection() {
        return true;
    }

    /**
     * Returns null until buildTabs has set an adapter, which happens only for a non-empty tab
     * list; otherwise it casts the adapter to CustomFragmentStateAdapter and returns the fragment
     * at the current page.
     */
    protected CommonFragment getCurrentFragment() {
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? null
                : (CommonFragment) ((CustomFragmentStateAdapter) adapter).getItem(viewPager.getCurrentItem());
    }

    @Override
    public void onJsonResult(JsonObject json, int from) {
        onDataLoaded(json);
    }

    protected boolean shouldShowTopBar() {
        return true;
    }

    protected void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    protected void hideTabs() {
        if (tabsContainer != null) {
            tabsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the pager first, then clicks the tab at the same index so the click handler restyles
     * the tabs and scrolls the strip; if no tab exists at that index, only the pager moves.
     */
    public void selectInitialTab() {
        viewPager.setCurrentItem(initialIndex);


        if (tabContainer != null) {
            View childView = tabContainer.getChildAt(initialIndex);
            if (childView != null) {
                childView.performClick();
            }
        }
    }

    @Override
    public void onDataLoaded(JsonObject jo) {
        // A null or empty response returns at once, leaving the old tabs and view state unchanged.
        if (jo == null || jo.length() == 0) {
            return;
        }
        List<CommonPagerActivity.PagerItem> items = new ArrayList<CommonPagerActivity.PagerItem>();
        List<JsonObject> list = jo.getList();

        for (JsonObject item : list) {
            String title = item.get("title");

            String url = item.get("url");

            // has_message becomes the item's selectedByDefault flag, which buildTabs uses to show
            // that tab's indicator.
            boolean selected = item.getBool("has_message");

            items.add(new CommonPagerActivity.PagerItem(title, url, selected));
        }
        buildTabs(items);
        // An empty list leaves tabsLoaded false, so the next call shows the reload view.
        if (list.size() > 0) {
            setTabsLoaded(true);
        }
        updateViewState(false);

        //计算出item_index 并且作为初始页面选项
        initialIndex = jo.getInt("item_index");

        // The item_index value has just replaced any initialIndex that buildTabs matched from
        // selectedTag, so the response decides the opening page.
        selectInitialTab();

        boolean hide_tabs = jo.getBool("hide_tabs");
        boolean hide_head = jo.getBool("hide_head");
        if (hide_tabs) {//隐藏滑动条
            spaceView.setVisibility(View.GONE);
            hideTabs();
        }
        if (hide_head) {//隐藏标题
            hideTopBar();
        }

    }

    public void setSelectedTag(String selectedTag) {
        if (!TextUtils.isEmpty(selectedTag)) {
            this.selectedTag = selectedTag;
        }
    }

    @SuppressLint("InflateParams")
    public void buildTabs(List<CommonPagerActivity.PagerItem> items){
        // Removes the old tab views and resets the selection to the first tab, so a refreshed list
        // can rebuild the strip from scratch.
        tabContainer.removeAllViews();
        selectedIndex = 0;
        tabScrollView.scrollTo(0, 0);
        List fragments = new ArrayList();

        tabIndexes.clear();

        final int count = items.size();

        for (int i = 0; i < count; i++) {
            final int index = i;

            final CommonPagerActivity.PagerItem item = items.get(i);

            // If several items share the selected key, the last match sets initialIndex.
            if(selectedTag.equals(item.getFragmentKey())){
                initialIndex = i;
            }

            View tabView = LayoutInflater.from(getHostActivity()).inflate(R.layout.top_tab_item, null);

            TextView title = (TextView) tabView.findViewById(R.id.text);
            // Only the first tab gets the selected colour here; the others keep the layout's
            // default colour until they are clicked.
            if(i == 0){
                title.setTextColor(getResources().getColor(R.color.top_tab_select_line));
            }
            ImageView checkedImage = (ImageView) tabView.findViewById(R.id.image);
            final ImageView indicator = (ImageView) tabView.findViewById(R.id.indicator);
            checkedImage.setVisibility(View.INVISIBLE);
            title.setText(item.getTitle());
            if(i == selectedIndex){
                checkedImage.setVisibility(View.VISIBLE);
            }

            // Hides this tab's indicator, notifies the listener, scrolls the strip by the summed
            // widths of the earlier tabs and switches the page without animation. It then moves
            // the check image and colour from selectedIndex to this tab. Example: if the earlier
            // tabs are 120 and 150 wide, clicking index 2 gives left = 270 and scrolls to x = 160.
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    indicator.setVisibility(View.GONE);
                    if (tabListener != null) {
                        tabListener.onTabSelected(index);
                    }

                    int[] l = new int[2];
                    view.getLocationOnScreen(l);
                    int left = 0;

                    for (int j = 0; j < index; j++) {
                        left += tabContainer.getChildAt(j).getWidth();
                    }

                    tabScrollView.scrollTo(left - 110, l[1]);
                    selectedTag = item.getFragmentKey();
                    // When the page changes, the page listener clicks this tab again, so onClick
                    // runs once more inside this call. That inner run restyles the old tab and
                    // sets selectedIndex. Its own setCurrentItem targets the page already shown,
                    // so it does not fire the listener again.
                    viewPager.setCurrentItem(index, false);

                    //点击tab时，将选中的去掉，将点击的打勾
                    if (count > selectedIndex) {
                        // Clears the check image from the previously selected tab before this one
                        // is marked.
                        tabContainer.getChildAt(selectedIndex).findViewById(R.id.image).setVisibility(View.INVISIBLE);
                    }
                    TextView lastSelectView = (TextView) tabContainer.getChildAt(selectedIndex).findViewById(R.id.text);
                    lastSelectView.setTextColor(getResources().getColor(R.color.color_999999));

                    TextView currentSelectView = (TextView) tabContainer.getChildAt(index).findViewById(R.id.text);
                    currentSelectView.setTextColor(getResources().getColor(R.color.top_tab_select_line));

                    tabContainer.getChildAt(index).findViewById(R.id.image).setVisibility(View.VISIBLE);
                    selectedIndex = index;
                }
            });

            if (item.getSelectedByDefault()) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }

            tabContainer.addView(tabView);
            // Fragments are added in the same order as the tab views, so tab i always maps to page
            // i.
            fragments.add(createFragment(item.getFragmentKey(), item.getTitle()));
        }

        // Returning true replaces every page listener with one that clicks the matching tab on
        // each swipe. Returning false removes every page listener, so swiping does not restyle the tabs.
        if (!shouldSyncPageSelection()) {
            viewPager.clearOnPageChangeListeners();
        } else {
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    tabContainer.getChildAt(position).performClick();
                }
            });
        }

        // With no items, the old adapter and the container's visibility stay as they were, even
        // though the tab views were removed above.
        if(fragments.size() > 0){
            viewPager.setAdapter(new CustomFragmentStateAdapter(getChildFragmentManager(), fragments));
            tabsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the spacer that onDataLoaded hides along with the tabs when the response sets
     * hide_tabs.
     */
    protected void setSpaceVisible(boolean visible) {
        spaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onRequestFinish(int result) {
        // Ends the loading state for any result, so the view falls back to the content or the
        // reload view depending on tabsLoaded.
        updateViewState(false);
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int from, boolean expired) {
        if (from == 2) {
            updateViewState(false);
        }
        return false;
    }

    @Override
    protected void loadLazyData() {
        // Runs once per needLoad, and only after onCreateView has set dataLoaded. tabsLoaded is
        // cleared first because updateViewState shows the spinner only while it is false.
        if (dataLoaded && needLoad && userVisible) {
            setTabsLoaded(false);
            updateViewState(true);
            loadData(urlHelper);
            needLoad = false;
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        topBar = view.findViewById(R.id.main_top_bar);
        if(!shouldShowTopBar()){
            hideTopBar();
        }
        contentView = view.findViewById(R.id.fragment_view);
        progressView = view.findViewById(R.id.progress_view);
        tabsContainer = view.findViewById(R.id.view_common_tabs_container);
        reloadView = view.findViewById(R.id.reload_view);
        // Tapping reload calls setLoading(true), which resets data_ver and sends the request
        // again.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLoading(true);
            }
        });
        tabScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollview);
        tabScrollView.setSmoothScrollingEnabled(true);
        spaceView = (Space) view.findViewById(R.id.view_space);
        tabContainer = (ViewGroup) view.findViewById(R.id.activity_tab_container);
        viewPager = (ViewPager) view.findViewById(R.id.child_pager);
        actionImage = (ImageView) view.findViewById(R.id.image_action);


        // Keeps up to four pages on each side of the current page alive, so nearby tabs are not
        // recreated on each switch.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void setLoading(boolean visible) {
        updateViewState(visible);
        if (visible) {
            urlHelper.putInt("data_ver", 0);
        }
        new HttpHelper(getActivity()).execute(urlHelper, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the views must exist before initParams and getUrl run, and
        // dataLoaded must be true before loadLazyData can start the first load.
        View contentView = inflater.inflate(layoutResId() == 0 ? R.layout.common_pager_fragment_view : layoutResId(),
                container, false);

        EventBus.getDefault().register(this);
        initViews(contentView);

        Bundle b = getArguments();
        // With arguments present, the title comes from the "title" key, or is empty if that key is
        // absent; getDefaultTitle is used only when there are no arguments.
        setPageTitle(b != null ? b.getString("title", "") : getDefaultTitle());

        initParams();

        urlHelper = new UrlHelper(getUrl(), Const.CACHE_SPAN);

        dataLoaded = true;

        loadLazyData();

        receiver = createReceiver();
        if (receiver != null) {
            getHostActivity().registerReceiver(receiver, createIntentFilter());
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView nulls the receiver after unregistering it, so this check then skips a
        // second unregister.
        if (receiver != null) {
            getHostActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            getHostActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void setTabsLoaded(boolean tabsLoaded) {
        this.tabsLoaded = tabsLoaded;
    }

    /**
     * Shows only the spinner while loading with no tabs. Otherwise it hides the spinner and shows
     * either the content or the reload view, depending on tabsLoaded. Example: loading = true with
     * tabsLoaded = true keeps the content visible during a refresh.
     */
    public void updateViewState(boolean loading) {
        if (loading && !tabsLoaded) {
            progressView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            if (tabsLoaded) {
                contentView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.GONE);
                reloadView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the index of a clicked tab, before the pager switches to that page.
     */
    public interface TextTabListener {
        void onTabSelected(int position);
    }
}
