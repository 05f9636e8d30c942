// Stand-in for NewbieGuide (com.app.hubert.guide): the first-use guide overlay. It shows nothing;
// its builders and listeners work (see core.Builder).
package com.app.hubert.guide;

import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
