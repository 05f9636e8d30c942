/*
 * Wraps a single ijk media player in a view and plays a video address from one call to
 * setVideoPath. setVideoPath replaces any earlier player, and playback starts in the player's
 * asynchronous onPrepared callback. start and pause only take effect on a prepared player, but
 * they also set whether playback will begin once preparation ends. The lifecycle hooks forward to
 * start, pause and release, so the host screen must call onDestroy to free the player.
 */
package com.zalsaro.ijkplayer.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The player view: one ijk media player, started as soon as its source is prepared. onPause keeps
 * the position, onResume plays on from it.
 */
public class IjkPlayerView extends FrameLayout {

    /**
     * Null before the first setVideoPath and after onDestroy; each getter and control method
     * checks for that and then does nothing or returns a default.
     */
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Reset for each new player and set only in its onPrepared, so start() never calls into a
     * player that is still preparing.
     */
    private boolean mIsPrepared;
    /**
     * Set to true by start and to false by pause, so a pause issued while the video is still
     * preparing stops it from starting once it is ready.
     */
    private boolean mPlayOnPrepared = true;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkPlayerView setVideoPath(String url) {
        // Frees the previous player first, so two videos never play at once and the old one's
        // callbacks stop.
        release();
        mIsPrepared = false;
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mIsPrepared = true;
                // Calling start() before preparation ends only sets the flag; the actual start
                // happens here.
                if (mPlayOnPrepared) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // The field is read when playback ends, so setOnCompletionListener works whether
                // it is called before or after setVideoPath.
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(url);
        } catch (IOException ignored) {
        }
        // Returns at once; mIsPrepared stays false until the prepared callback above runs.
        mMediaPlayer.prepareAsync();
        return this;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void start() {
        mPlayOnPrepared = true;
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mPlayOnPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getCurPosition() {
        // The player reports a long; it is narrowed to int for callers. With no player the result
        // is 0.
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getDuration();
    }

    public float getSpeed() {
        // 1 means normal speed, returned when there is no player to ask.
        return mMediaPlayer == null ? 1f : mMediaPlayer.getSpeed();
    }

    public void onResume() {
        // The player is kept across pause, so this continues from the position where onPause
        // stopped it.
        start();
    }

    public void onPause() {
        pause();
    }

    /** Nothing is consumed here: the caller finishes its screen. */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
        release();
    }

    /**
     * Setting the field to null turns later calls into no-ops. setVideoPath resets mIsPrepared for
     * the next player.
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
