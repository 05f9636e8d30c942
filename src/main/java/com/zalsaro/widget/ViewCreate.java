package com.zalsaro.widget;

import android.view.View;

/**
 * A popup that builds its own content view.
 */
public interface ViewCreate {

    View createContentView();

    View getContentView();
}
