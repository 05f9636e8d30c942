/*
 * Shows a paged list of the user's proxy friends, with a header title and an invite button on the
 * empty view. Both the first page and later pages are fetched from the same distribute/myFriend
 * path. loadFirstPage adds the header before the first request, and onDataLoaded then fills its
 * title from head_title, sets up the empty view and replaces the adapter's data. Each later page
 * request adds last_id, taken from the response's uid field.
 */
package com.zalsaro.ui.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.BaseRecyclerListActivity;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * 记录代理好友列表
 */
public class MineProxyFriendActivity extends BaseRecyclerListActivity {
    private TextView headTitleView;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onBuildLoadMoreParams(Map params, JsonObject ds) {
        // The base paging parameters are added first, then last_id from the response's "uid"
        // value.
        super.onBuildLoadMoreParams(params, ds);
        // 设置具体的id
        params.put("last_id", ds.get("uid"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataLoaded(JsonObject ds) {
        // headTitleView is created in loadFirstPage, which must run before any data arrives or
        // this line has no view to write to.
        headTitleView.setText(ds.getHtml("head_title"));

        // 空布局
        adapter.setEmptyView(R.layout.layout_mine_exam_empty);
        // The button is always shown with its label, but it only gets a click handler when the
        // response has a hint object.
        Button btnAction = adapter.getEmptyView().findViewById(R.id.btn_action_empty);
        final JsonObject hint = ds.getJsonObject("hint");
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setText("去邀请");
        if (hint != null) {

            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(getActivity(), hint.get("action"), hint.get("action_url"));
                }
            });
        }
        List<JsonObject> goodsList = ds.getList();
        // Replaces all rows with this response's list. Load-more is turned off when this first
        // page does not fill the screen.
        adapter.setNewData(goodsList);
        adapter.disableLoadMoreIfNotFullPage();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyType() {
        return "define_proxy_friend_list";
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isMultiType() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getUrl() {
        return "distribute/myFriend";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTitleText() {
        return "我的好友";
    }

    @Override
    protected void loadFirstPage() {
        // 设置为有头部
        adapter.setHeaderAndEmpty(true);
        // The header is inflated without a parent. setHeaderAndEmpty keeps it visible together
        // with the empty view.
        View headView = LayoutInflater.from(getHostContext()).inflate(R.layout.layout_proxy_friend_list_head, null);
        headTitleView = headView.findViewById(R.id.tv_head_title);
        adapter.addHeaderView(headView);
        // Loading starts only after the header and headTitleView exist, which onDataLoaded relies
        // on.
        setLoading(true);
    }

    @Override
    protected String getLoadMoreUrl() {
        return "distribute/myFriend";
    }
}
