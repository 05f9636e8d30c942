// Stand-in for NoHttp's PosterHandler: one Handler on the main looper, used to deliver callbacks there.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

public class PosterHandler extends Handler {

    private static PosterHandler instance;

    private PosterHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized PosterHandler getInstance() {
        if (instance == null || instance.getLooper() != Looper.getMainLooper()) {
            instance = new PosterHandler();
        }
        return instance;
    }
}
