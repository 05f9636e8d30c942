/*
 * A compound view that inflates image_text_view, which holds four alternative icon-and-label
 * sub-layouts; style 0 to 3 picks which one is shown and which icon and text views are driven.
 * Each configure method stores the normal state, copies it into the focused state, and stores the
 * style and optional sizes. It then calls applyStyle before refreshView, because refreshView uses
 * the iconView and textView that applyStyle assigns. setFocused and setText therefore need a
 * configure call first. Focusing swaps the icon, text and colour to the focused set.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.util.Utils;

public class ImageTextView extends LinearLayout {
    private ImageView   iconView;
    private TextView    textView;
    private int         normalIconRes;
    private int         normalColorRes;
    private String      normalText;
    /**
     * 0 to 3 select style_normal, style_tabs, style_menu and style_info; any other value leaves
     * iconView and textView unassigned.
     */
    private int         style       = 0;
    private LinearLayout   styleLayout;
    /**
     * In dp; 0 keeps the icon size from the layout.
     */
    private float       iconWidth;
    private float       iconHeight;
    private int         textSize;

    private Context     context;
    private int         focusedIconRes;
    private int         focusedColorRes;
    private String      focusedText;
    private boolean     focused     = false;

    public ImageTextView(Context context) {
        // The two-argument constructor already inflated the layout and stored the context.
        this(context, null);
        this.context = context;
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot true makes the inflated views children of this LinearLayout.
        LayoutInflater.from(this.context).inflate(R.layout.image_text_view, this, true);
    }

    private void applyStyle() {
        switch (style) {
            case 0:
                // Only the chosen sub-layout is made visible; no branch hides the others.
                styleLayout = findViewById(R.id.style_normal);
                styleLayout.setVisibility(VISIBLE);
                iconView = findViewById(R.id.ivnormal);
                textView = findViewById(R.id.tvnormal);
                break;
            case 1:
                styleLayout = findViewById(R.id.style_tabs);
                styleLayout.setVisibility(VISIBLE);
                iconView = findViewById(R.id.ivtabs);
                textView = findViewById(R.id.tvtabs);
                break;
            case 2:
                styleLayout = findViewById(R.id.style_menu);
                styleLayout.setVisibility(VISIBLE);
                iconView = findViewById(R.id.ivmenu);
                textView = findViewById(R.id.tvmenu);
                break;
            case 3:
                styleLayout = findViewById(R.id.style_info);
                styleLayout.setVisibility(VISIBLE);
                iconView = findViewById(R.id.ivinfo);
                textView = findViewById(R.id.tvinfo);
                break;
        }

        // Both dimensions must be positive, otherwise the icon keeps its XML size.
        if (iconWidth > 0 && iconHeight > 0) {
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(Utils.dp2px(getContext(), iconWidth),
                    Utils.dp2px(getContext(), iconHeight));
            iconView.setLayoutParams(params);

            int padding = Utils.dp2px(getContext(), 10.0F);
            // The left padding is twice the 10 dp value, top and bottom get the value once, and
            // right gets none.
            iconView.setPadding(2 * padding, padding, 0, padding);
        }

        if (textSize > 0) {
            // TextView treats this int as sp; 0 or less keeps the layout's size.
            textView.setTextSize(textSize);
        }

    }

    private void refreshView() {
        if (focused) {
            iconView.setImageResource(focusedIconRes);
            textView.setText(focusedText);
            // The colour fields hold resource ids, resolved here on every refresh.
            textView.setTextColor(getResources().getColor(focusedColorRes));
        } else {
            iconView.setImageResource(normalIconRes);
            textView.setText(normalText);
            textView.setTextColor(getResources().getColor(normalColorRes));
        }
    }

    private void setNormalState(int iconRes, String text, int colorRes) {
        normalIconRes = iconRes;
        normalText = text;
        // A colorRes of 0 or below falls back to text_color_default.
        normalColorRes = colorRes > 0 ? colorRes : R.color.text_color_default;
        // The focused state starts as a copy of the normal one, so focusing changes nothing
        // visible until setFocusedState gets other values.
        setFocusedState(iconRes, text, colorRes);
    }

    /**
     * Call after configure, since configure overwrites these fields; this does not refresh the
     * view itself.
     */
    public void setFocusedState(int iconRes, String text, int colorRes) {
        focusedIconRes = iconRes;
        focusedText = text;
        focusedColorRes = colorRes > 0 ? colorRes : R.color.text_color_default;
    }

    public void configure(int iconRes, String text, int colorRes, int style) {
        setNormalState(iconRes, text, colorRes);
        this.style = style;
        applyStyle();
        refreshView();
    }

    /**
     * width and height are in dp and must both be positive to take effect.
     */
    public void configureWithSize(int iconRes, String text, int colorRes, int style, float width, float height, int textSize) {
        setNormalState(iconRes, text, colorRes);
        this.style = style;
        this.iconWidth = width;
        this.iconHeight = height;
        this.textSize = textSize;
        applyStyle();
        refreshView();
    }

    /**
     * 只设置文本大小，不修改图标宽高
     */
    public void configureWithTextSize(int iconRes, String text, int colorRes, int style, int textSize) {
        setNormalState(iconRes, text, colorRes);
        this.style = style;
        // iconWidth and iconHeight keep whatever an earlier configureWithSize set.
        this.textSize = textSize;
        applyStyle();
        refreshView();
    }

    public boolean getFocused() {
        return this.focused;
    }

    public int getIntValue() {
        // Parses the normal text, even while the view is focused.
        return Utils.parseInt((Object) this.normalText);
    }

    public String getText() {
        return this.normalText;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        refreshView();
    }

    /**
     * Overwrites the normal and focused text alike, so both states show the new text.
     */
    public void setText(String text) {
        this.normalText = text;
        this.focusedText = text;
        refreshView();
    }
}
