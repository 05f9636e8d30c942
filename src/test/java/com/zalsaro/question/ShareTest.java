/*
 * Checks that sharing a question is recorded on the server. It opens question set "1", taps share
 * on the first page and picks the first item of the dialog that appears. It then expects one
 * share_record row with the user, type and id.
 */
package com.zalsaro.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.question.QuestionShowActivity;
import com.zalsaro.ui.fragment.ExamPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ServerTest.LoggedIn {

    /**
     * Returns a page only once its view exists, because the caller taps a view inside it at once.
     */
    private static ExamPageFragment firstPage(QuestionShowActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamPageFragment && f.getArguments().getInt("index") == 0 && f.getView() != null) {
                return (ExamPageFragment) f;
            }
        }
        return null;
    }

    @Test
    public void sharedQuestionIsRecordedAsTheUsersShare() throws Exception {
        Intent open = new Intent().setClassName("com.zalsaro", QuestionShowActivity.class.getName()).putExtra("uid", "1");
        final QuestionShowActivity screen = Robolectric.buildActivity(QuestionShowActivity.class, open).setup().get();
        waitUntil(() -> firstPage(screen) != null);
        firstPage(screen).getView().findViewById(R.id.ll_share_layout).performClick();
        // The share tap opens a dialog whose list holds the share targets.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the first target; the test only needs some share to complete.
        shadowOf(dialog).clickOnItem(0);
        waitUntil(() -> server.store().table("share_record").size() == 1);

        // The share_record table has exactly one row after the wait above, so row 0 is the share
        // just made.
        JsonObject record = server.store().table("share_record").get(0);
        assertEquals("1", record.get("user_id").getAsString());
        assertEquals("question", record.get("type").getAsString());
        assertEquals("1", record.get("id").getAsString());
    }
}
