/*
 * Checks that the chapter settings screen can back up the local answer table to the server and
 * restore it later. Each click on the screen starts a QuestionService, which the test runs by hand
 * through runStartedService. Only then does it wait on the server store or on the local table. The
 * @Before hook clears the services queued at app start, so the next started service is always the
 * one the click produced.
 */
package com.zalsaro.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.database.QuestionAnswerDBHelper;
import com.zalsaro.service.QuestionService;
import com.zalsaro.ui.activity.study.course.ChapterSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterSettingTest extends ServerTest.LoggedIn {

    /**
     * Without this, getNextStartedService would return the service the app queued at startup
     * instead of the one the screen starts.
     */
    @Before
    public void start() {
        // the app's start has already started InitializeService
        shadowOf(HSApplication.getInstance()).clearStartedServices();
    }

    /**
     * Counts the rows that queryAll returns and closes the cursor each time, since waitUntil may
     * call this many times while polling.
     */
    private static int count(QuestionAnswerDBHelper db) {
        Cursor cursor = db.queryAll();
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /** Runs the service the screen started. */
    private static void runStartedService(ChapterSettingActivity activity) {
        // Robolectric records started services instead of running them, so the queued intent is
        // taken from the shadow and driven through create and startCommand.
        Intent started = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(QuestionService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void backupThenRestoreBringsBackTheAnswers() throws Exception {
        final QuestionAnswerDBHelper db = QuestionAnswerDBHelper.getInstance(HSApplication.getAppContext());
        db.resetTable();
        db.insertAnswer(new String[]{"q1", "A", "B"});
        db.insertAnswer(new String[]{"q2", "C", "C"});
        ChapterSettingActivity activity = Robolectric.buildActivity(ChapterSettingActivity.class).setup().get();

        activity.findViewById(R.id.ll_backup).performClick();
        runStartedService(activity);
        // The backup counts as done once a row for user 1 appears in the server store's
        // answer_backup table.
        waitUntil(() -> server.store().find("answer_backup", "user_id", "1") != null);

        // Emptying the table first proves that the two rows later come back from the restore and
        // not from the earlier inserts.
        db.resetTable();
        assertEquals(0, count(db));
        activity.findViewById(R.id.ll_recovery).performClick();
        runStartedService(activity);
        waitUntil(() -> count(db) == 2);
        // The q1 row must again hold "A", the value inserted for q1 before the backup.
        Cursor cursor = db.queryUserAnswer(new String[]{"q1"});
        cursor.moveToFirst();
        assertEquals("A", cursor.getString(0));
        cursor.close();
        assertEquals(2, count(db));
    }
}
