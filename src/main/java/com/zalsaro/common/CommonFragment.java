/*
 * Fragment counterpart of the activity base class. Title, menu and refresh fields are set only by
 * initViews; until it runs with the fragment's root view they stay null. Loading uses only the
 * refresh spinner, while showLoadingDialog and hideProgress manage a separate dialog and first
 * check that the fragment is still added. The host activity is captured in onAttach and used for
 * the inflater, context and dialogs. The presenter is created lazily and detached with the view,
 * and the context's HTTP requests are cancelled once the fragment is detached.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.controller.BaseController;
import com.zalsaro.event.DefaultNullEvent;
import com.zalsaro.network.HttpQueueHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomProgress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Fragment基础类
 * 1. 提供默认的下拉刷新的集成
 * 2. 提供默认的加载数据后的传递
 * 3. 提供菜单的链接方式
 *
 */
@SuppressWarnings("unchecked")
public class CommonFragment<P extends BaseController> extends Fragment implements IBaseView {

    private LayoutInflater inflater;
    private Activity hostActivity;
    private CustomProgress progress;

    protected P presenter;
    protected SwipeRefreshLayout swipeRefresh;
    private TextView pageTitle;
    private TextView menuText;
    private ImageView menuImage;
    private ImageView menuMore;
    /**
     * Items shown by the overflow popup in insertion order; the popup header is derived from these
     * titles when it opens.
     */
    protected List<MenuItem> menuItems = new ArrayList<>();
    private String menuTitle = "";

