/*
 * Shows one course's chapters and sections in an expandable list and can cache every section's
 * data plus a downloadable package for offline use. Loading starts in onCreate through setLoading,
 * and the server's JSON comes back through the HttpListener callbacks, where onDataLoaded builds
 * the header, the notice, the favourites header and the adapter. Caching is a two-stage job driven
 * by shared counters: startCaching sums the sections, and cacheUrl, onJsonResult and
 * onCachedJsonResult each count one section. When the last section succeeds, downloadPackage
 * fetches and unzips the package. The caching flag and cacheFile decide what refreshCacheState
 * shows and what a tap on the cache layout or back does.
 */
package com.zalsaro.ui.activity.study.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.adapter.FavorCourseAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.database.QuestionAnswerDBHelper;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.HttpQueueHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.pref.ThemePref;
import com.zalsaro.router.HsRouter;
import com.zalsaro.service.QuestionService;
import com.zalsaro.ui.activity.general.FileDownloadActivity;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.ui.activity.general.SuggestionActivity;
import com.zalsaro.ui.activity.general.WebBaseViewActivity;
import com.zalsaro.ui.activity.question.QuestionShowActivity;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.MyListView;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.ImageTextView;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.Const;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The same listener serves every request this screen makes, told apart by the request code: 1 for
 * a section cache request, 2 for adding the material, 3 for removing it; any other code is treated
 * as the chapter data itself.
 */
public class ChapterActivity extends CommonActivity implements HttpHelper.HttpListener {

    private ExpandableListView chapterList;
    private View chapterHead;
    private ImageView headerImage;
    private TextView dataCountView;
    private MyListView favorListView;
    /**
     * Rebuilt on every onDataLoaded; startCaching reads its groups and children to find the
     * sections to cache, so it must not run before the first load.
     */
    private CustomExpandAdapter expandAdapter;
    private UrlHelper chapterUrl;
    /**
     * Theme resource applied in onCreate; onResume compares it with the current preference and
     * recreates the activity when they differ.
     */
    private int themeMode;
    /**
     * Guards addHeaderView and removeHeaderView so the reused favourites header is never added
     * twice or removed when absent.
     */
    private boolean headerAdded = false;
    private View favorHeader;
    /**
     * Package address from the chapter JSON; fileName and cacheFile are derived from it in
     * onDataLoaded.
     */
    private String latexUrl;
    private String topicAction;
    private String topicActionUrl;

    private ImageView materialOperateIcon;
    private TextView materialOperateText;

    private ProgressBar progressBar; // 缓存进度条
    private TextView loadingText; // 缓存信息提示
    /**
     * Same object as the last JSON passed to onDataLoaded, so writing is_attention here also
     * changes what the material button's click listener reads.
     */
    private JsonObject chapterData;
    private String chapterTitle;

    private View cacheLayout;
    /**
     * True from startCaching until the run finishes, fails or is cancelled; the cache layout tap
     * and goBack both branch on it.
     */
    private boolean caching;
    private int totalCount; // 所有节的数量
    private int successCount; // 缓存成功的节数
    private int failCount; // 缓存失败的节数
    private int downloadedCount;  // 已缓存的节数
    /**
     * Existence of this file is what marks the chapter as cached: it switches the cache layout to
     * its finished state and makes a tap offer an update instead of a first download.
     */
    private File cacheFile;
    private String fileName;
    /**
     * Created on first package download and reused after that; onDestroy cancels and stops it.
     */
    private DownloadQueue downloadQueue;
    /**
     * One drawable object set as background on both header buttons, coloured once for night or day
     * mode.
     */
    private GradientDrawable roundButtonBackground;
    private View noticeContainer;
    private View noticeLayout;
    private TextView noticeMarquee;
    /**
     * Set on the first onResume so the local answer records are checked only once per activity
     * instance.
     */
    private boolean restoreChecked;

    /**
     * Sections with questions open the question viewer with the section's uid, action_url and
     * index_mode; sections without questions fall back to the section's topic action.
     */
    private void openSectionTarget(JsonObject js) {
        if (js.getInt("question_count") > 0) {
            Intent intent = new Intent(getHostContext(), QuestionShowActivity.class);
            intent.putExtra("uid", js.get("uid"));
            intent.putExtra("url", js.get("action_url"));
            intent.putExtra("index_mode", js.getInt("index_mode"));
            startActivity(intent);
        } else {
            Utils.openAction(this, js.get("topic_action"), js.get("topic_action_url"));
        }
    }

