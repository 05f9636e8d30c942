/*
 * Switches between a loading panel and a failure panel inside one inflated layout. showLoading and
 * showFail choose which panel is visible. Only the failure state routes taps on the whole view to
 * onClick, which forwards them to the listener set through setIonClickListener.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsaro.R;
import com.zalsaro.interfaces.OnClickListenerIml;

public class LoadStateView extends LinearLayout implements View.OnClickListener {
    private View failView,loadingView;
    private OnClickListenerIml clickListener;
    public LoadStateView(Context context) {
        this(context,null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's panels directly into this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_state_load_view,this);
        failView = view.findViewById(R.id.ll_state_fail);
        loadingView = view.findViewById(R.id.ll_state_loading);
    }

    public void showLoading(){
        failView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // Clearing the listener means taps during loading go nowhere.
        setOnClickListener(null);
    }
    public void showFail(){
        failView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        // In the failure state a tap anywhere on the view reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap does nothing.
        if(clickListener!=null){
            clickListener.onClick(v);
        }
    }

    public void setIonClickListener(OnClickListenerIml clickListener){
        this.clickListener = clickListener;
    }
}
