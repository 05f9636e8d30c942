/*
 * Lists the user's own topics from the inherited url. The "type" query parameter of that url
 * decides the mode. When the type is "2", the list uses a single item type, define_topic_myreply,
 * and pages by topic_id. Any other type uses item types from the data and pages by uid. Loading is
 * not requested on start, and load-more is enabled.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalsaro.common.BaseListFragment;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class MineTopicFragment extends BaseListFragment {

    /**
     * 我创建的话题或者回复的话题
     */
    public static MineTopicFragment newInstance(String url) {
        MineTopicFragment fragment = new MineTopicFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void addLoadMoreParams(Map params, JsonObject lastItem) {
        super.addLoadMoreParams(params, lastItem);
        // For example, with type=2 the next page is requested after the last item's topic_id;
        // otherwise after its uid.
        if (TextUtils.equals((CharSequence) new UrlHelper(url).getCommonParams().get("type"), "2")) {
            params.put("last_id", lastItem.get("topic_id"));
        } else {
            params.put("last_id", lastItem.get("uid"));
        }
    }

    @Override
    protected boolean isRequestOnStart() {
        // Returns false, so no request is made on start.
        return false;
    }

    @Override
    protected boolean isFloatEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isMultiType() {
        // Multi-type is used for every type except "2", which matches the single-type setup in
        // initData.
        return !TextUtils.equals((CharSequence) new UrlHelper(url).getCommonParams().get("type"), "2");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineTopicFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineTopicFragment");
    }

    @Override
    protected void initData() {
        // 我回复的话题
        if (TextUtils.equals((CharSequence) new UrlHelper(url).getCommonParams().get("type"), "2")){
            ((BaseRvNoTypeAdapter) adapter).setUseItemTypeFromData(false);
            ((BaseRvNoTypeAdapter) adapter).setType("define_topic_myreply");
        }
    }

    @Override
    protected String getRequestUrl() {
        return url;
    }
}
