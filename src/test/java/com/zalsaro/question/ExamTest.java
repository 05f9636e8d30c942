/*
 * Runs three exam screens against the server. The first test walks from the mine tab to a paper,
 * uploads a photo as its answer sheet and checks the result analysis. The second moves an
 * appraisal's start time two seconds ahead and lets the countdown run out. The third opens a
 * question code that has no answer and expects the empty view.
 */
package com.zalsaro.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.MineExamActivity;
import com.zalsaro.ui.activity.MockExamActivity;
import com.zalsaro.ui.activity.ResultAnalysisActivity;
import com.zalsaro.ui.activity.UploadAnswerSheetActivity;
import com.zalsaro.ui.activity.general.QRCodeAnswerActivity;
import com.zalsaro.ui.activity.question.StartExamActivity;
import com.zalsaro.ui.fragment.SettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/** Mock exams, the assessment start and question codes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest extends ServerTest.LoggedIn {

    /**
     * Clears the result paths given to GalleryFinal, so a later test does not pick up this test's
     * photo.
     */
    @After
    public void stop() {
        GalleryFinal.setResultPaths(null);
    }

    @Test
    public void uploadedAnswerSheetShowsResultAnalysis() throws Exception {
        // from the mine tab: 我的考试, the meal's row unfolds its papers, the first paper opens
        FragmentActivity tab = host(new SettingFragment());
        final View mine = tab.findViewById(android.R.id.content);
        waitUntil(() -> findText(mine, "我的考试") != null);
        clickRow(mine, "我的考试");
        final MineExamActivity exams = Robolectric.buildActivity(MineExamActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        final RecyclerView rows = exams.findViewById(R.id.rv_exam_list);
        // The first row is the exam package. Clicking it unfolds the papers under it, and the wait
        // for the paper name shows they are listed.
        waitUntil(() -> findText(rows, "数学模考套餐") != null);
        rows.getChildAt(0).performClick();
        waitUntil(() -> findText(rows, "数学模拟卷一") != null);
        // The "未上传" label belongs to the paper row whose sheet is not uploaded yet, and tapping it
        // opens MockExamActivity.
        findText(rows, "未上传").performClick();
        final MockExamActivity paper = Robolectric.buildActivity(MockExamActivity.class,
                shadowOf(exams).getNextStartedActivity()).setup().get();
        // Both conditions are needed, since the content view can be visible before the title from
        // the server is filled in.
        waitUntil(() -> paper.findViewById(R.id.content_view).getVisibility() == View.VISIBLE
                && "数学模拟卷一".equals(((TextView) paper.findViewById(R.id.page_title)).getText().toString()));
        paper.findViewById(R.id.upload_answer).performClick();
        Intent upload = shadowOf(paper).getNextStartedActivity();
        final UploadAnswerSheetActivity sheet = Robolectric.buildActivity(UploadAnswerSheetActivity.class, upload).setup().get();

        // Any small file will do for the sheet, since only its path is handed on.
        File photo = File.createTempFile("sheet", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The path is set before the choose tap, so the sheet screen finds a picked photo when the
        // submit tap follows.
        GalleryFinal.setResultPaths(Collections.singletonList(photo.getPath()));
        sheet.findViewById(R.id.tv_choose_sheet).performClick();
        sheet.findViewById(R.id.tv_submit_sheet).performClick();
        // The sheet screen finishes once the upload is done, and only then is the analysis
        // screen's intent queued.
        waitUntil(sheet::isFinishing);

        Intent result = shadowOf(sheet).getNextStartedActivity();
        final ResultAnalysisActivity analysis = Robolectric.buildActivity(ResultAnalysisActivity.class, result).setup().get();
        // The score, rank and suggestion come from the server's analysis data for this paper.
        waitUntil(() -> "118".equals(((TextView) analysis.findViewById(R.id.tv_score)).getText().toString()));
        assertEquals("3", ((TextView) analysis.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("选择题正确率高，解答题步骤需完整", ((TextView) analysis.findViewById(R.id.tv_suggest)).getText().toString());
    }

    @Test
    public void countdownReachingZeroStartsTheEstimate() throws Exception {
        // start_time is in seconds, and now plus 2 puts the start two seconds ahead, so the
        // countdown is still running when the screen opens.
        server.store().find("appraise", "uid", "1").addProperty("start_time", System.currentTimeMillis() / 1000 + 2);
        final StartExamActivity screen = Robolectric.buildActivity(StartExamActivity.class,
                open(StartExamActivity.class, "exam/startExam?appraise_id=1")).setup().get();
        waitUntil(() -> screen.findViewById(R.id.ll_time_area).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_time_end).getVisibility());

        // Moving the looper's clock 3 s passes the 2 s start time, so the countdown ends and the
        // tip text changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_time_end).getVisibility());
        assertEquals("估分开始了哟！", ((TextView) screen.findViewById(R.id.tv_time_tip)).getText().toString());
    }

    @Test
    public void questionCodeWithoutAnswerShowsEmptyMessage() throws Exception {
        // Q9999 is a code the server has no answer for, so the screen must show its empty notice
        // instead of the content.
        final QRCodeAnswerActivity screen = Robolectric.buildActivity(QRCodeAnswerActivity.class,
                open(QRCodeAnswerActivity.class, "question/qrcode?code=Q9999")).setup().get();
        waitUntil(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.content_view).getVisibility());
        assertEquals(screen.getString(R.string.text_empty_notice),
                ((TextView) screen.findViewById(R.id.empty_text)).getText().toString());
    }
}
