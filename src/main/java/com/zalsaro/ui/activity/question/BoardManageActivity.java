/*
 * Lists the forum boards from one fixed request and toggles a board's visibility on tap. Every
 * reload goes through setLoading, which always sends the stored board/manage request. A toggle
 * answers with tag 1; after that, a broadcast asks the forum to update and the list reloads.
 */
package com.zalsaro.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonListActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

/**
 * The forum's boards ("board/manage": board_id, board_name, is_show): a tap shows or hides a
 * board among the forum tabs ("board/show"), and the forum tab reloads them.
 */
public class BoardManageActivity extends CommonListActivity {

    /**
     * The single list request, reused for every reload.
     */
    private UrlHelper requestHelper;

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_activity;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_board_manage);
        requestHelper = new UrlHelper("board/manage");
        loadData(requestHelper);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Sends the list request on every call, whatever the flag, with the default tag, so its
        // answer falls to the base class in onJsonResult.
        new HttpHelper(this).execute(requestHelper, this);
    }

    @Override
    public UrlHelper buildUrl() {
        // Returns null because requests come from requestHelper, not from the base class's URL
        // building.
        return null;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, JsonObject item) {
        // Inflates a fresh row each time; convertView is not reused.
        View view = getInflater().inflate(R.layout.list_line_board_manage, parent, false);
        ((TextView) view.findViewById(R.id.tv_board_name)).setText(item.get("board_name"));
        TextView state = (TextView) view.findViewById(R.id.tv_board_state);
        state.setText(item.getBool("is_show") ? R.string.board_shown : R.string.board_hidden);
        // The selected state follows is_show, so the layout can style shown and hidden boards
        // apart.
        state.setSelected(item.getBool("is_show"));
        return view;
    }

    @Override
    public void onItemClicked(View view, int position, long itemId, JsonObject item) {
        UrlHelper url = new UrlHelper("board/show");
        url.putParam("board_id", item.get("board_id"));
        // Sends the opposite of the current state: a shown board becomes hidden and a hidden one
        // becomes shown.
        url.putBoolean("value", !item.getBool("is_show"));
        // Tag 1 marks this toggle so onJsonResult can tell it apart from the list load.
        new HttpHelper(1, this).execute(url, this);
    }

    @Override
    public void onJsonResult(JsonObject json, int tag) {
        if (tag == 1) {
            CustomToast.show(json.get("msg"));
            // Tells receivers of this action to refresh the forum's top boards.
            sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_forum_top"));
            // Reloads the list so the tapped row shows its new state.
            setLoading(true);
        } else {
            super.onJsonResult(json, tag);
        }
    }
}
