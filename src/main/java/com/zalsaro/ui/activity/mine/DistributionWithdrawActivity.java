/*
 * Collects a real name, a payout account and an amount, then submits a distribution withdrawal.
 * onCreate binds the views, restricts the amount field with CashFilter and calls setLoading, which
 * fetches the intent's url with code 2. onDataLoaded then fills in the maximum amount, the hint
 * and an optional pop notice, and locks the name and account fields when editing is disallowed.
 * withdraw either shows the pop notice and opens its action, or checks the input against the
 * fetched maximum. Valid input is posted to distribute/withdrawPost with code 1, and the reply may
 * show a closing dialog.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.CashFilter;
import com.zalsaro.util.SystemUtils;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 分销提现界面
 */
public class DistributionWithdrawActivity extends CommonActivity implements HttpHelper.HttpListener {

    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_alipay_account)
    EditText mEtAlipayAccount;
    @BindView(R.id.et_withdraw_amount)
    EditText mEtWithdrawAmount;
    @BindView(R.id.tv_distribution_withdraw_notice)
    TextView mTvDistributionWithdrawNotice;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    /**
     * Endpoint taken from the intent. setLoading reads it on every reload.
     */
    private String url;
    Unbinder unbinder;
    /**
     * Maximum withdrawable amount from the server, used as the upper bound in withdraw.
     */
    private float amount;
    /**
     * While non-null, the withdraw button shows this notice instead of submitting.
     */
    private JsonObject popData;
    private boolean canEdit;
    private String realName;
    private String alipayAccount;

    private void setTitleText() {
        mTvTitleCommon.setText("输入提现信息");
    }

    private void setAmountFilter() {
        InputFilter[] filters = {new CashFilter()};
        mEtWithdrawAmount.setFilters(filters);
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        // Apart from passing the flag to the base class, the setLoading override issues the load
        // request whatever the argument is.
        setLoading(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribution_withdraw;
    }

    @Override
    public void onJsonResult(JsonObject json, int status) {
        // Code 1 is the withdrawal post; if its reply has a pop, a dialog is shown whose button
        // sets RESULT_OK and closes. Code 2, the initial load, goes to onDataLoaded.
        if (status==1) {
            popData = json.getJsonObject("pop");
            if(popData!=null) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_distribute_withdraw, null);
                TextView tv_message = contentView.findViewById(R.id.tv_message);
                TextView tv_sure = contentView.findViewById(R.id.tv_sure);
                tv_message.setText(popData.get("content"));
                tv_sure.setText(popData.get("btn_text"));
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                new CustomDialog.Builder(this).create(contentView).show();
            }
        } else {
            onDataLoaded(json);
        }
    }

    @Override
    public boolean onRequestFinish(int mStatus) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int status, boolean isChanged) {
        // The message is toasted only when the cached data is reported unchanged.
        if (!isChanged) {
            CustomToast.show(json.get("msg"));
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(JsonObject json) {
        super.onDataLoaded(json);
        amount = json.getFloat("value");
        // Float.toString gives "12.5" for 12.5 and "100.0" for 100. The caret is then placed after
        // the last character.
        String value = Float.toString(amount);
        mEtWithdrawAmount.setText(value);
        mEtWithdrawAmount.setSelection(value.length());

        mTvDistributionWithdrawNotice.setText(json.getHtml("hint"));
        popData = json.getJsonObject("pop");
        canEdit = json.getBool("can_edit");
        // When editing is not allowed, the server's name and account are shown in disabled fields.
        // withdraw still reads them back from the fields.
        if(!canEdit){
            realName = json.get("real_name");
            mEtRealName.setText(realName);
            mEtRealName.setEnabled(false);
            alipayAccount = json.get("ali_account");
            mEtAlipayAccount.setText(alipayAccount);
            mEtAlipayAccount.setEnabled(false);
        }
    }

    @OnClick(R.id.iv_back_common)
    void backToPreviousPage() {
        finish();
    }

    @Override
    public void setLoading(boolean mLoading) {
        super.setLoading(mLoading);
        showLoading();
        // this.url is the intent endpoint, not the local UrlHelper of the same name.
        UrlHelper url = new UrlHelper(this.url);
        HttpHelper helper = new HttpHelper(2, this);
        helper.execute(url, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        setTitleText();
        setAmountFilter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_withdraw)
    public void withdraw() {
        // A pop notice from the last load or post takes precedence over anything typed.
        if(popData!=null){
            String value = popData.get("content");
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_distribute_withdraw, null);
            TextView tv_message = contentView.findViewById(R.id.tv_message);
            TextView tv_sure = contentView.findViewById(R.id.tv_sure);
            tv_message.setText(Html.fromHtml(value));
            tv_message.setGravity(Gravity.CENTER_HORIZONTAL);
            tv_sure.setText(popData.get("btn_text"));
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the notice's action and action_url through Utils.openAction, then
                    // closes this screen.
                    Utils.openAction(DistributionWithdrawActivity.this,popData.get("action"),popData.get("action_url"));
                    finish();
                }
            });
            new CustomDialog.Builder(this).create(contentView).show();
        } else {
            // Checks run in the order name, account, amount. The first empty or invalid field
            // stops with a toast.
            realName = mEtRealName.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                CustomToast.show("请输入真实姓名");
                return;
            }
            alipayAccount = mEtAlipayAccount.getText().toString().trim();
            if (TextUtils.isEmpty(alipayAccount)) {
                CustomToast.show("请输入支付宝账号");
                return;
            }

            String amountStr = mEtWithdrawAmount.getText().toString()
                    .trim();
            if (TextUtils.isEmpty(amountStr)) {
                CustomToast.show("请输入提现金额");
                return;
            }

            // Only text that SystemUtils.isNumeric accepts reaches Float.valueOf.
            if (!SystemUtils.isNumeric(amountStr)) {
                CustomToast.show("请输入正确的提现金额");
                return;
            }
            float amountno = Float.valueOf(amountStr);
            if (amountno <= 0) {
                CustomToast.show("请输入正确的提现金额");
                return;
            }

            // Example: with amount 50.5 and 60 entered, the dialog shows ¥50.5. The # pattern
            // drops trailing zeros, so 50.0 would show as 50.
            if(amountno>amount){
                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_distribute_withdraw, null);
                TextView tv_message = contentView.findViewById(R.id.tv_message);
                TextView tv_sure = contentView.findViewById(R.id.tv_sure);
                tv_message.setText("当前可提现金额最高为¥" + new DecimalFormat(
                        "#########.##").format(amount) + "，请核对。");
                tv_message.setGravity(Gravity.CENTER_HORIZONTAL);
                tv_sure.setText(R.string.yes);
                // Held in a final local so the button's listener can dismiss it.
                final CustomDialog dialog = new CustomDialog.Builder(this).create(contentView);
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                return;
            }

            showLoading();

            UrlHelper url = new UrlHelper("distribute/withdrawPost");
            url.putParam("real_name", realName);
            url.putParam("ali_account", alipayAccount);
            // Locale.US symbols keep a dot as the decimal separator on any device locale. The
            // pattern keeps at most two decimals, so 12.5 is sent as "12.5" and 3.0 as "3".
            url.putParam("value", new DecimalFormat("#########.##",
                    DecimalFormatSymbols.getInstance(Locale.US)).format(amountno));
            // Code 1 routes the reply to the pop branch of onJsonResult.
            HttpHelper helper = new HttpHelper(1, this);
            helper.execute(url, this);
        }
    }
}
