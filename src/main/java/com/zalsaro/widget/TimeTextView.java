/*
 * Countdown label. setTimes cancels any pending tick, stores the seconds and runs the first tick
 * at once. Each tick shows the time and posts itself again one second later on the main-thread
 * handler. At zero it shows "00:00:00", calls StopListener once and stops posting. stopTimer and
 * detaching from the window remove the pending tick.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文本：setTimes 给出剩余秒数，每秒刷新"时:分:秒"，到零时通知 StopListener
 */
public class TimeTextView extends TextView {

    public interface StopListener {
        void onTimeStop();
    }

    /**
     * Bound to the main looper so every tick calls setText on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StopListener stopListener;
    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Zero or a negative start goes straight here: the label shows 00:00:00 and the
            // listener runs without a wait.
            if (seconds <= 0) {
                setText(format(0));
                if (stopListener != null) {
                    stopListener.onTimeStop();
                }
                return;
            }
            // The current value is shown before it is decremented: setTimes(2) shows 00:00:02,
            // then 00:00:01, then 00:00:00 with the stop call about two seconds later.
            setText(format(seconds));
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setTimes(long seconds) {
        // Removing the pending tick first keeps two countdowns from running at once when setTimes
        // is called again.
        handler.removeCallbacks(tick);
        this.seconds = seconds;
        // Runs on the caller's thread, so setTimes must be called from the main thread.
        tick.run();
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    private static String format(long s) {
        // Hours are not capped at 24: 3725 s gives "01:02:05", and 90000 s gives "25:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the countdown, and nothing restarts it when the view is attached again.
        stopTimer();
    }
}
