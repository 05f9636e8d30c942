/*
 * Holds one lazily created instance whose only operation rewrites the layout of every tab view in
 * a TabLayout. It reaches the private tab container by reflection, then gives each tab an equal
 * width plus left and right margins converted from dp.
 */
package com.zalsaro.util;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * Tablayout 管理器
 */

public class TablayoutManager {
    private static TablayoutManager instance = null;

    private TablayoutManager() {

    }

    /**
     * 获取单例
     */
    public static TablayoutManager getInstance() {
        if (instance == null) {
            instance = new TablayoutManager();
        }
        return instance;
    }

    /**
     * 动态设置tabLayout的tab之间的间距
     *
     * @param tabLayout tablayout
     * @param left      左margin
     * @param right     右Margin
     */
    public void setTabMargins(TabLayout tabLayout, int left, int right) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        try {
            // getDeclaredField searches only the exact runtime class, so a TabLayout subclass, or
            // a library version without this field, ends in the NoSuchFieldException branch and
            // nothing changes.
            Field tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            if (tabStrip != null) {
                tabStrip.setAccessible(true);
                LinearLayout ll_tab_container = (LinearLayout) tabStrip.get(tabLayout);
                // Converted with the system display metrics and truncated: 10 dp at density 2.625
                // gives 26 px.
                int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
                int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());
                for (int i = 0; i < ll_tab_container.getChildCount(); i++) {
                    View child = ll_tab_container.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Zero width with weight 1 splits the container equally. The new params
                    // replace any earlier ones, and only tabs already present at call time are
                    // changed.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = leftPx;
                    params.rightMargin = rightPx;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
