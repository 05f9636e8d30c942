/*
 * Scales each ViewPager page between 0.75 and 1 by how far it sits from the pager's centre. The
 * distance is worked out from the page's own left edge and the pager's scroll, not from the
 * position argument. A centred page is drawn at full size, and a page a full width or more away at
 * 0.75.
 */
package com.zalsaro.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        ViewPager parent = (ViewPager) view.getParent();
        int scrolledX = parent.getScrollX();
        int leftInScreen = view.getLeft() - scrolledX;
        int pagerWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        float centerXInViewPager = leftInScreen - (parent.getMeasuredWidth() - view.getWidth()) / 2.0f;
        // Example: a page whose left edge is half the content width from the centred spot gives
        // ratio 0.5 and scale 0.75 + 0.25 * 0.5 = 0.875.
        float offsetRatio = centerXInViewPager / pagerWidth;

        if (offsetRatio < -1) {
            view.setScaleX(0.75f);
            view.setScaleY(0.75f);
        } else if (offsetRatio <= 1) {
            float tempScale = 0.75f + (0.25f) * (1 - Math.abs(offsetRatio));
            view.setScaleX(tempScale);
            view.setScaleY(tempScale);
        } else {
            view.setScaleX(0.75f);
            view.setScaleY(0.75f);
        }
    }
}
