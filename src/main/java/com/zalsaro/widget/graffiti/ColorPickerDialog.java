/*
 * Colour picker for the drawing brush. The constructor builds one row of five square swatches, one
 * per colour in COLORS. The swatch matching the initial colour is fully opaque and the others are
 * dimmed. Tapping a swatch passes its colour to the listener and closes the dialog.
 */
package com.zalsaro.widget.graffiti;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 画笔颜色选择：一排色块，点一个即回调 onColorChanged 并关闭
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);

        void onDrawableChanged(Drawable drawable);
    }

    /**
     * The fixed choices, shown in this order from left to right.
     */
    private static final int[] COLORS = {Color.RED, Color.BLACK, Color.BLUE, Color.GREEN, Color.YELLOW};

    public ColorPickerDialog(Context context, int initColor, String title, final OnColorChangedListener listener) {
        super(context);
        setTitle(title);
        LinearLayout row = new LinearLayout(context);
        // Each swatch is 40 dp: at density 2 that is 80 px, with a 20 px margin on every side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Only an exact colour match is highlighted; if initColor is not in the list, every
            // swatch is shown at 0.6 alpha.
            swatch.setAlpha(color == initColor ? 1f : 0.6f);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen colour is reported before dismiss, so the listener runs while the
                    // dialog is still showing.
                    listener.onColorChanged(color);
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            row.addView(swatch, params);
        }
        setContentView(row);
    }
}
