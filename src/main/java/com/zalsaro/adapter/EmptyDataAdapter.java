/*
 * Shows an empty-data state as exactly one disabled row holding an empty-page layout with a tip
 * text given as a string or a string resource. The row is inflated again on every getView call.
 * Twelve constants, TYPE_0 to TYPE_11, are numbered 0 to 11 by a shared counter.
 */
package com.zalsaro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.R;

/**
 * 空白数据页控制
 */
public class EmptyDataAdapter extends BaseAdapter {

    private Context context;
    private String emptyText;

    /**
     * Static fields initialize in declaration order, so each constant takes the next counter
     * value: TYPE_0 is 0 and TYPE_11 is 11, leaving the counter at 12.
     */
    private static int typeCounter = 0;

    public static final int TYPE_0 = typeCounter++;
    public static final int TYPE_1 = typeCounter++;
    public static final int TYPE_2 = typeCounter++;
    public static final int TYPE_3 = typeCounter++;
    public static final int TYPE_4 = typeCounter++;
    public static final int TYPE_5 = typeCounter++;
    public static final int TYPE_6 = typeCounter++;
    public static final int TYPE_7 = typeCounter++;
    public static final int TYPE_8 = typeCounter++;
    public static final int TYPE_9 = typeCounter++;
    public static final int TYPE_10 = typeCounter++;
    public static final int TYPE_11 = typeCounter++;

    public EmptyDataAdapter(Context context, int resId) {
        // Resolves the resource to its string and delegates to the string constructor.
        this(context, context.getString(resId));
    }

    public EmptyDataAdapter(Context context, String text) {
        this.context = context;
        this.emptyText = text;
    }

    @Override
    public int getCount() {
        // There is always one row, so the list shows the empty page instead of nothing.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated against the parent without attaching, so the parent's layout params
        // apply; convertView is never reused, which is why the lint check is suppressed.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_empty_page, parent, false);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_empty_tip);
        // A null or empty text keeps the layout's own default tip.
        if (!TextUtils.isEmpty(emptyText)) {
            textView.setText(emptyText);
        }
        return rootView;
    }

    @Override
    public boolean isEnabled(int position) {
        // The single row cannot be selected or clicked.
        return false;
    }
}
