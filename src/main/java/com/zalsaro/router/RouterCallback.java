/*
 * Receives HsRouter.navigate events: before launching, after a successful start, or with the
 * Throwable that aborted the launch.
 */
package com.zalsaro.router;

import android.app.Activity;

/**
 * Description:路由导航器监听回调. <br/>
 */

public interface RouterCallback {
    void beforeNavigate(Activity activity, Class<?> targetClass);

    void onNavigateError(Activity activity, Class<?> targetClass, Throwable throwable);

    void afterNavigate(Activity activity, Class<?> targetClass);
}
