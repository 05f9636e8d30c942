/*
 * Checks the image-mode material reader: that it reopens at the last page viewed, and that the
 * chapter screen's handout button opens it at page one. open hosts MaterialImageModeFragment in a
 * bare FragmentActivity, waits for three pages and idles the main looper so the page index label
 * is current. Reopening depends on state kept across two fragment instances, so the first activity
 * is paused, stopped and destroyed before the second is opened.
 */
package com.zalsaro.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.study.course.ChapterActivity;
import com.zalsaro.ui.activity.study.course.MaterialImageModeActivity;
import com.zalsaro.ui.fragment.MaterialImageModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaterialReaderTest extends ServerTest.LoggedIn {

    /**
     * commitNow attaches the fragment synchronously, so its views can be looked up right after it
     * returns.
     */
    private ActivityController<FragmentActivity> open() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MaterialImageModeFragment.newInstance("material/pdf?material_id=101", "高等数学同步练习"))
                .commitNow();
        final RecyclerView pages = controller.get().findViewById(R.id.rv_pdf_content);
        waitUntil(() -> pages.getAdapter().getItemCount() == 3);
        // Idling runs the main-thread work that is already posted, so callers read a settled page
        // label.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void readerReopensAtTheLastPageRead() throws Exception {
        ActivityController<FragmentActivity> first = open();
        RecyclerView pages = first.get().findViewById(R.id.rv_pdf_content);
        assertEquals("1/3页", ((TextView) first.get().findViewById(R.id.tv_page_index)).getText().toString());
        // scrollToPosition only records the target; the measure and layout at 320 by 470 make the
        // layout manager actually show page 3, so it can be kept as the last page read.
        pages.scrollToPosition(2);
        pages.measure(0, 0);
        pages.layout(0, 0, 320, 470);
        // After teardown the reopened reader must show 3/3 instead of 1/3.
        first.pause().stop().destroy();

        ActivityController<FragmentActivity> second = open();
        assertEquals("3/3页", ((TextView) second.get().findViewById(R.id.tv_page_index)).getText().toString());
        RecyclerView reopened = second.get().findViewById(R.id.rv_pdf_content);
        reopened.measure(0, 0);
        reopened.layout(0, 0, 320, 470);
        // Position 2 is the third page, counted from zero.
        assertEquals(2, ((LinearLayoutManager) reopened.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void chapterHandoutButtonOpensTheReaderAtTheFirstPage() throws Exception {
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class,
                open(ChapterActivity.class, "material/chapter?uid=101")).setup().get();
        final View handout = chapter.findViewById(R.id.button_setting);
        // The handout button becomes visible only after the chapter data has loaded.
        waitUntil(() -> handout.getVisibility() == View.VISIBLE);
        handout.performClick();
        Intent next = shadowOf(chapter).getNextStartedActivity();
        assertEquals("高等数学同步练习", next.getStringExtra("title"));
        final MaterialImageModeActivity reader = Robolectric.buildActivity(MaterialImageModeActivity.class, next).setup().get();
        // The reader started from the chapter gets the material title and opens at page 1 of 3.
        waitUntil(() -> "1/3页".equals(((TextView) reader.findViewById(R.id.tv_page_index)).getText().toString()));
    }
}