    /**
     * Inflates a new section row on every call and wires its count badge, topic link, download
     * icon and row click; isSubItem adds a left indent so sections under a chapter sit inset,
     * while a single-section chapter shown at group level stays flush.
     */
    @SuppressLint("InflateParams")
    public View createSectionView(JsonObject js, boolean isSubItem) {
        final JsonObject section = js;
        View row = getInflater().inflate(R.layout.list_line_section, null, false);
        ((TextView) row.findViewById(R.id.title)).setText(js.get("title"));
        TextView tvCount = ((TextView) row.findViewById(R.id.count));
        View iv_download = row.findViewById(R.id.iv_download);

        // A positive count is shown as formatted HTML in a stroked badge whose drawable and text
        // colour follow day or night mode; zero or less shows the no-question hint on a
        // transparent background.
        int count = js.getInt("question_count");
        if (count > 0) {
            tvCount.setText(Html.fromHtml(
                    String.format(getString(R.string.show_material_count), count)));

            applyStrokeStyle(tvCount,
                    ThemePref.isDayMode(this)
                            ? R.drawable.stroke_corner_common_bg
                            : R.drawable.stroke_corner_common_bg_night,
                    getResources().getColor(ThemePref.isDayMode(this)
                            ? R.color.material_question_count_color
                            : R.color.clickable_color_night),
                    false);
        } else {
            tvCount.setText(R.string.section_no_question_hint);
            tvCount.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageTextView tvTopic = ((ImageTextView) row.findViewById(R.id.topic));
        tvTopic.configure(R.drawable.material_topic,
                js.get("topic_info"), R.color.text_color_note, 0);
        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openAction(ChapterActivity.this, section.get("topic_action"), section.get("topic_action_url"));
            }
        });
        // The download icon is only shown when file_url is non-empty, so its click listener,
        // though always attached, can only be reached for sections with a file.
        final String fileUrl = js.get("file_url");
        if (TextUtils.isEmpty(fileUrl)) {
            iv_download.setVisibility(View.GONE);
        } else {
            iv_download.setVisibility(View.VISIBLE);
        }
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostContext(), FileDownloadActivity.class);
                intent.putExtra("url", fileUrl);
                startActivity(intent);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSectionTarget(section);
            }
        });
        // Group rows for single-section chapters call this with false, so only rows under an
        // expanded chapter get the margin_normal left padding.
        if (isSubItem) {
            row.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_normal), 0, 0, 0);
        }
        return row;
    }

    /**
     * Asks before stopping a cache run; on yes it cancels this screen's queued section requests
     * and the package download, deletes any partial package file so the cache is not later taken
     * as complete, and resets the UI; exit is true only when called from goBack, so the activity
     * then closes.
     */
    private void confirmCancelCache(final boolean exit) {
        String message = getString(R.string.ask_cancle_question);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消下载
                        HttpQueueHelper.getInstance().cancelRequest(getHostContext());
                        if (downloadQueue != null) {
                            downloadQueue.cancelAll();
                        }
                        // Deleting before refreshCacheState matters: that method shows the cached
                        // state whenever the file exists.
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        // Cleared here as well because the download listener's onCancel only
                        // clears the flag and does not refresh the view.
                        caching = false;
                        refreshCacheState();
                        if (exit) {
                            ChapterActivity.this.finish();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Shown when the package already exists; confirming throws it away and runs the whole
     * two-stage caching again.
     */
    private void confirmUpdateCache() {
        String message = getString(R.string.ask_update_question);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 重新下载
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        // The file is deleted first, so refreshCacheState inside startCaching
                        // shows the progress bar rather than the cached label.
                        startCaching();
                    }
                });
        builder.create().show();
    }


    /**
     * Shown for the first cache of this chapter; confirming starts the two-stage caching.
     */
    private void confirmDownloadCache() {
        String message = getString(R.string.ask_download_question);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startCaching();
                    }
                });
        builder.create().show();
    }

    /**
     * Counts every section first and only then starts the per-section requests, because cacheUrl
     * can finish a section at once from fresh local cache and compares against totalCount straight
     * away; for example with three fully cached sections the third cacheUrl call brings
     * downloadedCount to 3 and starts the package download.
     */
    private void startCaching() {
        // Without a network the run is abandoned before any counter changes and the UI goes back
        // to its idle state.
        if (!Utils.isNetworkAvailable(this)) {
            CustomToast.show(R.string.error);
            caching = false;
            refreshCacheState();
            return;
        }

        // Counters are reset before refreshCacheState so a previous run's totals cannot trigger an
        // early completion. With no sections, the package download starts directly.
        failCount = 0;
        downloadedCount = 0;
        successCount = 0;
        totalCount = 0;
        caching = true;

        // 先缓存所有节的数据
        int cc = expandAdapter.getGroupCount();
        // 计算
        for (int i = 0; i < cc; i++) {
            // Sections per chapter come from each group's child list, so a chapter with two
            // sections adds 2.
            totalCount += expandAdapter.getChildrenCount(i);
        }
        refreshCacheState();
        if (totalCount == 0) {
            downloadPackage();
        }

        // Each section's action_url is cached with Const.CACHE_SPAN; completion is detected in
        // cacheUrl, onJsonResult or onCachedJsonResult, whichever counts the last section.
        for (int i = 0; i < cc; i++) {
            int sc = expandAdapter.getChildrenCount(i);
            for (int j = 0; j < sc; j++) {
                JsonObject section = expandAdapter.getSectionItem(i, j);
                cacheUrl(new UrlHelper(section.get("action_url"), Const.CACHE_SPAN));
            }
        }
    }

    /**
     * Applies three checks in order and the last matching one wins: caching shows the progress
     * layout, idle shows the start button, and an existing cacheFile overrides both with the
     * cached label.
     */
    private void refreshCacheState() {
        LinearLayout progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        TextView start = (TextView) findViewById(R.id.start_cache);
        TextView cached = (TextView) findViewById(R.id.data_cached);
        if (caching) {
            cached.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }

        if (!caching) {
            cached.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }

        // During an update the file was deleted beforehand, so this block only applies when a
        // finished package is on disk.
        if (cacheFile.exists()) {
            cached.setVisibility(View.VISIBLE);
            start.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * Second caching stage, reached only after all sections were counted as successes (or directly
     * when there are none); it needs both a network and external storage, and stops with the idle
     * UI if either is missing.
     */
    private void downloadPackage() { // 缓存zip包
        if (!Utils.isNetworkAvailable(this)) {
            // Both counters are set to -1 before the run is abandoned for lack of network.
            successCount = -1;
            failCount = -1;
            CustomToast.show(R.string.error);
            caching = false;
            refreshCacheState();
            return;
        }
        if (!Utils.isExternalStorageAvailable()) {
            CustomToast.show(R.string.error);
            caching = false;
            refreshCacheState();
            return;
        }

        refreshCacheState();
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(
                Utils.getFullUrl(latexUrl), HSApplication.getDownloadDir(), fileName, //fileName 指定filename
                true, true);
        // The queue is created lazily and kept for later runs, so repeated updates share one
        // queue.
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        downloadQueue.add(0, downloadRequest,
                new DownloadListener() {

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    }

                    // Progress combines both stages: the section stage fills the first half and
                    // the package half of its own percentage; with 4 of 4 sections done and the
                    // package at 60, the bar is 4/4*50 + 60/2 = 80. When there are no sections, 0
                    // * 1.0 / 0 is NaN in Java, which casts to 0, so only the package half moves.
                    @Override
                    public void onProgress(int what, int progress, long fileCount) {
                        // 更新progress,两个阶段，50%为json缓存阶段，50%为包下载阶段
                        progressBar.setProgress((int) (downloadedCount * 1.0 / totalCount * 50) + progress / 2);
                    }

                    // The download directory doubles as the unzip target, so a .zip package is
                    // expanded next to the file cacheFile points to; other file types are left as
                    // downloaded.
                    @Override
                    public void onFinish(int what, String filePath) {
                        stopLoading();
                        caching = false;
                        refreshCacheState();
                        if (filePath.endsWith(".zip")) {
                            // 解压
                            Utils.unzip(new File(filePath), HSApplication.getDownloadDir());
                        }
                    }

                    // A failed package download ends the run with a toast; the counters keep their
                    // values until the next startCaching resets them.
                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        CustomToast.show(getHostContext(), "缓存失败，请重试！");
                        caching = false;
                        refreshCacheState();
                    }

                    // Only the flag is cleared here; the caller of cancelAll refreshes the view
                    // itself.
                    @Override
                    public void onCancel(int what) {
                        caching = false;
                    }
                });
    }

    /**
     * Reads whether any answer record exists locally; with none, QuestionService is started with
     * true, and its outcome later arrives as a RestoreEvent handled by onHandleRestoreEvent.
     */
    private void checkLocalAnswerRecords() {
        restoreChecked = true;
        QuestionAnswerDBHelper dbHelper = QuestionAnswerDBHelper.getInstance(HSApplication.getAppContext());
        final Cursor cursor = dbHelper.queryAll();
        // Only the first row is probed, and the cursor is closed before the decision so it is not
        // left open either way.
        boolean hasRecords = cursor != null && cursor.moveToNext();
        if (cursor != null) {
            cursor.close();
        }
        if (hasRecords) {
            MyLog.logVerbose("ChapterActivity", "有数据");
        } else {
            //开启服务，检查本地记录，同步数据。
            QuestionService.start(this, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chapter_view;
    }

    /**
     * Code 1 counts a fetched section as a success; codes 2 and 3 flip the material's attention
     * state in chapterData, the button icon and label, and post an event; anything else is the
     * chapter payload and goes to onDataLoaded.
     */
    @Override
    public void onJsonResult(JsonObject json, int responseCode) {
        if (responseCode == 1) { // 缓存
            successCount++;
            // Completion is checked on every section result; if even one section failed,
            // successCount stays below totalCount and the run ends with a toast showing failCount,
            // e.g. 5 sections with 1 failure gives the message with 1.
            if (++downloadedCount >= totalCount) {
                // 缓存完成
                if (successCount >= totalCount) {//成功数与总数目，即无失败
                    // The caching check keeps a late result from starting the package download
                    // after the run was cancelled.
                    if (caching) {
                        downloadPackage();
                    }

                } else {
                    caching = false;
                    CustomToast.show("缓存完毕，失败" + failCount + "个，请重试");
                }
                refreshCacheState();
            }
        } else if (responseCode == 3) { //3-已移除资料
            CustomToast.show(json.get("msg"));
            // Updating chapterData also updates the object the material button listener reads, so
            // the next tap sends setAttention instead of delAttention.
            chapterData.put("is_attention", 0);
            materialOperateIcon.setImageResource(R.drawable.ic_add_icon);
            materialOperateText.setText("添加资料");
            EventBus.getDefault()
                    .post(new CommenEvent<List<JsonObject>>(49));

        } else if (responseCode == 2) { //2-已添加资料
            CustomToast.show(json.get("msg"));
            chapterData.put("is_attention", 1);
            materialOperateIcon.setImageResource(R.drawable.question_delete);
            materialOperateText.setText("移除资料");
            EventBus.getDefault()
                    .post(new CommenEvent<List<JsonObject>>(49));

        } else {
            onDataLoaded(json);
        }
    }

    /**
     * Called for every request; it ends the pull-to-refresh state and, for section cache requests,
     * redraws the first half of the bar, e.g. 2 of 4 sections gives 25. It returns false in every
     * case.
     */
    @Override
    public boolean onRequestFinish(int responseCode) {
        onRefreshComplete();
        if (responseCode == 1) {
            // Only cache requests (what=1) move the bar. The count is advanced by onJsonResult
            // and onCachedJsonResult, which run before this, and by cacheUrl.
            progressBar.setProgress((int) (downloadedCount * 1.0 / totalCount * 50));
        }
        return false;
    }

    /**
     * For section cache requests this path counts the section as failed, runs the same completion
     * check as onJsonResult, and returns true; other request codes return false.
     */
    @Override
    public boolean onCachedJsonResult(JsonObject json, int responseCode, boolean debug) {
        if (responseCode == 1) {
            failCount++;
            // Because failures never raise successCount, reaching totalCount here always ends the
            // run in the failure branch unless counts were off.
            if (++downloadedCount >= totalCount) {
                // 缓存完成
                if (successCount >= totalCount) {//成功数与总数目，即无失败
                    if (caching) {
                        downloadPackage();
                    }
                } else {
                    caching = false;
                    CustomToast.show("缓存完毕，失败" + failCount + "个，请重试");
                }
                refreshCacheState();
            }
            return true;
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Two-level adapter over the chapter list from the JSON: each group is a chapter object and
     * its getList() holds that chapter's section objects, which become the child rows.
     */
    public class CustomExpandAdapter extends BaseExpandableListAdapter {
        private List<JsonObject> sections;

        public JsonObject getSection(int position) {
            return sections.get(position);
        }

        public JsonObject getSectionItem(int position, int childPosition) {
            return getSection(position).getList().get(childPosition);
        }

        public CustomExpandAdapter(List<JsonObject> sections) {
            this.sections = sections;
        }

        @Override
        public Object getChild(int position, int childPosition) {
            return getSectionItem(position, childPosition);
        }

        @Override
        public long getChildId(int position, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int position, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            JsonObject js = getSectionItem(position, childPosition);
            return createSectionView(js, true);
        }

        @Override
        public int getChildrenCount(int position) {
            return getSection(position).getList().size();
        }

        @Override
        public Object getGroup(int position) {
            return getSection(position);
        }

        @Override
        public int getGroupCount() {
            // Only the group count tolerates a null list; the other accessors index into sections
            // directly.
            return sections == null ? 0 : sections.size();
        }

        @Override
        public long getGroupId(int position) {
            return position;
        }

        @Override
        public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
            JsonObject js = getSection(position);
            // A chapter flagged single with at least one section is drawn as that first section's
            // row, unindented; with an empty list it falls through to a normal chapter row.
            if (js.getBool("single")) {
                // 单节章节直接显示该节
                List<JsonObject> sections = js.getList();
                if (sections.size() > 0)
                    return createSectionView(sections.get(0), false);
            }

            View row = getInflater().inflate(R.layout.list_line_chapter, parent, false);
            ((TextView) row.findViewById(R.id.title)).setText(js.get("title"));
            ImageView iv = ((ImageView) row.findViewById(R.id.expanded));

            // The arrow drawable reflects the current expanded state, and the view is rebuilt on
            // every call, so it updates when the group toggles.
            iv.setBackgroundResource(isExpanded? R.drawable.arrow_close_gray : R.drawable.arrow_open_gray);
            final String url = js.get("url");
            // Chapters with their own url act as links to a web page: the arrow is hidden and the
            // row click opens WebBaseViewActivity.
            if(!TextUtils.isEmpty(url)) {
                iv.setVisibility(View.GONE);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getHostContext(), WebBaseViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
            }
            return row;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Counts a section as cached without a request when the local cache holds non-empty, unexpired
     * JSON for this URL; otherwise it issues request code 1, whose result is counted in
     * onJsonResult or onCachedJsonResult.
     */
    public void cacheUrl(UrlHelper urlHelper) { // 已有未过期的缓存时直接计数，否则请求网络
        LocalJsonCache.CacheData cacheData = LocalJsonCache.getCache(urlHelper);
        JsonObject ch = new JsonObject(cacheData.getJson());
        if (ch.length() > 0 && !cacheData.isExpired()) {
            urlHelper.putParam("data_ver", ch.get("data_ver"));
            // The pre-increment counts this section before the bar is drawn, e.g. the 1st of 4
            // sections sets 25.
            progressBar.setProgress((int) ((++downloadedCount) * 1.0 / totalCount * 50));
            successCount++;
            if (downloadedCount >= totalCount) {
                // 缓存完成
                if (successCount >= totalCount) {//成功数与总数目，即无失败
                    // This path starts the package download without checking caching, since it
                    // runs synchronously inside startCaching.
                    downloadPackage();
                } else {
                    caching = false;
                    CustomToast.show("缓存完毕，失败" + failCount + "个，请重试");
                }
                refreshCacheState();
            }
        } else {
            // 没有缓存
            new HttpHelper(1, getHostContext()).execute(urlHelper, this);
        }
    }

    /**
     * Builds the whole screen from the chapter JSON; it can run again on refresh, so the
     * favourites header and its added flag are reused rather than recreated.
     */
    @Override
    public void onDataLoaded(final JsonObject json) {
        // Stored first so later attention updates in onJsonResult write to this same object.
        this.chapterData = json;
        // header line
        if (favorHeader == null) {
            // Inflated once; later loads reuse it so the header added to the list stays the same
            // view.
            favorHeader = LayoutInflater.from(this).inflate(R.layout.item_recommend_course, null);
        }
        View headView = favorHeader;
        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params2);
        favorListView = headView.findViewById(R.id.clv_favor_container);
        favorListView.setFocusable(false);

        // Cast to ArrayList, so getList must return that type here; null or empty favor removes
        // the header further down.
        ArrayList<JsonObject> favor = (ArrayList<JsonObject>) json.getList("favor");

        // head line
        chapterTitle = json.get("title");
        final String summary = json.get("summary");
        final String imageUrl = json.get("image");
        TextView tvCourTitle = (TextView) chapterHead.findViewById(R.id.text_title);
        ImageView ivBook = (ImageView) chapterHead.findViewById(R.id.book_image);

        TextView tvCourNumber = (TextView) chapterHead.findViewById(R.id.text_number);

        Button btnSetting = (Button) chapterHead.findViewById(R.id.button_setting);
        TextView tvSuggest = (TextView) chapterHead.findViewById(R.id.tv_chapter_head_suggest);
        tvSuggest.setText("有问题请找我？>>");
        tvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HsRouter.from(getActivity()).setTarget(SuggestionActivity.class)
                        .putExtraString("hint", json.get("suggest"))
                        .putExtraString("type", "68")
                        .putExtraString("refer_id", json.get("uid"))
                        .navigate();

            }
        });

        // The first header button has three modes: with pdf_view it opens that action under the
        // pdf title with the chapter title in a bundle; without it, has_answers 0 hides the
        // button; otherwise it opens the answers dialog.
        final JsonObject pdfView = json.getJsonObject("pdf_view");
        int hasAnswers = json.getInt("has_answers");
        Button settingArrow = (Button) chapterHead.findViewById(R.id.button_questions);
        if (pdfView != null) {
            btnSetting.setVisibility(View.VISIBLE);
            btnSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", chapterTitle);

                    Utils.openAction(getActivity(), pdfView.get("action"),
                            pdfView.get("action_url"),
                            bundle, null);
                }
            });
            btnSetting.setText(pdfView.get("title"));
        } else {
            if (hasAnswers == 0) {
                btnSetting.setVisibility(View.GONE);
            } else {
                btnSetting.setVisibility(View.VISIBLE);
                btnSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the answers dialog by hand from the custom_dialog layout: the
                        // positive button only dismisses, the negative one opens the feedback
                        // screen with type 68 and this chapter's uid, and the close icon is
                        // hidden.
                        final CustomDialog dialog;
                        View view1 = LayoutInflater.from(getActivity())
                                .inflate(R.layout.custom_dialog, null, false);
                        Resources resource = getResources();
                        view1.findViewById(R.id.ll_dialog_container).setBackground(getResources()
                                .getDrawable(R.drawable.white_bg_radius_8));
                        Button btnNegative = (Button) view1.findViewById(R.id.negative);
                        Button btnPositive = (Button) view1.findViewById(R.id.positive);
                        TextView tvMessage = (TextView) view1.findViewById(R.id.message);
                        ImageView ivClose = (ImageView) view1.findViewById(R.id.iv_dialog_close);
//       btnNegative 文案
                        btnNegative.setVisibility(View.VISIBLE);
                        btnNegative.setTextColor(resource.getColor(R.color.background_gray_light));
                        btnNegative.setTextSize(14);
                        btnNegative.setText("加速建设");
//       btnPositive 文案
                        btnPositive.setVisibility(View.VISIBLE);
                        btnPositive.setBackground(getResources()
                                .getDrawable(R.drawable.shape_blue_bg_radius_8));
                        btnPositive.setTextColor(resource.getColor(R.color.white));
                        btnPositive.setTextSize(14);
                        btnPositive.setText(resource.getString(R.string.yes));
//       tv_Message 文案
                        tvMessage.setTextSize(16);
                        tvMessage.setTextColor(resource.getColor(R.color.color_555555));
                        tvMessage.setText(Html.fromHtml(json.get("hint")));

                        ivClose.setVisibility(View.GONE);
                        dialog = new CustomDialog.Builder(getActivity()).create(view1);
                        dialog.show();

                        // Width is set after show so the window exists; on a 1080 px wide screen
                        // the dialog becomes 810 px.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            //获得window的属性
                            WindowManager.LayoutParams params = window.getAttributes();
                            //设置窗口的宽度
                            params.width = HSApplication.getScreenWidth() * 3 / 4;
                            window.setAttributes(params);
                        }
                        btnPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnNegative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HsRouter.from(getActivity()).setTarget(SuggestionActivity.class)
                                        .putExtraString("hint", json.get("suggest"))
                                        .putExtraString("type", "68")
                                        .putExtraString("refer_id", json.get("uid"))
                                        .navigate();
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
        // The questions button is always shown and opens the chapter's topic action from the JSON.
        settingArrow.setVisibility(View.VISIBLE);
        settingArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openAction(ChapterActivity.this, json.get("topic_action"), json.get("topic_action_url"));
            }
        });

        if (!TextUtils.isEmpty(chapterTitle)) {
            setTitle(chapterTitle);
            tvCourTitle.setText(json.get("title"));
        }

        if (!TextUtils.isEmpty(summary)) {
            tvCourNumber.setText(summary);
        }

        ivBook.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(imageUrl)) {
            AppImageLoader.loadImageWithPlaceholder(this, ivBook, imageUrl, R.drawable.material_fail);
        }

        // Kept in fields because the data count view's click listener from onCreate reads them
        // after each load.
        topicAction = json.get("topic_action");
        topicActionUrl = json.get("topic_action_url");
        latexUrl = json.get("latex_url");//获取ZIP资源地址

        // Takes everything after the last slash, e.g. a URL ending in /pkg/ch1.zip gives ch1.zip;
        // with no slash the whole string is used.
        fileName = latexUrl.substring(latexUrl.lastIndexOf("/") + 1);//获取ZIP资源名称
        // The path is built by string concatenation of the download directory and fileName, which
        // is the same directory and name passed to the download request.
        cacheFile = new File(HSApplication.getDownloadDir() + fileName);
        String notice = json.get("notice");
        List<JsonObject> sections = json.getList();

        boolean newMaterial = json.getBool("new_material");

        // The cache entry is only offered when the chapter has a package URL and no notice.
        boolean visible = !TextUtils.isEmpty(latexUrl) && TextUtils.isEmpty(notice);

        cacheLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        expandAdapter = new CustomExpandAdapter(json.getList());
        final String notice_content = json.get("notice_content");
        // With a notice, the marquee background follows the night setting, and setSelected(true)
        // is what lets a TextView marquee start scrolling.
        if (!TextUtils.isEmpty(notice)) {
            noticeLayout.setVisibility(View.VISIBLE);

            GradientDrawable left = (GradientDrawable) getResources().getDrawable(R.drawable.shape_marquee_bg_corner_12);
            left.setColor(getResources().getColor(ThemePref.isNightMode(this)
                    ? R.color.title_background_night
                    : R.color.color_f0f8ff));
            noticeLayout.setBackground(left);
            noticeMarquee.setText(notice);
            noticeMarquee.setSelected(true);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }

        // A favourites header is shown only when favor has entries; the flag keeps add and remove
        // balanced across reloads.
        if (favor != null && favor.size() > 0) {
            FavorCourseAdapter adapterr = new FavorCourseAdapter(this, favor);

            favorListView.setAdapter(adapterr);

            if (!headerAdded) {
                chapterList.addHeaderView(headView, null, false);
                headerAdded = true;
            }
        } else {
            if (headerAdded) {
                chapterList.removeHeaderView(headView);
                headerAdded = false;
            }
        }

        // Setting the adapter after the header is changed matters, since ListView headers are
        // attached around the adapter.
        chapterList.setAdapter(expandAdapter);
        View emptyView = findViewById(R.id.empty_chapter);
        if (ThemePref.isNightMode(ChapterActivity.this)) {
            emptyView.setBackgroundColor(Utils.getColor(R.color.background_night));
        } else {
            emptyView.setBackgroundColor(Utils.getColor(R.color.white));
        }

        ((ImageView) emptyView.findViewById(R.id.iv_empty_icon)).setImageResource(R.drawable.ic_chaper_default_empty);
        TextView emptyTips = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
