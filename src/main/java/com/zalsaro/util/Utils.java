/*
 * Static helpers shared across the app, the main one being the action router. ROUTES maps an
 * action name to a screen class and to the extra key that receives the action_url, and every
 * openAction overload forwards to the eight-argument version, which looks up the row, builds the
 * Intent and starts the screen. buildCourseView, buildItemView and UIResolveItem call that router
 * when a row or banner is tapped. showShare chains a platform picker dialog, a ShareSDK share and,
 * when the share completes, a report sent through HttpHelper. The remaining members are stateless
 * conversions for sizes, URLs, times and text, and many of them delegate directly to
 * com.yolanda.nohttp.Utils.
 */
package com.zalsaro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.BannerView;
import com.yolanda.nohttp.Const;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * App-wide helpers: sizes and colours, URLs, text and time, files, views, share, and the action
 * router.
 */
public class Utils {

    /*
     * The action router. Every server item carries an "action" and an "action_url"; the action
     * names the screen that shows it and the action_url goes to that screen as an extra. Each row:
     * action, screen (loaded by name, so a screen not in the build is skipped), the extra that
     * takes action_url, and "int" where the screen reads that extra as an int. The item's "title"
     * (or the caller's Bundle) gives the "title" extra that CommonActivity reads, and its "score"
     * the "score" extra (the total score that CorrectBaseViewActivity reads). An action not
     * in the table does nothing.
     */
    private static final String[][] ROUTES = {
            {Const.ACTION_TYPE_NEWS, ".ui.activity.general.NewsBaseViewActivity", "url"},
            {"article_detail", ".ui.activity.general.NewsBaseViewActivity", "url"},
            {Const.ACTION_TYPE_TOPIC, ".ui.activity.question.QuestionShowActivity", "url"},
            {Const.ACTION_TYPE_BROWSER, ".ui.activity.general.WebBaseViewActivity", "url"},
            {Const.ACTION_TYPE_MESSAGE, ".ui.activity.MessagePostActivity", "url"},
            {"message_list", ".ui.activity.MessageListActivity", "url"},
            {Const.ACTION_TYPE_SURVEY, ".ui.activity.SurveyBaseViewActivity", "uid", "int"},
            {"survey_list", ".ui.activity.SurveyListActivity", "url"},
            {"main", ".ui.activity.MainActivity", "url"},
            {"login", ".ui.activity.general.LoginActivity", "url"},
            {"mine_exam", ".ui.activity.MineExamActivity", "url"},
            {"mine_material", ".ui.activity.MineMaterialActivity", "url"},
            {"mock_exam", ".ui.activity.MockExamActivity", "url"},
            {"result_analysis", ".ui.activity.ResultAnalysisActivity", "url"},
            {"upload_answer_sheet", ".ui.activity.UploadAnswerSheetActivity", "url"},
            {"accountRecord", ".ui.activity.ProxyAccountActivity", "url"},
            {"proxy_share", ".ui.activity.ProxyShareActivity", "url"},
            {"study_data", ".ui.activity.StudyDataActivity", "url"},
            {"tab_list", ".ui.activity.TabListActivity", "url"},
            {"trending", ".ui.activity.TrendingActivity", "url"},
            {"test", ".ui.activity.TestActivity", "url"},
            {"sign", ".widget.SignDialogActivity", "money"},
            {"correct", ".ui.activity.correct.CorrectBaseViewActivity", "url"},
            {"comment_post", ".ui.activity.general.CommentPostActivity", "url"},
            {"file_download", ".ui.activity.general.FileDownloadActivity", "url"},
            {"full_image", ".ui.activity.general.FullImageBaseViewActivity", "url"},
            {"qrcode_answer", ".ui.activity.general.QRCodeAnswerActivity", "url"},
            {"scan", ".ui.activity.general.CustomCaptureActivity", "url"},
            {"scan_login", ".ui.activity.general.ScanLoginActivity", "url"},
            {"search", ".ui.activity.general.SearchActivity", "url"},
            {"set_pwd", ".ui.activity.general.SetPwdActivity", "url"},
            {"suggestion", ".ui.activity.general.SuggestionActivity", "url"},
            {"suggest_list", ".ui.activity.general.SuggestListActivity", "url"},
            {"english_words", ".ui.activity.home.word.EnglishWordsListActivity", "url"},
            {"english_chapter", ".ui.activity.home.word.EnglishChapterActivity", "repo_id"},
            {"mark_word", ".ui.activity.home.word.MarkWordListActivity", "url"},
            {"word_option", ".ui.activity.home.word.OptionSelectActivity", "url"},
            {"remember", ".ui.activity.home.word.RememberActivity", "repo_id"},
            {"remember_word", ".ui.activity.home.word.RememberWordActivity", "url"},
            {"search_word", ".ui.activity.home.word.SearchWordActivity", "url"},
            {"word_error", ".ui.activity.home.word.WordErrorPageActivity", "url"},
            {"account_security", ".ui.activity.mine.AccountSecurityActivity", "url"},
            {"account_pwd_set", ".ui.activity.mine.AccountPwdSetActivity", "url"},
            {"address", ".ui.activity.mine.AddressActivity", "url"},
            {"address_edit", ".ui.activity.mine.AddressEditActivity", "url"},
            {"cancel_account", ".ui.activity.mine.CancelAccountActivity", "url"},
            {"change_avatar", ".ui.activity.mine.ChangeAvatarActivity", "url"},
            {"collector", ".ui.activity.mine.CollectorActivity", "url"},
            {"correct_result", ".ui.activity.mine.CorrectResultActivity", "url"},
            {"coupon", ".ui.activity.mine.coupon.CouponActivity", "url"},
            {"order_list", ".ui.activity.mine.OrderListActivity", "url"},
            {"withdraw", ".ui.activity.mine.DistributionWithdrawActivity", "url"},
            {"distribution", ".ui.activity.mine.MineDistributionActivity", "url"},
            {"proxy_friend", ".ui.activity.mine.MineProxyFriendActivity", "url"},
            {"profile", ".ui.activity.mine.ProfileSettingActivity", "url"},
            {"user_info", ".ui.activity.mine.UserInfoActivity", "url"},
            {"board_manage", ".ui.activity.question.BoardManageActivity", "url"},
            {"question_list", ".ui.activity.question.QuestionListActivity", "url"},
            {"start_exam", ".ui.activity.question.StartExamActivity", "url"},
            {"chapter", ".ui.activity.study.course.ChapterActivity", "url"},
            {"chapter_setting", ".ui.activity.study.course.ChapterSettingActivity", "url"},
            {"course_detail", ".ui.activity.study.course.CourseDetailActivity", "url"},
            {"course_manage", ".ui.activity.study.course.CourseManageActivity", "url"},
            {"pay_course", ".ui.activity.study.course.PayCourseActivity", "url"},
            {"pay_fail", ".ui.activity.study.course.PayFailActivity", "state_code"},
            {"search_list", ".ui.activity.study.course.SearchListActivity", "url"},
            {"pdf_view", ".ui.activity.study.course.MaterialImageModeActivity", "url"},
            {"video_play", ".ui.activity.study.course.VideoPlayActivity", "url"},
            {"video_download", ".ui.activity.study.course.VideoDownloadActivity", "url"},
            {"apply_repeat", ".ui.activity.study.studycenter.ApplyRepeatInfoActivity", "url"},
            {"renew_set", ".ui.activity.general.WebBaseViewActivity", "url"},
            {"study_setting", ".ui.activity.study.studycenter.StudySettingActivity", "url"},
            {"study_task", ".ui.activity.study.studycenter.StudyTaskActivity", "url"},
            {"week_study", ".ui.activity.study.studycenter.WeekStudyActivity", "url"},
            {"topic_post", ".ui.activity.topic.TopicPostActivity", "url"},
            {"upgrade", ".ui.activity.general.UpgradeActivity", "url"},
    };

