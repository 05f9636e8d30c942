/*
 * A row layout that inflates redirect_view into itself on the first bind, then shows an optional
 * icon, a title and a value, with one click listener for the whole row. bindTitle is the
 * title-only form, with no icon and no value.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;

public class RedirectView extends LinearLayout {

    /**
     * Kept from the constructor so bind can create the inflater.
     */
    private Context context;

    private ImageView icon;
    private TextView valueView;
    private TextView titleView;

    public RedirectView(Context context) {
        super(context);
        this.context = context;
    }

    public RedirectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The first call inflates and attaches redirect_view; later calls reuse it. With attachToRoot true,
     * inflate returns this layout, so the lookups and the click listener apply to the whole row.
     */
    public void bind(@DrawableRes int iconResId, String title, String value, final OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = this;
        // icon stays null until the first bind has inflated the layout, so later binds reuse the
        // rows already attached.
        if (icon == null) {
            inflater.inflate(R.layout.redirect_view, this, true);
        }
        icon = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.value);
        // A resource id of 0 or less hides the icon with GONE so it takes no space; bindTitle
        // always passes 0.
        if (iconResId > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(View.GONE);
        }
        titleView.setText(title);
        valueView.setText(value);
        // Replaces any listener set by an earlier bind.
        view.setOnClickListener(listener);
    }

    public void bindTitle(String title, OnClickListener listener) {
        bind(0, title, null, listener);
    }
}
