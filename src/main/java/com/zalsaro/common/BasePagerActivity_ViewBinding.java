/*
 * Looks up the tab layout and the pager by id and sets them on the activity's fields, throwing if
 * either is missing, and clears both on unbind.
 */
package com.zalsaro.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsaro.R;

public class BasePagerActivity_ViewBinding implements Unbinder {
    private BasePagerActivity target;

    public BasePagerActivity_ViewBinding(BasePagerActivity target, View source) {
        this.target = target;

        target.stlTablayout = Utils.findRequiredViewAsType(source, R.id.stl_tablayout, "field 'stlTablayout'", SlidingTabLayout.class);
        target.vpChildPager = Utils.findRequiredViewAsType(source, R.id.vp_child_pager, "field 'vpChildPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BasePagerActivity target = this.target;
        // A null target means unbind has already run, so a second call throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.stlTablayout = null;
        target.vpChildPager = null;
    }
}
