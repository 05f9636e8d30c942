/*
 * Checks the question pager and bookmarks against the server. pageTitles and page find the
 * ExamPageFragment instances the pager has created so far, using each one's "index" argument. One
 * test opens an exercise from the list and steps the pager through its three questions. The other
 * bookmarks the second question, checks that it is listed under marks, then selects all and
 * deletes it, which must also remove the row on the server.
 */
package com.zalsaro.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.question.QuestionListActivity;
import com.zalsaro.ui.activity.question.QuestionShowActivity;
import com.zalsaro.ui.fragment.ExamPageFragment;
import com.zalsaro.ui.fragment.ExerciseListFragment;
import com.zalsaro.ui.fragment.MarkListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

/** Exercises, question pages and bookmarked questions against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPageTest extends ServerTest.LoggedIn {

    /** Page index -> title of the question pages created so far. */
    private static TreeMap<Integer, String> pageTitles(QuestionShowActivity screen) {
        // A TreeMap keeps the titles ordered by page index, whatever order the fragment manager
        // returns them in.
        TreeMap<Integer, String> titles = new TreeMap<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, since their title view cannot be read yet.
            if (f instanceof ExamPageFragment && f.getView() != null) {
                titles.put(f.getArguments().getInt("index"),
                        ((TextView) f.getView().findViewById(R.id.tv_exam_page_title)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Returns null while the pager has not created the page with that index, so callers wait for a
     * non-null result first.
     */
    private static ExamPageFragment page(QuestionShowActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamPageFragment && f.getArguments().getInt("index") == index) {
                return (ExamPageFragment) f;
            }
        }
        return null;
    }

    @Test
    public void exerciseOpensItsQuestionsInOrder() throws Exception {
        final ExerciseListFragment list = new ExerciseListFragment();
        Bundle args = new Bundle();
        // The "type" argument picks which exercise list the fragment loads; "read" is expected to
        // give two rows.
        args.putString("type", "read");
        list.setArguments(args);
        FragmentActivity host = host(list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Clicking position 0 opens the first exercise, whose intent carries uid "1".
        list.getListView().performItemClick(null, 0, 0);

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("uid"));
        final QuestionShowActivity screen = Robolectric.buildActivity(QuestionShowActivity.class, open).setup().get();
        final ViewPager pager = screen.findViewById(R.id.vp_question);
        waitUntil(() -> pager.getAdapter().getCount() == 3);
        TreeMap<Integer, String> seen = new TreeMap<>();
        // Each page is made current without smooth scrolling, then the test waits until its
        // fragment exists before reading the title. Reading all titles at once would miss pages
        // the pager has not built yet.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            // The loop index is copied into a final variable so the lambda can use it.
            final int current = i;
            waitUntil(() -> pageTitles(screen).containsKey(current));
            seen.put(i, pageTitles(screen).get(i));
        }
        assertEquals("[第1题 函数定义域, 第2题 函数奇偶性, 第3题 函数单调性]", seen.values().toString());
    }

    @Test
    public void markedQuestionIsBookmarkedAndBulkDeleteEmptiesTheList() throws Exception {
        // Opens question set "1" directly, without going through the exercise list.
        Intent open = new Intent().setClassName("com.zalsaro", QuestionShowActivity.class.getName()).putExtra("uid", "1");
        final QuestionShowActivity screen = Robolectric.buildActivity(QuestionShowActivity.class, open).setup().get();
        // Index 1 is the second question, the one with material_id "2" in the server store.
        waitUntil(() -> page(screen, 1) != null && page(screen, 1).getView() != null);
        page(screen, 1).getView().findViewById(R.id.ll_mark_layout).performClick();
        // The bookmark is counted as saved once the question_mark table has its row on the server.
        waitUntil(() -> server.store().where("question_mark", "material_id", "2").size() == 1);

        QuestionListActivity marks = Robolectric.buildActivity(QuestionListActivity.class).setup().get();
        MarkListFragment bookmarked = null;
        // QuestionListActivity holds several MarkListFragment tabs, and only the one whose type is
        // "mark" lists bookmarks.
        for (Fragment f : marks.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarkListFragment && "mark".equals(f.getArguments().getString("type"))) {
                bookmarked = (MarkListFragment) f;
            }
        }
        final RecyclerView rows = bookmarked.getView().findViewById(R.id.rv_content_list);
        waitUntil(() -> rows.getAdapter() != null && data(rows).size() == 1);
        assertEquals("第2题 函数奇偶性", data(rows).get(0).get("title"));

        // The menu tap comes first, before the fragment's select-all and delete taps.
        marks.findViewById(R.id.tv_menu_text).performClick();
        bookmarked.getView().findViewById(R.id.tv_select_all).performClick();
        bookmarked.getView().findViewById(R.id.tv_delete_select).performClick();
        // An empty list alone is not enough, so the server table is checked as well.
        waitUntil(() -> data(rows).isEmpty());
        assertEquals(0, server.store().where("question_mark", "material_id", "2").size());
    }
}
