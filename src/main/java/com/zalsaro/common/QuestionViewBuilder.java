/*
 * Turns a token list into child views of a container, in token order. Video spans become cover
 * images that open VideoPlayActivity, code spans become WebViews showing converted markup, picture
 * spans become images that open a full-screen viewer over every picture in the list, and any other
 * token is shown as styled text. A null container, null list or empty list hides the container.
 * textSize and lineSpacing affect only the text views.
 */
package com.zalsaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.nohttp.Const;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.TagHelper;
import com.zalsaro.ui.activity.general.FullImageBaseViewActivity;
import com.zalsaro.ui.activity.study.course.VideoPlayActivity;
import com.zalsaro.util.CodeUtils;
import com.zalsaro.util.Utils;
import com.zalsaro.util.WebViewSettingUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 构造问题
 */
public class QuestionViewBuilder {

    /**
     * Used to create every view, read dimension resources and start the video and image
     * activities.
     */
    private Context context;

    /**
     * TextView.setTextSize(float) treats this value as sp.
     */
    private float   textSize    = 18;
    /**
     * Passed as the extra spacing to setLineSpacing, which adds it in pixels with a multiplier of
     * 1.
     */
    private int     lineSpacing = 10;

    public QuestionViewBuilder(Context context) {
        this.context = context;
    }

    public QuestionViewBuilder(Context context, float textSize) {
        this(context);
        this.textSize = textSize;
    }

    public void buildQuestion(ViewGroup container, List<Object> tokens) {
        // With a null listener, text views get no click handler.
        buildQuestionWithListener(container, tokens, null);
    }

    public void buildQuestionWithListener(ViewGroup container, List<Object> tokens, View.OnClickListener listener) {
        if (container != null && tokens != null && tokens.size() != 0) {
            // Removes earlier views, so calling again rebuilds the content instead of appending to
            // it.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            // 把所有图片地址放入列表中，供全屏浏览使用
            final ArrayList<String> picUrls = new ArrayList<>();
            // A first pass collects every picture URL before any view exists, so each image's
            // click handler receives the full list in token order.
            for (Object o : tokens) {
                if (o instanceof TagHelper.PictureSpan) {
                    picUrls.add(Utils.getFullUrl(((TagHelper.PictureSpan) o).url));
                }
            }
            for (Object object : tokens) {
                if (object instanceof TagHelper.VideoSpan) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.picture_span_width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.margin_large), 0, context.getResources().getDimensionPixelSize(R.dimen.margin_large));

                    imageView.setLayoutParams(params);
                    imageView.setAdjustViewBounds(true);
                    // "||" is escaped because | means alternation in a regex;
                    // "a.jpg||b.mp4||Intro" gives cover, video and name, and split always yields
                    // at least parts[0].
                    final String[] parts = ((TagHelper.VideoSpan) object).videoUrl.split("\\|\\|");
                    String picUrl = Utils.getFullUrl(parts[0]);


                    AppImageLoader.loadImage(context, imageView, picUrl);
                    // With fewer than three parts the cover image shows, but tapping it does
                    // nothing.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 格式: 封面||视频地址||名称
                            if (parts.length > 2) {
                                Intent intent=new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("name",parts[2]);
                                intent.putExtra("url",parts[1]);
                                context.startActivity(intent);

                            }
                        }
                    });
                    container.addView(imageView);
                } else if (object instanceof TagHelper.CodeSpan) {
                    // 源码类型
                    View root = LayoutInflater.from(context).inflate(R.layout.web_view, null);
                    WebView codeView = (WebView) root.findViewById(R.id.webview);
                    WebSettings webSettings = codeView.getSettings();
                    WebViewSettingUtil.applyDefaultSettings(codeView);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);// 设置支持缩放
                    webSettings.setDisplayZoomControls(false);// 设置不显示自带的缩放按钮
                    webSettings.setUseWideViewPort(true);// 设置使用宽视口
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    // The code is unescaped, converted to HTML, then loaded with a null base URL.
                    String html = CodeUtils.convertMarkup(Utils.unescapeCode(((TagHelper.CodeSpan) object).code));
                    codeView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    container.addView(root);
                } else if (object instanceof TagHelper.PictureSpan) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.picture_span_width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.margin_large), 0, context.getResources().getDimensionPixelSize(R.dimen.margin_large));

                    imageView.setLayoutParams(params);
                    imageView.setAdjustViewBounds(true);
                    final String picUrl = Utils.getFullUrl(((TagHelper.PictureSpan) object).url);
                    String fileName = Utils.getFileName(picUrl);
                    // The cached file path is the cache directory, the URL's file name and the
                    // LATEX_EXTENTION suffix; when that file exists it is decoded directly instead
                    // of downloaded.
                    String filePath = HSApplication.getCachePath() + fileName + Const.LATEX_EXTENTION;
                    File file = new File(filePath);
                    if (file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();//选项
                        options.inJustDecodeBounds = false;//完整解码图片
                        // RGB_565 stores 2 bytes per pixel instead of 4 and drops the alpha
                        // channel.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;//编码
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);// SD卡获取
                        imageView.setImageBitmap(bitmap);           // 设置图片
                    } else {
                        // Activity已结束或销毁时不再加载图片
                        if (context instanceof Activity) {
                            if (((Activity) context).isFinishing() ||
                                    (Build.VERSION.SDK_INT >= 17) && ((Activity) context).isDestroyed()) {
                                // This return leaves the whole method, so tokens after this
                                // picture are not added either.
                                return;
                            }
                        }
                        AppImageLoader.loadImage(context, imageView, picUrl);
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The viewer gets the full URL list plus the tapped URL under
                            // image_name.
                            Intent intent = new Intent(context, FullImageBaseViewActivity.class);
                            intent.putStringArrayListExtra("image_urls", picUrls);
                            intent.putExtra("image_in_sd", true);
                            intent.putExtra("image_name", picUrl);
                            context.startActivity(intent);
                        }
                    });
                    container.addView(imageView);
                } else {
                    // 普通文本
                    TextView textView = new TextView(context);
                    textView.setLineSpacing(lineSpacing, 1f);
                    // Every token that is not a video, code or picture span must be a
                    // SpannableStringBuilder; any other type throws ClassCastException here.
                    textView.setText((SpannableStringBuilder) object);
                    textView.setTextSize(textSize);
                    // LinkMovementMethod makes clickable spans in the text respond to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    if (listener != null) {
                        textView.setOnClickListener(listener);
                    }
                    container.addView(textView);
                }
            }
        } else {
            // 隐藏控件
            if (container != null) {
                // Hidden rather than cleared, so any views left from an earlier build stay in the
                // container.
                container.setVisibility(View.GONE);
            }
        }

    }
}
