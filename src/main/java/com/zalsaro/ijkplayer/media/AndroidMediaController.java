/*
 * Extends the platform MediaController so that showing and hiding it also shows and hides an
 * optional support ActionBar. hide also sets every view in the views list to GONE and then empties
 * that list.
 */
package com.zalsaro.ijkplayer.media;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

/**
 * 基于Android系统的媒体控制器。
 */
public class AndroidMediaController extends MediaController implements IMediaController {
    private ArrayList<View> views = new ArrayList<>();
    private ActionBar actionBar;

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }


    @Override
    public void hide() {
        super.hide();
        if (actionBar != null) {
            actionBar.hide();
        }
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        // Emptying the list means each view is hidden only once, and a view must be added again
        // before a later hide affects it.
        views.clear();
    }

    /**
     * Matches the new bar to the controller's current visibility straight away, so a bar attached
     * while the controller is hidden starts out hidden. The bar must be non-null, because it is
     * used here before any null check.
     */
    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        if (isShowing())
            actionBar.show();
        else
            actionBar.hide();
    }

    @Override
    public void show() {
        super.show();
        if (actionBar != null)
            actionBar.show();
    }
}
