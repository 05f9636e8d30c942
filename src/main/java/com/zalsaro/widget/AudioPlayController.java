/*
 * A LinearLayout that inflates an audio player bar and drives an AudioPlayerManager through it: a
 * play button, seek bar, elapsed and total time labels, and a loading spinner. setAudioUrl or a
 * button click asks AudioFocusManager for focus and then starts or loads the source, and the
 * player's prepared, buffering, seek and completion callbacks come back to this view to update the
 * widgets. While playing, a Handler polls the position every 300 ms, and a receiver for
 * ACTION_AUDIO_BECOMING_NOISY, such as headphones being unplugged, pauses playback. The host must
 * call release to stop polling, unregister the receiver, release the player and give up focus.
 */
package com.zalsaro.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.manager.AudioFocusManager;
import com.zalsaro.manager.AudioPlayerManager;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.Utils;

/**
 * 音频播放控制器
 */

public class AudioPlayController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
        , AudioPlayerManager.OnBufferdingUpdate, AudioPlayerManager.OnCompletionListener
        , AudioPlayerManager.OnPreparedListener, AudioPlayerManager.OnSeekCompleteListener {
    private Context context;
    private AudioPlayerManager playerManager;//多媒体管理器对象
    //更新播放进度
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (playerManager.isPlaying()) {    //处于播放状态，更新当前时间
                    currentTimeView.setText(Utils.formatTime(Long.valueOf(playerManager.getCurrentPosition())));
                    seekBar.setProgress(playerManager.getCurrentPosition());
                }
                progressHandler.sendEmptyMessageDelayed(0, 300);
            } else if (msg.what == 1) {
            }
        }
    };


    /****************************音频焦点部分***************************/
    private AudioFocusManager focusManager; //焦点管理器

    /****************************耳机插拔广播接收部分*********************************/
    private final AudioEarPhoneReceiver earPhoneReceiver = new AudioEarPhoneReceiver();
    /**
     * Matches only ACTION_AUDIO_BECOMING_NOISY, so the receiver's switch has a single case.
     */
    private final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * True while earPhoneReceiver is registered with context; keeps register and unregister
     * paired, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;//注册标记

    public class AudioEarPhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null != action && action.length() > 0) {
                switch (action) {
                    case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                        pausePlayback();
                        break;
                }
            }
        }
    }

    private View rootView;
    private ImageView playButton;   //播放按钮
    private SeekBar seekBar;    //播放进度条
    private TextView currentTimeView;   //播放当前时间文本显示
    private TextView totalTimeView; //播放总时长文本显示
    private ProgressBar loadingBar; //播放加载时进度条
    private String audioUrl;    //音频链接
    /**
     * Set in onStopTrackingTouch and onBufferingUpdate, and read by onSeekComplete to decide
     * whether to restart playback.
     */
    private boolean resumeAfterSeek;    //seek前是否在播放


    public AudioPlayController(Context context) {
        this(context, null);
    }

    public AudioPlayController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_audio_play, this);
        playButton = (ImageView) rootView.findViewById(R.id.iv_audio_play_state);
        seekBar = (SeekBar) rootView.findViewById(R.id.sb_audio_progress);
        currentTimeView = (TextView) rootView.findViewById(R.id.tv_cur_progress);
        totalTimeView = (TextView) rootView.findViewById(R.id.tv_cur_total_progress);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_audio_play_state);
        playButton.setOnClickListener(this);
        // The controller registers itself for all four player callbacks before any playback can
        // begin, and focusManager is given the same playerManager.
        playerManager = new AudioPlayerManager();
        seekBar.setOnSeekBarChangeListener(this);
        //设置各种监听
        playerManager.setOnCompletionListener(this);
        playerManager.setOnPreparedListener(this);
        playerManager.setOnBufferingUpdateListener(this);
        playerManager.setOnSeekCompleteListener(this);
        //焦点
        focusManager = new AudioFocusManager(playerManager, context);

    }

    /**
     * 播放
     */
    private void startPlayback() {
        progressHandler.sendEmptyMessage(0);
        registerNoisyReceiver();
        int state = playerManager.getState();
        // States 5, 3 and 7 reuse the loaded source with start and show the pause icon. Any other
        // state shows the spinner and calls play with audioUrl, and onPrepared later restores the
        // button. Polling and the noisy receiver start in both cases.
        if (state != 5 && state != 3 && state != 7) {
            showLoading();
            playerManager.play(audioUrl);
        } else {
            playerManager.start();
            playButton.setImageResource(R.drawable.download_pause);
        }
    }

    /**
     * 检测耳机设备广播接收器是否注册
     */
    private void registerNoisyReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(earPhoneReceiver, noisyFilter);
            receiverRegistered = true;
        }
    }

    /**
     * 解注册耳机设备广播接收器
     */
    private void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(earPhoneReceiver);
            receiverRegistered = false;
        }
    }


    /**
     * 显示加载效果
     */
    private void showLoading() {
        // While loading, the button is hidden and the seek bar disabled, so the user cannot seek
        // before onPrepared.
        loadingBar.setVisibility(VISIBLE);
        playButton.setVisibility(INVISIBLE);
        seekBar.setEnabled(false);
    }

    /**
     * 显示播放按钮
     */
    private void showPlayState() {
        loadingBar.setVisibility(INVISIBLE);
        playButton.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
        playButton.setImageResource(R.drawable.ic_play_circle);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Polling stops first, so no Handler message reads the player after it is released.
        progressHandler.removeMessages(0);
        unregisterNoisyReceiver();
        playerManager.release();
        //释放焦点
        focusManager.abandonFocus();
    }


    /**
     * 加载进度条更新时回调的方法
     *
     * @param mp              媒体播放器
     * @param bufferingProgress 加载百分比
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        MyLog.logVerbose("audio-------", bufferingProgress + "");
        // Scales the buffered percentage to seek bar units; for example, max 200000 and 40 percent
        // give 80000.
        int secProgress = seekBar.getMax() * bufferingProgress / 100;
        seekBar.setSecondaryProgress(secProgress);
        // If playback is at 90000 while only 80000 is buffered, it seeks to 79700, which is 300
        // units before the buffered edge and clamped at 0, and sets resumeAfterSeek so
        // onSeekComplete restarts playing.
        if (seekBar.getProgress() > secProgress) {  //进度超过已缓冲位置时，回退到已缓冲位置之前
            if (playerManager.isPlaying()) {
                resumeAfterSeek = true;
                playerManager.seekTo(Math.max(0, secProgress - 300));
            }
        }
    }

    @Override
    public void onCompletion(AudioPlayerManager mp) {
        playButton.setImageResource(R.drawable.ic_play_circle);
        // Stops the polling loop so it does not overwrite the zeroed bar and label.
        progressHandler.removeMessages(0);
        //播放完毕，进度条置0，播放时间显示为0
        seekBar.setProgress(0);
        currentTimeView.setText("00:00");
    }

    @Override
    public void onSeekComplete(AudioPlayerManager mp, int position) {
        // A completed seek restarts playback only if it was playing before the seek, including
        // the pullback from onBufferingUpdate.
        if (!resumeAfterSeek) {
            return;
        }
        registerNoisyReceiver();
        playerManager.start();
        playButton.setImageResource(R.drawable.download_pause);
    }

    /**
     * Public so the host and the noisy receiver can pause. It stops polling and unregisters the
     * receiver, which startPlayback or resumePlayback register again.
     */
    public void pausePlayback() {
        progressHandler.removeMessages(0);
        playerManager.pause();
        playButton.setImageResource(R.drawable.ic_play_circle);
        unregisterNoisyReceiver();
    }

    @Override
    public void onPrepared(AudioPlayerManager mp) {
        showPlayState();
        //设置进度条最大值和总时长文本
        seekBar.setMax(playerManager.getTime(404));
        totalTimeView.setText(Utils.formatTime(Long.valueOf(playerManager.getTime(404))));
    }

    /**
     * 恢复播放
     */
    public void resumePlayback() {
        progressHandler.sendEmptyMessage(0);
        // Focus is requested and the pause icon shown only when the player reports paused; the
        // receiver registration and resume run in every case.
        if (playerManager.isPaused()) {
            focusManager.requestFocus();
            playButton.setImageResource(R.drawable.download_pause);
        }
        registerNoisyReceiver();
        playerManager.resume();
    }


    /**
     * 播放/暂停点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audio_play_state:
                // When playing, a click pauses; otherwise focus must be granted before
                // startPlayback, or a toast is shown and nothing plays.
                if (playerManager.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_play_circle);
                    pausePlayback();
                } else {
                    if (focusManager.requestFocus()) {
                        startPlayback();
                    } else {
                        CustomToast.show("无法获取焦点");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拖动进度条让播放的时间变化
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called both for user drags and for setProgress from the polling loop, so the elapsed
        // label follows either.
        currentTimeView.setText(Utils.formatTime(Long.valueOf(progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Records whether the player was playing before the seek; onSeekComplete restarts only
        // then, so a paused player stays paused at the new position.
        int progress = seekBar.getProgress();
        resumeAfterSeek = playerManager.isPlaying();
        playerManager.seekTo(progress);
    }


    /**
     * Starts playback at once if audio focus is granted. If the player is already in state 5, 3
     * or 7, start resumes the current source instead of loading this url.
     */
    public void setAudioUrl(String url){
        // The url is stored before the focus request, so if focus is refused a later button click
        // can still load it.
        this.audioUrl = url;
        if (focusManager.requestFocus()) {
            startPlayback();
        } else {
            CustomToast.show("无法获取焦点");
        }
    }

}
