/*
 * Base screen for the app's activities. onCreate sets the subclass's layout, then looks up
 * optional top-bar views by id and wires their listeners: title, back button, menu text, menu
 * icon, overflow button, notice bar and pull-to-refresh container. Views missing from a layout
 * leave their fields null, so most helpers check before using them. The menu runs in one of three
 * modes: a single text, a single icon, or an overflow list held in menuItems and shown in a popup.
 * loadData hands cached JSON to onDataLoaded, and the presenter is created lazily, attached to
 * this view and detached in onDestroy.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.controller.BaseController;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomProgress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 对外的Activity基础类
 * - 统一处理头部的标题、菜单和通知部分
 * - 整合MVP模式的使用，管理Presenter的创建和释放
 */
@SuppressWarnings("unchecked")
public abstract class CommonActivity<P extends BaseController> extends
        FragmentActivity implements IBaseView {


    /**
     * Filled on demand by getPresenter from createPresenter; stays null when a subclass does not
     * override createPresenter.
     */
    protected P presenter;
    /**
     * 页面标题
     */
    private TextView pageTitle;
    /**
     * 菜单文本
     */
    protected TextView menuText;
    /**
     * 菜单图标
     */
    protected ImageView menuImage;
    /**
     * 菜单部分
     */
    protected ImageView menuMore;
    public final String simpleName = getClass().getSimpleName();
    private LayoutInflater inflater;
    /**
     * Called with the notice text view after a tap on the notice has hidden the bar; while null, a
     * tap only hides the bar.
     */
    private View.OnClickListener noticeClickListener;
    /**
     * When the layout has a refresh container, loading is shown as its spinner instead of the
     * progress dialog.
     */
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Set to this activity in onCreate; getHostActivity and getHostContext return it, and the
     * inflater is built from it.
     */
    private Activity hostActivity;

    private LinearLayout noticeLayout;

    @Override
    public void showLoading() {
        // Only starts the spinner when it is not already refreshing, so a spinner started by a
        // pull gesture is not restarted; the offset places it 50dp below the top, converted to
        // pixels for the screen density.
        if (swipeRefresh != null) {
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.setProgressViewOffset(false, 0, Utils.dp2px(this, 50.0F));
                swipeRefresh.setRefreshing(true);
            }
        } else {
            // The dialog is built once and then reused, so if showProgress built it first, that
            // call's mask setting stays in effect.
            if (progress == null) {
                progress = new CustomProgress.Builder(this).setShowMask(true).build();
            }
            progress.show();
        }
    }

    /**
     * Shared by showLoading, showProgress, dismissProgress and stopLoading, and created lazily by
     * whichever shows it first.
     */
    protected CustomProgress progress;

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    /**
     * 停止loading
     */
    @Override
    public void stopLoading() {
        // Both indicators are cleared because showLoading picks one or the other depending on
        // whether the layout has a refresh container.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * 获取Layout
     */
    public abstract int getLayoutId();

    /**
     * 添加一个菜单
     */
    public void addMenuItem(int titleResId, int iconId, View.OnClickListener listener) {
        // A null listener means the item is ignored. Adding an item switches the bar to overflow
        // mode: the more button shows and the single text and icon are hidden. menuTitle keeps the
        // longest title seen; titles of 2, then 4, then 3 characters leave the 4-character one as
        // the popup header.
        if (listener != null) {
            String title = getString(titleResId);
            menuItems.add(new MenuItem(title, iconId, listener));
            if (menuMore != null) {
                menuMore.setVisibility(View.VISIBLE);
            }
            if (menuText != null) {
                menuText.setVisibility(View.GONE);
            }
            if (menuImage != null) {
                menuImage.setVisibility(View.GONE);
            }
            if (title.length() > menuTitle.length()) {
                menuTitle = title;
            }
        }
    }

    /**
     * 启动意图
     */
    public void startIntent(Intent intent) {
        // Request code 0 is used for every launch, so onActivityResult cannot tell the launched
        // screens apart by request code.
        startActivityForResult(intent, 0);
    }

    public void setMenuText(int stringId, View.OnClickListener listener) {
        setMenuText(getString(stringId), listener);
    }

    /**
     * 设置描边样式的背景，使用的Drawable必须是一个GradientDrawable
     */
    public void applyStrokeStyle(TextView button, int drawableId, int color, boolean showFocusFeekback) {
        // A color of 0 selects the default stroke text color, so fully transparent black cannot be
        // requested through this argument.
        if (color == 0) {
            color = getResources().getColor(R.color.stroke_default_text_color);
        }

        // mutate gives this drawable its own state, so changing the stroke does not alter other
        // views that load the same resource; the cast fails with ClassCastException if the
        // resource is not a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(drawableId).mutate();
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_stroke_width);
        drawable.setStroke(strokeWidth, color);

        // StateListDrawable uses the first entry whose states match, so the pressed entry must be
        // added before the empty catch-all entry or it would never show.
        StateListDrawable stateDrawable = new StateListDrawable();
        if (showFocusFeekback) {
            GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable
                    .touch_feedback_pressed);
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        stateDrawable.addState(new int[]{}, drawable);

        button.setBackgroundDrawable(stateDrawable);
        // The text takes the same color as the stroke.
        button.setTextColor(color);
    }


    /**
     * 从缓存中获取数据，如果缓存中没有，则需要显示loading
     */
    public void loadData(UrlHelper urlHelper) {
        loadData(urlHelper, false);
    }


    /**
     * 从缓存中获取数据，如果缓存中没有，或者是必须获取网络，则需要显示loading
     */
    public void loadData(UrlHelper urlHelper, boolean mustRequestNetwork) {
        // Reads the cached response for this request first. If it has content and the caller did
        // not force the network, the cached JSON goes to onDataLoaded at once and its data_ver is
        // added to the request parameters; otherwise setLoading(true) shows the loading indicator.
        LocalJsonCache.CacheData cacheData = LocalJsonCache.getCache(urlHelper);
        Log.i("smllllll", "loadCacheData: ....."+cacheData.data);
        JsonObject jsonObject = new JsonObject(cacheData.getJson());


        // 已经有了本地数据
        if (jsonObject.length() > 0  && !mustRequestNetwork) {
            // 带上本地数据的版本号
            urlHelper.putParam("data_ver", jsonObject.get("data_ver"));
            onDataLoaded(jsonObject);
            // 缓存已经过期，刷新缓存时间
            if (cacheData.isExpired()) {
                LocalJsonCache.refreshCacheTime(urlHelper);
                setLoading(false);
            }
        } else {
            setLoading(true);
        }
    }

    /**
     * Empty hook that subclasses override to receive the cached JSON from loadData.
     */
    public void onDataLoaded(JsonObject jsonObject) {

    }

    /**
     * The key is the concrete class's simple name, so dismissing the notice hides it for that
     * screen class only, and the choice persists through PrefHelper.
     */
    private String noticePrefKey = getClass().getSimpleName();
    private TextView noticeText;
    private TextView noticeDel;

    /**
     * With ignore true the notice shows even if the user dismissed it before; with false, the
     * two-argument version applies the stored dismissal flag. Nothing happens when the layout has
     * no notice text view.
     */
    public void showNotice(CharSequence content, boolean showDelete, boolean ignore) {
        int visible = showDelete ? View.VISIBLE : View.GONE;
        if (noticeText == null) {
            return;
        }
        if (ignore) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(content);
            noticeDel.setVisibility(visible);
        } else {
            // 判断是否已经忽略
            showNotice(content, showDelete);
        }

    }


    /**
     * Switches the bar to single-text mode, and a null listener leaves the bar untouched; items
     * already in menuItems are kept and only the overflow button is hidden.
     */
    public void setMenuText(String menuText, View.OnClickListener listener) {
        if (listener != null) {
            if (this.menuText != null) {
                this.menuText.setText(menuText);
                this.menuText.setOnClickListener(listener);
                this.menuText.setVisibility(View.VISIBLE);
            }
            if (menuMore != null) {
                menuMore.setVisibility(View.GONE);
            }
            if (menuImage != null) {
                menuImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 由子类提供当前的Activity
     */
    public abstract Activity getActivity();

    /**
     * Shows the notice only while the screen's preference is true; it defaults to true when
     * nothing is stored, and the delete button in onCreate writes false.
     */
    public void showNotice(CharSequence content, boolean showDelete) {
        int visible = showDelete ? View.VISIBLE : View.GONE;
        if (noticeText != null && PrefHelper.getBoolean(noticePrefKey, true)) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(content);
            noticeDel.setVisibility(visible);
        }
    }

    /**
     * Adapter over the live menuItems list for the overflow popup; each row shows one item's title
     * and icon.
     */
    public class MenuAdapter extends BaseAdapter {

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
            if (view == null) {
                // Reuses the row view the ListView recycles and inflates a new one only when none
                // is supplied.
                view = getInflater().inflate(R.layout.list_line_menu_item, viewGroup, false);
            }
            TextView menuText = (TextView) view.findViewById(R.id.text);
            ImageView menuImage = (ImageView) view.findViewById(R.id.image);
            menuText.setText(getItemAt(i).title);
            menuImage.setImageResource(getItemAt(i).iconResId);
            return view;
        }

        public MenuItem getItemAt(int i) {
            return menuItems.get(i);
        }
    }

    /**
     * Needs a positive resource id and a listener; clearMenu empties the overflow items first, so
     * the icon replaces any earlier menu mode.
     */
    public void setMenuIcon(int iconId, View.OnClickListener listener) {
        if (iconId > 0 && listener != null) {
            clearMenu();
            if (menuImage != null) {
                menuImage.setImageResource(iconId);
                menuImage.setOnClickListener(listener);
                menuImage.setVisibility(View.VISIBLE);
            }
            if (menuText != null) {
                menuText.setVisibility(View.GONE);
            }
            if (menuMore != null) {
                menuMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the shape with the color instead of stroking it, with the same pressed-state layering
     * as applyStrokeStyle; 0 selects the default solid color, and the text is always white.
     */
    public void applySolidStyle(TextView button, int drawableId, int color, boolean showFocusFeekback) {
        if (color == 0) {
            color = getResources().getColor(R.color.solid_default_text_color);
        }

        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(drawableId).mutate();
        drawable.setColor(color);

        StateListDrawable stateDrawable = new StateListDrawable();
        if (showFocusFeekback) {
            GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable
                    .touch_feedback_pressed);
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        stateDrawable.addState(new int[]{}, drawable);

        button.setBackgroundDrawable(stateDrawable);
        button.setTextColor(Color.WHITE);
    }

    /**
     * 菜单部分
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Longest item title so far, shown as the popup header; clearMenu empties the items but does
     * not reset this.
     */
    private String menuTitle = "";

    private WeakReference<Context> contextRef;


    /**
     * Only true does anything; hiding is done through stopLoading or onRefreshComplete.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the back button's space, so the title does not shift.
     */
    public void setBackVisible(boolean visibility) {
        backImage.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The mask flag applies only when the dialog is first built; later calls reuse the existing
     * dialog whatever flag they pass.
     */
    public void showProgress(boolean showMask) {
        if (progress == null) {
            progress = new CustomProgress.Builder(this).setShowMask(showMask).build();
        }
        progress.show();
    }

    /**
     * 创建对应的Controller
     *
     * @return 标准的Activity需要进行创建
     */
    protected P createPresenter() {
        // The default returns null, leaving the screen without a presenter.
        return null;
    }

    protected P getPresenter() {
        // Creates the presenter on the first call and attaches this view whenever it is detached,
        // so a call after detachView reattaches it.
        if (presenter == null) {
            presenter = createPresenter();
        }

        if (presenter != null && !presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below; ids absent from it leave
        // their fields null.
        setContentView(getLayoutId());
        contextRef = new WeakReference<Context>(this);
        hostActivity = this;

        View contentContainer = findViewById(R.id.main_top_bar);
        if (contentContainer != null) {
            // Returning true consumes every touch on the top bar so it does not reach views
            // beneath it; performClick still fires any click listener and accessibility handling.
            contentContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (!view.performClick()) {
                    }
                    return true;
                }
            });
        }

        // 初始化菜单
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
        noticeText = (TextView) findViewById(R.id.notice_text);

        pageTitle = (TextView) findViewById(R.id.page_title);
        if (pageTitle != null) {
            // The title comes from the launching Intent's "title" extra, and setTitle at the end
            // of onCreate applies the same value again.
            pageTitle.setText(getIntent().getStringExtra("title"));
        }
        menuText = (TextView) findViewById(R.id.menu_text);
        menuImage = (ImageView) findViewById(R.id.menu_image);
        noticeDel = (TextView) findViewById(R.id.notice_del);
        if (noticeDel != null) {
            applySolidStyle(noticeDel, R.drawable.solid_corner_common_bg, getResources().getColor(R.color.top_notice_solid_color), false);
            noticeDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores false under this screen's key, so later showNotice calls without
                    // ignore keep the notice hidden.
                    PrefHelper.putBoolean(noticePrefKey, false);
                    noticeLayout.setVisibility(View.GONE);
                }
            });
        }
        if (noticeText != null) {
            noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeLayout.setVisibility(View.GONE);
                    if (noticeClickListener != null) {
                        noticeClickListener.onClick(noticeText);
                    }
                }
            });
        }

        menuMore = (ImageView) findViewById(R.id.menu_more);
        if (menuMore != null) {
            menuMore.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InflateParams")
                @Override
                public void onClick(View view) {
                    // A new popup is built on each tap, so items added since the last tap appear.
                    final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_menu));
                    // inflater is assigned further down in onCreate, and it is set before any tap
                    // can reach this listener.
                    View view2 = inflater.inflate(R.layout.popup_menu_view, null);
                    ListView listView = (ListView) view2.findViewById(R.id.list);
                    listView.setAdapter(new MenuAdapter());
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The popup closes before the item's listener runs, which receives the
                            // more button as its view.
                            popupWindow.dismiss();
                            // 调用对应菜单项的监听
                            menuItems.get(i).listener.onClick(menuMore);
                        }
                    });
                    TextView textView = (TextView) view2.findViewById(R.id.text);
                    textView.setText(menuTitle);
                    popupWindow.setContentView(view2);
                    // An outside-touchable, focusable popup with a background closes when the user
                    // touches outside it or presses back.
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(menuMore);
                }
            });
        }
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.color_05c0fd);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The layout has already set refreshing before this callback runs, so
                    // showLoading leaves the spinner as it is.
                    setLoading(true);
                }
            });
        }

        inflater = LayoutInflater.from(hostActivity);

        backImage = (ImageView) findViewById(R.id.back_image);
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        // setTitle ignores the call when the layout has no title view.
        setTitle(getIntent().getStringExtra("title"));
    }

    private ImageView backImage;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getPresenter creates and attaches a presenter if none exists, just before it is
        // detached; clearing the field makes a later call build a fresh one.
        if (getPresenter() != null) {
            getPresenter().detachView();
            presenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to goBack, which subclasses may override, and returning true stops the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public Context getHostContext() {
        return hostActivity;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * The text view goes INVISIBLE and keeps its space, while the icon and more button go GONE.
     */
    public void clearMenu() {
        menuItems.clear();
        if (menuText != null) {
            menuText.setVisibility(View.INVISIBLE);
        }
        if (menuImage != null) {
            menuImage.setVisibility(View.GONE);
        }
        if (menuMore != null) {
            menuMore.setVisibility(View.GONE);
        }
    }

    /**
     * Default back behaviour is to close the screen.
     */
    public void goBack() {
        finish();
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

    @Override
    public void onRefreshComplete() {
        // stopLoading also clears the spinner and dismisses the progress dialog.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        stopLoading();
    }
}
