/*
 * Acts as a RelativeLayout that inflates its controller layout into itself, finds the buttons,
 * texts and three overlay panels (pre-ad, cover and completion notice), and is then driven by the
 * hosting screen through setters for text, visibility and click listeners. Every constructor ends
 * in init, which binds the views before attaching listeners, because the listeners need the found
 * views. onClick handles the pre-ad back, play and fullscreen buttons itself, talking to the
 * player view and the hosting Activity, until the matching setters replace that handling with the
 * caller's listener.
 */
package com.zalsaro.videoplay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ijkplayer.media.IjkPlayerView;

public class HsVideoController extends RelativeLayout implements View.OnClickListener {
    /**
     * onClick casts this to Activity for back and fullscreen, so the view must be created with an
     * Activity context or those clicks throw ClassCastException.
     */
    private Context context;
    private RelativeLayout coverLayout;
    private RelativeLayout completeNoticeLayout;
    private RelativeLayout preAdLayout;
    private LinearLayout coverHeadLayout;
    private ImageView replayButton;
    private ImageView lastButton;
    private ImageView nextButton;
    private ImageView backgroundImage;
    private ImageView backOutsideButton;
    private ImageView shareButton;
    private TextView courseNameText;
    private TextView leftValueText;
    private TextView rightValueText;
    private TextView preAdTimeText;
    private TextView skipText;
    private ImageView backPreAdButton;
    private ImageView playPreAdButton;
    private ImageView downloadButton;
    private ImageView fullScreenPreAdButton;
    /**
     * When this is null, back finishes the Activity and the play toggle does nothing.
     */
    private IjkPlayerView playerView;

    public HsVideoController(Context context) {
        this(context, null);
    }

    public HsVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so each construction path runs init once.
     */
    public HsVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    //设置按钮的点击事件
    private void setupClickListeners() {
        // These are the only views given the built-in handler. setBackClickListener,
        // setADPlayClickListerner and setFullScreenListener overwrite it, since a view keeps one
        // click listener.
        backPreAdButton.setOnClickListener(this);
        playPreAdButton.setOnClickListener(this);
        fullScreenPreAdButton.setOnClickListener(this);
    }

    /**
     * 绑定控件
     */
    private void bindViews(Context context) {

        // Passing this as root attaches the inflated views to the controller, so the lookups below
        // search the controller's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hs_video_controller, this);
        completeNoticeLayout = (RelativeLayout) view.findViewById(R.id.rl_complete_notice);
        coverLayout = (RelativeLayout) view.findViewById(R.id.rl_video_cover);
        preAdLayout = (RelativeLayout) view.findViewById(R.id.rl_pre_ad_controller);
        replayButton = (ImageView) view.findViewById(R.id.iv_notice_replay);
        lastButton = (ImageView) view.findViewById(R.id.iv_video_last);
        nextButton = (ImageView) view.findViewById(R.id.iv_video_next);
        backgroundImage = (ImageView) view.findViewById(R.id.iv_video_background);
        coverHeadLayout = (LinearLayout) view.findViewById(R.id.ll_cover_head);
        backOutsideButton = (ImageView) view.findViewById(R.id.iv_back_outside);
        shareButton = (ImageView) view.findViewById(R.id.iv_share_outside);
        downloadButton = (ImageView) view.findViewById(R.id.iv_download_video);
        courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
        leftValueText = (TextView) view.findViewById(R.id.tv_video_value1);
        rightValueText = (TextView) view.findViewById(R.id.tv_video_value2);
        backPreAdButton = (ImageView) view.findViewById(R.id.iv_back_pre_ad);
        preAdTimeText = (TextView) view.findViewById(R.id.tv_pre_ad_time);
        skipText = (TextView) view.findViewById(R.id.tv_skip);
        playPreAdButton = (ImageView) view.findViewById(R.id.iv_play_pre_ad);
        fullScreenPreAdButton = (ImageView) view.findViewById(R.id.iv_fullscreen_pre_ad);
    }

    public void init(Context context) {

        this.bindViews(context);
        this.setupClickListeners();
    }

    public void setShareClickListener(OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }

    /**
     * Only the panel for the given mode changes and the other two keep their visibility, so
     * several panels can show at once. GONE also removes the panel from layout, and a null mode
     * throws NullPointerException.
     */
    public void setShowModeVisible(ShowMode showMode, boolean isVisiable) {

        switch (showMode) {
            case AD:
                preAdLayout.setVisibility(isVisiable ? VISIBLE : GONE);
                break;
            case COVER:
                coverLayout.setVisibility(isVisiable ? VISIBLE : GONE);
                break;
            case COMPLETE:
                completeNoticeLayout.setVisibility(isVisiable ? VISIBLE : GONE);
                break;
            default:
                break;
        }

    }

