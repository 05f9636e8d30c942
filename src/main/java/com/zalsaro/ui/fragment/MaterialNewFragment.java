/*
 * Shows a materials screen made of three parts: a collapsible header list, a row of filter tabs
 * with a drop-down option panel, and a paged result list. Loading starts with pull-to-refresh,
 * which onCreateView triggers once. That refresh calls MaterialPresenter.refreshMaterials, and the
 * results come back through the MaterialContract.MaterialView callbacks; when showMaterials sees
 * fromRefresh, it then requests the list using the current filters. The state shared across these
 * steps is selectedFilters, a map from each filter's type to the option the user chose. Every list
 * request sends it, and tab clicks, option events and updateFilterTabs all change it. EventBus
 * events and a broadcast also trigger refreshes, so onCreateView registers both and onDestroyView
 * unregisters them.
 */
package com.zalsaro.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.FragmentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.common.BaseRvMultiAdapter;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.contract.MaterialContract;
import com.zalsaro.controller.BaseController;
import com.zalsaro.controller.MaterialPresenter;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.router.HsRouter;
import com.zalsaro.ui.activity.general.CustomCaptureActivity;
import com.zalsaro.ui.activity.general.SuggestionActivity;
import com.zalsaro.util.ScreenUtils;
import com.zalsaro.util.Utils;
import com.zalsaro.util.ViewUtils;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.HsLoadMoreView;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资料Fragment
 */
