package com.zalsaro.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio address with a MediaPlayer and reports its events to AudioPlayController.
 * States follow the MediaPlayer's: 0 idle, 2 preparing, 3 prepared, 4 started, 5 paused,
 * 7 completed, 8 error, 9 released.
 */
public class AudioPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_STARTED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_ERROR = 8;
    public static final int STATE_RELEASED = 9;

    public interface OnBufferdingUpdate {
        void onBufferingUpdate(MediaPlayer mp, int bufferingProgress);
    }

    public interface OnCompletionListener {
        void onCompletion(AudioPlayerManager mp);
    }

    public interface OnPreparedListener {
        void onPrepared(AudioPlayerManager mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(AudioPlayerManager mp, int position);
    }

    private MediaPlayer player;
    private int state = STATE_IDLE;
    private OnBufferdingUpdate bufferingListener;
    private OnCompletionListener completionListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;

    public void setOnBufferingUpdateListener(OnBufferdingUpdate listener) {
        bufferingListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    /** Loads url afresh and starts it once prepared. */
    public void play(String url) {
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            state = STATE_ERROR;
        }
    }

    public void start() {
        if (player != null && (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            player.start();
            state = STATE_STARTED;
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            start();
        }
    }

    public void seekTo(int position) {
        if (player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED) {
            player.seekTo(Math.max(position, 0));
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_RELEASED;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED && player != null && player.isPlaying();
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public int getCurrentPosition() {
        return player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED ? player.getCurrentPosition() : 0;
    }

    /** The length of the loaded audio in milliseconds, or def while none is prepared. */
    public int getTime(int def) {
        return player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED ? player.getDuration() : def;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = STATE_PREPARED;
        start();
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (state == STATE_ERROR) {
            return;
        }
        state = STATE_COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this, mp.getCurrentPosition());
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        return true;
    }
}
