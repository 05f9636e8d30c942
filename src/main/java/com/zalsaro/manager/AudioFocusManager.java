/*
 * Requests and abandons music-stream audio focus for an AudioPlayerManager and reacts to focus
 * changes with this object as the listener.
 */
package com.zalsaro.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus for an AudioPlayerManager and pauses it when another app takes the focus.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioPlayerManager playerManager;
    private final AudioManager audioManager;

    public AudioFocusManager(AudioPlayerManager playerManager, Context context) {
        this.playerManager = playerManager;
        // Uses the application context, so the manager never holds on to an activity.
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        // True only when focus is granted outright; a delayed or refused request gives false.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent and transient losses both pause the player. A ducking loss leaves it playing,
        // and regaining focus does not resume it.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            playerManager.pause();
        }
    }
}
