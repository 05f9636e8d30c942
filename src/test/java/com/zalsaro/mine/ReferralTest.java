/*
 * Tests the referral earnings screens for user 1. It covers moving earnings into the app account,
 * checks on the amount fields, withdrawals within and above the balance, the income and withdrawal
 * records, and saving the share poster. Each screen is opened from a route URL through open, and
 * the tests wait for the loaded balance of 100.5 before acting. Results are checked on screen and
 * in the server store: account reads the balances, and withdrawals counts the withdraw records.
 * The store already holds one withdraw record, so the count starts at 1.
 */
package com.zalsaro.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.server.ReferralRoutes;
import com.zalsaro.ui.activity.ProxyAccountActivity;
import com.zalsaro.ui.activity.ProxyShareActivity;
import com.zalsaro.ui.activity.mine.DistributionWithdrawActivity;
import com.zalsaro.ui.activity.mine.MineDistributionActivity;
import com.zalsaro.widget.ListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Referral earnings against the server stand-in: transfer, withdraw, account records, poster. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest extends ServerTest.LoggedIn {
    /**
     * Reads user 1's account row through ReferralRoutes; the tests read balance and app_balance
     * from it.
     */
    private JsonObject account() {
        return ReferralRoutes.account(server.store(), "1");
    }

    /**
     * Counts only user 1's records whose kind is "withdraw".
     */
    private int withdrawals() {
        int n = 0;
        for (JsonObject record : server.store().where("distribute_record", "user_id", "1")) {
            n += "withdraw".equals(record.get("kind").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Reads a text view's content as a string; it works on an activity's or a dialog's decor view
     * alike.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void transferMovesAmountFromEarningsToAppAccount() throws Exception {
        final MineDistributionActivity screen = Robolectric.buildActivity(MineDistributionActivity.class,
                open(MineDistributionActivity.class, "distribute/index")).setup().get();
        // Polls because the balance label is filled from the server response.
        waitUntil(() -> "100.5".equals(text(screen.getWindow().getDecorView(), R.id.tv_remains_val)));

        screen.findViewById(R.id.btn_transfer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_transfer_amount)).setText("30");
        dialog.findViewById(R.id.btn_positive).performClick();
        // 100.5 minus 30 leaves 70.5 on screen and in the store, and the 30 shows up as
        // app_balance.
        waitUntil(() -> "70.5".equals(text(screen.getWindow().getDecorView(), R.id.tv_remains_val)));

        assertEquals(70.5, account().get("balance").getAsDouble(), 0.001);
        assertEquals(30, account().get("app_balance").getAsDouble(), 0.001);
    }

    @Test
    public void transferAmountErasedToADotDisablesConfirm() throws Exception {
        final MineDistributionActivity screen = Robolectric.buildActivity(MineDistributionActivity.class,
                open(MineDistributionActivity.class, "distribute/index")).setup().get();
        waitUntil(() -> "100.5".equals(text(screen.getWindow().getDecorView(), R.id.tv_remains_val)));

        screen.findViewById(R.id.btn_transfer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = (EditText) dialog.findViewById(R.id.et_transfer_amount);
        // From "100.5", deleting 0 to 3 leaves ".5" and then deleting 1 to 2 leaves ".", which is
        // not a number, so confirm must be disabled.
        amount.getText().delete(0, 3);
        amount.getText().delete(1, 2);
        assertEquals(".", amount.getText().toString());
        assertFalse(dialog.findViewById(R.id.btn_positive).isEnabled());
    }

    @Test
    public void withdrawalWithinBalanceIsRecordedAndOneAboveIsRefused() throws Exception {
        final DistributionWithdrawActivity screen = Robolectric.buildActivity(DistributionWithdrawActivity.class,
                open(DistributionWithdrawActivity.class, "distribute/withdraw")).setup().get();
        // The amount field is prefilled with the whole balance, and the account field with the
        // stored payout account.
        waitUntil(() -> "100.5".equals(text(screen.getWindow().getDecorView(), R.id.et_withdraw_amount)));
        assertEquals("zhang@example.com", text(screen.getWindow().getDecorView(), R.id.et_alipay_account));

        ((EditText) screen.findViewById(R.id.et_withdraw_amount)).setText("200");
        // 200 is more than the 100.5 balance, so the dialog message names the balance, no record
        // is added and the balance is unchanged.
        screen.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message).contains("100.5"));
        assertEquals(1, withdrawals());
        assertEquals(100.5, account().get("balance").getAsDouble(), 0.001);

        // Runs the main-thread work left by the refused attempt before the second attempt.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_withdraw_amount)).setText("50");
        // 50 is within the balance, so a second withdraw record appears and the balance drops to
        // 50.5.
        screen.findViewById(R.id.btn_withdraw).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message).contains("提现申请已提交"));
        assertEquals(2, withdrawals());
        assertEquals(50.5, account().get("balance").getAsDouble(), 0.001);
        // Confirming the success dialog must set RESULT_OK for the caller.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void typingOverTheSelectedAmountReplacesIt() throws Exception {
        final DistributionWithdrawActivity screen = Robolectric.buildActivity(DistributionWithdrawActivity.class,
                open(DistributionWithdrawActivity.class, "distribute/withdraw")).setup().get();
        waitUntil(() -> "100.5".equals(text(screen.getWindow().getDecorView(), R.id.et_withdraw_amount)));

        EditText amount = (EditText) screen.findViewById(R.id.et_withdraw_amount);
        // Selecting all and replacing the selection with "5" mimics typing over it; appending "0"
        // then gives "50", which proves "100.5" is fully gone.
        amount.selectAll();
        amount.getText().replace(amount.getSelectionStart(), amount.getSelectionEnd(), "5");
        amount.append("0");
        assertEquals("50", amount.getText().toString());
        screen.findViewById(R.id.btn_withdraw).performClick();
        waitUntil(() -> withdrawals() == 2);
        assertEquals(50.5, account().get("balance").getAsDouble(), 0.001);
    }

    /**
     * Collects row titles from whichever fragment is in the container, so one helper serves both
     * the type list and a detail list.
     */
    private static List<String> rows(ProxyAccountActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.ll_proxy_account_container);
        RecyclerView list = shown.getView().findViewById(R.id.rv_content_list);
        List<String> titles = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((com.zalsaro.network.JsonObject) row).get("title"));
        }
        return titles;
    }

    @Test
    public void recordsListTheMonthsIncomeAndWithdrawals() throws Exception {
        final ProxyAccountActivity screen = Robolectric.buildActivity(ProxyAccountActivity.class,
                open(ProxyAccountActivity.class, "distribute/accountDetailType")).setup().get();
        final ViewGroup types = (ViewGroup) screen.findViewById(R.id.ll_list_container);
        waitUntil(() -> types.getChildCount() == 2);
        // The first of the two types opens its records in the container, and exactly one record is
        // expected.
        types.getChildAt(0).findViewById(R.id.item).performClick();
        waitUntil(() -> rows(screen).size() == 1);
        assertEquals("好友小刚购买课程", rows(screen).get(0));

        // The withdrawal records are opened directly, with type=1 in the URL and "draw" as the
        // type extra; the header sums the month's income of 40 and withdrawals of 20.
        final ProxyAccountActivity draws = Robolectric.buildActivity(ProxyAccountActivity.class,
                open(ProxyAccountActivity.class, "distribute/accountDetail?type=1").putExtra("type", "draw")).setup().get();
        waitUntil(() -> rows(draws).size() == 1);
        assertEquals("提现到支付宝 zhang@example.com", rows(draws).get(0));
        assertEquals("本月收入 ¥40.00  提现 ¥20.00", text(draws.getWindow().getDecorView(), R.id.tv_proxy_detail_value_draw));
    }

    @Test
    public void savingPosterWritesImageFile() throws Exception {
        final ProxyShareActivity screen = Robolectric.buildActivity(ProxyShareActivity.class,
                open(ProxyShareActivity.class, "distribute/share")).setup().get();
        final View poster = screen.findViewById(R.id.cardView);
        // The long click is repeated inside the wait until the poster's listener is set and a
        // ListDialog of options appears.
        waitUntil(() -> {
            poster.performLongClick();
            return ShadowDialog.getLatestDialog() instanceof ListDialog;
        });
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Counts existing pictures first, so the check holds whether the folder already has files
        // or does not exist yet.
        int before = pictures.exists() ? pictures.list().length : 0;

        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) items.getAdapter();
        // Item 0 of the dialog's list is triggered through the adapter's listener with no view,
        // and it must save the poster.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);

        File[] saved = pictures.listFiles();
        assertNotNull(saved);
        assertEquals(before + 1, saved.length);
        // The saved file must not be empty.
        assertTrue(saved[0].length() > 0);
    }
}
