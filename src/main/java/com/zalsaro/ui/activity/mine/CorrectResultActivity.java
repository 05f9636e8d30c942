/*
 * Sets up the shared recycler list screen to show correction details loaded from the intent's url
 * extra. It uses a single item type and the empty-state type "correct". Each item gets a 5 dp
 * bottom gap, converted to pixels with the app's display metrics; for example, 5 dp is 10 px at
 * density 2. The first page is requested by calling setLoading(false), and the base class decides
 * what that does.
 */
package com.zalsaro.ui.activity.mine;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.zalsaro.HSApplication;
import com.zalsaro.common.BaseRecyclerListActivity;
import com.umeng.analytics.MobclickAgent;

public class CorrectResultActivity extends BaseRecyclerListActivity {

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, HSApplication.getAppContext().getResources().getDisplayMetrics());
            }
        };
    }

    @Override
    protected String getEmptyType() {
        return "correct";
    }

    @Override
    protected boolean isMultiType() {
        return false;
    }

    @Override
    protected String getUrl() {
        // getStringExtra returns null when the extra is absent, and that value is handed to the
        // base class as is.
        return getIntent().getStringExtra("url");
    }

    @Override
    protected String getTitleText() {
        return "批改详情";
    }

    @Override
    protected void loadFirstPage() {
        setLoading(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CorrectResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CorrectResultActivity");
        MobclickAgent.onResume(this);
    }
}
