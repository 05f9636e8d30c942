// Stand-in for utilcode's FragmentUtils (support-library fragments): dispatchBackPress(FragmentManager) offers a
// back press to the shown fragments that implement OnBackClickListener, true when one took it.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentUtils {

    public interface OnBackClickListener {
        boolean onBackClick();
    }

    public static boolean dispatchBackPress(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isResumed() && fragment.isVisible()
                    && fragment.getUserVisibleHint() && fragment instanceof OnBackClickListener
                    && ((OnBackClickListener) fragment).onBackClick()) {
                return true;
            }
        }
        return false;
    }
}
