/*
 * Shows one news article and its related items. onCreateView works out the text size and the news
 * id, finds the views, builds a cached request from the intent's "url" and starts loading. Results
 * come through onJsonResult into onDataLoaded. That method fills the header first, then builds the
 * body as a gallery of images or as HTML split into text and picture parts, and then lists the
 * recommendations. The last data is kept, so refreshView can rebuild the screen, for example after
 * setTextSize.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.nohttp.Const;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.QuestionViewBuilder;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.TagHelper;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.general.FullImageBaseViewActivity;
import com.zalsaro.ui.activity.general.NewsBaseViewActivity;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻阅读的Fragment
 *
 */
public class NewsBaseViewFragment extends CommonFragment implements HttpHelper.HttpListener {

    // 新闻标题
    private TextView titleView;
    // 新闻发布时间
    private TextView timeView;
    // 新闻作者
    private TextView authorView;
    // 新闻图片
    private ImageView pictureView;
    // 新闻内容的容器布局
    private LinearLayout containerLayout;
    // 回复链接
    private String replyUrl;

    /**
     * Built in onCreateView from the news id, so it is null before the view has been created.
     */
    public String getReplyUrl() {
        return replyUrl;
    }

    // 数据改变监听器
    private NewsBaseViewActivity.DataChangeListener dataChangeListener;
    // 推荐信息列表
    private List<JsonObject> recommendList;
    // 新闻发布内容
    private SpannableStringBuilder contentBuilder;
    // 推荐信息所在的容器布局
    private LinearLayout recommendLayout;
    /**
     * Shown only when there are recommendations; its text is replaced by the "relate" value when
     * that is not empty.
     */
    private TextView recommendLabel;
    // 文字大小
    private int textSize;
    // 最近一次加载的新闻数据
    private JsonObject newsData;

    // 构造函数，初始化文字大小和文字主题内容
    public NewsBaseViewFragment() {
        // Stays 0 until onCreateView computes the real size from resources and the zoom
        // preference.
        textSize = 0;
        contentBuilder = new SpannableStringBuilder();
    }

    // 存放图片链接信息和图片描述信息的容器
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Parallel to imageUrls by index and rebuilt in the gallery branch; the click listeners hand
     * both lists to the full-screen viewer.
     */
    private ArrayList<String> imageSummaries = new ArrayList<String>();

