/*
 * Covers posting a message from the message list and sending feedback with a picture. The message
 * test goes from the list to a row click and the post screen, then opens a new list to find the
 * post on top. The feedback test starts the writer from the past-feedback list for a result,
 * uploads a picture through pickPicture and sends. It then hands RESULT_OK back to the list and
 * checks that the row shows the uploaded file and opens it in the full-image viewer.
 */
package com.zalsaro.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.MessageListActivity;
import com.zalsaro.ui.activity.MessagePostActivity;
import com.zalsaro.ui.activity.general.FullImageBaseViewActivity;
import com.zalsaro.ui.activity.general.SuggestListActivity;
import com.zalsaro.ui.activity.general.SuggestionActivity;
import com.zalsaro.ui.fragment.MessageListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Messages and feedback against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageAndFeedbackTest extends ServerTest.LoggedIn {
    /**
     * The message list lives in a fragment inside fl_message_list, so items, adapter and list view
     * are all reached through it.
     */
    private static MessageListFragment messages(MessageListActivity screen) {
        return (MessageListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_message_list);
    }

    @Test
    public void postedMessageShowsInMessageList() throws Exception {
        final MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitUntil(() -> messages(list).getItems().size() == 1);

        View row = messages(list).getAdapter().getView(0, null, messages(list).getListView());
        // Tapping a message row must start the post screen.
        row.performClick();
        Intent reply = shadowOf(list).getNextStartedActivity();
        assertEquals(MessagePostActivity.class.getName(), reply.getComponent().getClassName());
        final MessagePostActivity post = Robolectric.buildActivity(MessagePostActivity.class, reply).setup().get();
        ((EditText) post.findViewById(R.id.title)).setText("课程什么时候更新");
        ((EditText) post.findViewById(R.id.content)).setText("想知道下一章的更新时间");
        post.findViewById(R.id.btn_suggest_commit).performClick();
        // The post screen finishes once the server has accepted the message.
        waitUntil(post::isFinishing);

        final MessageListActivity reopened = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // A new screen is built so the list loads afresh; the newest message is item 0 and carries
        // the logged-in user's nickname.
        waitUntil(() -> messages(reopened).getItems().size() == 2);
        JsonObject newest = messages(reopened).getItems().get(0);
        assertEquals("课程什么时候更新", newest.get("title"));
        assertEquals("小明", newest.get("nick_name"));
    }

    @Test
    public void sentFeedbackWithPictureShowsInPastFeedback() throws Exception {
        final SuggestListActivity past = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        waitUntil(() -> past.getListView().getAdapter() != null);
        past.findViewById(R.id.menu_text).performClick();
        // The writer is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent write = shadowOf(past).getNextStartedActivityForResult().intent;
        final SuggestionActivity feedback = Robolectric.buildActivity(SuggestionActivity.class, write).setup().get();

        pickPicture(feedback);
        // Waits until the upload has finished and getImages holds the server's name for the file,
        // which the later checks compare against.
        waitUntil(() -> !feedback.isUploading() && !feedback.getImages().isEmpty());
        String uploaded = feedback.getImages();
        ((EditText) feedback.findViewById(R.id.content)).setText("视频第三章播放时没有声音，请检查一下");
        feedback.findViewById(R.id.btn_suggest_commit).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

        // The result is handed to the list by hand, since the two activities were built
        // separately; the list then reloads to one item.
        shadowOf(past).receiveResult(write, Activity.RESULT_OK, null);
        waitUntil(() -> past.getItems().size() == 1);
        View row = past.getAdapter().getView(0, null, past.getListView());
        RecyclerView pictures = (RecyclerView) row.findViewById(R.id.rv_suggest_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) pictures.getAdapter();
        List<?> shown = adapter.getData();
        assertEquals(1, shown.size());
        // The row's picture adapter holds "files/" plus the uploaded name, and the file itself
        // must exist in server.uploadDir.
        assertEquals("files/" + uploaded, shown.get(0));
        assertTrue(new File(server.uploadDir(), uploaded).isFile());

        // A bare view carrying the picture's id is passed to the adapter's child-click listener in
        // place of a real tap at position 0.
        View tapped = new View(past);
        tapped.setId(R.id.iv_pic_repeat_show);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, tapped, 0);
        Intent viewer = shadowOf(past).getNextStartedActivity();
        assertEquals(FullImageBaseViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("files/" + uploaded, viewer.getStringArrayListExtra("image_urls").get(0));
        // The viewer built from that intent must stay open.
        assertFalse(Robolectric.buildActivity(FullImageBaseViewActivity.class, viewer).setup().get().isFinishing());
    }
}
