/*
 * Contract for a view that renders video. Callers push the video size, sample aspect ratio,
 * rotation and an aspect mode into it. They may also read or set its transform matrix, grab a
 * screenshot, and register callbacks that hear about surface creation and size changes. Each
 * surface arrives as an ISurfaceHolder that can bind itself to an IMediaPlayer and return its
 * owning render view.
 */
package com.zalsaro.ijkplayer.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IRenderView {

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);


    void setVideoSampleAspectRatio(int videoWidth, int videoHeight);

    boolean shouldWaitForResize();

    void setVideoRotation(int degree);

    View getView();

    void setTransform(Matrix matrix);

    Matrix getTransform();

    Bitmap getVideoScreenshot();

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    interface IRenderCallback {
        void onSurfaceChanged(ISurfaceHolder holder, int width, int height);

        void onSurfaceCreated(ISurfaceHolder holder);

        void onSurfaceSizeChanged(ISurfaceHolder holder, int format, int width, int height);
    }

    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mp);

        IRenderView getRenderView();
    }

}
