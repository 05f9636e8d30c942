/*
 * Drives the chapter screen against the test server: opening a section's questions, downloading
 * and unpacking the material zip, and downloading the package of a material that has no sections.
 * Each test builds the screen from a route URL through open. It then waits for the expandable list
 * to get an adapter, which marks the chapter data as loaded. The download tests first report
 * external storage as mounted, and the files land under HSApplication's download folder.
 */
package com.zalsaro.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.question.QuestionShowActivity;
import com.zalsaro.ui.activity.study.course.ChapterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest extends ServerTest.LoggedIn {

    /**
     * Returns only once the chapter list has an adapter, so callers can click rows without racing
     * the load.
     */
    private ChapterActivity openChapters() throws Exception {
        ChapterActivity screen = Robolectric.buildActivity(ChapterActivity.class,
                open(ChapterActivity.class, "material/chapter?uid=101")).setup().get();
        final ExpandableListView list = screen.findViewById(R.id.list);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        return screen;
    }

    @Test
    public void sectionOpensItsQuestions() throws Exception {
        ChapterActivity screen = openChapters();
        ExpandableListView list = screen.findViewById(R.id.list);
        // With group 0 expanded, flat position 1 of the list's adapter is that group's first
        // child, because position 0 is the group header itself.
        list.expandGroup(0);
        // the group's first section row, as the list draws it
        list.getAdapter().getView(1, null, list).performClick();

        Intent questions = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionShowActivity.class.getName(), questions.getComponent().getClassName());
        QuestionShowActivity page = Robolectric.buildActivity(QuestionShowActivity.class, questions).setup().get();
        final ViewPager pager = page.findViewById(R.id.vp_question);
        // The pager fills asynchronously; a count of two means the section's two questions have
        // arrived.
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void zipDownloadLandsInTheDownloadFolderAndUnpacks() throws Exception {
        // Storage must be reported as mounted before the screen is built and the download is
        // started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChapterActivity screen = openChapters();
        // Both paths are built by plain string concatenation, so the checks rely on getDownloadDir
        // ending with a separator.
        final File zip = new File(HSApplication.getDownloadDir() + "material_101.zip");
        final File unpacked = new File(HSApplication.getDownloadDir() + "section_1001.png.latex");

        screen.findViewById(R.id.layout_cache).performClick();
        // The cache button asks for confirmation in a dialog, and its positive button starts the
        // download.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // The test waits on the unpacked file, and the zip must still exist afterwards, so the
        // archive is kept after unpacking.
        waitUntil(unpacked::exists);
        assertTrue(zip.exists());
        assertTrue(unpacked.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.data_cached).getVisibility());
    }

    @Test
    public void packageOfAMaterialWithoutSectionsIsDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Material 104 is inserted with a latex_url pointing at material 101's zip and no sections
        // of its own, so the screen must still offer the package download.
        JsonObject material = new JsonObject();
        material.addProperty("uid", 104);
        material.addProperty("title", "概率论讲义");
        material.addProperty("latex_url", "files/material_101.zip");
        server.store().insert("material", material, "uid");
        ChapterActivity screen = Robolectric.buildActivity(ChapterActivity.class,
                open(ChapterActivity.class, "material/chapter?uid=104")).setup().get();
        final ExpandableListView list = screen.findViewById(R.id.list);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        final View cached = screen.findViewById(R.id.data_cached);

        screen.findViewById(R.id.layout_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Success is read from the cached marker turning visible, and the progress layout must be
        // gone by then.
        waitUntil(() -> cached.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_layout).getVisibility());
    }
}
