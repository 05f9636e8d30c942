// Stand-in for NewbieGuide (com.app.hubert.guide): handed a guide page's inflated layout.
package com.app.hubert.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view);
}