    // 数据加载完毕后的填充操作
    @Override
    public void onDataLoaded(final JsonObject data) {
        newsData = data;// 存储新闻信息
        // pub_time is in seconds and is multiplied by 1000, because Date takes milliseconds.
        String time = Utils.formatDate(new Date(data.getLong("pub_time") * 1000), "yyyy-MM-dd");
        String title = data.get("title");
        String author = data.get("author");
        titleView.setText(title);
        timeView.setText(time);
        authorView.setText(author);
        // A one-element list holding only the header image, so the full-screen viewer opens with
        // just that image.
        final ArrayList<String> imageUrlList = new ArrayList<String>();
        final String imageUrl = Utils.getFullUrl(data.get("image"));
        imageUrlList.add(imageUrl);

        AppImageLoader.loadImageWithPlaceholder(pictureView, imageUrl, R.drawable.news_fail);
        pictureView.setVisibility(View.VISIBLE);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrlList.size() != 0) {// 点击图片，如果图片有效，跳转到全屏图片浏览界面
                    Intent intent = new Intent(getActivity(),
                            FullImageBaseViewActivity.class);
                    intent.putStringArrayListExtra("image_urls", imageUrlList);
                    intent.putExtra("image_name", imageUrl);
                    startActivity(intent);
                }
            }
        });
        // The listener gets the new data after the header is filled and before the body is built.
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(data);
        }
        // 对图片进行操作
        final List<JsonObject> pictures = data.getList("com.gallery");
        if (pictures.size() > 0) {// 如果这个json含有gallery这一类，则进行基本操作
            // The containers and lists are cleared first, so a refreshView call rebuilds the body
            // without duplicating it.
            containerLayout.removeAllViews();
            imageUrls.clear();
            imageSummaries.clear();
            for (JsonObject picture : pictures) {
                // 得到图片的链接信息和对应的描述信息
                final JsonObject item = picture;
                final String itemImageUrl = Utils.getFullUrl(item.get("image"));
                final String itemSummary = item.get("summary");
                imageUrls.add(itemImageUrl);
                imageSummaries.add(itemSummary);

                // Each gallery image is centered and has a fixed width; adjustViewBounds with
                // wrap_content height keeps its aspect ratio.
                ImageView img = new ImageView(getHostActivity());
                // 利用getDimensionPixelSize获取规定的尺寸
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getHostActivity().getResources().getDimensionPixelSize(
                                R.dimen.picture_span_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                img.setLayoutParams(params);
                img.setAdjustViewBounds(true);

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击图片，跳转到全屏图片浏览界面

                        Intent intent = new Intent(getHostActivity(),
                                FullImageBaseViewActivity.class);
                        // The whole gallery is passed, and the clicked url goes in as image_name,
                        // so the viewer can start at this image.
                        intent.putStringArrayListExtra("image_urls", imageUrls);
                        intent.putStringArrayListExtra("image_summary",
                                imageSummaries);
                        intent.putExtra("image_name", itemImageUrl);
                        startActivity(intent);
                    }
                });

                AppImageLoader.loadImage(img, itemImageUrl);
                TextView summary = new TextView(getHostActivity());
                summary.setText(itemSummary);

                containerLayout.addView(img);
                containerLayout.addView(summary);
            }
        } else {
            containerLayout.removeAllViews();
            List<Object> questionStrings = new ArrayList<Object>();

            // The content is parsed with TagHelper's handler, which produces the PictureSpan
            // markers used below.
            String content = Utils.formatHtmlContent(data.get("content"));

            contentBuilder = (SpannableStringBuilder) Html.fromHtml(content,
                    null, new TagHelper.BaseHtmlHandler());// 得到文本类型的内容
            TagHelper.PictureSpan[] list = contentBuilder.getSpans(0,
                    contentBuilder.length(), TagHelper.PictureSpan.class);
            // 按图片span把内容切分为文本段和图片段
            int index = 0;
            for (TagHelper.PictureSpan span : list) {
                int start = contentBuilder.getSpanStart(span);
                if (start > index) {
                    SpannableStringBuilder textBuilder = new SpannableStringBuilder(
                            contentBuilder.subSequence(index, start));
                    Utils.trimSpannable(textBuilder);
                    questionStrings.add(textBuilder);
                }
                questionStrings.add(span);
                index = start + 1;
            }
            if (index < contentBuilder.length()) {
                SpannableStringBuilder textBuilder = new SpannableStringBuilder(
                        contentBuilder.subSequence(index,
                                contentBuilder.length()));
                Utils.trimSpannable(textBuilder);
                questionStrings.add(textBuilder);
            }
            // The builder gets the current textSize, so body text follows the zoom level.
            QuestionViewBuilder viewBuilder = new QuestionViewBuilder(
                    getHostActivity(), textSize);
            viewBuilder.buildQuestion(containerLayout, questionStrings);
        }

        // 对返回的推荐信息展开
        recommendList = data.getList();
        recommendLayout.removeAllViews();
        if (recommendList != null && recommendList.size() > 0) {
            recommendLabel.setVisibility(View.VISIBLE);

            String relateStr = data.get("relate");
            if (!TextUtils.isEmpty(relateStr)) {
                recommendLabel.setText(relateStr);
            }
            for (final JsonObject item : recommendList) {
                // 获取每个推荐的布局
                View view = LayoutInflater.from(getHostActivity()).inflate(
                        R.layout.item_news_view_recommend, null, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                if (item != null) {
                    textView.setText(item.get("title"));
                    // A color of 0 leaves the layout's default text color in place.
                    int titleColor = item.getColor("color");
                    if (titleColor != 0) {
                        textView.setTextColor(titleColor);
                    }
                    // 按推荐项的action跳转
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.openAction(getHostActivity(),
                                    item.get("action"), item.get("action_url"),
                                    item);
                        }
                    });
                }
                recommendLayout.addView(view);
            }
        } else {
            recommendLabel.setVisibility(View.GONE);
        }
    }

    // 刷新新闻界面完成
    @Override
    public void onJsonResult(JsonObject result, int index) {
        // The refresh indicator stops before the data is rendered.
        onRefreshComplete();
        onDataLoaded(result);
    }

    public void setDataChangeListener(NewsBaseViewActivity.DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * The refresh indicator stops whenever a request finishes, whatever the result.
     */
    @Override
    public boolean onRequestFinish(int index) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject result, int index, boolean timeout) {
        // Cached results are not rendered here; only onJsonResult fills the screen.
        return false;
    }

    // 用已加载的数据重新填充界面
    public void refreshView() {
        // Renders the stored data again, which does nothing before the first load.
        if (newsData != null) {
            onDataLoaded(newsData);
        }
    }

    private UrlHelper newsUrl;

    @Override
    public void setLoading(boolean reset) {
        // A reset sets data_ver to 0 on the shared news URL, then the same request is executed
        // again with this fragment as the listener.
        super.setLoading(reset);
        if (reset) {
            newsUrl.putInt("data_ver", 0);
        }
        HttpHelper helper = new HttpHelper(getActivity());
        helper.execute(newsUrl, this);
    }

    private String newsId;

    /**
     * Only stores the size; the body changes after refreshView builds it again.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_view_fragment_view, container, false);
        initViews(view);
        // 设置文字的大小
        textSize = HSApplication.px2sp(getResources().getDimensionPixelSize(
                R.dimen.text_size_normal)
                + PrefHelper.getInt("key_news_zoom_level", 0) * 5);
        // The "uid" extra is used unless a non-empty "url" extra is given, in which case that
        // url's news_id parameter replaces it.
        newsId = getActivity().getIntent().getStringExtra("uid");
        String url = getActivity().getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            newsId = new UrlHelper(url).getCommonParams().get(
                    "news_id");
        }
        replyUrl = "news/reply?news_id=" + newsId;// 回复列表的地址

        containerLayout = (LinearLayout) view.findViewById(R.id.container);
        titleView = (TextView) view.findViewById(R.id.title);
        timeView = (TextView) view.findViewById(R.id.time);
        authorView = (TextView) view.findViewById(R.id.author);
        pictureView = (ImageView) view.findViewById(R.id.picture);
        recommendLayout = (LinearLayout) view.findViewById(R.id.ll_recommend);
        recommendLabel = (TextView) view.findViewById(R.id.tv_recommend);

        // 设置图片上下间距和尺寸
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getHostActivity()
                .getResources()
                .getDimensionPixelSize(R.dimen.picture_span_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(
                0,
                getHostActivity().getResources().getDimensionPixelSize(
                        R.dimen.margin_large),
                0,
                getHostActivity().getResources().getDimensionPixelSize(
                        R.dimen.margin_large));
        pictureView.setLayoutParams(params);
        pictureView.setAdjustViewBounds(true);
        // 请求数据的路径
        newsUrl = new UrlHelper(getActivity().getIntent()
                .getStringExtra("url"), Const.CACHE_SPAN);
        loadData(newsUrl);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking ends here and starts again in onResume under the same page name.
        MobclickAgent.onPageEnd("NewsBaseViewFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsBaseViewFragment");
    }
}
