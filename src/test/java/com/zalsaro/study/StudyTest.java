/*
 * Runs the study screens against the server. finishLesson posts a video record as if a lesson had
 * been played on another device, and the weekly, daily and history screens read those records back
 * from the server. Other tests cover the daily lesson setting, the retake state, the main screen's
 * tabs and the case where cached tabs differ from the server's. The helpers row, chart, maxY and
 * shownFragment reach into the view and fragment trees.
 */
package com.zalsaro.study;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.ui.activity.StudyDataActivity;
import com.zalsaro.ui.activity.study.course.CourseDetailActivity;
import com.zalsaro.ui.activity.study.studycenter.ApplyRepeatInfoActivity;
import com.zalsaro.ui.activity.study.studycenter.StudySettingActivity;
import com.zalsaro.ui.activity.study.studycenter.WeekStudyActivity;
import com.zalsaro.ui.fragment.SettingFragment;
import com.zalsaro.ui.fragment.StudyFragment;
import com.zalsaro.widget.WheelPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyTest extends ServerTest.LoggedIn {
    @Test
    public void studyTabShowsTheListsAndACourseOpensItsDetail() throws Exception {
        StudyFragment study = StudyFragment.newInstance("学习");
        FragmentActivity host = host(study);
        // The fragment is made visible after hosting, as a pager would do, before its lists are
        // awaited.
        study.setUserVisibleHint(true);
        final View root = host.findViewById(android.R.id.content);
        waitUntil(() -> findText(root, "本周任务") != null && findText(root, "今日已学 0/2 节") != null);

        clickRow(root, "我的课程");
        waitUntil(() -> findText(root, "已学 0/5 节") != null);
        // The course row is found through its text and climbed to the list row, since the text
        // view itself has no click handler.
        row(findText(root, "已学 0/5 节")).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course detail screen gets the course id "1" in its "url" extra.
        assertEquals("1", next.getStringExtra("url"));
    }

    @Test
    public void weekTasksCountALessonFinishedOnTheServer() throws Exception {
        // One lesson finished today counts toward the week. The expected text shows 1 of 14
        // lessons.
        finishLesson("101", 0, 480);
        final WeekStudyActivity week = Robolectric.buildActivity(WeekStudyActivity.class).setup().get();
        waitUntil(() -> findText(week.getWindow().getDecorView(), "本周已学 1/14 节") != null);
    }

    @Test
    public void dailyLessonCountIsSavedAndShownOnReopening() throws Exception {
        final StudySettingActivity setting = Robolectric.buildActivity(StudySettingActivity.class).setup().get();
        // The saved daily count starts at 2.
        waitUntil(() -> findText(setting.getWindow().getDecorView(), "设置每天学习的节数：2") != null);
        row(findText(setting.getWindow().getDecorView(), "设置每天学习的节数：2")).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WheelPickerView wheel = (WheelPickerView) dialog.findViewById(R.id.wheel_view_wv);
        NumberPicker.OnValueChangeListener scroll = shadowOf((NumberPicker) wheel).getOnValueChangeListener();
        // The wheel's change listener is called by hand, from 2 to 3, as a scroll would do. The
        // dialog's positive button then takes the value.
        scroll.onValueChange(wheel, 2, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.tv_study_task_save).performClick();
        // The save tap closes the screen once the server has stored the count. The second screen
        // then reads 3 back.
        waitUntil(setting::isFinishing);

        final StudySettingActivity again = Robolectric.buildActivity(StudySettingActivity.class).setup().get();
        waitUntil(() -> findText(again.getWindow().getDecorView(), "设置每天学习的节数：3") != null);
    }

    @Test
    public void studyDataShowsTheServersTotalsForDayWeekAndMonth() throws Exception {
        // Four records: 60 s and 120 s today, 30 s one day ago and 30 s forty days ago, 240 s in
        // all, while the total field is expected to read "4".
        finishLesson("101", 0, 60);
        finishLesson("102", 0, 120);
        finishLesson("103", 1, 30);
        finishLesson("104", 40, 30);
        final StudyDataActivity data = Robolectric.buildActivity(StudyDataActivity.class).setup().get();
        waitUntil(() -> "2".contentEquals(((TextView) data.findViewById(R.id.tv_study_complete_num)).getText()));
        assertEquals("4", ((TextView) data.findViewById(R.id.tv_study_total_time_num)).getText().toString());

        // Each pair holds the tab's label and the type sent to study/getStudyHistroy. "日" is
        // selected at start, so it is not clicked.
        String[][] tabs = {{"日", "day"}, {"周", "week"}, {"月", "month"}};
        for (final String[] tab : tabs) {
            if (!"day".equals(tab[1])) {
                findText(data.findViewById(R.id.segment_tab), tab[0]).performClick();
            }
            // The same history request the screen makes is posted directly, so the expected chart
            // values come from the server and are not hard-coded.
            JsonObject history = JsonParser.parseString(post("study/getStudyHistroy", "type=" + tab[1] + "&token=" + token)).getAsJsonObject();
            final int max = maxY(history);
            // The chart is rebuilt for each tab, so the test waits until its Y maximum matches the
            // answer for this tab.
            waitUntil(() -> chart(data).getLineData() != null && chart(data).getYChartMax() == max);
            assertEquals(history.getAsJsonArray("list").size(), chart(data).getLineData().getEntryCount());
        }
    }

    @Test
    public void retakeApplicationShowsItsState() throws Exception {
        // The retake screen loads its state from the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRepeatInfoActivity.class);
        intent.putExtra("url", "study/renew");
        final ApplyRepeatInfoActivity repeat = Robolectric.buildActivity(ApplyRepeatInfoActivity.class, intent).setup().get();
        final TextView status = (TextView) repeat.findViewById(R.id.tv_repeat_check_status);
        waitUntil(() -> "申请状态：待审核".contentEquals(status.getText()));
        assertEquals(View.VISIBLE, repeat.findViewById(R.id.ll_repeat_to_check_area).getVisibility());
        assertEquals(View.GONE, repeat.findViewById(R.id.ll_repeat_recommit_area).getVisibility());
    }

    @Test
    public void mainScreenShowsTheServersTabsAndATapShowsItsFragment() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LinearLayout bar = (LinearLayout) main.findViewById(R.id.ll_main_tabs);
        final View content = main.findViewById(R.id.fl_main_content);
        // Waits for the tab bar to fill and for the first tab's content to show.
        waitUntil(() -> bar.getChildCount() > 0 && findText(content, "我的课程") != null);
        List<String> served = new ArrayList<>();
        for (JsonObject tab : server.store().table("tab")) {
            served.add(tab.get("title").getAsString());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            shown.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_main_tab)).getText().toString());
        }
        // The bar may show fewer tabs than the table holds, but each shown title must come from
        // the server, and "学习" and "我的" must be among them.
        assertTrue(served.containsAll(shown) && shown.contains("学习") && shown.contains("我的"));

        clickRow(bar, "我的");
        assertTrue(shownFragment(main) instanceof SettingFragment);
        clickRow(bar, "学习");
        assertTrue(shownFragment(main) instanceof StudyFragment);
    }

    @Test
    public void cachedTabsThatDifferGiveWayToTheServersTabs() throws Exception {
        // The real answer is saved in the cache with one title changed, under the user-specific
        // URL the main screen reads.
        String served = post("config/tabs", "token=" + token);
        LocalJsonCache.saveCache(new UrlHelper("config/tabs", Const.CACHE_SPAN).getUserUrl(), served.replace("学习", "旧学习"), Const.CACHE_SPAN);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View bar = main.findViewById(R.id.ll_main_tabs);
        final View content = main.findViewById(R.id.fl_main_content);
        // The bar has to end up with the server's "学习" title, even though the cache was read
        // first.
        waitUntil(() -> findText(bar, "学习") != null && findText(content, "我的课程") != null);
    }

    /**
     * The assertion fails if more than one fragment is visible; it returns null if none is.
     */
    private static Fragment shownFragment(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * The line chart is the first child of its container.
     */
    private static LineChart chart(StudyDataActivity activity) {
        return (LineChart) ((LinearLayout) activity.findViewById(R.id.ll_line_chart_container)).getChildAt(0);
    }

    /**
     * Starts at 0, so an empty list or only negative y values give 0.
     */
    private static int maxY(JsonObject history) {
        int max = 0;
        for (JsonElement point : history.getAsJsonArray("list")) {
            max = Math.max(max, point.getAsJsonObject().get("y").getAsInt());
        }
        return max;
    }

    /** A lesson played to its end on another device, daysAgo days ago. */
    private void finishLesson(String videoId, int daysAgo, int seconds) throws Exception {
        // Seconds since the epoch. Using 86400L makes the product a long.
        long time = System.currentTimeMillis() / 1000 - daysAgo * 86400L;
        // A single record, with end_pos and duration both equal to seconds, since the lesson was
        // played from 0 to its end.
        String record = "[{\"video_id\":\"" + videoId + "\",\"start_pos\":\"0\",\"end_pos\":\"" + seconds
                + "\",\"start_time\":\"" + time + "\",\"duration\":\"" + seconds + "\",\"edit_time\":\"" + time
                + "\",\"speed\":\"1\"}]";
        // The JSON array is URL-encoded into the data form field along with the logged-in token.
        post("video/record", "data=" + URLEncoder.encode(record, "UTF-8") + "&token=" + token);
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // Climbs parents until the next one up is a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        assertTrue(view.getParent() instanceof RecyclerView);
        return view;
    }
}