    /**
     * Opens the screen that the action names, with the action_url, the item's title and the
     * caller's extras. requestCode >= 0 starts it for a result (the context is then an Activity).
     */
    public static void openAction(Context context, String action, String actionUrl, JsonObject item,
                                  Bundle extras, Bundle options, int flags, int requestCode) {
        // A linear scan where the first matching row wins, so a duplicated action name would use
        // its earlier row; a null action matches nothing and the method returns.
        String[] route = null;
        for (String[] row : ROUTES) {
            if (row[0].equals(action)) {
                route = row;
                break;
            }
        }
        if (route == null) {
            return;
        }
        Class<?> screen;
        try {
            // The screen's full name is the package prefix plus the table entry, so
            // "course_detail" loads com.zalsaro.ui.activity.study.course.CourseDetailActivity; a
            // class missing from the build ends the call silently.
            screen = Class.forName("com.zalsaro" + route[1]);
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent intent = new Intent(context, screen);
        // Only rows with a fourth column take this branch, and in the table that is just the
        // survey row: an action_url of "42" becomes the int extra uid = 42.
        if (route.length > 3) {
            intent.putExtra(route[2], parseInt(actionUrl));
        } else {
            // Every other row puts the action_url in as a String under its own key, which is
            // usually "url" but is "money", "repo_id" or "state_code" for a few screens.
            intent.putExtra(route[2], actionUrl);
        }
        // Title and score are copied only when non-empty, so a screen falls back to its own
        // defaults when the item has none.
        if (item != null && !TextUtils.isEmpty(item.get("title"))) {
            intent.putExtra("title", item.get("title"));
        }
        if (item != null && !TextUtils.isEmpty(item.get("score"))) {
            intent.putExtra("score", item.get("score"));
        }
        // The caller's extras are added last, so a key such as "title" in the Bundle overwrites
        // the one taken from the item.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set, so it is added on top of any flags
        // the caller gave.
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(flags);
        // Starting for a result casts the context to Activity, so callers must pass an Activity
        // whenever requestCode is 0 or more.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode, options);
        } else {
            context.startActivity(intent, options);
        }
    }