    public void setNextClickListener(OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setLastClickListener(OnClickListener listener) {
        lastButton.setOnClickListener(listener);
    }

    public void setReplayClickListener(OnClickListener listener) {
        replayButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_pre_ad:
                // The player handles back first. The Activity is finished when there is no player
                // or the player reports that it did not consume the press.
                if (playerView == null || !playerView.onBackPressed()) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.iv_play_pre_ad:
                if (playerView == null) {
                    break;
                }
                // Pausing marks the button selected and starting clears it, so in this handler the
                // selected state means paused.
                if (playerView.isPlaying()) {
                    playerView.pause();
                    playPreAdButton.setSelected(true);
                } else {
                    playerView.start();
                    playPreAdButton.setSelected(false);
                }
                break;
            case R.id.iv_fullscreen_pre_ad:
                // The request follows the current orientation: portrait asks for landscape and
                // selects the button, and any other orientation asks for portrait. The button
                // state changes at once, before the configuration change arrives.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreenPreAdButton.setSelected(true);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreenPreAdButton.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    public void setADPlayClickListerner(OnClickListener listener) {
        playPreAdButton.setOnClickListener(listener);
    }

    /**
     * Changes only the button's selected state; the player is not touched.
     */
    public void setADPlayStatus(boolean isPlay) {
        playPreAdButton.setSelected(isPlay);
    }

    /**
     * setAdClick and setPreAdListener both set the pre-ad panel's listener, so whichever is called
     * last wins.
     */
    public void setAdClick(OnClickListener listener) {
        preAdLayout.setOnClickListener(listener);
    }

    /**
     * setAdTime and setTextAdTime write the same text view.
     */
    public void setAdTime(String preAdTime) {
        preAdTimeText.setText(preAdTime);
    }

    public void setBackClickListener(OnClickListener listener) {
        backPreAdButton.setOnClickListener(listener);
    }

    public void setBackOutsideClickListener(OnClickListener listener) {
        backOutsideButton.setOnClickListener(listener);
    }

    public void setCourseName(String courseName) {
        courseNameText.setText(courseName);
    }

    public void setCoverClick(OnClickListener listener) {
        coverLayout.setOnClickListener(listener);
    }

    public void setDownloadListener(OnClickListener listener) {
        downloadButton.setOnClickListener(listener);
    }

    public void setFullScreenListener(OnClickListener listener) {
        fullScreenPreAdButton.setOnClickListener(listener);
    }

    public void setFullScreenStatus(boolean isFullScreen) {
        fullScreenPreAdButton.setSelected(isFullScreen);
    }

    public void setLeftValue(String leftValue) {
        leftValueText.setText(leftValue);
    }

    public void setLeftVisiable(boolean isVisiable) {
        leftValueText.setVisibility(isVisiable ? VISIBLE : GONE);
    }

    /**
     * The previous and next buttons are always shown or hidden together.
     */
    public void setNextAndLastVisiable(boolean isVisiable) {

        nextButton.setVisibility(isVisiable ? VISIBLE : GONE);
        lastButton.setVisibility(isVisiable ? VISIBLE : GONE);
    }

    public void setPreAdListener(OnClickListener listener) {
        preAdLayout.setOnClickListener(listener);
    }

    public void setRightValue(String rightValue) {
        rightValueText.setText(rightValue);
    }

    public void setRightVisiable(boolean isVisiable) {
        rightValueText.setVisibility(isVisiable ? VISIBLE : GONE);
    }

    public void setShowDownload(boolean isShown) {
        downloadButton.setVisibility(isShown ? VISIBLE : GONE);
    }

    public void setShowShare(boolean isShown) {
        shareButton.setVisibility(isShown ? VISIBLE : GONE);
    }


    public void setSkipListener(OnClickListener listener) {
        skipText.setOnClickListener(listener);
    }

    public void setSkipVisiable(boolean isVisable) {
        skipText.setVisibility(isVisable ? VISIBLE : GONE);
    }

    public void setTextAdTime(String preAdTime) {
        preAdTimeText.setText(preAdTime);
    }

    /**
     * Picks which overlay panel setShowModeVisible changes.
     */
    public enum ShowMode {
        COVER, COMPLETE, AD
    }
}
