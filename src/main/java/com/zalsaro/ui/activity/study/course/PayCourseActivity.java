/*
 * Builds the order form from order/confirm, asking again each time the coupon or course code
 * changes, then turns it into a payment through order/create and the Alipay or WeChat wrappers.
 * courseId, couponId and courseCode are shared state: the confirm callback sets the last two and
 * pay() sends all three, so the order carries whatever the last answered confirm returned. The
 * create callback sets orderId before either SDK starts, and reportPaid reads it later. onCreate
 * must call confirm(null, null) only after both adapters exist, since onDataLoaded writes into
 * them.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalsaro.R;
import com.zalsaro.adapter.AvailableCouponListAdapter;
import com.zalsaro.adapter.PayMethodAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.PayMethodEntity;
import com.zalsaro.event.OrderEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.pay.alipay.Alipay;
import com.zalsaro.pay.wxpay.WXPay;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.DrawHookView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Order confirmation of the course given as "url": a coupon or a course code off the price the
 * server computes, instalments, a remark and the pay method; paying creates the order and goes to
 * Alipay or WeChat. A paid result is reported to the server, any other opens PayFailActivity with
 * its state code.
 */
public class PayCourseActivity extends CommonActivity {

    TextView tvCoursePriceOrigin;
    RoundedImageView rivCourseIcon;
    LinearLayout llDiscountMethodArea;
    LinearLayout llDesOrder;
    LinearLayout llOrderDesArea;
    TextView tvDesStage;
    EditText etInputCouponCode;
    LinearLayout llInputCodeArea;
    LinearLayout llCourseCodeArea;
    TextView tvCodeVerify;
    DrawHookView hookView;
    TextView tvCodeTitle;
    TextView tvCodeSubTitle;
    ImageView ivCodeArrow;
    LinearLayout llRemarkArea;
    TextView tvRemarkTitle;
    ImageView ivDeleteRemark;
    EditText etOrderRemark;

    private TextView tvCourseName;
    private TextView tvPayPrice;
    private AvailableCouponListAdapter couponAdapter;
    /**
     * Shared with payMethodAdapter, which draws from this same list, so a change shows after
     * notifyDataSetChanged. It is filled only once, from the first response's pay_list.
     */
    private final ArrayList<PayMethodEntity> payMethods = new ArrayList<>();
    private PayMethodAdapter payMethodAdapter;

