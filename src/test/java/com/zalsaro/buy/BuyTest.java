/*
 * Tests buying a course as the seed user, with the test setting Alipay's PayTask result. A coupon
 * lowers the price. An unpaid attempt opens the failure screen and leaves an unpaid order, and a
 * paid one shows in the order list. It also checks the refusal of an unknown course code and the
 * coupon list's button.
 */
package com.zalsaro.buy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalsaro.R;
import com.zalsaro.ServerTest;
import com.zalsaro.network.JsonObject;
import com.zalsaro.server.Store;
import com.zalsaro.ui.activity.mine.OrderListActivity;
import com.zalsaro.ui.activity.mine.coupon.CouponActivity;
import com.zalsaro.ui.activity.study.course.CourseDetailActivity;
import com.zalsaro.ui.activity.study.course.PayCourseActivity;
import com.zalsaro.ui.activity.study.course.PayFailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyTest extends ServerTest.LoggedIn {

    @After
    public void tearDown() {
        // The PayTask result status is set through a static call, so it is reset after each test.
        // A leftover 9000 would make later payments succeed.
        PayTask.setResultStatus(null);
    }

    @Test
    public void orderWithCouponFailsUnpaidThenShowsPaidInOrderList() throws Exception {
        final PayCourseActivity pay = Robolectric.buildActivity(PayCourseActivity.class,
                new Intent().putExtra("url", "1")).setup().get();
        final View root = pay.findViewById(android.R.id.content);
        waitUntil(() -> findText(root, "满100减20元") != null);
        clickRow(root, "满100减20元");
        // ¥199.00 is the course price before any coupon, as the next test shows. The 满100减20元
        // coupon takes 20 off, giving ¥179.00.
        waitUntil(() -> "¥179.00".contentEquals(((TextView) pay.findViewById(R.id.tv_pay_price)).getText()));

        // No result status is set yet, so the attempt comes back with code 4000 and
        // PayFailActivity opens.
        pay.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent fail = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayFailActivity.class.getName(), fail.getComponent().getClassName());
        PayFailActivity failScreen = Robolectric.buildActivity(PayFailActivity.class, fail).setup().get();
        assertEquals("4000", ((TextView) failScreen.findViewById(R.id.error_code_id)).getText().toString());
        // The order exists even though payment failed, with the coupon price and status 0.
        List<com.google.gson.JsonObject> orders = server.store().table("course_order");
        assertEquals("179.00", Store.str(orders.get(0), "price"));
        assertEquals("0", Store.str(orders.get(0), "status"));

        // With 9000 set, the same button pays and the screen finishes. The list then shows the
        // same ¥179.00 order as paid.
        PayTask.setResultStatus("9000");
        pay.findViewById(R.id.tv_pay).performClick();
        waitUntil(pay::isFinishing);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("url", "order/list")).setup().get();
        final View listRoot = list.findViewById(android.R.id.content);
        waitUntil(() -> findText(listRoot, "¥179.00 已支付") != null);
    }

    @Test
    public void unknownCourseCodeIsRefusedWithTheServersMessage() throws Exception {
        final PayCourseActivity pay = Robolectric.buildActivity(PayCourseActivity.class,
                new Intent().putExtra("url", "1")).setup().get();
        waitUntil(() -> "¥199.00".contentEquals(((TextView) pay.findViewById(R.id.tv_pay_price)).getText()));
        pay.findViewById(R.id.ll_course_code_area).performClick();
        ((EditText) pay.findViewById(R.id.et_input_coupon_code)).setText("NOPE");
        pay.findViewById(R.id.tv_code_verify).performClick();
        // The toast joins the server's message with the typed code, so the wait ends only on that
        // exact text.
        waitUntil(() -> "课程码无效：NOPE".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, pay.findViewById(R.id.hook_view).getVisibility());
    }

    @Test
    public void couponListShowsTheUsersCouponsAndItsButtonOpensItsAction() throws Exception {
        final CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent().putExtra("url", "coupon/list")).setup().get();
        final View root = coupons.findViewById(android.R.id.content);
        waitUntil(() -> findText(root, "满500减100") != null && findText(root, "去使用") != null);
        findText(root, "去使用").performClick();
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The button opens the course the coupon applies to, url 1, which is the same value the
        // pay screen uses above.
        assertEquals("1", next.getStringExtra("url"));
        assertTrue(coupons.isFinishing());
    }
}
