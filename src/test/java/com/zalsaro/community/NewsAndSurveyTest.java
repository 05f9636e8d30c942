/*
 * Covers two flows on the logged-in test server: commenting on a news article and answering a
 * survey. The comment test carries the result round trip by hand. It builds the comment screen
 * from the for-result intent, then feeds RESULT_OK back to the article so the comment fragment
 * shows the new comment. The survey tests open a survey from the list and tick options through
 * rows built from the survey's adapter. They then check the refusal of a partial answer, the
 * stored answers and the report link shown after submission.
 */
package com.zalsaro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.SurveyBaseViewActivity;
import com.zalsaro.ui.activity.SurveyListActivity;
import com.zalsaro.ui.activity.general.CommentPostActivity;
import com.zalsaro.ui.activity.general.NewsBaseViewActivity;
import com.zalsaro.ui.fragment.NewsCommentFragment;
import com.zalsaro.ui.fragment.SurveyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** News comments and surveys against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndSurveyTest extends ServerTest.LoggedIn {
    /**
     * Returns the first top-level fragment of the given type, or null; child fragments are not
     * searched.
     */
    private static <T> T fragment(android.support.v4.app.FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void postedCommentShowsUnderTheArticle() throws Exception {
        final NewsBaseViewActivity news = Robolectric.buildActivity(NewsBaseViewActivity.class,
                new Intent().putExtra("url", "news/view?news_id=1")).setup().get();
        // Waiting for the article title ensures the detail reply has arrived before the comment
        // button is used.
        waitUntil(() -> "2020年考研报名时间公布".equals(((TextView) news.findViewById(R.id.title)).getText().toString()));

        news.findViewById(R.id.comment_edit).performClick();
        // Read as a for-result start, so the same intent can be handed back through receiveResult
        // below.
        Intent write = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(CommentPostActivity.class.getName(), write.getComponent().getClassName());
        final CommentPostActivity post = Robolectric.buildActivity(CommentPostActivity.class, write).setup().get();
        ((EditText) post.findViewById(R.id.et_comment_content)).setText("报名前要准备好证件照");
        post.findViewById(R.id.menu_text).performClick();
        waitUntil(post::isFinishing);
        // The result code confirms the comment screen finished with success, not by being
        // cancelled.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // Results are not passed between activities built by hand, so the article is given the
        // result here.
        shadowOf(news).receiveResult(write, Activity.RESULT_OK, null);
        final NewsCommentFragment comments = fragment(news, NewsCommentFragment.class);
        waitUntil(() -> CommunitySupport.listHas(comments.getView().findViewById(R.id.rv_content_list),
                "content", "报名前要准备好证件照"));
        // The count is read from the field's hint, not its text, and reflects the one new comment.
        assertEquals("1条评论", ((TextView) news.findViewById(R.id.comment_count)).getHint().toString());
    }

    /**
     * The submit button lives in the adapter's last row; each call builds that row anew, so
     * visibility checks read the current state.
     */
    private static View submitButton(SurveyBaseViewActivity survey) {
        ListView list = survey.getListView();
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.submit);
    }

    /**
     * Question rows follow the list headers, so question 0 is at position getHeaderViewsCount();
     * the option is found by its label text.
     */
    private static CompoundButton option(SurveyBaseViewActivity survey, int question, String title) {
        ListView list = survey.getListView();
        View group = list.getAdapter().getView(list.getHeaderViewsCount() + question, null, list);
        return (CompoundButton) findText(group, title);
    }

    @Test
    public void surveyMissingARequiredAnswerIsRefusedAndACompleteOneStored() throws Exception {
        final SurveyListActivity surveys = Robolectric.buildActivity(SurveyListActivity.class).setup().get();
        // Both the fragment and its single loaded survey are polled, since either may be missing
        // right after setup.
        waitUntil(() -> fragment(surveys, SurveyListFragment.class) != null
                && fragment(surveys, SurveyListFragment.class).getItems().size() == 1);
        SurveyListFragment list = fragment(surveys, SurveyListFragment.class);
        // Position 0 opens the only survey; the started intent is then built by hand.
        list.getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(surveys).getNextStartedActivity();
        final SurveyBaseViewActivity survey = Robolectric.buildActivity(SurveyBaseViewActivity.class, open).setup().get();
        waitUntil(() -> survey.getItems().size() == 2);
        // The time on the survey screen must read the same as the edit time shown in the list row.
        assertEquals(((TextView) list.getListView().getChildAt(0).findViewById(R.id.edit_time)).getText().toString(),
                ((TextView) survey.findViewById(R.id.time)).getText().toString());

        // Only the second question is answered, so submitting must give the finish-all toast and
        // store nothing.
        option(survey, 1, "真题讲解").setChecked(true);
        submitButton(survey).performClick();
        assertEquals(survey.getString(R.string.survey_hint_finish_all), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("survey_answer").isEmpty());

        option(survey, 0, "满意").setChecked(true);
        submitButton(survey).performClick();
        // Two answer rows, one per question, then the button hides once the submission has gone
        // through.
        waitUntil(() -> server.store().table("survey_answer").size() == 2);
        waitUntil(() -> submitButton(survey).getVisibility() == View.GONE);
        // The picked labels map to stored option ids: question 11 gets 111 and question 12 gets
        // 121.
        assertEquals("111", server.store().find("survey_answer", "question_id", "11").get("option_id").getAsString());
        assertEquals("121", server.store().find("survey_answer", "question_id", "12").get("option_id").getAsString());
    }

    @Test
    public void surveyReportLinkShowsOnceAfterTheAnsweredSurveyReloads() throws Exception {
        // Gives survey 1 a report id before it is opened, so its answered view has a report link
        // to show.
        server.store().find("survey", "uid", 1).addProperty("report_id", 1);
        final SurveyListActivity surveys = Robolectric.buildActivity(SurveyListActivity.class).setup().get();
        waitUntil(() -> fragment(surveys, SurveyListFragment.class) != null
                && fragment(surveys, SurveyListFragment.class).getItems().size() == 1);
        fragment(surveys, SurveyListFragment.class).getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(surveys).getNextStartedActivity();
        final SurveyBaseViewActivity survey = Robolectric.buildActivity(SurveyBaseViewActivity.class, open).setup().get();
        waitUntil(() -> survey.getItems().size() == 2);

        option(survey, 0, "满意").setChecked(true);
        option(survey, 1, "真题讲解").setChecked(true);
        submitButton(survey).performClick();
        waitUntil(() -> submitButton(survey).getVisibility() == View.GONE);
        // The report area is found beside the submit button, in the same last row.
        ViewGroup report = (ViewGroup) ((View) submitButton(survey).getParent()).findViewById(R.id.redirect);
        assertEquals(View.VISIBLE, report.getVisibility());
        // One child means the link was added once and not again when the answered survey reloaded.
        assertEquals(1, report.getChildCount());
    }
}
