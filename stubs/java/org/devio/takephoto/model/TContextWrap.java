// Stand-in for TakePhoto (org.devio.takephoto): wraps the fragment a permission check runs for.
package org.devio.takephoto.model;

import android.support.v4.app.Fragment;

public class TContextWrap {
    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }
}