    @Override
    public void showLoading() {
        // There is no dialog fallback here: without a refresh container nothing is shown.
        if (swipeRefresh != null) {
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.setProgressViewOffset(false, 0, Utils.dp2px(getHostActivity(), 50.0F));
                swipeRefresh.setRefreshing(true);
            }
        }
    }

    @Override
    public void stopLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        hideProgress();
    }

    public void addMenuItem(int titleResId, int iconId, View.OnClickListener listener) {
        // Unlike the activity version, there are no null checks, so initViews must already have
        // found the more, text and icon views.
        if (listener != null) {
            String title = getString(titleResId);
            menuItems.add(new MenuItem(title, iconId, listener));
            menuMore.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.GONE);
            menuImage.setVisibility(View.GONE);
            if (title.length() > menuTitle.length()) {
                menuTitle = title;
            }
        }
    }

    /**
     * 启动意图
     */
    public void startIntent(Intent intent) {
        // Uses request code 0 for every launch, and the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    public void applyStyle(TextView button, int drawableId, String color, boolean showFocusFeekback) {
        Utils.applyStyle(getHostActivity(), button, drawableId, color, showFocusFeekback);
    }

    public void onDataLoaded(JsonObject jsonObject) {

    }

    /**
     * 加载数据，需要显示loading
     */
    public void loadData(UrlHelper urlHelper) {
        loadData(urlHelper, false);
    }

    /**
     * 加载数据，需要显示loading
     */
    public void loadData(UrlHelper urlHelper, boolean ignoreLocalCache) {
        // Only shows the spinner, whatever the arguments; subclasses override this to make the
        // request.
        setLoading(true);
    }

    public void setPageTitle(CharSequence title) {
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    public void setPageTitle(int titleId) {
        setPageTitle(getString(titleId));
    }

    /**
     * Must be called with the fragment's root view before the menu or refresh helpers are used.
     */
    public void initViews(View view) {
        View topBar = view.findViewById(R.id.main_top_bar);
        if (topBar != null) {
            topBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (!view.performClick()) {
                    }
                    return true;
                }
            });
        }
        pageTitle = (TextView) view.findViewById(R.id.page_title);
        menuText = (TextView) view.findViewById(R.id.menu_text);
        menuImage = (ImageView) view.findViewById(R.id.menu_image);
        menuMore = (ImageView) view.findViewById(R.id.menu_more);
        if (menuMore != null) {
            menuMore.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InflateParams")
                @Override
                public void onClick(final View btn) {
                    showMenuPopup(btn);
                }
            });
        }
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.color_05c0fd);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    setLoading(true);
                }
            });
        }

    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Built without setting a mask, and shown only when not already showing and while the
        // fragment is attached to a live activity.
        if (progress == null) {
            progress = new CustomProgress.Builder(getHostActivity()).build();
        }
        if (!progress.isShowing() && isAdded() && getActivity() != null) {
            progress.show();
        }
    }

    public void selectPage(int position) {

    }


    /**
     * A new popup is built on each tap, so it reflects the current menuItems.
     */
    protected void showMenuPopup(View btn) {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_menu));
        // Uses the inflater created in onCreate, so it needs the fragment to be past onCreate.
        View view2 = inflater.inflate(R.layout.popup_menu_view, null);
        ListView listView = (ListView) view2.findViewById(R.id.list);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupWindow.dismiss();
                // 调用对应菜单项的监听
                menuItems.get(i).listener.onClick(view);
            }
        });
        // The reduce keeps whichever item has the longer title. The subscription runs
        // synchronously on this thread, so menuTitle is updated before setText below. With no
        // items, reduce emits an error that the empty handler swallows, leaving menuTitle
        // unchanged.
        final TextView textView = (TextView) view2.findViewById(R.id.text);
        // 取标题最长的菜单项作为菜单的标题
        Observable.from(menuItems).reduce(new Func2<MenuItem, MenuItem, MenuItem>() {
            @Override
            public MenuItem call(MenuItem menuItem, MenuItem menuItem2) {
                // On equal lengths the later item wins; titles of lengths 3, 5 and 5 end on the
                // second 5-character item.
                return menuItem.title.length() <= menuItem2.title.length() ? menuItem2 : menuItem;
            }
        }).subscribe(new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                menuTitle = menuItem.title;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        textView.setText(menuTitle);
        popupWindow.setContentView(view2);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(btn);
    }

    /**
     * The default returns null, leaving the fragment without a presenter.
     */
    protected P createPresenter() {
        return null;
    }

    /**
     * Creates the presenter on the first call and attaches this fragment whenever it is detached.
     */
    protected P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null && !presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        return presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEvent(DefaultNullEvent emptyEvent) {

    }

    @Override
    public Context getContext() {
        // Returns the activity captured in onAttach, so it is null before attachment.
        return getHostActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; the weak context stored here is the key used later
        // to cancel requests.
        hostActivity = (Activity) context;
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so hostActivity is already set for the inflater.
        inflater = LayoutInflater.from(hostActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getPresenter creates and attaches a presenter if none exists, just before it is
        // detached; clearing the field makes the next view build a fresh one.
        if (getPresenter() != null) {
            getPresenter().detachView();
            presenter = null;
        }

        // Requests are cancelled only when the fragment is detached from its activity, not when
        // just its view is torn down, for example while it sits on the back stack.
        if (isDetached()) {
            HttpQueueHelper.getInstance().cancelRequest(contextRef.get());
        }
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public Context getViewContext() {
        return getHostActivity();
    }

    public void clearMenu() {
        menuItems.clear();
        // The more button goes INVISIBLE and keeps its space; there are no null checks, so
        // initViews must have found all three views.
        menuText.setVisibility(View.GONE);
        menuImage.setVisibility(View.GONE);
        menuMore.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // Dismisses only while the fragment is added to a live activity.
        if (progress != null && progress.isShowing() && isAdded() && getActivity() != null) {
            progress.dismiss();
        }
    }

    /**
     * Empty by default; subclasses supply the back behaviour.
     */
    public void goBack() {
    }

    @Override
    public void onRefreshComplete() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        stopLoading();
    }

    public class MenuItem {
        public String title;
        public int iconResId;
        public View.OnClickListener listener;

        public MenuItem(String title, int iconResId, View.OnClickListener listener) {
            this.title = title;
            this.iconResId = iconResId;
            this.listener = listener;
        }
    }

    /**
     * Adapter over the live menuItems list for the overflow popup; each row shows one item's title
     * and icon.
     */
    public class MenuAdapter extends BaseAdapter {

        public MenuItem getItemAt(int index) {
            return menuItems.get(index);
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view and inflates only when none is supplied.
            if (view == null) {
                view = getInflater().inflate(R.layout.list_line_menu_item, viewGroup, false);
            }
            TextView menuText = (TextView) view.findViewById(R.id.text);
            ImageView menuImage = (ImageView) view.findViewById(R.id.image);
            menuText.setText(getItemAt(i).title);
            menuImage.setImageResource(getItemAt(i).iconResId);
            return view;
        }
    }

    /**
     * Held weakly so the fragment does not keep the context alive; it serves as the key for
     * cancelling HTTP requests.
     */
    private WeakReference<Context> contextRef;
}
