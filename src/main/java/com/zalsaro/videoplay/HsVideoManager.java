/*
 * Acts as a process-wide holder for one controller and player pair, created lazily under a class
 * lock, that forwards share-button visibility to the controller and play and pause to the player's
 * onResume and onPause.
 */
package com.zalsaro.videoplay;

import com.zalsaro.ijkplayer.media.IjkPlayerView;

/**
 * 视频播放控件管理器
 */

public class HsVideoManager {
    private HsVideoController controller;
    private IjkPlayerView playerView;
    private static HsVideoManager instance;

    private HsVideoManager() {
    }

    public static HsVideoManager getInstance() {
        if (instance == null) {
            synchronized (HsVideoManager.class) {
                if (instance == null) {
                    instance = new HsVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier pair. setShareShown needs a non-null controller bound first, while play
     * and pause do nothing until a player is bound.
     */
    public void bind(HsVideoController controller, IjkPlayerView playerView) {
        this.controller = controller;
        this.playerView = playerView;
    }

    /**
     * 隐藏或者显示分享按钮
     *
     * @param isShown 隐藏或者显示
     */
    public void setShareShown(boolean isShown) {
        controller.setShowShare(isShown);
    }

    public void play() {
        if (playerView != null) {
            playerView.onResume();
        }
    }

    public void pause() {
        if (playerView != null) {
            playerView.onPause();
        }
    }
}
