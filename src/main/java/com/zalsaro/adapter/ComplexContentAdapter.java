/*
 * Holds a callback run by notifyViewCreated, so the host binds the page once its view exists.
 */
package com.zalsaro.adapter;

/**
 * 复合题页的适配器：复合题页的视图建好时得到通知，再由宿主绑定题干和小题
 */
public class ComplexContentAdapter {
    private final Runnable onViewCreated;

    public ComplexContentAdapter(Runnable onViewCreated) {
        this.onViewCreated = onViewCreated;
    }

    public void notifyViewCreated() {
        onViewCreated.run();
    }
}