    /**
     * The short overloads all pass -1 as the request code, so they start the screen without
     * waiting for a result, and they pass no extras, options or flags unless their parameters
     * carry them.
     */
    public static void openAction(Context context, String action, String actionUrl) {
        openAction(context, action, actionUrl, null, null, null, 0, -1);
    }

    public static void openAction(Context context, String action, String actionUrl, JsonObject item) {
        openAction(context, action, actionUrl, item, null, null, 0, -1);
    }

    /**
     * This overload only adds the caller's Intent flags; the Activity argument means
     * FLAG_ACTIVITY_NEW_TASK is not forced.
     */
    public static void openAction(Activity activity, String action, String actionUrl, int flags) {
        openAction(activity, action, actionUrl, null, null, null, flags, -1);
    }

    /**
     * When forResult is false the request code is replaced by -1, so a code passed alongside it
     * has no effect.
     */
    public static void openActionWithOptions(Activity activity, String action, String actionUrl, Bundle extras,
                                             Bundle options, boolean forResult, int requestCode) {
        openAction(activity, action, actionUrl, null, extras, options, 0, forResult ? requestCode : -1);
    }

    public static void openAction(Context context, String action, String actionUrl, Bundle extras, Bundle options) {
        openAction(context, action, actionUrl, null, extras, options, 0, -1);
    }

    /**
     * Resolves the colour through the application context, so it can be called where no Context is
     * at hand.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(HSApplication.getAppContext(), colorRes);
    }

    public static String joinUrl(String base, String path) {
        if (TextUtils.isEmpty(base)) {
            return path;
        }
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    /**
     * Whole seconds as text, with the remainder dropped: 1500 ms gives "1".
     */
    public static String toStamp(long millis) {
        return String.valueOf(millis / 1000);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        // A fresh SimpleDateFormat on each call, because one instance must not be shared across
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Cached answers are stored as they come. */
    public static String encodeData(String data) {
        // decodeData must stay the inverse of encodeData, since cached data written with one is
        // read back with the other.
        return data;
    }

    public static String decodeData(String data) {
        return data;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 is 4.5, then 5.0, then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        // Uses the user's font scale through applyDimension and returns the unrounded float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int px2sp(Context context, float px) {
        // The inverse of sp2px, rounded the same way as dp2px: 30px at a scaled density of 2.0
        // gives 15.5, then 15.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The height that gives a full-width view the ratio width / height; none for ratio 0. */
    public static int heightForRatio(Context context, float ratio) {
        // Any zero or negative ratio returns WRAP_CONTENT, which is a LayoutParams constant and
        // not a pixel height, so the result is meant for layout params.
        if (ratio <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // A screen 1080 pixels wide with ratio 1.5 gives a height of 720.
        return (int) (context.getResources().getDisplayMetrics().widthPixels / ratio);
    }

    /** Fills the button's shape with the colour, with a pressed state when asked. */
    public static void applyStyle(Activity activity, TextView button, int drawableId, String color,
                                  boolean showFocusFeedback) {
        // mutate() gives this button its own drawable state, so setting the colour does not
        // recolour other views that use the same resource; the resource has to be a shape, or the
        // cast to GradientDrawable fails.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(activity, drawableId).mutate();
        if (!TextUtils.isEmpty(color)) {
            // An empty colour keeps the shape's own fill, and a string that Color.parseColor
            // cannot read throws IllegalArgumentException.
            drawable.setColor(Color.parseColor(color));
        }
        setStateBackground(activity, button, drawable, showFocusFeedback);
    }

    /** Outlines the text's shape with the colour (0: the default one) and writes in it. */
    public static void setStrokeBackground(Context context, TextView button, int drawableId, int color,
                                           boolean showFocusFeedback) {
        // 0 is used as the marker for the default colour, so a fully transparent outline cannot be
        // asked for.
        if (color == 0) {
            color = ContextCompat.getColor(context, R.color.stroke_default_text_color);
        }
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, drawableId).mutate();
        drawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen.common_stroke_width), color);
        setStateBackground(context, button, drawable, showFocusFeedback);
        // The text takes the same colour as the outline.
        button.setTextColor(color);
    }

