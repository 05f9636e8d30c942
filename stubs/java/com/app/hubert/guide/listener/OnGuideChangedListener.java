// Stand-in for NewbieGuide (com.app.hubert.guide): told when a guide is shown (a) and removed (b).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void a(Controller controller);

    void b(Controller controller);
}
