/*
 * Plays an audio address with a single MediaPlayer that is reused across play calls. It tracks
 * that player's state in its own field and uses that field to decide which calls are allowed. play
 * resets the player, loads the new address and prepares it asynchronously. The prepared callback
 * then starts playback. The player's callbacks are forwarded to the optional listeners, and
 * release drops the player so the next play builds a new one.
 */
package com.zalsaro.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio address at a time with a MediaPlayer and keeps its state, numbered as in the
 * MediaPlayer state diagram (start() is allowed from PREPARED, PAUSED and COMPLETED).
 */
public class AudioPlayerManager {

    /**
     * seekTo and the getters check for the range PREPARED (3) to COMPLETED (7), which covers
     * prepared, started, paused and completed. That range leaves out IDLE, PREPARING (2) and ERROR
     * (9).
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_STARTED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_ERROR = 9;

    /** getTime(TIME_DURATION) is the length of the audio; any other type the position. */
    public static final int TIME_DURATION = 404;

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
    /**
     * Kept in step with the player by play, start, pause, release and the player's callbacks; each
     * guard below reads it instead of asking the player.
     */
    private int state = STATE_IDLE;
    private OnBufferdingUpdate bufferingUpdateListener;
    private OnCompletionListener completionListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;

    public void setOnBufferingUpdateListener(OnBufferdingUpdate listener) {
        this.bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public int getState() {
        return state;
    }

    /**
     * Loads the address and starts playing once it is prepared.
     */
    public void play(String url) {
        // Created once and kept across play calls, so the listeners are attached only once.
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // PREPARED is set before the listener is called and before start, so the
                    // listener sees PREPARED and start's check then passes.
                    state = STATE_PREPARED;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(AudioPlayerManager.this);
                    }
                    // Starting here makes play() begin playback by itself once loading finishes.
                    start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    state = STATE_COMPLETED;
                    if (completionListener != null) {
                        completionListener.onCompletion(AudioPlayerManager.this);
                    }
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (bufferingUpdateListener != null) {
                        bufferingUpdateListener.onBufferingUpdate(mp, percent);
                    }
                }
            });
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (seekCompleteListener != null) {
                        // Passes the position reached after the seek.
                        seekCompleteListener.onSeekComplete(AudioPlayerManager.this, mp.getCurrentPosition());
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    state = STATE_ERROR;
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion callback.
                    return true;
                }
            });
        }
        try {
            // Resetting returns a reused player to the idle state, the only state that accepts
            // setDataSource.
            player.reset();
            player.setDataSource(url);
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A bad address or wrong player state ends here; later start and seek calls are then
            // ignored.
            state = STATE_ERROR;
        }
    }

    public void start() {
        // From COMPLETED this replays the audio from the start; from any other state the call is
        // ignored.
        if (player != null && (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            player.start();
            state = STATE_STARTED;
        }
    }

    public void pause() {
        // Pauses only while playing, so pausing an idle, preparing or paused player changes
        // nothing.
        if (isPlaying()) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        // Unlike start(), this restarts only a paused player and never a completed one.
        if (isPaused()) {
            start();
        }
    }

    public boolean isPlaying() {
        // Checks both the tracked state and the player itself, so it is false after playback ends
        // even before the completion callback updates the state.
        return player != null && state == STATE_STARTED && player.isPlaying();
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public void seekTo(int position) {
        // Seeking while preparing or after an error is ignored.
        if (player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED) {
            player.seekTo(position);
        }
    }

    public int getCurrentPosition() {
        return player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED
                ? player.getCurrentPosition() : 0;
    }

    public int getTime(int type) {
        // Any type other than TIME_DURATION gives the position, so getTime(0) is the same as
        // getCurrentPosition().
        if (type != TIME_DURATION) {
            return getCurrentPosition();
        }
        return player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED ? player.getDuration() : 0;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Always ends in IDLE, so play() builds a new player next time.
        state = STATE_IDLE;
    }
}
