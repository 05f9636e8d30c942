/*
 * Shows a material as horizontally paged, zoomable page images, with a page counter, a chapter
 * catalog and a page-jump list. onCreateView binds the views, then initView sets up the snapping
 * list and asks PdfDisplayPresenter to load the URL. showPdfError receives the page list, while
 * showPdf installs a tap-to-retry failure view. Each row downloads its image to a file, computes a
 * fit scale off the main thread and shows the file in a SubsamplingScaleImageView. The last
 * visible page is saved per user and material in onStop and restored when pages arrive.
 */
package com.zalsaro.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.contract.PdfDisplayContract;
import com.zalsaro.controller.BaseController;
import com.zalsaro.controller.PdfDisplayPresenter;
import com.zalsaro.database.MaterialPdfPageData;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.uitl.TUriParse;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * View side of PdfDisplayContract; the presenter comes from createPresenter and is cast back to
 * PdfDisplayPresenter wherever loadPdf or getMaterialId is needed.
 */
public class MaterialImageModeFragment extends CommonFragment implements
        PdfDisplayContract.View {
    /**
     * Fields filled by MaterialImageModeFragment_ViewBinding; they are null again after
     * onDestroyView.
     */
    @BindView(R.id.rv_pdf_content)
    RecyclerView rvPdfContent;
    @BindView(R.id.tv_catalog)
    TextView tvCatalog;
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;
    @BindView(R.id.tv_skip_page)
    TextView tvSkipPage;
    @BindView(R.id.cl_pdf_tool)
    ConstraintLayout clPdfTool;
    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    private Unbinder unbinder;
    /**
     * Read from arguments in initView; the URL is reused for retries and the title is saved as the
     * material name in onStop.
     */
    private String url;
    private String title;
    public static MaterialImageModeFragment newInstance(String url, String title) {
        MaterialImageModeFragment fragment = new MaterialImageModeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created with no data; rows are JsonObject pages whose "image", "uid", "value" and "title"
     * keys are read in this class.
     */
    private BaseQuickAdapter adapter;
    /**
     * uid of the page last settled on, written by the scroll listener and by showPdfError; empty
     * string when no item is at that position.
     */
    public static String currentUid;
    /**
     * Replaced by the response's "suggest" value each time pages arrive.
     */
    public static String suggest = "";

    /**
     * Opens a side list dialog for either the page-jump list (isPageSkip true) or the chapter
     * catalog; rows must carry "title" and a 1-based page under "value" or "start_page".
     */
    private void showSelectDialog(final boolean isPageSkip, final List<JsonObject>
            list) {
        final List<String> titles = new ArrayList<>();
        // Observable.from with no scheduler runs on this thread, so titles is filled before the
        // dialog is built below.
        Observable.from(list).map
                (new Func1<JsonObject, String>() {
                    @Override
                    public String call(JsonObject obj) {
                        return obj.get("title");
                    }
                }).toList().subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                titles.addAll(strings);
            }
        });
        int selectedPosition = ((LinearLayoutManager) rvPdfContent.getLayoutManager())
                .findFirstVisibleItemPosition();
        ListDialog.Builder builder = new ListDialog.Builder(getHostActivity(),
                titles).setOnItemClickListener(new
                ListDialog.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Pages are 1-based and adapter positions 0-based: choosing page 5 scrolls to
                // position 4 and shows "5/N页".
                int page = list.get(position).getInt(isPageSkip ? "value" : "start_page");
                rvPdfContent.scrollToPosition(page - 1);
                tvPageIndex.setText(String.valueOf(page + "/" + adapter.getItemCount() + "页"));
            }


        }).setSpacing(selectedPosition).setGravity(isPageSkip ? Gravity.CENTER :
                Gravity.CENTER_VERTICAL);
        Window window = builder.build().getWindow();
        if (window != null) {
            int navigationBarHeight = com.gyf.barlibrary.ImmersionBar.getNavigationBarHeight
                    (getHostActivity());
            // Page jumps use a strip one third of the screen wide sliding from the right; the
            // catalog takes three quarters sliding from the left; both span the screen height
            // minus the navigation bar.
            window.setLayout(isPageSkip ? HSApplication.getScreenWidth() /
                            3 : HSApplication.getScreenWidth() * 3 / 4,
                    HSApplication.getScreenHeight() - navigationBarHeight);
            window.setGravity(isPageSkip ? Gravity.RIGHT : Gravity.LEFT);
            window.setWindowAnimations(isPageSkip ? R.style
                    .DialogSwipeRight : R.style
                    .DialogSwipeLeft);
        }
    }

    private void initView() {
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        // A horizontal layout plus PagerSnapHelper makes pages snap into place one at a time.
        rvPdfContent.setLayoutManager(new LinearLayoutManager(getHostActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvPdfContent);
        // Keeps up to 20 off-screen rows bound so swiping back does not rebind them and reload
        // their images.
        rvPdfContent.setItemViewCacheSize(20);
        adapter = new BaseQuickAdapter(R.layout
                .item_pdf_img, null) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindItem(helper, (JsonObject) item);
            }

            private void loadPageImage(final JsonObject item, final
            SubsamplingScaleImageView photoView, final BaseViewHolder
                                               helper) {
                final Group group = helper.getView(R.id.group_load);
                final ProgressBar progressBar = helper.getView(R.id
                        .pb_pdf_page);
                // Marks the latest request for this view; results of earlier requests are ignored.
                final Object token = new Object();
                photoView.setTag(R.id.photo_view, token);
                // With no image URL the retry group shows at once and no request is made.
                if (TextUtils.isEmpty(item.get("image"))) {
                    group.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    photoView.setVisibility(View.GONE);
                    return;
                }
                String url = Utils.getFullUrl((item.get("image")));
                AppImageLoader.downloadFile(mContext, url,
                        new AppImageLoader.ImageLoaderParam().setPlaceholder(R.drawable
                                .ic_file_material_default), new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(final File resource,
                                                Transition<? super File> transition) {
                        if (photoView.getTag(R.id.photo_view) != token)
                            return;
                        // Measuring needs a full bitmap decode, so it runs on the io scheduler;
                        // the result returns to the main thread, where the view is updated.
                        Observable.create(new Observable.OnSubscribe<Float>() {
                            @Override
                            public void call(Subscriber<? super Float> subscriber) {
                                float scale = computeScale(resource.getAbsolutePath());
                                subscriber.onNext(scale);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                                (new Action1<Float>() {
                                    @Override
                                    public void call(Float aFloat) {
                                        // Checked again because the view may have been rebound
                                        // while the scale was computed.
                                        if (photoView.getTag(R.id.photo_view) != token)
                                            return;
                                        group.setVisibility(View.GONE);
                                        // Zoom runs from the fit scale to one step above it: a fit
                                        // scale of 0.5 allows zooming up to 1.5.
                                        photoView.setMinScale(aFloat);
                                        photoView.setMaxScale(aFloat + 1.0f);
                                        ImageSource resource1 = ImageSource
                                                .uri(TUriParse.getUriForFile
                                                        (mContext, resource));
                                        // Gives the view the image dimensions up front, taken from
                                        // the screen size.
                                        resource1.dimensions(HSApplication.getScreenWidth(),
                                                HSApplication.getScreenHeight());
                                        ImageSource thumb =
                                                ImageSource.resource(R.drawable
                                                        .ic_file_material_default);
                                        // Opens at the fit scale centred on point (0,0) with no
                                        // rotation, using the default drawable as the preview.
                                        photoView.setImage(resource1, thumb, new
                                                ImageViewState(aFloat, new
                                                PointF(0, 0), 0));
                                        photoView.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (photoView.getTag(R.id.photo_view) != token)
                                            return;
                                        group.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        photoView.setVisibility(View.GONE);
                                    }
                                });
                    }

                    @Override
                    public void onLoadStarted(Drawable drawable) {
                        super.onLoadStarted(drawable);
                        // Shows the spinner and hides both the image and the retry group while
                        // downloading.
                        progressBar.setVisibility(View.VISIBLE);
                        photoView.setVisibility(View.GONE);
                        group.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        if (photoView.getTag(R.id.photo_view) != token)
                            return;
                        group.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        photoView.setVisibility(View.GONE);

                    }
                });
            }

            protected void bindItem(final BaseViewHolder helper, final JsonObject item) {
                ImageView ivLoad = helper.getView(R.id.iv_load);
                final TextView tvLoad = helper.getView(R.id.tv_load);
                final SubsamplingScaleImageView photoView = helper.getView
                        (R.id.photo_view);
                // Resets a recycled view to the default drawable so it does not show the previous
                // page while this one loads.
                photoView.setImage(ImageSource.resource(R.drawable
                        .ic_file_material_default));
                ivLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toasts are hints only: the load is attempted anyway, and an empty
                        // URL then falls into the retry state.
                        if (TextUtils.isEmpty(item.get("image")))
                            CustomToast.show("图片地址为空");
                        if (!NetworkUtils.isConnected())
                            CustomToast.show("请检查网络", Gravity.CENTER);
                        loadPageImage(item, photoView, helper);
                    }
                });
                tvLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.get("image")))
                            CustomToast.show
                                    ("图片地址为空");
                        if (!NetworkUtils.isConnected())
                            CustomToast.show("请检查网络", Gravity.CENTER);
                        loadPageImage(item, photoView, helper);
                    }
                });
                // Every bind starts a load; the new token makes results of earlier loads for this
                // view ignored.
                loadPageImage(item, photoView, helper);
            }
        };
        adapter.bindToRecyclerView(rvPdfContent);
        // The loading view stays until the presenter answers with pages or a failure.
        adapter.setEmptyView(R.layout.view_loading_page);
        ((PdfDisplayPresenter) getPresenter()).loadPdf(url);
        rvPdfContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Guards against the listener firing after onDestroyView, when the binding has set
                // the view to null.
                if (rvPdfContent != null) {
                    LinearLayoutManager manager = (LinearLayoutManager)
                            rvPdfContent.getLayoutManager();
                    int lastPosition = manager.findLastVisibleItemPosition();
                    // Uses the last visible position, so resting on position 2 shows "3/N页".
                    tvPageIndex.setText(String.valueOf((lastPosition + 1) + "/" +
                            adapter.getItemCount() + "页"));
                    JsonObject item = (JsonObject) adapter.getItem(lastPosition);
                    // BaseQuickAdapter.getItem returns null outside the data range, such as
                    // NO_POSITION (-1) when nothing is visible.
                    currentUid = item != null ? item.get("uid") : "";
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns the scale that fits the bitmap's width into the screen width minus the px_40 margin.
     * An available width of 1000 px gives 0.5 for a 2000 px page and 2.0 for a 500 px page. The
     * available height only picks a branch and never enters the value. It stays 1.0 only when the
     * width equals the available width and the height fits, or when the width is narrower and the
     * height equals the available height exactly. It decodes the whole file, so callers run it off
     * the main thread.
     */
    public float computeScale(String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newWidth = HSApplication.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.px_40);
        int newHeight = HSApplication.getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.px_40);
        float scale;
        if (width > newWidth && height > newHeight) {
            scale = newWidth * 1.0f / width;
        } else if (width < newWidth && height < newHeight) {
            scale = newWidth * 1.0f / width;
        } else if (width <= newWidth && height > newHeight) {
            scale = newWidth * 1.0f / width;
        } else if (width > newWidth && height <= newHeight) {
            scale = newWidth * 1.0f / width;
        } else {
            scale = 1.0f;
        }
        return scale;
    }

    protected PdfDisplayPresenter newPresenter() {
        return new PdfDisplayPresenter();
    }

    @Override
    public void showPdf(JsonObject jsonObj) {
        // Installs a failure empty view labelled "点我重新加载"; tapping it restores the loading view
        // and asks the presenter for the same URL again.
        View inflate = LayoutInflater.from(rvPdfContent.getContext()).inflate(R.layout
                        .view_failed_page,
                rvPdfContent, false);
        ((TextView) inflate.findViewById(R.id.tv_empty_tip)).setText("点我重新加载");
        adapter.setEmptyView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setEmptyView(R.layout.view_loading_page, rvPdfContent);
                ((PdfDisplayPresenter) getPresenter()).loadPdf(url);
            }
        });
    }

    @Override
    protected BaseController createPresenter() {
        return newPresenter();
    }

    @Override
    public void showPdfError(JsonObject jsonObj) {
        // Receives the page list: an empty list shows the empty-page view, otherwise the first
        // page's uid becomes currentUid.
        final List<JsonObject> list = jsonObj.getList();
        if (list.size() <= 0) {
            adapter.setEmptyView(R.layout.view_empty_page, rvPdfContent);
        } else {
            currentUid = list.get(0).get("uid");
        }
        adapter.setNewData(list);
        tvPageIndex.setText(String.valueOf("1/" + adapter.getItemCount() + "页"));
        // Finds the newest saved position for this user and material by ordering on edittime and
        // taking the last row.
        MaterialPdfPageData data = DataSupport.where("userid=? AND " +
                "materialId=?", HSApplication.getUserInfo
                ().getUserId(), ((PdfDisplayPresenter) getPresenter()).getMaterialId()).order
                ("edittime").findLast(MaterialPdfPageData.class);
        if (data != null) {
            int lastPageIndex = data.getLastPageIndex();
            // lastPageIndex is a 0-based position, so a saved 4 shows "5/N页" and scrolls to
            // position 4.
            tvPageIndex.setText(String.valueOf((lastPageIndex + 1) + "/" +
                    adapter.getItemCount() + "页"));
            rvPdfContent.scrollToPosition(lastPageIndex);
        }
        // Catalog rows are used as sent; their "start_page" is the 1-based target page.
        final List<JsonObject> chapters = jsonObj.getList("chapter");
        tvCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(false, chapters);
            }
        });
        // Builds one jump entry per page, "第1页" with value 1 through "第N页" with value N, matching
        // the 1-based handling in showSelectDialog.
        final List<JsonObject> pageItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject page = new JsonObject();
            page.put("title", String.valueOf("第" + (i + 1) + "页"));
            page.put("value", i + 1);
            pageItems.add(page);
        }
        tvSkipPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(true, pageItems);
            }
        });
        suggest = jsonObj.get("suggest");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_material_image_mode,
                container, false);
        // Views must be bound before initView, which configures them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the scroll listener checks for.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        // Saves the reading position before the fragment stops; nothing is written when there are
        // no rows or no item at the last visible position.
        if (adapter.getItemCount() > 0) {
            LinearLayoutManager manager = (LinearLayoutManager)
                    rvPdfContent.getLayoutManager();
            int lastPosition = manager.findLastVisibleItemPosition();
            JsonObject item = (JsonObject) adapter.getItem(lastPosition);
            if (item != null) {
                // Stores the last visible position as lastPageIndex and that row's "value" and
                // "title" as chapter id and name; saveOrUpdate updates rows matching this user and
                // material, or inserts one when none match.
                new MaterialPdfPageData().setUserId(HSApplication.getUserInfo
                        ().getUserId()).setLastPageIndex(lastPosition)
                        .setMaterialId(((PdfDisplayPresenter) getPresenter()).getMaterialId())
                        .setMaterialName(title)
                        .setLastChapterId(item.get("value")).setEditTime
                                (System.currentTimeMillis
                                        ()).setLastChapterName(item.get("title"))
                        .saveOrUpdate("userid=? AND materialId=?", HSApplication.getUserInfo
                                ().getUserId(), ((PdfDisplayPresenter) getPresenter()).getMaterialId());
            }
        }
        super.onStop();
    }

}
