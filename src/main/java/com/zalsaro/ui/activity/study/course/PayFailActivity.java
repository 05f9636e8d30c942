/*
 * Shows a payment-failure screen for the result code passed in the "state_code" intent extra. It
 * maps known codes to Chinese messages, displays the raw code, and finishes when the back button
 * is tapped. Page start and end are reported to Umeng analytics on resume and pause.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.util.MyLog;
import com.umeng.analytics.MobclickAgent;

public class PayFailActivity extends CommonActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_fail;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitle("支付失败");

        // The extra may be absent and yield null. TextUtils.equals accepts null, so no branch
        // matches and the layout's default text stays.
        String state = getIntent().getStringExtra("state_code");

        TextView text = (TextView) findViewById(R.id.buy_course_fail);
        TextView id = (TextView) findViewById(R.id.error_code_id);

        //返回按钮
        TextView mButtonBackUp = (TextView) findViewById(R.id.btn_back_up);
        mButtonBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MyLog.logInfo("pay", "resultStatus = " + state);
        // Codes are compared as strings. For example, "6001" and "-2" both show the cancellation
        // message, and "4000" and "-1" both show the failure message. Any other code leaves the
        // message text unchanged.
        if (TextUtils.equals(state, "4000")) {
            text.setText("订单支付失败！");
        } else if (TextUtils.equals(state, "6001")) {
            text.setText("您取消了支付！");
        } else if (TextUtils.equals(state, "8000")) {
            text.setText("支付结果处理中！");
        } else if (TextUtils.equals(state, "6002")) {
            text.setText("购买过程中网络连接中断！");
        } else if (TextUtils.equals(state, "6004")) {
            text.setText("支付结果未知（有可能已经支付成功），请联系我们查询订单的支付状态！");
        } else if (TextUtils.equals(state, "1234")) {
            text.setText("您选择的支付方式出错！请选择其中一种支付方式！");
        } else if (TextUtils.equals(state, "-1")) {
            text.setText("订单支付失败！");
        } else if (TextUtils.equals(state, "-2")) {
            text.setText("您取消了支付！");
        }

        // The raw code is shown whether or not a branch matched.
        id.setText(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired under the same page name.
        MobclickAgent.onPageStart("PayFailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayFailActivity");
        MobclickAgent.onPause(this);
    }
}
