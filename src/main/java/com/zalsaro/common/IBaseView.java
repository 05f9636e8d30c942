package com.zalsaro.common;

import android.content.Context;

/**
 * View side of the MVP: what controllers call on their view (through BaseController's proxy).
 */
public interface IBaseView {

    Context getViewContext();

    void showLoading();

    void stopLoading();

    void showLoadingDialog();

    void onRefreshComplete();

    default void hideLoading() {
        stopLoading();
    }

    default void hideProgress() {
        stopLoading();
    }

    default void showProgress() {
        showLoadingDialog();
    }

    default void hideLoadingDialog() {
        hideProgress();
    }
}
