package com.zalsaro.interfaces;

import android.view.View;

/**
 * A click listener that does nothing unless onClick is overridden.
 */
public class OnClickListenerIml implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