//        btn_empty 文案
        Button btn_empty = (Button) emptyView.findViewById(R.id.btn_action_empty);
        emptyTips.setText(json.getHtml("hint"));

        // The hint in the empty view links to the pdf action only when pdf_view exists.
        if (pdfView != null) {
            emptyTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", chapterTitle);

                    Utils.openAction(getActivity(), pdfView.get("action"),
                            pdfView.get("action_url"),
                            bundle, null);
                }
            });
        }

        // The empty view appears when the adapter has no groups; in that case the menu icon is
        // hidden and the empty button leads to feedback, otherwise the menu icon returns and the
        // button is hidden.
        chapterList.setEmptyView(emptyView);

        //size=0:无数据
        if (sections.size() == 0) {
            menuImage.setVisibility(View.GONE);
            btn_empty.setVisibility(View.VISIBLE);
            btn_empty.setText("反馈加速建设");
            btn_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HsRouter.from(getActivity()).setTarget(SuggestionActivity.class)
                            .putExtraString("hint", json.get("suggest"))
                            .putExtraString("type", "68")
                            .putExtraString("refer_id", json.get("uid"))
                            .navigate();
                }
            });
        } else {
            settingArrow.setVisibility(View.VISIBLE);
            menuImage.setVisibility(View.VISIBLE);
            btn_empty.setVisibility(View.GONE);
        }
        // Label and icon follow is_attention at load time; later toggles are applied in
        // onJsonResult.
        materialOperateText.setText(json.getBool("is_attention") ? "移除资料" : "添加资料");
        materialOperateIcon.setImageResource(json.getBool("is_attention") ? R.drawable.question_delete : R.drawable.ic_add_icon);

        View ll_material_layout = findViewById(R.id.ll_material_opterate);
        ll_material_layout.setVisibility(newMaterial ? View.VISIBLE : View.GONE);
        // The button is only visible for new_material chapters; each tap shows a loading dialog
        // and sends code 3 to remove or code 2 to add, decided by the is_attention value at tap
        // time.
        ll_material_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                if (json.getBool("is_attention")) {//是否已添加-》移除资料
                    UrlHelper urlHelper = new UrlHelper("material/delAttention");
                    urlHelper.putParam("material_ids", json.get("uid"));//资料ID
                    (new HttpHelper(3, getActivity()))
                            .execute(urlHelper, ChapterActivity.this);
                } else {              //添加资料
                    UrlHelper urlHelper = new UrlHelper("material/setAttention");
                    urlHelper.putParam("material_id", json.get("uid"));
                    (new HttpHelper(2, getActivity()))
                            .execute(urlHelper, ChapterActivity.this);
                }
            }
        });


        refreshCacheState();
    }

    /**
     * Every load sends chapterUrl through HttpHelper with this as listener; after a failure
     * data_ver is set to 0 first, and since onCreate passes true, the first load does so as well.
     */
    @Override
    public void setLoading(boolean failed) {
        super.setLoading(failed);
        if (failed) {
            chapterUrl.putInt("data_ver", 0);
        }
        new HttpHelper(this).execute(chapterUrl, this);
    }

    /**
     * Sets the theme before super.onCreate so inflation uses it, registers for EventBus restore
     * events, wires the header and cache views, and starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeMode = ThemePref.getThemeResId(this);
        setTheme(themeMode);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setTitle("章节列表");
        setMenuIcon(R.drawable.ic_mine_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterActivity.this, ChapterSettingActivity.class);
                startActivity(intent);
            }
        });

        headerImage = findViewById(R.id.imag);
        dataCountView = findViewById(R.id.data_count);

        // 跳转专题访问
        dataCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openAction(ChapterActivity.this, topicAction, topicActionUrl);
            }
        });

        dataCountView.setVisibility(View.GONE);

        materialOperateIcon = findViewById(R.id.iv_material_operate);
        materialOperateText = findViewById(R.id.tv_material_operate);
        chapterList = findViewById(R.id.list);
        LinearLayout mLayout = findViewById(R.id.getcolor);
        roundButtonBackground = (GradientDrawable) getResources().getDrawable(R.drawable.round_button);
        if (ThemePref.isNightMode(this)) {
            roundButtonBackground.setColor(Utils.getColor(R.color.background_night));
        } else {
            roundButtonBackground.setColor(Utils.getColor(R.color.white));
        }

        // Removing the group indicator leaves the arrow drawn in getGroupView as the only expand
        // marker.
        chapterList.setGroupIndicator(null);
        chapterHead = findViewById(R.id.chapter_head);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        loadingText = (TextView) findViewById(R.id.tv_loadingIamge);
        cacheLayout = findViewById(R.id.layout_cache);
        // A tap requires login, then either offers to cancel a running cache, to update an
        // existing package, or to download for the first time.
        cacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HSApplication.isLoggedIn()) {//判断用户是否已登录-》否：跳转登录页面
                    startActivity(new Intent(getHostContext(), LoginActivity.class));
                    return;
                }
                if (caching) {
                    confirmCancelCache(false);
                } else {
                    if (cacheFile.exists()) {
                        confirmUpdateCache();
                    } else {
                        confirmDownloadCache();
                    }
                }
            }
        });

        // The button_setting view gets the shared round background and the answers label here;
        // onDataLoaded may later replace the label with the pdf title or hide it.
        final Button settingArrow = (Button) chapterHead.findViewById(R.id.button_setting);

        noticeContainer = chapterHead.findViewById(R.id.ll_notice_container);
        noticeLayout = chapterHead.findViewById(R.id.ll_notice);
        noticeMarquee = chapterHead.findViewById(R.id.view_marquee);

        GradientDrawable left = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_left_white);
        left.setColor(Utils.getColor(ThemePref.isNightMode(ChapterActivity.this) ?
                R.color.background_night : R.color.white));
        noticeContainer.setBackground(left);
        settingArrow.setBackground(roundButtonBackground);
        settingArrow.setText("课后答案");

        Button questionsButton = (Button) chapterHead.findViewById(R.id.button_questions);
        questionsButton.setBackground(roundButtonBackground);

        // The chapter URL comes from the launching intent's url extra and uses the same cache span
        // as the section requests.
        chapterUrl = new UrlHelper(getIntent().getStringExtra("url"), Const.CACHE_SPAN);
        setLoading(true);

        // Pull-to-refresh is enabled only while the list cannot scroll further up, so scrolling
        // down inside the list is not taken as a refresh gesture.
        chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!view.canScrollVertically(-1)) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    /**
     * Unregisters from EventBus after the superclass teardown and stops any package download so no
     * listener calls back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (downloadQueue != null) {
            downloadQueue.cancelAll();
            downloadQueue.stop();
        }
    }

    /**
     * Kept so a later restore event of another type can dismiss the prompt shown for type 1.
     */
    CustomDialog restoreDialog;

    /**
     * Type 1 means local answer data was found and shows a non-cancelable prompt whose confirm
     * opens ChapterSettingActivity; every other type only dismisses that prompt if one was shown.
     */
    @Subscribe
    public void onHandleRestoreEvent(QuestionService.RestoreEvent restoreEvent) {
        if (restoreEvent != null) {
            switch (restoreEvent.getType()) {
                case 1:
                    // 有本地数据
                    restoreDialog = new CustomDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage("检测到有答题记录，是否恢复？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChapterSettingActivity.launch(ChapterActivity.this);
                                }
                            })
                            .create();
                    restoreDialog.show();
                    break;
                default:
                    if (restoreDialog != null) {
                        restoreDialog.dismiss();
                    }
                    break;
            }
        }
    }


    /**
     * Page end and pause are reported here to pair with the page start and resume calls in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChapterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChapterActivity");
        MobclickAgent.onResume(this);
        // The answer-record check runs on the first resume, not in onCreate, so its restore prompt
        // can be shown once the activity is in front.
        if (!restoreChecked) {
            checkLocalAnswerRecords();
        }
        // Catches a theme change made on another screen, such as ChapterSettingActivity, and
        // rebuilds with the new theme.
        if (ThemePref.getThemeResId(this) != themeMode) {
            recreate();
        }
    }

    /**
     * Back during caching asks for confirmation with exit true, so the activity finishes only
     * after the run is cancelled.
     */
    @Override
    public void goBack() {
        if (caching) {
            confirmCancelCache(true);
        } else {
            super.goBack();
        }
    }
}
