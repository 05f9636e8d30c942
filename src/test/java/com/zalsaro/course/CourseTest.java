/*
 * Covers the course screens and the download service against the test server. Tests open a course
 * through the action router and read its title, price and catalogue. They also share the course,
 * step between lessons and open the cart. Another test uploads play time once a lesson ends, and
 * others download lessons to files with a cap on parallel downloads, expand the materials tab, and
 * list, play and delete a downloaded lesson. Download progress is read back from the video
 * download table through the state helper, and media durations are given to Robolectric's metadata
 * shadow, since nothing is really decoded.
 */
package com.zalsaro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.database.DBHelperVideoDownload;
import com.zalsaro.entity.VideoEntity;
import com.zalsaro.ijkplayer.media.IjkPlayerView;
import com.zalsaro.service.DownloadService;
import com.zalsaro.ui.activity.study.course.CourseDetailActivity;
import com.zalsaro.ui.activity.study.course.PayCourseActivity;
import com.zalsaro.ui.activity.study.course.VideoDownloadActivity;
import com.zalsaro.ui.activity.study.course.VideoPlayActivity;
import com.zalsaro.ui.fragment.CourseDataFragment;
import com.zalsaro.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CourseTest extends ServerTest {

    @Test
    public void courseOpenedThroughRouterShowsTitlePriceAndCatalogue() throws Exception {
        // Binds the download service in-process, so the course screen's bindService gets a real
        // binder and the catalogue click below drives an actual download.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(new Intent()));
        // openAction is the app's router; the started intent is taken from the application, since
        // no activity started it.
        Utils.openAction(RuntimeEnvironment.getApplication(), "course_detail", "1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        ListView catalogue = (ListView) activity.findViewById(R.id.clv_detail_container);
        // Waiting for five catalogue rows means the course reply has arrived before any field is
        // read.
        waitUntil(() -> catalogue.getAdapter() != null && catalogue.getAdapter().getCount() == 5);

        assertEquals("高等数学强化课", ((TextView) activity.findViewById(R.id.tv_series_courseName)).getText().toString());
        assertEquals("199.00", ((TextView) activity.findViewById(R.id.tv_course_price)).getText().toString());
        assertEquals("第一讲 极限", ((VideoEntity) catalogue.getAdapter().getItem(0)).getTag());

        // Position 1 is lesson 102; the wait ends when its row reaches state 2, the state the
        // downloads in the download test reach once their files are complete.
        catalogue.performItemClick(null, 1, 1);
        waitUntil(() -> "2".equals(state("102")));
    }

    @Test
    public void courseIsSharedCartOpensOrderAndLessonsStepNextThenPrevious() throws Exception {
        for (int n = 1; n <= 2; n++) {
            // Gives each lesson url a duration: lesson 1 gets 1000 ms and lesson 2 gets 2000 ms,
            // so the player's duration shows which lesson is loaded.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(server.url() + "files/lesson_" + n + ".mp4",
                    new HashMap<String, String>()), MediaMetadataRetriever.METADATA_KEY_DURATION, n + "000");
        }
        Utils.openAction(RuntimeEnvironment.getApplication(), "course_detail", "1");
        Activity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView catalogue = (ListView) activity.findViewById(R.id.clv_detail_container);
        waitUntil(() -> catalogue.getAdapter() != null && catalogue.getAdapter().getCount() == 5);

        activity.findViewById(R.id.iv_share_outside).performClick();
        // Item 0 of the share dialog is picked, and the toast text confirms the share went
        // through.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        IjkPlayerView player = (IjkPlayerView) activity.findViewById(R.id.ijk_video_view);
        // Next moves from lesson 1 to lesson 2, giving 2000 ms; previous then returns to lesson 1,
        // giving 1000 ms.
        activity.findViewById(R.id.tv_video_next).performClick();
        waitUntil(() -> player.getDuration() == 2000);
        activity.findViewById(R.id.tv_video_on).performClick();
        waitUntil(() -> player.getDuration() == 1000);

        activity.findViewById(R.id.ll_shop_cart).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCourseActivity.class.getName(), cart.getComponent().getClassName());
        // The cart intent carries the course id 1 under url.
        assertEquals("1", cart.getStringExtra("url"));
    }

    @Test
    public void lessonPlayedToItsEndUploadsItsPlayTime() throws Exception {
        // Logged in because the play record stores the user id checked at the end.
        logIn();
        String url = server.url() + "files/lesson_1.mp4";
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<String, String>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", "第一讲 极限");
        intent.putExtra("uid", "101");
        Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // Idling the main looper for 9 seconds runs past the 8-second duration, so the end-of-play
        // handling fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        waitUntil(() -> !server.store().table("video_record").isEmpty());

        JsonObject record = server.store().table("video_record").get(0);
        assertEquals("101", record.get("video_id").getAsString());
        // duration and end_pos are stored in seconds: 8000 ms becomes 8.
        assertEquals("8", record.get("duration").getAsString());
        assertEquals("8", record.get("end_pos").getAsString());
        assertEquals(1, record.get("user_id").getAsInt());
    }

    /**
     * Precondition: the video already has a row in the download table, because the cursor is read
     * right after moveToFirst.
     */
    private static String state(String videoId) {
        Cursor cursor = DBHelperVideoDownload.getInstance().queryVideoById(videoId);
        cursor.moveToFirst();
        String state = cursor.getString(cursor.getColumnIndex("downloadState"));
        cursor.close();
        return state;
    }

    private Bundle lesson(String videoId, int n) {
        // streamed at 16 KB a second: a 16 KB lesson takes about a second
        String url = server.url() + "files/lesson_" + n + ".mp4?rate=16384";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("from_detail", true);
        // Positional fields: the video id sits at index 6, the url at 7 and the lesson name at 8;
        // the course name at index 2 is what the download list later shows.
        bundle.putStringArray("value", new String[]{"1", "1", "高等数学强化课", "", "王老师", "5",
                videoId, url, "第" + n + "讲", "", "0", "0", "0", "0", ""});
        return bundle;
    }

    @Test
    public void lessonsDownloadToFilesAFourthWaitsAndAMissingFileFails() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(new Intent());
        // Four starts back to back, with ids 101 to 104 for lessons 1 to 4.
        for (int n = 1; n <= 4; n++) {
            binder.startDownload(lesson("10" + n, n));
        }
        // Right after starting, 103, the third, is in state 0, while 104, the fourth, is held in
        // state 3 until the first downloads finish.
        assertEquals("0", state("103"));
        assertEquals("3", state("104"));

        waitUntil(() -> "2".equals(state("101")) && "2".equals(state("102"))
                && "2".equals(state("103")) && "2".equals(state("104")));
        for (int n = 1; n <= 4; n++) {
            // Each file is 16384 bytes, a whole lesson at the throttled rate of about one second.
            assertEquals(16384, new File(HSApplication.getDownloadDir(), "10" + n + ".hs").length());
        }

        // The server has no file for lesson 5, so this download ends in state 1 and leaves no .hs
        // file.
        binder.startDownload(lesson("105", 5));
        waitUntil(() -> "1".equals(state("105")));
        assertFalse(new File(HSApplication.getDownloadDir(), "105.hs").exists());
    }

    @Test
    public void collapsedMaterialSectionOpensOnTap() throws Exception {
        Utils.openAction(RuntimeEnvironment.getApplication(), "course_detail", "1");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_course_extra)).setCurrentItem(1);
        RecyclerView list = null;
        // Looks for the materials tab's list after the pager has moved to it; if several
        // CourseDataFragments exist, the loop keeps the last one.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseDataFragment) {
                list = (RecyclerView) tab.getView().findViewById(R.id.rv_content_list);
            }
        }
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Four rows before expanding; tapping the fourth adds one.
        waitUntil(() -> adapter.getData().size() == 4);

        // A layout pass gives position 3 a view holder to click; the second pass binds the new row
        // so findText can see it.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Five rows: the tapped section opened one material entry beneath it.
        assertEquals(5, adapter.getData().size());
        assertFalse(findText(list, "极限与导数习题集") == null);
    }

    @Test
    public void downloadedLessonIsListedPlayedAndDeleted() throws Exception {
        // the download table is a singleton that outlives a test: start from an empty one
        DBHelperVideoDownload.getInstance().deleteAll();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        ((DownloadService.DownloadBinder) service.onBind(new Intent())).startDownload(lesson("101", 1));
        // The lesson must finish downloading before the download screen is opened, or it would not
        // be listed.
        waitUntil(() -> "2".equals(state("101")));

        // Opened with an empty id, the download screen lists courses; clicking a course builds the
        // same activity again to list its lessons.
        Utils.openAction(RuntimeEnvironment.getApplication(), "video_download", "");
        Activity courses = Robolectric.buildActivity(VideoDownloadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView courseList = (ListView) courses.findViewById(R.id.lv_video_download);
        // One course row, since the table was cleared and one lesson downloaded.
        assertEquals(1, courseList.getAdapter().getCount());
        View row = courseList.getAdapter().getView(0, null, courseList);
        assertEquals("高等数学强化课", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());

        courseList.performItemClick(row, 0, 0);
        Activity lessons = Robolectric.buildActivity(VideoDownloadActivity.class,
                shadowOf(courses).getNextStartedActivity()).setup().get();
        ListView lessonList = (ListView) lessons.findViewById(R.id.lv_video_download);
        row = lessonList.getAdapter().getView(0, null, lessonList);
        assertEquals("第1讲", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());
        File file = new File(HSApplication.getDownloadDir(), "101.hs");
        lessonList.performItemClick(row, 0, 0);
        // Playing a downloaded lesson passes the local file path as url, not the server address.
        assertEquals(file.getPath(), shadowOf(lessons).getNextStartedActivity().getStringExtra("url"));

        row.findViewById(R.id.iv_delete_btn).performClick();
        // Confirming the dialog removes the list row, the file and the table row, all checked
        // below without waiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(0, lessonList.getAdapter().getCount());
        assertFalse(file.exists());
        assertEquals(0, DBHelperVideoDownload.getInstance().queryVideoById("101").getCount());
    }
}
