/*
 * Wraps a full-screen PopupWindow around a view that a subclass builds in createContentView. The
 * window closes on outside touches. It is shown either at a given view or over the activity's
 * content area, and then the subclass's show animation runs. The inner window subclass limits the
 * height of drop-down shows to the screen area below the anchor on API 24 and later. Errors while
 * showing or dismissing are logged, not thrown.
 */
package com.zalsaro.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 自定义popwindow 的包装类
 */
public abstract class BasePop implements ViewCreate {

    private boolean showing = false;
    protected CustomPopUpWindow popupWindow;
    protected Activity activity;
    protected View contentView;

    public BasePop(Activity activity) {
        this.activity = activity;
        // createContentView is called from this constructor, so it runs before any subclass constructor
        // body and must not depend on subclass fields.
        contentView = createContentView();
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupWindow = new CustomPopUpWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击外部消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The window animation is disabled; the show animation runs on getContentView() instead.
        popupWindow.setAnimationStyle(0);
    }

    /**
     * 显示弹窗：parent 为布局id，anchor 为依附的View，两者都为空时显示在activity内容区域
     */
    private void showAt(int parent, View anchor) {
        // show at location
        if (parent == 0 && anchor != null) {
            // The three checks exclude one another; when both a parent id and an anchor are given,
            // none of them shows the window.
            popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        }

        if (parent != 0 && anchor == null) {
            popupWindow.showAtLocation((View) activity.findViewById(parent), Gravity.RIGHT, 0, 0);
        }

        if (parent == 0 && anchor == null) {
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.RIGHT, 0, 0);
        }

        // The animation runs only when the subclass returns one and a content view exists.
        if (getShowAnimation() != null && getContentView() != null) {
            getContentView().startAnimation(getShowAnimation());
        }

    }

    /**
     * get the animation while showing PopupWindow
     *
     * @return 动画
     */
    public abstract Animation getShowAnimation();

    /**
     * 依附指定View显示
     */
    public void showAtView(View view) {
        try {
            // Any exception from showing is caught and logged, so the caller is not interrupted.
            showAt(0, view);
        } catch (Exception e) {
            Log.e("BasePopupWindow", "show error");
            e.printStackTrace();
        }
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int color) {
        if (popupWindow != null) {
            // Replaces the background set in the constructor.
            ColorDrawable bgDrawable = new ColorDrawable(color);
            popupWindow.setBackgroundDrawable(bgDrawable);
        }
    }

    /**
     * 显示在activity的内容区域
     */
    public void showInContent() {
        try {
            showAt(0, null);
        } catch (Exception e) {
            Log.e("BasePopupWindow", "show error");
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            Log.d("BasePopupWindow", "dismiss error");
        }

    }

    /**
     * 创建一个alpha 渐变0-1的动画
     */
    protected Animation createAlphaAnimation() {
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setFillEnabled(true);
        // Fill-after keeps the view at full alpha once the 300 ms fade ends.
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * 7.0及以上系统下拉显示时，将高度限制为锚点View下方的屏幕区域
     */
    class CustomPopUpWindow extends PopupWindow {
        public CustomPopUpWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // Height is screen height minus the anchor's visible bottom: on a 1920 px screen
                // with the anchor ending at 600, the popup is 1320 px tall.
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
