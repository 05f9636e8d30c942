// Stand-in for NewbieGuide (com.app.hubert.guide): told when a guide is shown (onShowed) and removed (onRemoved).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
