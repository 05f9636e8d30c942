/*
 * Builds and performs one Activity launch. from() binds the source Activity to a fresh router, and
 * the chained setters fill a private Intent, a lazily made Bundle and the launch settings.
 * navigate() sets the target class, merges the Bundle into the Intent and starts it, either
 * normally or for a result. The static callback is shared by every router: it is told before and
 * after the launch, and it receives anything thrown in place of it propagating.
 */
package com.zalsaro.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.zalsaro.R;

/**
 * Description:Activity router with chained options. <br/>
 */

public class HsRouter {
    /**
     * The default -1 is kept when setForResult is used without setRequestCode, and Android
     * delivers no result for a negative code.
     */
    private int requestCode = -1;
    private int enterAnim = R.anim.right_to_left_in;
    private int exitAnim = R.anim.left_to_right_out;
    private int holdAnim = R.anim.anim_hold;
    private Activity activity;
    private Class<?> targetClass;
    private Intent intent;
    private Bundle bundle;
    private boolean forResult;
    private ActivityOptionsCompat options;

    /**
     * Static, so one listener serves every router; while it is null, navigate skips all hooks and
     * silently drops failures.
     */
    private static RouterCallback callback;

    private HsRouter() {
        this.intent = new Intent();
    }

    public static HsRouter from(Activity activity) {
        HsRouter router = new HsRouter();
        router.activity = activity;
        return router;
    }

    /**
     * Created on first use, so navigate always has a Bundle to merge, an empty one if no put*2
     * call was made.
     */
    private Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public HsRouter setForResult() {
        this.forResult = true;
        return this;
    }

    public HsRouter addFlags(int flags) {
        if (intent != null) {
            intent.addFlags(flags);
        }
        return this;
    }

    public HsRouter setTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public HsRouter setTarget(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public HsRouter putInt2(String key, int value) {
        getBundle().putInt(key, value);
        return this;
    }

    public HsRouter putBundle2(String key, Bundle value) {
        getBundle().putBundle(key, value);
        return this;
    }

    public HsRouter putString2(String key, String value) {
        getBundle().putString(key, value);
        return this;
    }

    public HsRouter putBoolean2(String key, boolean value) {
        getBundle().putBoolean(key, value);
        return this;
    }

    public HsRouter setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Goes straight into the Intent, unlike the put*2 methods. Because navigate merges the Bundle
     * afterwards, a Bundle entry with the same key wins: putExtraString("k","a") plus
     * putString2("k","b") delivers "b".
     */
    public HsRouter putExtraString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public HsRouter putExtraBoolean(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public void navigate() {
        try {
            // A missing activity or target makes the call a silent no-op that reaches no callback.
            if (intent != null && activity != null && targetClass != null) {
                if (callback != null) {
                    callback.beforeNavigate(activity, targetClass);
                }
                intent.setClass(activity, targetClass);
                intent.putExtras(getBundle());

                if (options == null) {
                    if (!forResult) {
                        activity.startActivity(intent);
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                    // Both ids must be positive, so setTransition(0, 0) keeps the system
                    // animation; the incoming screen uses enterAnim and the outgoing one uses
                    // holdAnim.
                    if (this.enterAnim > 0 && exitAnim > 0) {
                        activity.overridePendingTransition(enterAnim, holdAnim);
                    }
                } else {
                    // With options set, the animation comes from the options Bundle and no pending
                    // transition is overridden.
                    if (!forResult) {
                        ActivityCompat.startActivity(activity, intent, options.toBundle());
                    } else {
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, options.toBundle());
                    }
                }
                if (callback != null) {
                    callback.afterNavigate(activity, targetClass);
                }
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onNavigateError(activity, targetClass, e);
            }
        }
    }
}
