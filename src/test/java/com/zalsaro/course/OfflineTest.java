package com.zalsaro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.database.DBHelperVideoDownload;
import com.zalsaro.server.Server;
import com.zalsaro.service.DownloadService;
import com.zalsaro.ui.activity.study.course.VideoDownloadActivity;
import com.zalsaro.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private Server server;

    @Before
    public void startServer() {
        server = Server.start();
        System.setProperty("zalsaro.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("zalsaro.server");
    }

    @Test
    public void downloadedLessonIsListedPlayedAndDeleted() throws Exception {
        // the download table is a singleton that outlives a test: start from an empty one
        DBHelperVideoDownload.getInstance().deleteAll();
        String url = server.url() + "files/lesson_1.mp4";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("from_detail", true);
        bundle.putStringArray("value", new String[]{"1", "1", "高等数学强化课", "", "王老师", "5",
                "101", url, "第一讲 极限", "", "0", "0", "0", "0", ""});
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        ((DownloadService.DownloadBinder) service.onBind(new Intent())).startDownload(bundle);
        File file = new File(HSApplication.getDownloadDir(), "101.hs");
        for (int i = 0; i < 500 && !finished("101"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished("101") && file.exists());

        Application app = RuntimeEnvironment.getApplication();
        Utils.handleAction(app, "video_download", "");
        Activity courses = Robolectric.buildActivity(VideoDownloadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView courseList = (ListView) courses.findViewById(R.id.lv_video_download);
        assertEquals(1, courseList.getAdapter().getCount());
        View courseRow = courseList.getAdapter().getView(0, null, courseList);
        assertEquals("高等数学强化课", ((TextView) courseRow.findViewById(R.id.tv_course_name)).getText().toString());

        courseList.performItemClick(courseRow, 0, 0);
        Activity lessons = Robolectric.buildActivity(VideoDownloadActivity.class,
                shadowOf(courses).getNextStartedActivity()).setup().get();
        ListView lessonList = (ListView) lessons.findViewById(R.id.lv_video_download);
        View lessonRow = lessonList.getAdapter().getView(0, null, lessonList);
        assertEquals("第一讲 极限", ((TextView) lessonRow.findViewById(R.id.tv_course_name)).getText().toString());
        lessonList.performItemClick(lessonRow, 0, 0);
        assertEquals(file.getPath(), shadowOf(lessons).getNextStartedActivity().getStringExtra("url"));

        lessonRow.findViewById(R.id.iv_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(0, lessonList.getAdapter().getCount());
        assertFalse(file.exists());
        Cursor cursor = DBHelperVideoDownload.getInstance().queryProgressAndPath("101");
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    private static boolean finished(String videoId) {
        Cursor cursor = DBHelperVideoDownload.getInstance().queryFinishedVideoIds("1");
        boolean found = false;
        while (cursor.moveToNext()) {
            found |= videoId.equals(cursor.getString(0));
        }
        cursor.close();
        return found;
    }
}
