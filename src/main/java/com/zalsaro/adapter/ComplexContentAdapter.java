package com.zalsaro.adapter;

/**
 * 复合题页的适配器：复合题页的视图建好时得到通知
 */
public class ComplexContentAdapter {
    private boolean viewCreated;

    public void notifyViewCreated() {
        viewCreated = true;
    }
}
