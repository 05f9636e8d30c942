/*
 * Hosts the forum screen: the base pager fragment requests "board/tabs?new_tab=1", and
 * createFragment turns each tab into a TopicContentFragment given its url and title. It sets up
 * the shared title bar, with a search icon that forwards to the current page's openSearch and a
 * menu icon whose popup lists the three entries built in initParams. A broadcast for the forum-top
 * update drops the cached tab list and reloads it, and a code-39 event reloads the page currently
 * shown.
 */
package com.zalsaro.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.CommonPagerFragment;
import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.ui.activity.question.BoardManageActivity;
import com.zalsaro.ui.activity.study.course.SearchListActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends CommonPagerFragment {
    public static TopicFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);

        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_topic_content;
    }

    @Override
    protected CommonFragment createFragment(String url, String title) {

        return TopicContentFragment.newInstance(url, title);
    }

    private TextView titleView;
    private ImageView menuSecondIcon;

    /**
     * Relies on initViews having set titleView.
     */
    @Override
    public void setPageTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        ImageView backView = (ImageView) v.findViewById(R.id.iv_back_common);
        // The back arrow is hidden; the second menu icon is the search button wired in
        // bindSearchButton.
        backView.setVisibility(View.GONE);
        menuSecondIcon = (ImageView) v.findViewById(R.id.iv_menu_second_common_title);
        menuSecondIcon.setVisibility(View.VISIBLE);
        ImageView menuIcon = (ImageView) v.findViewById(R.id.iv_menu_common_title);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopup(v);
            }
        });

        titleView = (TextView) v.findViewById(R.id.tv_title_common);
        titleView.setText(getDefaultTitle());
        bindSearchButton();
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.fragment_title_forum);
    }

    @Override
    protected void initParams() {
        // The action button opens board management. menuItems is cleared before the three entries
        // are added, so the receiver can call this again without duplicating them.
        setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BoardManageActivity.class));
            }
        });
        menuItems.clear();

        menuItems.add(new MenuItem(getString(R.string.menu_item_my_topic), R.drawable.ic_topic_ask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转我的帖子列表
                Intent intent = new Intent(getActivity(), SearchListActivity.class);
                intent.putExtra("title", getString(R.string.topic_list_title_mine));
                // Each entry opens SearchListActivity with its own title and a topic/list query
                // flag: my_pub, my_reply or my_mark.
                intent.putExtra("url", "topic/list?my_pub=1");
                startActivity(intent);

            }
        }));

        menuItems.add(new MenuItem(getString(R.string.menu_item_my_reply), R.drawable.ic_topic_item_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转我的回复列表
                Intent intent = new Intent(getActivity(), SearchListActivity.class);
                intent.putExtra("title", getString(R.string.topic_list_title_reply));
                intent.putExtra("url", "topic/list?my_reply=1");
                startActivity(intent);
            }
        }));

        menuItems.add(new MenuItem(getString(R.string.setting_item_mark), R.drawable.ic_topic_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SearchListActivity.class);
                intent.putExtra("title", "我收藏的帖子");
                intent.putExtra("url", "topic/list?my_mark=1");
                startActivity(intent);
            }
        }));


    }

    @Override
    protected String getUrl() {
        return "board/tabs?new_tab=1";
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Dropping the cached response for urlHelper makes the next load fetch fresh tabs,
                // and setting needLoad lets loadLazyData run again; it runs right away only if the
                // page is visible.
                if (intent.getAction().equals("com.zalsaro.anim_broadcast.update_forum_top")) {
                    LocalJsonCache.removeCache(urlHelper);
                    needLoad = true;
                    initParams();
                    if (userVisible) {
                        loadLazyData();
                    }
                }
            }
        };

        return receiver;
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalsaro.anim_broadcast.update_forum_top");
        return filter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with page start in onResume for analytics page timing.
        MobclickAgent.onPageEnd("TopicFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicFragment");
    }

    /**
     * Because the subscription is sticky, the last sticky CommenEvent is also delivered when this
     * object registers, not only on new posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshCurItem(CommenEvent commenEvent) {

        if (commenEvent.getCode() == 39) {

            CommonFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.setLoading(true);
            }
        }
    }

    public void bindSearchButton() {
        menuSecondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because createFragment only creates TopicContentFragment pages;
                // the result is null when no page is current.
                TopicContentFragment currentFragment = (TopicContentFragment) getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.openSearch();
                }


            }
        });
    }
}