    private String courseId;
    /**
     * Coupon and course code from the last confirm that reached onJsonResult. pay() sends these,
     * not the text still typed in the code box.
     */
    private String couponId;
    private String courseCode;
    /**
     * Set when order/create answers, and read by reportPaid after an SDK reports success.
     */
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_course;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("确认订单");
        // The course id arrives in the "url" extra and is sent as course_id by both confirm and
        // pay.
        courseId = getIntent().getStringExtra("url");
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);

        RecyclerView rvCoupon = (RecyclerView) findViewById(R.id.rv_available_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new AvailableCouponListAdapter(R.layout.item_available_coupon_list);
        couponAdapter.bindToRecyclerView(rvCoupon);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the coupon already chosen sends null, which drops it. Any other row
                // switches to that coupon and keeps the current course code.
                String uid = ((JsonObject) adapter.getItem(position)).get("uid");
                confirm(TextUtils.equals(uid, couponId) ? null : uid, courseCode);
            }
        });

        ListView lvPayMethod = (ListView) findViewById(R.id.lv_pay_method);
        payMethodAdapter = new PayMethodAdapter(this, payMethods);
        lvPayMethod.setAdapter(payMethodAdapter);
        lvPayMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves exactly one method enabled, the tapped one; pay() orders with the enabled
                // method.
                for (int i = 0; i < payMethods.size(); i++) {
                    payMethods.get(i).setEnabled(i == position);
                }
                payMethodAdapter.notifyDataSetChanged();
            }
        });

        llCourseCodeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the code input box and flips the arrow to match its new state.
                boolean open = llInputCodeArea.getVisibility() != View.VISIBLE;
                llInputCodeArea.setVisibility(open ? View.VISIBLE : View.GONE);
                ivCodeArrow.setImageResource(open ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            }
        });
        tvCodeVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the typed code while keeping the chosen coupon. The text is trimmed, so a
                // blank box sends an empty code and the check mark stays hidden.
                confirm(couponId, etInputCouponCode.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // First load with neither coupon nor code. It runs after the adapters exist because
        // onDataLoaded fills them.
        confirm(null, null);
    }

    /** Asks the server for the form with this coupon and code; a refused one keeps the last form. */
    private void confirm(final String coupon, final String code) {
        UrlHelper urlHelper = new UrlHelper("order/confirm");
        urlHelper.putParam("course_id", courseId);
        urlHelper.putParam("coupon_id", coupon);
        urlHelper.putParam("code", code);
        new HttpHelper(this).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                // The new coupon and code become current only here, once the server has answered
                // with a form.
                couponId = coupon;
                courseCode = code;
                onDataLoaded(json);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
                CustomToast.show(json.get("msg"));
                return false;
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                return false;
            }
        });
    }

    @Override
    public void onDataLoaded(JsonObject order) {
        tvCourseName.setText(order.get("name"));
        AppImageLoader.loadImage(this, rivCourseIcon, order.get("image"));
        tvCoursePriceOrigin.setText("¥" + order.get("price"));
        tvPayPrice.setText("¥" + order.get("pay_price"));

        // The selection is set before the list is replaced, so the refresh that setNewData starts
        // already marks the chosen row.
        couponAdapter.setSelectedUid(couponId);
        couponAdapter.setNewData(order.getList("coupon_list"));
        // The whole discount area hides when the server offers no coupons.
        llDiscountMethodArea.setVisibility(order.getList("coupon_list").isEmpty() ? View.GONE : View.VISIBLE);

        // The check mark shows only while a non-empty course code is kept.
        hookView.setVisibility(TextUtils.isEmpty(courseCode) ? View.GONE : View.VISIBLE);
        tvCodeSubTitle.setText(order.get("code_des"));

        tvDesStage.setText(order.get("stage_des"));
        // The instalment notes show only when the server sends stage_des.
        llOrderDesArea.setVisibility(TextUtils.isEmpty(order.get("stage_des")) ? View.GONE : View.VISIBLE);

        // Later confirms skip this, so the user's pick survives a coupon change. The server's
        // enabled flags set the first choice.
        if (payMethods.isEmpty()) {
            for (JsonObject item : order.getList("pay_list")) {
                PayMethodEntity entity = new PayMethodEntity();
                entity.setName(item.get("name"));
                entity.setIcon(item.get("icon"));
                entity.setDescription(item.get("description"));
                entity.setCode(item.get("code"));
                entity.setEnabled(item.getBool("enabled"));
                payMethods.add(entity);
            }
            payMethodAdapter.notifyDataSetChanged();
        }
    }

    private void pay() {
        PayMethodEntity method = null;
        // Keeps the last enabled method; after any tap only one is enabled.
        for (PayMethodEntity entity : payMethods) {
            if (entity.isEnabled()) {
                method = entity;
            }
        }
        // With no enabled method, nothing is ordered and the fail screen opens with this fixed
        // code.
        if (method == null) {
            showPayFail("1234");
            return;
        }
        // Final for the callback, which picks the SDK by it: "wxpay" goes to WeChat with the
        // pay_info object, and any other code goes to Alipay with the order_info string.
        final String payType = method.getCode();
        UrlHelper urlHelper = new UrlHelper("order/create");
        urlHelper.putParam("course_id", courseId);
        urlHelper.putParam("coupon_id", couponId);
        urlHelper.putParam("code", courseCode);
        // The remark is sent exactly as typed, untrimmed.
        urlHelper.putParam("remark", etOrderRemark.getText().toString());
        urlHelper.putParam("pay_type", payType);
        new HttpHelper(this).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                orderId = json.get("order_id");
                if ("wxpay".equals(payType)) {
                    payByWeChat(json.getJsonObject("pay_info"));
                } else {
                    payByAlipay(json.get("order_info"));
                }
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
                CustomToast.show(json.get("msg"));
                return false;
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                return false;
            }
        });
    }

    private void payByAlipay(String orderInfo) {
        Alipay.getInstance().init(this, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // Each callback passes its own state code. Success reports "9000" to the server.
                // Pending and cancel open the fail screen with "8000" and "6001", and an error
                // opens it with the SDK's text.
                reportPaid("9000");
            }

            @Override
            public void onError(String error) {
                showPayFail(error);
            }

            @Override
            public void onPending() {
                showPayFail("8000");
            }

            @Override
            public void onCancel() {
                showPayFail("6001");
            }
        }).pay();
    }

    private void payByWeChat(JsonObject payInfo) {
        // The SDK is set up with the appid from pay_info, then given the whole pay_info as JSON
        // text.
        WXPay.getInstance().init(this, payInfo.get("appid")).pay(payInfo.toString(), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // Success reports "0". A failure passes its int code as text, and cancel passes
                // "-2".
                reportPaid("0");
            }

            @Override
            public void onFailure(int i) {
                showPayFail(String.valueOf(i));
            }

            @Override
            public void onCancel() {
                showPayFail("-2");
            }
        });
    }

    /** Tells the server the pay method's paid result; it marks the order paid. */
    private void reportPaid(String resultStatus) {
        UrlHelper urlHelper = new UrlHelper("order/payResult");
        urlHelper.putParam("order_id", orderId);
        urlHelper.putParam("result_status", resultStatus);
        new HttpHelper(this).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                // Once the server answers, listeners receive OrderEvent and this screen closes.
                CustomToast.show(json.get("msg"));
                EventBus.getDefault().post(new OrderEvent());
                finish();
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
                CustomToast.show(json.get("msg"));
                return false;
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                return false;
            }
        });
    }

    /**
     * PayFailActivity reads the code from "state_code". This screen is not finished, so it stays
     * beneath the fail screen.
     */
    private void showPayFail(String stateCode) {
        Intent intent = new Intent(this, PayFailActivity.class);
        intent.putExtra("state_code", stateCode);
        startActivity(intent);
    }

    /**
     * Empties the remark box, so the next order/create sends an empty remark.
     */
    void deleteRemarkContent(View view) {
        etOrderRemark.getText().clear();
    }
}
