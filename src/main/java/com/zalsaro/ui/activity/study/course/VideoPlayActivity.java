/*
 * Plays one video through an IjkPlayerView bound, with its HsVideoController, to the shared
 * HsVideoManager, which also pauses and resumes playback with the activity. startPlay records
 * where and when a play began. The completion listener turns that start point, plus the duration
 * and speed, into a play record through VideoInfoManager.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.videoplay.HsVideoController;
import com.zalsaro.videoplay.HsVideoManager;
import com.zalsaro.videoplay.VideoInfoManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one video (extras "url", "name", and "uid" its video id). When it ends, the time played
 * is kept as a play record and uploaded.
 */
public class VideoPlayActivity extends CommonActivity {

    private IjkPlayerView playerView;
    private HsVideoController controller;
    private String videoId;
    /**
     * Position in seconds when the current play began. Together with startTime in epoch seconds,
     * it marks the start of the record saved at completion.
     */
    private int startPos;
    private int startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = (IjkPlayerView) findViewById(R.id.ijk_video_view);
        controller = (HsVideoController) findViewById(R.id.video_controller);
        HsVideoManager.getInstance().bind(controller, playerView);
        controller.setCourseName(getIntent().getStringExtra("name"));
        controller.setBackOutsideClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        controller.setReplayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay hides the completion overlay and starts again, taking a new start point.
                controller.setShowModeVisible(HsVideoController.ShowMode.COMPLETE, false);
                startPlay();
            }
        });
        videoId = getIntent().getStringExtra("uid");
        playerView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                controller.setShowModeVisible(HsVideoController.ShowMode.COMPLETE, true);
                // Duration is converted to seconds like startPos. The speed is cast to int, so 1.5
                // is sent as 1.
                VideoInfoManager.getInstance().savePlayTime(videoId, startPos, playerView.getDuration() / 1000,
                        startTime, (int) playerView.getSpeed());
            }
        });
        // The path is set before startPlay so that start() has a source.
        playerView.setVideoPath(getIntent().getStringExtra("url"));
        startPlay();
    }

    private void startPlay() {
        playerView.start();
        // Read after start(), in seconds: 65400 ms gives 65.
        startPos = playerView.getCurPosition() / 1000;
        startTime = (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is resumed and paused through the manager, which holds the bound view.
        HsVideoManager.getInstance().play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HsVideoManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player view when the screen is destroyed.
        playerView.onDestroy();
    }
}
