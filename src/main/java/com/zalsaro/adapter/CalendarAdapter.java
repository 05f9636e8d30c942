/*
 * Lays out one row of calendar day cells in a RecyclerView, each cell showing a week label and a
 * date. The screen width is split evenly among all entries, so every cell gets the same fixed
 * width. Days with a non-empty mark get a grey rounded background, and the rest get the background
 * the layout came with.
 */
package com.zalsaro.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.entity.CalendarEntity;
import com.zalsaro.util.Utils;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CalendarEntity> entities;

    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, so it follows the list size when
     * holders are created.
     */
    private int columnWidth;

    public CalendarAdapter(List<CalendarEntity> list) {
        this.entities = list;
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CalendarEntity calendarEntity = entities.get(position);

        // The branch runs both ways because holders are recycled: an unmarked day must get its
        // original background back.
        if (!TextUtils.isEmpty(calendarEntity.getMark())) {
            ((MyViewHolder) holder).contentLayout.setBackgroundResource(R.drawable.yuanjiao_gray_background);
        } else {
            ((MyViewHolder) holder).contentLayout.setBackgroundDrawable(((MyViewHolder) holder).defaultBackground);
        }

        ((MyViewHolder) holder).container.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((MyViewHolder) holder).weekView.setText(calendarEntity.getWeek());
        ((MyViewHolder) holder).dateView.setText(calendarEntity.getDate());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 每一项平分屏幕宽度
        columnWidth = HSApplication.getScreenWidth() / entities.size();
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        TextView weekView;

        LinearLayout contentLayout;
        /**
         * Captured once from the inflated layout so onBindViewHolder can restore it after a marked
         * day has replaced it.
         */
        Drawable defaultBackground;
        TextView dateView;

        public MyViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_container);
            contentLayout = view.findViewById(R.id.ll_content);
            defaultBackground = contentLayout.getBackground();
            weekView = view.findViewById(R.id.tv_week);
            dateView = view.findViewById(R.id.tv_date);
        }
    }
}
