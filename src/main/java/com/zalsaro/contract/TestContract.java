/*
 * Declares the test screen's view, which adds nothing to IBaseView.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;

public interface TestContract {

    interface TestView extends IBaseView {
    }
}
