package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.VideoTjEntity;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.util.PrefHelper;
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
        VideoInfoManager.getInstance().init(getApplicationContext());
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
                controller.setShowModeVisible(HsVideoController.ShowMode.COMPLETE, false);
                startPlay();
            }
        });
        videoId = getIntent().getStringExtra("uid");
        playerView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                controller.setShowModeVisible(HsVideoController.ShowMode.COMPLETE, true);
                savePlayTime(playerView.getDuration() / 1000);
            }
        });
        playerView.setVideoPath(getIntent().getStringExtra("url"));
        startPlay();
    }

    private void startPlay() {
        startPos = playerView.getCurPosition() / 1000;
        startTime = (int) (System.currentTimeMillis() / 1000);
        playerView.start();
    }

    /**
     * Stores the record from startPos to endPos in the "key_video_play_time" preference, moves it
     * into the play-time table and uploads this video's records.
     */
    private void savePlayTime(int endPos) {
        VideoTjEntity entity = new VideoTjEntity();
        entity.setName(videoId);
        entity.setShareCount(endPos - startPos);
        entity.setLikeCount(endPos);
        entity.viewCount = startPos;
        entity.commentCount = startTime;
        entity.setRank((int) playerView.getSpeed());
        PrefHelper.putString("key_video_play_time", new Gson().toJson(entity));
        VideoInfoManager.getInstance().savePendingPlayTime();
        VideoInfoManager.getInstance().uploadRecords(videoId);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        playerView.onDestroy();
    }
}
