/*
 * Exercises the forum tab inside a host activity. It finds the visible board fragment among the
 * forum's child fragments. It posts a topic through the float button and checks the topic in the
 * board list and in the user's own topic list, which opens from the title menu. It also checks
 * that the filter popup reorders the board by replies. Started screens are caught as intents and
 * built by hand, and each step that needs a server reply is polled with waitUntil.
 */
package com.zalsaro.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.study.course.SearchListActivity;
import com.zalsaro.ui.activity.topic.TopicPostActivity;
import com.zalsaro.ui.fragment.TopicContentFragment;
import com.zalsaro.ui.fragment.TopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The forum tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends ServerTest.LoggedIn {
    /**
     * Returns the child board fragment whose visible hint is set, or null until the forum has
     * added one; callers poll it, so null is expected early on.
     */
    private static TopicContentFragment board(Fragment forum) {
        for (Fragment f : forum.getChildFragmentManager().getFragments()) {
            if (f instanceof TopicContentFragment && f.getUserVisibleHint()) {
                return (TopicContentFragment) f;
            }
        }
        return null;
    }

    @Test
    public void postedTopicShowsInBoardListAndMyTopics() throws Exception {
        // the forum tab as the main screen shows it: added, then made the visible tab
        final Fragment forum = TopicFragment.newInstance("社区");
        final FragmentActivity main = host(forum);
        forum.setUserVisibleHint(true);
        // Polls until the board exists and its float button is visible, since that button is
        // clicked below.
        waitUntil(() -> board(forum) != null && board(forum).getView().findViewById(R.id.fb_base_float).getVisibility() == View.VISIBLE);
        // The board's root view is kept, so later lambdas read the same list after the post screen
        // has come and gone.
        final View boardView = board(forum).getView();
        // The seeded topic appearing shows the first page has loaded before anything is posted.
        waitUntil(() -> CommunitySupport.listHas(boardView.findViewById(R.id.rv_content_list), "title", "分享一份导数公式表"));

        boardView.findViewById(R.id.fb_base_float).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // exactly once.
        Intent write = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicPostActivity.class.getName(), write.getComponent().getClassName());
        final TopicPostActivity post = Robolectric.buildActivity(TopicPostActivity.class, write).setup().get();
        ((EditText) post.findViewById(R.id.et_topic_title)).setText("二重积分换元求助");
        ((EditText) post.findViewById(R.id.et_topic_content)).setText("极坐标换元后的范围怎么定");
        post.findViewById(R.id.menu_text).performClick();
        // The post screen finishing marks the send; the board list is then polled for the new
        // title without the test reloading it.
        waitUntil(post::isFinishing);
        waitUntil(() -> CommunitySupport.listHas(boardView.findViewById(R.id.rv_content_list), "title", "二重积分换元求助"));

        forum.getView().findViewById(R.id.iv_menu_common_title).performClick();
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView().findViewById(R.id.list);
        // Clicks entry 0 using a row built from the popup's adapter; the SearchListActivity check
        // below shows which screen that entry opens.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), mine.getComponent().getClassName());
        final SearchListActivity myTopics = Robolectric.buildActivity(SearchListActivity.class, mine).setup().get();
        waitUntil(() -> CommunitySupport.listHas(myTopics.findViewById(R.id.rv_content_list), "title", "二重积分换元求助"));
        // Exactly one row, so the topics seeded before the test are not in this user's list.
        assertEquals(1, data(myTopics.findViewById(R.id.rv_content_list)).size());
    }

    @Test
    public void filterSortsBoardListByMostReplies() throws Exception {
        // Adds a reply to topic 1 through the server before the screen opens, so the topics have
        // different reply counts for the filter to sort by.
        post("topic/reply", "token=" + token + "&topic_id=1&content=thanks");
        final Fragment forum = TopicFragment.newInstance("社区");
        final FragmentActivity main = host(forum);
        forum.setUserVisibleHint(true);
        waitUntil(() -> board(forum) != null && board(forum).getView().findViewById(R.id.rv_content_list) != null);
        final RecyclerView topics = board(forum).getView().findViewById(R.id.rv_content_list);
        // Waits for both topics and the default order, with 分享一份导数公式表 first, so the reorder below
        // is a real change.
        waitUntil(() -> data(topics).size() == 2 && "分享一份导数公式表".equals(data(topics).get(0).get("title")));

        board(forum).getView().findViewById(R.id.tv_topic_filter).performClick();
        final View options = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's options may fill in after the click, so the option text is polled for.
        waitUntil(() -> findText(options, "最多回复") != null);
        ((View) findText(options, "最多回复").getParent().getParent()).performClick();
        // The other topic moving to the top shows the list was reloaded in most-replies order.
        waitUntil(() -> "极限的定义怎么理解".equals(data(topics).get(0).get("title")));
    }
}
