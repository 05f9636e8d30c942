package com.zalsaro.interfaces;

import com.zalsaro.entity.VideoEntity;

/**
 * A catalogue row asks its host to play a video.
 */
public interface PlayVideoListener {
    void playVideo(VideoEntity video);
}
