/*
 * Lists playback speed strings for a ListView-style picker and highlights the entry equal to
 * selectedSpeed in the seek_progress color. When the list has exactly seven entries, each value
 * gets the 倍速 suffix; any other size shows the raw strings.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.R;

import java.util.List;

public class SpeedAdapter extends BaseAdapter {


    private Context context;
    private String selectedSpeed;
    private List<String> speeds;

    public SpeedAdapter(Context context, List<String> speeds) {
        this.context = context;
        this.speeds = speeds;
    }

    public String getSpeed(int pos) {
        return speeds.get(pos);
    }

    public void setSelectedSpeed(String speed) {
        // Refreshes only when the value changes; TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(selectedSpeed, speed)) {
            selectedSpeed = speed;
            notifyDataSetChanged();
        }
    }

    public void setSpeeds(List<String> speeds) {
        this.speeds = speeds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return speeds.size();
    }

    @Override
    public Object getItem(int position) {
        return getSpeed(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no color
        // carries over from earlier bindings and unselected rows keep the layout's default color.
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_media_quality, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_media_quality);
        String speed = speeds.get(position);
        // Example: with seven entries, "1.0" shows as 1.0倍速; with five entries it shows as 1.0.
        if (speeds.size() == 7) {
            textView.setText(speed + "倍速");
        } else {
            textView.setText(speed);
        }
        if (TextUtils.equals(selectedSpeed, speed)) {
            textView.setTextColor(context.getResources().getColor(R.color.seek_progress));
        }
        return convertView;
    }
}
