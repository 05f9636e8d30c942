/*
 * Shows one news item in a two-page pager, with the article fragment first and its comments
 * second, plus a bottom bar that switches pages, opens the comment editor and shows the reply
 * count. onCreate reads the news id, binds the views, and builds the bottom bar and the options
 * menu. It then calls initFragments, which wires both fragments to callbacks that update the bar,
 * the mark state and the share data. Mark and share menu clicks send requests whose results come
 * back through onJsonResult. The text-size popup saves a zoom level in preferences and reapplies
 * it to the article fragment.
 */
package com.zalsaro.ui.activity.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.adapter.CustomFragmentAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.fragment.NewsBaseViewFragment;
import com.zalsaro.ui.fragment.NewsCommentFragment;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.BottomCommentView;
import com.zalsaro.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsBaseViewActivity extends CommonActivity implements HttpHelper.HttpListener {

    private BottomCommentView commentView;
    /**
     * Whether the news is marked. The mark menu click sends the opposite of this value, and the
     * field flips only when the response arrives.
     */
    private boolean marked = false;
    private String shareTitle;
    private String shareUrl;
    private ViewPager viewPager;
    private CustomFragmentAdapter fragmentAdapter;
    private NewsBaseViewFragment baseViewFragment;
    private NewsCommentFragment commentFragment;
    /**
     * Shown in place of the comment bar when the article data carries an "extend" object.
     */
    private View joinView;
    private View parentView;
    /**
     * Sent as news_id in the mark and share requests and as refer_id in the report screen.
     */
    private String newsId;
    /**
     * Launch URL; it is also the cache key dropped after a mark toggle.
     */
    private String url;

    /**
     * Popup with a seek bar that adjusts article text size live. Progress equals the saved zoom
     * level plus 3, so progress 0 maps to level -3 and progress 3 maps to level 0.
     */
    @SuppressLint("InflateParams")
    private void showTextSizePopup(View parent) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.text_size_popup, null);
        SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // seek bar progress is the zoom level shifted by 3
                applyTextSize(seekBar.getProgress() - 3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Setting the progress can fire onProgressChanged, which stores and reapplies the same
        // level.
        seekBar.setProgress(PrefHelper.getInt("key_news_zoom_level",0) + 3);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_menu_bg));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the popup itself.
                return false;
            }
        });
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Adds the article and comment fragments as pages 0 and 1, the order that setCurrentPage and
     * the bottom switches rely on. It needs viewPager, joinView and commentView already bound, so
     * onCreate calls it last.
     */
    private void initFragments() {
        commentFragment = new NewsCommentFragment();
        commentFragment.setDataChangeListener(new DataChangeListener() {

            @Override
            public void onDataChanged(JsonObject json) {
                // Comment-page data refreshes the reply count shown in the bottom bar.
                updateCommentCount(json.getInt("reply_count"));
            }
        });
        baseViewFragment = new NewsBaseViewFragment();
        baseViewFragment.setDataChangeListener(new DataChangeListener() {

            @Override
            public void onDataChanged(JsonObject json) {
                // An "extend" object replaces the comment bar with the join view, whose click
                // opens the action and action_url it names.
                final JsonObject extend = json.getJsonObject("extend");
                if (extend != null) {
                    joinView.setVisibility(View.VISIBLE);
                    commentView.setVisibility(View.GONE);
                    joinView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Utils.openAction(getHostContext(), extend.get("action"),
                                    extend.get("action_url"));
                        }
                    });
                } else {
                    joinView.setVisibility(View.GONE);
                    commentView.setVisibility(View.VISIBLE);
                }
                updateCommentCount(json.getInt("reply_count"));
                // setMarked rebuilds the whole menu, so the mark icon follows the server's
                // is_marked value.
                setMarked(json.getBool("is_marked"));
                shareTitle = json.get("share_title");
                shareUrl = json.get("share_url");

            }
        });
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(baseViewFragment);
        list.add(commentFragment);
        fragmentAdapter = new CustomFragmentAdapter(getSupportFragmentManager(),
                list);
        viewPager.setAdapter(fragmentAdapter);
    }

    /**
     * Stores the level, then sets the article size to the normal size in px plus 5 px per level,
     * converted to sp. For example, level 2 adds 10 px and level -3 removes 15 px. The level is
     * read back from preferences rather than taken from value.
     */
    private void applyTextSize(int value) {
        PrefHelper.putInt("key_news_zoom_level", value);
        if (baseViewFragment != null) {
            int textSize = getResources().getDimensionPixelSize(
                    R.dimen.text_size_normal);
            baseViewFragment.setTextSize(HSApplication.px2sp(textSize
                    + PrefHelper.getInt("key_news_zoom_level",0) * 5));
            baseViewFragment.refreshView();
        }
    }

    /**
     * Formats the count into the hint string and shows it on the bottom bar.
     */
    private void updateCommentCount(int count) {
        String text = String.format(
                getString(R.string.news_comment_count_hint), count);
        commentView.setCommentCount(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_view;
    }

    @Override
    public void onJsonResult(JsonObject result, int requestCode) {
        // Branches on request code. Code 0 is handled as the mark response, code 1 as the
        // share-info response, and code 123456 only shows its message.
        if (requestCode == 0) {
            CustomToast.show(result.get("msg"));
            // Drops the cached JSON for this news URL so a later load reflects the new mark state.
            LocalJsonCache.removeCache(new UrlHelper(url));
            setMarked(!marked);
        } else if (requestCode == 1) {
            Utils.showShare(getHostContext(), parentView, result, this, "news",
                    newsId);
        } else if (requestCode == 123456) {
            CustomToast.show(result.get("msg"));
        }
    }

    /**
     * Clears and rebuilds the menu on each call, so the mark icon matches value. The share item is
     * added only when the "show_share_news" preference is true.
     */
    public void setMarked(boolean value) {
        marked = value;
        clearMenu();
        addMenuItem(R.string.news_menu_item_mark, marked ? R.drawable.menu_image_stared
                : R.drawable.menu_image_star, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UrlHelper url = new UrlHelper("news/mark");
                url.putParam("news_id", newsId);
                // Requests the inverse of the current state; marked itself changes only in
                // onJsonResult.
                url.putBoolean("value", !marked);
                new HttpHelper(getHostActivity()).execute(url,
                        NewsBaseViewActivity.this);
            }
        });
        boolean showShare = PrefHelper.getBoolean("show_share_news", false);
        if (showShare) {
            addMenuItem(R.string.news_menu_item_share, R.drawable.share,
                    new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UrlHelper url = new UrlHelper("share/shareInfo");
                    url.putParam("news_id", newsId);
                    // Request code 1 routes the result to the share branch of onJsonResult.
                    new HttpHelper(1, NewsBaseViewActivity.this)
                            .execute(url, NewsBaseViewActivity.this);
                }
            });
        }

        addMenuItem(R.string.news_menu_item_font,
                R.drawable.menu_image_size, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTextSizePopup(v);
            }
        });
        addMenuItem(R.string.news_menu_item_error,
                R.drawable.menu_image_report, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostContext(),
                        SuggestionActivity.class);
                intent.putExtra("type", "22");
                intent.putExtra("refer_id", newsId);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onRequestFinish(int reqCode) {
        // Ends any refresh state after every request.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject result, int reqCode,
                                      boolean hasException) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Jumps without animation, and does nothing before the pager is bound.
     */
    public void setCurrentPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the comment fragment only; super is not called.
        commentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_news_view);
        // The id comes from the "uid" extra, but a non-empty "url" extra overrides it with that
        // URL's news_id parameter.
        newsId = getIntent().getStringExtra("uid");
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            UrlHelper helper = new UrlHelper(url);
            newsId = helper.getCommonParams().get("news_id");
        }
        parentView = findViewById(R.id.parent);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps the bottom bar's highlighted switch in step with swipes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                commentView.setItemIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        joinView = findViewById(R.id.tv_news_join);
        commentView = (BottomCommentView) findViewById(R.id.comment);
        commentView.setCommentHint("我来说点什么");
        commentView.setOnEditClickListener(new BottomCommentView.OnBottomClickListener() {

            @Override
            public void onClick() {
                // Opens the comment editor only after the article fragment has supplied a reply
                // URL; otherwise the tap does nothing.
                String replyUrl = baseViewFragment.getReplyUrl();
                if (!TextUtils.isEmpty(replyUrl)) {
                    Intent intent = new Intent(getHostContext(),
                            CommentPostActivity.class);
                    intent.putExtra("title",
                            getString(R.string.title_post_comment_news));
                    intent.putExtra("url", replyUrl);
                    startIntent(intent);
                    overridePendingTransition(R.anim.enter_from_down,
                            R.anim.keep_activity);
                }
            }
        });
        // The two switches are added in pager order, with index 0 for the article and index 1 for
        // the comments.
        BottomCommentView.SwitchText st = new BottomCommentView.SwitchText();
        st.text = getString(R.string.news_bottom_news_text);
        st.clickListener = new BottomCommentView.OnBottomClickListener() {

            @Override
            public void onClick() {
                setCurrentPage(0);
            }
        };
        commentView.addTextSwitch(st);
        st = new BottomCommentView.SwitchText();
        st.text = getString(R.string.news_bottom_comment_text);
        st.clickListener = new BottomCommentView.OnBottomClickListener() {

            @Override
            public void onClick() {
                setCurrentPage(1);
            }
        };
        commentView.addTextSwitch(st);
        commentView.setItemIndex(0);
        // Builds the menu in the initial unmarked state before any article data arrives.
        setMarked(marked);
        initFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the comments page returns to the article instead of leaving the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && viewPager.getCurrentItem() == 1) {
            setCurrentPage(0);
            commentView.setItemIndex(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback through which each fragment hands its loaded JSON back to the activity.
     */
    public interface DataChangeListener {

        public void onDataChanged(JsonObject json);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page analytics end in onPause and start again in onResume under the class name.
        MobclickAgent.onPageEnd("NewsBaseViewActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsBaseViewActivity");
        MobclickAgent.onResume(this);
    }
}
