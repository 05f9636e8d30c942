/*
 * Lists the show, hide, enable, anchor and player-binding calls that AndroidMediaController
 * provides, mostly by inheriting them from MediaController.
 */
package com.zalsaro.ijkplayer.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();
}
