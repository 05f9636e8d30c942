package com.zalsaro.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.network.JsonObject;

import java.util.List;

/** Reads the community screens' lists. */
final class CommunitySupport {
    private CommunitySupport() {
    }

    /** Whether the list's adapter holds a row whose field has this value. */
    static boolean listHas(View list, String field, String value) {
        if (list == null) {
            return false;
        }
        List<?> data = ((BaseQuickAdapter) ((RecyclerView) list).getAdapter()).getData();
        for (Object row : data) {
            if (value.equals(((JsonObject) row).get(field))) {
                return true;
            }
        }
        return false;
    }
}
