/*
 * Drives the answer-sheet correction flow end to end. It scores the first of two answer sheets,
 * moves to the next one, and then opens the results list. The list should show the uploaded score
 * and the question title.
 */
package com.zalsaro.question;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.correct.CorrectBaseViewActivity;
import com.zalsaro.ui.activity.mine.CorrectResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Answer-sheet correction against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CorrectTest extends ServerTest.LoggedIn {

    @Test
    public void correctionScoreIsUploadedAndListedInResults() throws Exception {
        // The "score" extra of "10" is passed along with the correct/list URL for task 1.
        Intent open = open(CorrectBaseViewActivity.class, "correct/list?task_id=1").putExtra("score", "10");
        final CorrectBaseViewActivity correct = Robolectric.buildActivity(CorrectBaseViewActivity.class, open).setup().get();
        final FrameLayout canvas = correct.findViewById(R.id.fl_canvas_container);
        // Two children in the canvas container show that the sheet has loaded before the score is
        // typed.
        waitUntil(() -> canvas.getChildCount() == 2);
        ((EditText) correct.findViewById(R.id.et_paper_score)).setText("8");
        correct.findViewById(R.id.tv_paper_next).performClick();
        // The title moving to "2/2" shows that the tap on tv_paper_next went through and the
        // second sheet is shown.
        waitUntil(() -> "2/2".equals(((TextView) correct.findViewById(R.id.tv_title_common)).getText().toString()));

        CorrectResultActivity list = Robolectric.buildActivity(CorrectResultActivity.class,
                open(CorrectResultActivity.class, "correct/result")).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rv_content_list);
        // Waits until the adapter exists and the server's result list has one row, the score of 8
        // uploaded above.
        waitUntil(() -> rows.getAdapter() != null && data(rows).size() == 1);
        assertEquals("8", data(rows).get(0).get("correct_score"));
        assertEquals("第1题 解答题", data(rows).get(0).get("title"));
        assertEquals("得分：8", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
    }
}