public class MaterialNewFragment extends CommonFragment implements FragmentUtils.OnBackClickListener,
        MaterialContract.MaterialView {


    /**
     * Pull-to-refresh container. Its handler calls setLoading(false), and the app bar offset
     * listener enables it only while the bar is fully expanded.
     */
    @BindView(R.id.swipe_layout)
    PtrClassicFrameLayout ptrRefreshLayout;
    @BindView(R.id.rv_material_top_area)
    RecyclerView rvMaterialTopArea;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ll_filter_tab_container)
    LinearLayout llFilterTabContainer;
    /**
     * Option list inside the drop-down panel, filled by showMaterialDetail for whichever tab was
     * opened.
     */
    @BindView(R.id.rv_pop_content)
    RecyclerView rvPopContent;
    /**
     * Paged result list under the tabs. Its load-more request pages using the uid of the last item
     * it holds.
     */
    @BindView(R.id.rv_content_list)
    RecyclerView mFilterContentView;
    @BindView(R.id.v_coordinator_view)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.tv_material_search_area)
    TextView tvMaterialSearchArea;
    /**
     * Mask behind the drop-down panel; tapping it closes the panel and resets the tab styles.
     */
    @BindView(R.id.v_mark_pop)
    View vMarkPop;

    @BindView(R.id.ll_pop_area)
    View llPopArea;
    /**
     * Failure view. onRefreshEnd shows it if showMaterials never made the app bar visible, and
     * showMaterials hides it again on success.
     */
    @BindView(R.id.v_fail_layout)
    View vFailLayout;
    @BindView(R.id.ll_material_top_title_area)
    LinearLayout llMaterialTopTitleArea;
    @BindView(R.id.tv_material_filter_title)
    TextView tvMaterialFilterTitle;
    @BindView(R.id.ll_material_scan_out)
    LinearLayout llMaterialScanOut;
    @BindView(R.id.tv_scan_book)
    TextView tvScanBook;
    @BindView(R.id.ll_scan_book)
    LinearLayout llScanBook;
    @BindView(R.id.ll_appbar_childView)
    LinearLayout llAppbarChildView;
    /**
     * Adapter for the result list; showMaterialOther replaces its data and showMaterialList
     * appends pages to it.
     */
    private BaseRvMultiAdapter filterAdapter;
    /**
     * Filter definitions from the last showMaterialOther. Entry i describes tab view i in
     * llFilterTabContainer, and updateFilterTabs relies on that match.
     */
    private List<JsonObject> filterList;
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView; any broadcast it
     * receives refreshes the screen.
     */
    private BroadcastReceiver materialReceiver;
    /**
     * -1 means no tab panel is open; any other value is the position tag of the tab whose panel is
     * showing, and a second tap on that tab closes the panel.
     */
    private int selectedTabIndex = -1;
    private BaseRvNoTypeAdapter popAdapter;
    private BaseQuickAdapter topAdapter;
    private Unbinder unbinder;
    /**
     * Maps a filter's "type" to the option object the user picked. A missing key means that filter
     * sits at its "all" default.
     */
    private Map<String, JsonObject> selectedFilters;

    /**
     * Stores the title in the fragment arguments under "title", so it survives re-creation by the
     * framework.
     */
    public static MaterialNewFragment newInstance(String title) {
        MaterialNewFragment fragment = new MaterialNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Swaps the two scan entries. For an offset of 150 or less the outer scan row shows and the
     * tvScanBook text is hidden; beyond 150 it is the other way round. requestLayout makes the
     * container measure again after the visibility change.
     */
    private void updateScanBookVisibility(int absOffSet) {
        if (absOffSet <= 150) {
            llMaterialScanOut.setVisibility(View.VISIBLE);
            tvScanBook.setVisibility(View.GONE);
            llScanBook.requestLayout();
        } else {
            llMaterialScanOut.setVisibility(View.GONE);
            tvScanBook.setVisibility(View.VISIBLE);
            llScanBook.requestLayout();
        }
    }

    /**
     * Sets up every list and listener. The top list has nested scrolling turned off, so the app
     * bar scrolls it along with the header instead of it scrolling on its own.
     */
    private void initViews(ViewGroup rootView) {
        selectedFilters = new HashMap<>(10);
        rvMaterialTopArea.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        topAdapter = new BaseRvMultiAdapter(null);
        topAdapter.bindToRecyclerView(rvMaterialTopArea);
        rvMaterialTopArea.setAdapter(topAdapter);
        rvMaterialTopArea.setNestedScrollingEnabled(false);

        // Ties pull-to-refresh and the title bar look to how far the app bar has collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int totalScrollRange = mAppBarLayout.getTotalScrollRange();
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses, so pull-to-refresh can start only when the header is fully shown.
                if (i >= 0) {
                    //展开
                    ptrRefreshLayout.setEnabled(true);
                } else {
                    // 折叠
                    ptrRefreshLayout.setEnabled(false);

                }

                // The title background fades in over collapse offsets from 150 to 300: fully
                // transparent at 150 or less, a partly see-through blue in between, and solid
                // color_00ccff from 300 on.
                if (Math.abs(i) <= 150) {
                    llMaterialTopTitleArea.setBackgroundColor(Utils.getColor(android.R.color.transparent));
                    updateScanBookVisibility(Math.abs(i));
                } else if (Math.abs(i) > 150 && Math.abs(i) < 300) {
                    // Scales the 150 px fade range to alpha 0 to 255. For example, an offset of
                    // 225 gives (225 - 150) / 150 * 255 = 127.5, which the cast turns into 127.
                    int alpha = (int) ((Math.abs(i) - 150) / 150f * 255);
                    llMaterialTopTitleArea.setBackground(new ColorDrawable(Color.argb(alpha, 106, 217, 253)));
                    updateScanBookVisibility(Math.abs(i));
                } else if (Math.abs(i) >= 300) {
                    llMaterialTopTitleArea.setBackgroundColor(Utils.getColor(R.color.color_00ccff));
                    updateScanBookVisibility(Math.abs(i));
                }

            }
        });

        rvPopContent.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Every option row uses the fixed type "material_filter_item" rather than a type read from
        // the data.
        popAdapter = new BaseRvNoTypeAdapter<JsonObject>(null);
        popAdapter.setUseItemTypeFromData(false);
        popAdapter.setType("material_filter_item");
        popAdapter.bindToRecyclerView(rvPopContent);

        // Tapping the mask closes the panel and repaints the tabs with no tab marked as open.
        vMarkPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPopArea.setVisibility(View.GONE);
                updateFilterTabs(-1);
            }
        });

        // 下拉刷新布局
        ptrRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            // Pull-to-refresh passes false here, but setLoading sends the same refresh request
            // whatever flag it gets.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                setLoading(false);
            }
        });

        // Keeps the title bar out of the way while a pull refresh runs.
        ptrRefreshLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                llMaterialTopTitleArea.setTranslationY(0);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                // Moves the title bar up by its own height, out of view. onUIReset and onUIRefreshComplete set it back to 0.
                llMaterialTopTitleArea.setTranslationY(-1 * llMaterialTopTitleArea.getHeight());
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                llMaterialTopTitleArea.setTranslationY(0);
            }
        });


        // 滚动条部分内容
        mFilterContentView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Starts with no data; showMaterialOther later supplies the first page.
        filterAdapter = new BaseRvMultiAdapter(null);
        filterAdapter.bindToRecyclerView(mFilterContentView);
    }

    /**
     * Builds one tab view for a filter definition and adds it to the tab row. position is stored
     * as the view's tag, which the click handler reads back.
     */
    private void addFilterTab(JsonObject filter, int position, int size) {
        String title = filter.get("title");
        LinearLayout llFilterTab = (LinearLayout) LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_filter_text, null);
        TextView tvTitle = llFilterTab.findViewById(R.id.tv_filter_title);
        ImageView ivTriangle = llFilterTab.findViewById(R.id.iv_arrow_state);
        // When tabs are rebuilt, a tab whose filter already has a chosen option shows that
        // option's title instead of the filter's default title.
        if (selectedFilters.containsKey(filter.get("type"))) {
            // 显示选中值
            tvTitle.setText(selectedFilters.get(filter.get("type")).get("title"));
        } else {
            // 默认显示
            tvTitle.setText(title);
        }

        llFilterTab.setTag(position);
        llFilterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the tab that is already open, while its panel is visible, closes the
                // panel; any other tap opens the panel for this tab.
                if (selectedTabIndex == (int) view.getTag() && llPopArea.getVisibility() != View.GONE) {
                    // 点击已展开的Tab选项 -> 收起Pop区域
                    selectedTabIndex = -1;
                    llPopArea.setVisibility(View.GONE);
                    updateFilterTabs(-1);
                } else {
                    selectedTabIndex = (int) view.getTag();
                    // Collapses the app bar with animation before the tabs are restyled and the
                    // panel is shown.
                    mAppBarLayout.setExpanded(false, true);
                    // 更新Tab选中标志
                    updateFilterTabs(selectedTabIndex);
                    // 展示Tab对应的下拉面板
                    if (llPopArea.getVisibility() == View.GONE) {
                        llPopArea.setVisibility(View.VISIBLE);
                    }
                    // 重新加载数据
                    popAdapter.setNewData(null);
                    // Clears the old options and shows a centered 30 dp spinner as the empty view.
                    // showMaterialDetail or showMaterialFavorite later replaces it with data or a
                    // message.
                    LinearLayout emptyView = new LinearLayout(getHostActivity());
                    emptyView.setGravity(Gravity.CENTER);
                    ProgressBar progressBar = new ProgressBar(getHostActivity());
                    progressBar.setLayoutParams(new ViewGroup.LayoutParams(Utils.dp2px(getHostActivity(), 30), Utils.dp2px(getHostActivity(), 30)));
                    LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    emptyView.addView(progressBar);
                    emptyView.setLayoutParams(loadingParams);
                    popAdapter.setEmptyView(emptyView);
                    ((MaterialPresenter) getPresenter()).loadMaterial(filter.get("action_url"));
                }
            }
        });
        // Zero width with weight 1 makes all tabs share the row width equally.
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        llFilterTab.setLayoutParams(weightParams);
        llFilterTabContainer.addView(llFilterTab);
        // 更新选中状态
        updateFilterTabs(-1);
    }

    /**
     * Builds a full-size placeholder with centered gray text, used as the option panel's empty
     * view.
     */
    private LinearLayout createPlaceholderView(String errMsg) {
        LinearLayout emptyView = new LinearLayout(getHostActivity());
        emptyView.setGravity(Gravity.CENTER);
        TextView emptyText = new TextView(getHostActivity());
        emptyText.setText(errMsg);
        emptyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyText.setTextColor(Utils.getColor(R.color.color_999999));
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyView.addView(emptyText);
        emptyView.setLayoutParams(loadingParams);
        return emptyView;
    }

    /**
     * 更新导航栏标题样式
     */
    private void updateFilterTabs(int selectedIndex) {
        // Walks the tab views in the same order as filterList. With index -1, each tab shows its
        // chosen option in blue, or gray if nothing is chosen. Otherwise, tabs before the index
        // keep that look, the tab at the index turns blue with an up arrow, and later tabs go back
        // to gray with their default title and lose their selectedFilters entry. Example with
        // three tabs and index 1: tab 0 stays as it was, tab 1 is marked open, and tab 2's choice
        // is cleared.
        for (int i = 0; i < llFilterTabContainer.getChildCount(); i++) {
            View child = llFilterTabContainer.getChildAt(i);
            TextView childTitle = child.findViewById(R.id.tv_filter_title);
            ImageView childImg = child.findViewById(R.id.iv_arrow_state);
            int j = i;
            String filterTitle = filterList.get(j).get("title");
            JsonObject selectedFilter = selectedFilters.get(filterList.get(j).get("type"));

            // Tabs to the left of the open one, or every tab when none is open, show whether their
            // filter has a choice.
            if (selectedIndex > i || selectedIndex == -1) {
                if (selectedFilter != null) {
                    childTitle.setTextColor(Utils.getColor(R.color.color_00ccff));
                    childImg.setImageResource(R.drawable.ic_triangle_icon_blue_down);
                    childTitle.setText(selectedFilter.get("title"));
                } else {
                    childTitle.setTextColor(Utils.getColor(R.color.color_737373));
                    childImg.setImageResource(R.drawable.ic_triangle_icon_gray_down);
                }

            } else {
                if (selectedIndex == i) {
                    childTitle.setTextColor(Utils.getColor(R.color.color_00ccff));
                    childImg.setImageResource(R.drawable.ic_triangle_icon_blue_up);
                } else {
                    childTitle.setTextColor(Utils.getColor(R.color.color_737373));
                    childImg.setImageResource(R.drawable.ic_triangle_icon_gray_down);
                    childTitle.setText(filterTitle);
                    // In this branch i is always greater than selectedIndex, so opening a tab
                    // always drops the choices of the tabs to its right.
                    if (j > selectedIndex) {
                        if (filterList != null) {
                            selectedFilters.remove(filterList.get(j).get("type"));
                        }

                    }
                }
            }
        }

    }

    /**
     * Starts a refresh through the pull-to-refresh layout, which runs its handler and so calls
     * setLoading(false).
     */
    private void autoRefresh() {
        ptrRefreshLayout.autoRefresh();
    }

    /**
     * 展示新手引导
     */
    private void showNewbieGuide() {
        // Two-step guide. alwaysShow(false) lets the library skip a label it has already shown.
        // The first page highlights the scan text, and the second, shown after the first is
        // removed, highlights the status mark in the first result row.
        NewbieGuide.with(this)
                .alwaysShow(false)
                .setLabel("material_1")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Collapses the header so the result list moves up, then waits 300 ms for
                        // layout before looking for the first row.
                        mAppBarLayout.setExpanded(false);
                        mAppBarLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final View firstRow = mFilterContentView.getLayoutManager().findViewByPosition(0);
                                // With no first row (empty or not yet laid out) there is nothing
                                // to highlight, so the header is expanded again and the second
                                // guide is skipped.
                                if (firstRow == null) {
                                    mAppBarLayout.setExpanded(true, true);
                                    return;
                                }
                                NewbieGuide.with(MaterialNewFragment.this)
                                        .alwaysShow(false)
                                        .setLabel("material_2")
                                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                                            @Override
                                            public void onShowed(Controller controller) {

                                            }

                                            @Override
                                            public void onRemoved(Controller controller) {
                                                // Re-expands the header once the second guide
                                                // closes, undoing the collapse done before it.
                                                mAppBarLayout.setExpanded(true, true);
                                            }
                                        })
                                        .addGuidePage(GuidePage.newInstance()
                                                .addHighLight((View) firstRow.findViewById(R.id.ll_status_mark))
                                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                                    @Override
                                                    public void onLayoutInflated(View view) {
                                                        ImageView ivTip = view.findViewById(R.id.iv_tip);
                                                        ivTip.setImageResource(R.drawable.ic_img_mask_material_add_tip);
                                                        ImageView ivNext = view.findViewById(R.id.iv_next);
                                                        ivNext.setImageResource(R.drawable.ic_img_mask_material_add_next);
                                                        // Places the guide's arrow just below the
                                                        // highlighted status mark of the first row.
                                                        ViewUtils.setTopBelow(view.findViewById(R.id.iv_arrow_up), firstRow.findViewById(R.id.ll_status_mark));
                                                    }
                                                })
                                                .setLayoutRes(R.layout.layout_material_mask)
                                                .setEverywhereCancelable(true))
                                        .show();
                            }
                        }, 300);
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tvScanBook, HighLight.Shape.ROUND_RECTANGLE, 5)
                        .setEverywhereCancelable(true)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                // Places the arrow of the first guide page just below tvScanBook,
                                // the highlighted view.
                                ViewUtils.setTopBelow(view.findViewById(R.id.iv_arrow_up), tvScanBook);
                            }
                        })
                        .setLayoutRes(R.layout.layout_material_mask))
                .show();
    }


    /**
     * Handles a successful header load. It hides the failure view, fills the top list, shows the
     * app bar, and wires the search box to the "search" object in the response.
     */
    @Override
    public void showMaterials(JsonObject jsonData, boolean fromRefresh) {
        // 加载成功删除网络异常显示
        vFailLayout.setVisibility(View.GONE);
        topAdapter.setNewData(jsonData.getList());
        mAppBarLayout.setVisibility(View.VISIBLE);
        // The click listener captures this object, so each later showMaterials call replaces the
        // search target with the one from the newer response.
        JsonObject search = jsonData.getJsonObject("search");
        tvMaterialSearchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("search", true);
                bundle.putBoolean("search_feedback", true);
                bundle.putString("title", search.get("title"));
                bundle.putBoolean("is_get_key_list", true);

                Utils.openAction(getHostActivity(),
                        search.get("action"),
                        search.get("action_url"),
                        bundle,
                        null);
            }
        });

        // Only a refresh-driven load goes on to fetch the list with the current filters; other
        // header loads leave the list as it is.
        if (fromRefresh) {
            ((MaterialPresenter) getPresenter()).loadMaterialsWithUids("material/new_list", selectedFilters);
        }

    }

    /**
     * Returning false leaves back presses for the host to handle.
     */
    @Override
    public boolean onBackClick() {
        return false;
    }

    /**
     * Receives every CommenEvent posted on the default bus and acts only on code 54, collapsing
     * the app bar without animation. The null check covers events that arrive when no view is
     * bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMaterial(CommenEvent commenEvent) {
        if (commenEvent.getCode() == 54) {
            if (mAppBarLayout != null) {
                mAppBarLayout.setExpanded(false);
            }
        }
    }

    /**
     * The app bar becomes visible only in showMaterials, so a refresh that ends with it still GONE
     * means no header data arrived, and the failure view is shown.
     */
    @Override
    public void onRefreshEnd() {
        if (mAppBarLayout.getVisibility() == View.GONE) {
            vFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one page to the result list. Old footers are removed first so the end-of-list footer
     * is never stacked.
     */
    @Override
    public void showMaterialList(final JsonObject jsonData) {
        filterAdapter.removeAllFooterView();
        // A page is added only if it is non-empty and the adapter holds fewer than 98 items. For
        // example, once the count reaches 98 the incoming page is not added, and the list is
        // closed with the feedback footer.
        if (jsonData.getList().size() > 0 && filterAdapter.getItemCount() < 98) {
            filterAdapter.addData(jsonData.getList());
            filterAdapter.loadMoreComplete();
        } else {
            // 底部显示滑不动了，并且禁用上拉加载更多 避免持续调用加载更多完成
            filterAdapter.loadMoreEnd();
            filterAdapter.setEnableLoadMore(false);

            // End-of-list footer whose text links to SuggestionActivity with type "67".
            TextView footView = new TextView(getHostActivity());
            footView.setBackgroundColor(Color.WHITE);
            footView.setGravity(Gravity.CENTER);
            footView.setPadding(0, Utils.dp2px(getHostActivity(), 10), 0, Utils.dp2px(getHostActivity(), 10));
            footView.setTextSize(14);
            footView.setTextColor(Utils.getColor(R.color.color_303030));
            footView.setText(Html.fromHtml("如需更多，请扫码或搜索。<br>没有找到相关内容？立即<font color=\"#7fdffe\">反馈求资料</font>"));
            filterAdapter.addFooterView(footView);

            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HsRouter.from(getHostActivity())
                            .setTarget(SuggestionActivity.class)
                            .putExtraString("type", "67")
                            .navigate();
                }
            });
        }
    }

    /**
     * Every refresh, whether from pull, broadcast or events, asks for "material/new_tab" with the
     * current filters and true as the last argument, whatever isLoadMore is.
     */
    @Override
    public void setLoading(boolean isLoadMore) {
        super.setLoading(isLoadMore);
        ((MaterialPresenter) getPresenter()).refreshMaterials("material/new_tab", selectedFilters, true);
    }

    /**
     * Returns the presenter that the getPresenter() casts to MaterialPresenter elsewhere depend
     * on.
     */
    protected MaterialPresenter createPresenter3() {
        return new MaterialPresenter();
    }


    /**
     * Fills the option panel for the opened tab. The "more" link data and the current choice's uid
     * go into the first option, each option gets the filter type, and the option to show as
     * checked is marked before the data is set.
     */
    @Override
    public void showMaterialDetail(final JsonObject jsonData) {

        LinearLayout emptyView = createPlaceholderView("空空如也");

        List<JsonObject> optionList = jsonData.getList();
        if (optionList.size() > 0) {
            // Only the first option gets more_url, more_action and more_title, so only the top row
            // of the panel carries the "more" link.
            optionList.get(0).put("more_url", jsonData.get("more_url"));
            optionList.get(0).put("more_action", jsonData.get("more_action"));
            String moreTitle = jsonData.get("more_title");
            optionList.get(0).put("more_title", moreTitle);

            // Adds the uid of the current choice for this filter type to the first option when one
            // exists.
            JsonObject selectedFilter = selectedFilters.get(jsonData.get("type"));
            if (selectedFilter != null) {
                optionList.get(0).put("uid", selectedFilter.get("uid"));
            }

            // Marks the item whose uid is "all" as checked when nothing is chosen for this type;
            // otherwise it marks the item whose uid matches the chosen one.
            for (JsonObject option : optionList) {
                option.put("type", jsonData.get("type"));
                selectedFilter = selectedFilters.get(jsonData.get("type"));
                List<JsonObject> filterItemList = option.getList("data_list");
                for (int i = 0; i < filterItemList.size(); i++) {
                    // 默认选项
                    if (selectedFilter == null && TextUtils.equals(filterItemList.get(i).get("uid"), "all")) {
                        filterItemList.get(i).put("isCheck", true);
                    }
                    // Tab选中标记
                    if (selectedFilter != null && TextUtils.equals(filterItemList.get(i).get("uid"), selectedFilter.get("uid"))) {
                        filterItemList.get(i).put("isCheck", true);
                    }
                }
            }
        }

        // Setting the empty view after the data means "空空如也" appears only when the option list is
        // empty.
        popAdapter.setNewData(optionList);
        popAdapter.setEmptyView(emptyView);

        // Runs only when there are options and a non-empty more_title. It is posted so that row 0
        // has been laid out before its more button is used as the bubble's anchor.
        if (optionList.size() > 0 && !TextUtils.isEmpty(jsonData.get("more_title"))) {
            // 显示提醒浮窗，更多按钮下方
            rvPopContent.post(new Runnable() {
                @Override
                public void run() {
                    View tipView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_bubble_tip, null);

                    BubbleLayout bubbleLayout = new BubbleLayout(getHostActivity());
                    bubbleLayout.setBubbleColor(Utils.getColor(R.color.color_7fdffe));
                    bubbleLayout.setBubbleRadius(Utils.dp2px(getHostActivity(), 16f));
                    bubbleLayout.setShadowColor(Utils.getColor(R.color.color_cccccc));
                    bubbleLayout.setShadowRadius(Utils.dp2px(getHostActivity(), 8));
                    bubbleLayout.setLookWidth(Utils.dp2px(getHostActivity(), 8f));
                    bubbleLayout.setLookLength(Utils.dp2px(getHostActivity(), 10f));

                    final BubbleDialog bubbleDialog = new BubbleDialog(getHostActivity())
                            .setClickedView((View) rvPopContent.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title_more))
                            .addContentView(tipView)
                            .setBubbleLayout(bubbleLayout)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .a();
                    // Bounces the bubble between -10 and 10 and back to 0 every 2 seconds; a
                    // repeat count of -1 means it repeats without end, so dismissing the dialog
                    // cancels it.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(bubbleLayout, "TranslationY", new float[]{-10, 10, 0});
                    anim.setInterpolator(new BounceInterpolator());
                    anim.setRepeatCount(-1);
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(anim);
                    animatorSet.setDuration(2000);
                    animatorSet.start();

                    bubbleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            animatorSet.cancel();
                        }
                    });
                }
            });
        }
    }

    /**
     * The base class calls this, and it passes on to createPresenter3.
     */
    @Override
    protected BaseController createPresenter() {
        return createPresenter3();
    }

    /**
     * Shows the response's "msg" as a toast and swaps the option panel's spinner for a "加载失败"
     * placeholder.
     */
    @Override
    public void showMaterialFavorite(JsonObject jsonData) {
        CustomToast.show(jsonData.get("msg"));
        LinearLayout emptyView = createPlaceholderView("加载失败");
        popAdapter.setEmptyView(emptyView);
    }

    /**
     * Resets the result area from a full response: the header text, the first page, load-more
     * setup, an empty view with an optional action button, the guide, and a rebuilt tab row from
     * the "filter" list.
     */
    @Override
    public void showMaterialOther(JsonObject jsonData) {
        // 筛选项标题
        tvMaterialFilterTitle.setText(jsonData.get("header"));
        // 筛选分类列表
        filterAdapter.setNewData(jsonData.getList());
        // Turns load-more off when the first page does not fill the screen, so a short list does
        // not keep asking for more pages.
        filterAdapter.disableLoadMoreIfNotFullPage();
        filterAdapter.enableLoadMoreEndClick(true);
        filterAdapter.setLoadMoreView(new HsLoadMoreView());
        View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_mine_exam_empty, null);
        // 设置空布局
        filterAdapter.setEmptyView(emptyView);
        // The empty view's button shows only when the response has a "hint", and it opens that
        // hint's action.
        final Button btnAction = emptyView.findViewById(R.id.btn_action_empty);
        btnAction.setVisibility(View.VISIBLE);
        final JsonObject hint = jsonData.getJsonObject("hint");
        if (hint != null) {
            btnAction.setText(hint.get("title"));
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.openAction(getHostActivity(), hint.get("action"), hint.get("action_url"));
                }
            });
        } else {
            btnAction.setVisibility(View.GONE);
        }

        // Runs every time this response arrives; the guide labels stop pages that were already
        // shown from appearing again.
        showNewbieGuide();

        filterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This local holds the adapter's current rows and hides the filterList field
                // inside the listener.
                List<JsonObject> filterList = filterAdapter.getData();

                if (filterList.size() > 0) {
                    // Uses the uid of the last shown row as the cursor for the next page, sent
                    // along with the current filters.
                    String uid = filterList.get(filterList.size() - 1).get("uid");
                    ((MaterialPresenter) getPresenter()).loadMaterialsAfter("material/filterResult", uid, selectedFilters);
                } else {

                    // With no rows there is no cursor, so load-more is ended and turned off, and
                    // the feedback footer is shown in its place.
                    filterAdapter.loadMoreEnd();
                    filterAdapter.setEnableLoadMore(false);
                    // 底部显示滑不动了，并且禁用上拉加载更多
                    filterAdapter.removeAllFooterView();
                    TextView footView = new TextView(getHostActivity());
                    footView.setBackgroundColor(Color.WHITE);
                    footView.setGravity(Gravity.CENTER);
                    footView.setTextSize(14);
                    footView.setSingleLine(false);
                    footView.setPadding(0, Utils.dp2px(getHostActivity(), 10), 0, Utils.dp2px(getHostActivity(), 10));
                    footView.setTextColor(Utils.getColor(R.color.color_303030));
                    footView.setText(Html.fromHtml("如需更多，请扫码或搜索。<br>没有找到相关内容？立即<font color=\"#7fdffe\">反馈求资料</font>"));
                    filterAdapter.addFooterView(footView);

                    footView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HsRouter.from(getHostActivity())
                                    .setTarget(SuggestionActivity.class)
                                    .putExtraString("type", "67")
                                    .navigate();
                        }
                    });
                }
            }
        });

        // 筛选列表标题
        filterList = jsonData.getList("filter");
        // 清空筛选容器
        llFilterTabContainer.removeAllViews();
        // Rebuilds the tabs in filterList order so that tab position i matches filterList entry i.
        for (int i = 0; i < filterList.size(); i++) {
            addFilterTab(filterList.get(i), i, filterList.size());
        }

    }

    /**
     * Inflates the layout and binds views before anything touches them, registers for events and
     * the refresh broadcast, sets the top padding for the status bar, and starts the first
     * refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_material_new, container, false);
        // The status bar height pushes the title content below the status bar and sets the height
        // the app bar child keeps.
        int statusBarHeight = ScreenUtils.getDimenPixelSize(getHostActivity(), "status_bar_height");

        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initViews((ViewGroup) rootView);
        llMaterialTopTitleArea.setPadding(0, statusBarHeight + Utils.dp2px(getHostActivity(), 5f), 0, Utils.dp2px(getHostActivity(), 5f));
        // Minimum height is the status bar height plus 40 dp.
        llAppbarChildView.setMinimumHeight(statusBarHeight + Utils.dp2px(getHostActivity(), 40f));
        //注册广播
        materialReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //刷新
                setLoading(true);
            }
        };

        // Any broadcast with this action refreshes the screen through setLoading(true).
        getHostActivity().registerReceiver(materialReceiver, new IntentFilter("com.zalsaro.anim_broadcast.update_material_top"));
        initViews((ViewGroup) rootView);
        // Starts the first load through the pull-to-refresh handler.
        autoRefresh();
        return rootView;
    }

    /**
     * Undoes the registrations made in onCreateView. unbind clears the bound views, and later
     * callbacks such as onRefreshComplete check for that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (materialReceiver != null) {
            getHostActivity().unregisterReceiver(materialReceiver);
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every CommenEvent on the main thread and branches on its code. Code 33 applies or
     * resets a filter option, 41 collapses the app bar, 48 refreshes with false as the last
     * argument, 49 refreshes, and 50 clears all filters and then refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFilterItem(CommenEvent commenEvent) {
        if (commenEvent.getCode() == 33) {
            // A code 33 event with no data only closes the panel and resets the tab styles.
            if (commenEvent.getData() == null) {
                llPopArea.setVisibility(View.GONE);
                updateFilterTabs(-1);
                return;
            }
            JsonObject filterItem = (JsonObject) commenEvent.getData();
            // Picking the "all" option removes that type from selectedFilters instead of storing
            // it, which returns the filter to its default.
            if (TextUtils.equals(filterItem.get("uid"), "all")) {
                // 重置选项
                selectedFilters.remove(filterItem.get("type"));
            } else {
                selectedFilters.put(filterItem.get("type"), filterItem);
            }
            // 刷新整个列表
            setLoading(true);
            llPopArea.setVisibility(View.GONE);
        } else if (commenEvent.getCode() == 41) {
            mAppBarLayout.setExpanded(false, true);
        } else if (commenEvent.getCode() == 48) {
            ((MaterialPresenter) getPresenter()).refreshMaterials("material/new_tab", selectedFilters, false);
        } else if (commenEvent.getCode() == 49) {
            // 刷新整个列表
            setLoading(true);
        } else if (commenEvent.getCode() == 50) {
            // 清空筛选项并刷新
            selectedFilters.clear();
            // Clearing the map first means the refresh runs with no filters.
            setLoading(true);
        }
    }

    /**
     * Tapping the scan row opens the capture screen.
     */
    @OnClick({R.id.ll_scan_book})
    public void toScanMaterial(View view) {
        HsRouter.from(getHostActivity())
                .setTarget(CustomCaptureActivity.class)
                .navigate();
    }


    /**
     * The null check covers a refresh that finishes after onDestroyView has unbound the views.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        if (null != ptrRefreshLayout) {
            ptrRefreshLayout.refreshComplete();
        }
    }
}