    private static void setStateBackground(Context context, TextView button, GradientDrawable drawable,
                                           boolean showFocusFeedback) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the pressed state has to come
        // before the catch-all empty state, or it would never show.
        if (showFocusFeedback) {
            stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                    ContextCompat.getDrawable(context, R.drawable.touch_feedback_pressed));
        }
        stateDrawable.addState(new int[]{}, drawable);
        button.setBackgroundDrawable(stateDrawable);
    }

    /** A server path made whole against the server; full URLs and local files stay as they are. */
    public static String getFullUrl(String url) {
        // Leaves the value unchanged when it is empty, already has a scheme, or names a file on
        // this device; "upload/a.jpg" otherwise becomes the server URL joined with it.
        if (TextUtils.isEmpty(url) || url.contains("://") || new File(url).exists()) {
            return url;
        }
        return joinUrl(HSApplication.getServerUrl(), url);
    }

    /** Minutes and seconds of a time in milliseconds, hours in front when there are some. */
    public static String formatTime(long millis) {
        // Milliseconds are truncated to whole seconds: 3725000 gives "1:02:05" and 65000 gives
        // "01:05"; hours are not zero-padded.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Turns the content's image tags into the pic/vid/code/tex tags that TagHelper reads. */
    public static String formatHtmlContent(String content) {
        return com.yolanda.nohttp.Utils.handleImgTag(content);
    }

    public static String unescapeCode(String code) {
        // A null input returns null, so callers must handle that themselves.
        if (code == null) {
            return null;
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<", which means each
        // entity is decoded only once.
        return code.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    public static String stringOf(char c) {
        return String.valueOf(c);
    }

    public static int parseInt(Object value) {
        return com.yolanda.nohttp.Utils.toInt(value);
    }

    public static boolean toBoolean(int value) {
        // Any non-zero value, negative ones included, is true.
        return value != 0;
    }

    /** The "//"-joined list the server sends for pictures. */
    public static ArrayList<String> parseImageList(String images) {
        return com.yolanda.nohttp.Utils.paramToList(images);
    }

    public static void trimSpannable(SpannableStringBuilder builder) {
        com.yolanda.nohttp.Utils.replaceBlanks(builder);
    }

    public static Object getLastSpan(Spannable spannable, Class<?> type) {
        return com.yolanda.nohttp.Utils.getLastSpanned(spannable, type);
    }

    public static String getImageCacheDir() {
        return com.yolanda.nohttp.Utils.getImageCacheDir();
    }

    public static String getStoragePath() {
        return com.yolanda.nohttp.Utils.getCacheRoot();
    }

    public static String getSavePath() {
        return com.yolanda.nohttp.Utils.getSaveCacheDir();
    }

    public static String getLogDir() {
        return com.yolanda.nohttp.Utils.getLogCacheDir();
    }

    public static String getLogFileName() {
        return com.yolanda.nohttp.Utils.getTimeFileName();
    }

    public static String getCacheName(String url) {
        return com.yolanda.nohttp.Utils.getMD5(url);
    }

    public static String getFileName(String url) {
        return com.yolanda.nohttp.Utils.getFileNameFromUrl(url);
    }

    public static void unzip(File zipFile, String destDir) {
        com.yolanda.nohttp.Utils.Unzip(zipFile, destDir);
    }

    /** Removes a downloaded video (DownloadService names it by the video id plus ".hs"). */
    public static void deleteVideoFile(String videoId, boolean withPartial) {
        // Delete results are ignored, so a file that is already missing causes no error.
        new File(HSApplication.getDownloadDir(), videoId + ".hs").delete();
        if (withPartial) {
            // withPartial also removes the file with ".nohttp" added to the name in the same
            // folder.
            new File(HSApplication.getDownloadDir(), videoId + ".hs.nohttp").delete();
        }
    }

    /** Decodes a picture no larger than maxWidth x maxHeight; sampleSize -1 works it out. */
    public static Bitmap decodeBitmap(String path, int sampleSize, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A negative sampleSize triggers two passes: a bounds-only decode reads the picture's size
        // without loading pixels, the library computes the sample size from it, and the flag is
        // cleared so the second decode loads pixels.
        if (sampleSize < 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            sampleSize = com.yolanda.nohttp.Utils.calculateInSampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
        }
        // A sampleSize of 0 or more is used as given, and maxWidth and maxHeight are then ignored.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isExternalStorageAvailable() {
        return com.yolanda.nohttp.Utils.checkSdCard();
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.yolanda.nohttp.Utils.hasNetworkConnected(context);
    }

    /** Pictures load freely on Wi-Fi. */
    public static boolean isImageLoadAllowed() {
        ConnectivityManager cm = (ConnectivityManager) HSApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null here and so false, and mobile data also gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A course row: its picture and title; a tap opens its action. */
    public static View buildCourseView(Context context, View convertView, ViewGroup parent, final JsonObject course) {
        // A convertView is reused only when it is a LinearLayout, and it must then hold an
        // ImageView at index 0 and a TextView at index 1, as built below, or the casts further
        // down fail.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp2px(context, 10);
            row.setPadding(padding, padding, padding, padding);
            // The picture is fixed at 80 by 60 dp, and the title takes the rest of the width
            // through its weight of 1.
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(dp2px(context, 80), dp2px(context, 60)));
            TextView title = new TextView(context);
            title.setPadding(padding, 0, 0, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ImageView image = (ImageView) row.getChildAt(0);
        image.setVisibility(TextUtils.isEmpty(course.get("image")) ? View.GONE : View.VISIBLE);
        AppImageLoader.loadImage(context, image, course.get("image"));
        ((TextView) row.getChildAt(1)).setText(course.get("title"));
        final Context host = context;
        // The listener is replaced on every call, so a recycled row opens the course it now shows
        // and not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAction(host, course.get("action"), course.get("action_url"), course);
            }
        });
        return row;
    }

    /** A server list item: a banner (kept in bannerViews for play/pause) or a plain row. */
    public static View buildItemView(Activity activity, View reuseView, ViewGroup parent, JsonObject item,
                                     List<BannerView> bannerViews) {
        if ("banner".equals(item.get("show_type"))) {
            // A recycled BannerView is reused; any other view is dropped and a new banner is made.
            BannerView banner = reuseView instanceof BannerView ? (BannerView) reuseView : new BannerView(activity);
            // The contains check keeps a reused banner from being listed twice, so whatever plays
            // or pauses the banners reaches each one once.
            if (!bannerViews.contains(banner)) {
                bannerViews.add(banner);
            }
            banner.setDataList(item.getList());
            final Activity host = activity;
            banner.setOnItemClickListener(new BannerView.onItemClickListener() {
                @Override
                public void onClick(View view, int position, String action, String actionUrl, JsonObject bannerInfo) {
                    openAction(host, action, actionUrl, bannerInfo);
                }
            });
            return banner;
        }
        // A banner passed in for reuse is replaced by null, so a course row is always a fresh view
        // or a previously built course row.
        return buildCourseView(activity, reuseView instanceof BannerView ? null : reuseView, parent, item);
    }

    /**
     * Shares what share/shareInfo answered ("title", "content", "image", "url") to the platform
     * picked from a list; a completed share is reported as share/shareSuccess with the type and id,
     * request code 123456, to the listener.
     */
    public static void showShare(final Context context, View parent, final JsonObject share,
                                 final HttpHelper.HttpListener listener, final String type, final String id) {
        // The two dialog labels are in the same order as this array, so the picked index chooses
        // the matching platform.
        final String[] platforms = {Wechat.NAME, WechatMoments.NAME};
        new AlertDialog.Builder(context).setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(Platform.SHARE_WEBPAGE);
                params.setTitle(share.get("title"));
                params.setText(share.get("content"));
                // Only the image goes through getFullUrl, so a server path becomes absolute;
                // title, text and link are used exactly as the server sent them.
                params.setImageUrl(getFullUrl(share.get("image")));
                params.setUrl(share.get("url"));
                Platform platform = ShareSDK.getPlatform(platforms[which]);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        // The report is sent only when the share completes; errors and cancels
                        // send nothing back and do not reach the listener.
                        UrlHelper url = new UrlHelper("share/shareSuccess");
                        url.putParam("type", type);
                        url.putParam("id", id);
                        new HttpHelper(123456, context).execute(url, listener);
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                platform.share(params);
            }
        }).show();
    }

    /** Signs in on the named platform (Wechat.NAME); the listener hears the outcome. */
    public static void authorize(String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before showUser, so it is in place to hear the result of this
        // sign-in.
        platform.setPlatformActionListener(listener);
        platform.showUser(null);
    }
}
