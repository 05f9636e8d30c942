/*
 * Looks up a framework dimension by name in the "android" package and returns the larger of its
 * pixel sizes from the app and system resources; an unknown name or a failed lookup yields 0.
 */
package com.zalsaro.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    public static int getDimenPixelSize(final Context context, final String dimenName) {
        int result = 0;
        try {
            final int resourceId = Resources.getSystem().getIdentifier(dimenName, "dimen", "android");
            if (resourceId > 0) {
                result = Math.max(context.getResources().getDimensionPixelSize(resourceId),
                        Resources.getSystem().getDimensionPixelSize(resourceId));
            }
        } catch (Resources.NotFoundException e) {
            return 0;
        }
        return result;
    }
}
