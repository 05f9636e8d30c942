/*
 * Shows a sign-in result screen. onCreate puts the launching intent's "money" and "score" string
 * extras into two text views of activity_sign_dialog, and tapping the close image finishes the
 * activity.
 */
package com.zalsaro.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;

/**
 * 签到后展示积分
 */
public class SignDialogActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_dialog;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_sign_rmb = (TextView) findViewById(R.id.tv_sign_rmb);
        TextView tv_sign_score = (TextView) findViewById(R.id.tv_sign_score);
        ImageView iv_sign_close = (ImageView) findViewById(R.id.iv_sign_success_close);
        // A missing extra yields null, which TextView.setText displays as empty text.
        String money = getIntent().getStringExtra("money");
        String score = getIntent().getStringExtra("score");
        tv_sign_rmb.setText(money);
        tv_sign_score.setText(score);
        iv_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity beneath it in the back stack.
                SignDialogActivity.this.finish();
            }
        });
    }
}
