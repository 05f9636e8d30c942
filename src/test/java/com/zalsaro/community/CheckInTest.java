/*
 * Checks that a like on the check-in board shows at once and is stored. The first row's count goes
 * from 12 to 13 on click. The server records a sign_like row for sign 1. A freshly built board
 * then shows 13 with the like icon selected.
 */
package com.zalsaro.community;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.ui.activity.TrendingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The check-in leaderboard against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends ServerTest.LoggedIn {
    @Test
    public void likingACheckInRaisesItsCount() throws Exception {
        final TrendingActivity board = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        waitUntil(() -> board.getItems().size() == 4);
        // Rows are built from the adapter with no convertView, so each call makes a fresh row from
        // current data; that is how the new count is seen without a layout pass.
        View first = board.getAdapter().getView(0, null, board.getListView());
        assertEquals("12", ((TextView) first.findViewById(R.id.tv_zan_num)).getText().toString());
        first.findViewById(R.id.iv_zan).performClick();
        View again = board.getAdapter().getView(0, null, board.getListView());
        assertEquals("13", ((TextView) again.findViewById(R.id.tv_zan_num)).getText().toString());
        // The count is checked right after the click, so the test waits separately for the server
        // row before reopening.
        waitUntil(() -> server.store().find("sign_like", "sign_id", "1") != null);

        // A new activity loads its rows again, so the 13 and the selected icon here come from
        // stored data, not from the old screen.
        final TrendingActivity reopened = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        waitUntil(() -> reopened.getItems().size() == 4);
        View row = reopened.getAdapter().getView(0, null, reopened.getListView());
        assertEquals("13", ((TextView) row.findViewById(R.id.tv_zan_num)).getText().toString());
        assertEquals(true, row.findViewById(R.id.iv_zan).isSelected());
    }
}
