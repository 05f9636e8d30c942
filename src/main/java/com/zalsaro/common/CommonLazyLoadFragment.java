/*
 * Fragment base that loads data when shown to the user: each visibility hint updates userVisible,
 * and every call with true runs loadLazyData through onBecomeVisible.
 */
package com.zalsaro.common;

import com.zalsaro.controller.BaseController;

@SuppressWarnings("unchecked")
public abstract class CommonLazyLoadFragment<P extends BaseController> extends CommonFragment<P> implements IBaseView {

    protected boolean userVisible;
    protected boolean needLoad = true;
    protected boolean dataLoaded;

    protected void onBecomeVisible() {
        loadLazyData();
    }

    protected abstract void loadLazyData();

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    protected void onBecomeInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The call with false reaches onBecomeInvisible, which does nothing by default.
        if (getUserVisibleHint()) {
            userVisible = true;
            onBecomeVisible();
        } else {
            userVisible = false;
            onBecomeInvisible();
        }
    }
}
