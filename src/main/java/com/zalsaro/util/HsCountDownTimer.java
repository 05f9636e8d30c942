/*
 * Wraps the platform CountDownTimer so that one optional listener gets every tick and the finish
 * event. The timer also records the milliseconds left after each callback, so callers can poll
 * that value through getRemainingTime.
 */
package com.zalsaro.util;

import android.os.CountDownTimer;

public class HsCountDownTimer extends CountDownTimer {
    private CountDown callback;
    private long remainingTime;

    public HsCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Reads 0 until the first tick has run, and again once the timer finishes.
     */
    public long getRemainingTime() {
        return remainingTime;
    }

    public void setCallback(CountDown callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        if (callback != null)
            callback.onCountDownFinish();
        remainingTime = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null)
            callback.onCountDownTick(millisUntilFinished);
        remainingTime = millisUntilFinished;
    }

    public interface CountDown {
        void onCountDownFinish();

        void onCountDownTick(long millisUntilFinished);
    }
}
