package com.zalsaro.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus for AudioPlayerManager: pauses it when another app takes the focus and
 * resumes it when the focus comes back.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioPlayerManager playerManager;
    private final AudioManager audioManager;
    private boolean pausedByFocusLoss;

    public AudioFocusManager(AudioPlayerManager playerManager, Context context) {
        this.playerManager = playerManager;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** True when the focus is granted. */
    public boolean requestFocus() {
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (pausedByFocusLoss) {
                pausedByFocusLoss = false;
                playerManager.resume();
            }
        } else if (playerManager.isPlaying()) {
            pausedByFocusLoss = true;
            playerManager.pause();
        }
    }
}
