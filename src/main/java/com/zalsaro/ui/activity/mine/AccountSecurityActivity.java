/*
 * Shows the account security screen: a title bar, a fixed column of setting rows, and a WeChat
 * binding button whose state comes from the server. onCreate binds the views, builds the rows and
 * then calls loadData. loadData goes through setLoading, which sends request 1 to
 * user/accountManager; its reply reaches onDataLoaded, which colours and enables the button from
 * wx.status. Tapping the button authorizes with WeChat through ShareSDK, and on success request 2
 * posts the union id to user/bindingWx; that reply switches the button to its bound, disabled
 * look. The request ids 1 and 2 are the only link between each request and its branch in
 * onJsonResult.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.router.HsRouter;
import com.zalsaro.ui.activity.general.SuggestionActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.SettingItem;

import java.util.HashMap;

/**
 * desc   : 账户安全
 */
public class AccountSecurityActivity extends CommonActivity implements HttpHelper.HttpListener {
    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;
    @BindView(R.id.ll_account_container)
    LinearLayout mLlAccountContainer;
    @BindView(R.id.ll_account_bind_container)
    LinearLayout mLlAccountBindContainer;
    @BindView(R.id.tv_wx_bind)
    TextView tvWxBind;

    /**
     * The network request itself is sent by the overridden setLoading, not here.
     */
    private void loadData() {
        setLoading(true);
    }

    private void initTitleBar() {
        // The title bar uses the shared header: back closes the screen, and both menu slots are
        // hidden.
        mTvTitleCommon.setText("账户安全");
        mIvBackCommon.setVisibility(View.VISIBLE);
        mIvMenuCommonTitle.setVisibility(View.GONE);
        mTvMenuText.setVisibility(View.GONE);
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void onJsonResult(JsonObject jsonObject, int requestId) {
        // Id 1 carries the account state and id 2 the bind result; any other id is ignored.
        switch (requestId) {
            case 1:
                onDataLoaded(jsonObject);
                break;
            case 2:
                CustomToast.show(jsonObject.get("msg"));
                // Recolours the blue button background to grey fill and stroke, the same look
                // onDataLoaded gives a bound account.
                GradientDrawable bg2 = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_normal);
                bg2.setColor(Utils.getColor(R.color.color_e6e6e6));
                bg2.setStroke(1, Utils.getColor(R.color.color_e6e6e6));
                tvWxBind.setBackground(bg2);
                tvWxBind.setText("已绑定");
                // Disabled so an already bound account cannot start another authorization from
                // this button.
                tvWxBind.setEnabled(false);
                break;
        }

    }

    @Override
    public boolean onRequestFinish(int requestId) {
        // Ends the refresh indicator after every request, whether or not it produced a result.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject jsonObject, int requestId, boolean fromCache) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void onDataLoaded(JsonObject jsonObject) {
        super.onDataLoaded(jsonObject);
        // 微信绑定
        JsonObject objectWx = jsonObject.getJsonObject("wx");
        GradientDrawable bg = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_normal);

        boolean bindStatus = objectWx.getBool("status");
        // Example: with status true the button gets grey e6e6e6, the text "已绑定" and is disabled;
        // with false it gets blue 05c0fd, the text "绑定" and stays enabled, so a tap starts wxBind.
        int color = bindStatus ? Utils.getColor(R.color.color_e6e6e6) : Utils.getColor(R.color.color_05c0fd);

        bg.setColor(color);
        tvWxBind.setBackground(bg);
        // The stroke is set on the same drawable object after it is attached, so it still shows on
        // the button.
        bg.setStroke(1, color);

        tvWxBind.setText(bindStatus ? "已绑定" : "绑定");
        tvWxBind.setEnabled(!bindStatus);
    }

    @Override
    public void setLoading(boolean loading) {
        // Every call sends request 1 with a new HttpHelper, whatever the flag; the flag only
        // reaches the superclass.
        super.setLoading(loading);
        UrlHelper url = new UrlHelper("user/accountManager");
        HttpHelper helper = new HttpHelper(1, getActivity());
        helper.execute(url, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Must follow the bind call because it uses the bound header fields.
        initTitleBar();

        //登录密码
        SettingItem settingItemLoginPwd = new SettingItem(0, "修改登录密码", null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_edit_pwd_method, null);
                final View msgPwd = view.findViewById(R.id.tv_edit_pwd_by_phone);
                final View oldPwd = view.findViewById(R.id.tv_edit_pwd_by_pwd);
                final CustomDialog dialog = new CustomDialog.Builder(getActivity()).setView(view);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Integer math with the multiply done first: a 1080 px screen gives 1080 * 4 / 5 =
                // 864 px.
                layoutParams.width = HSApplication.getScreenWidth() * 4 / 5;
                window.setAttributes(layoutParams);
                dialog.show();

                //手机验证码登录密码
                msgPwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before navigating so the dialog is not left open over this
                        // screen.
                        dialog.dismiss();
                        HsRouter.from(getActivity()).setTarget(AccountPwdSetActivity.class).putInt2("reg_type", 1).navigate();
                    }
                });

                oldPwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        HsRouter.from(getActivity()).setTarget(AccountPwdSetActivity.class).putInt2("reg_type", 2).navigate();
                    }
                });
            }
        });

        // Rows appear in the order they are attached, so the order of these blocks is the
        // on-screen order.
        settingItemLoginPwd.attachTo(mLlAccountContainer);

        //账号注销
        SettingItem settingItemCancle = new SettingItem(0, "永久注销账号", null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CancelAccountActivity.class));
            }
        });
        settingItemCancle.attachTo(mLlAccountContainer);

        //信息安全投诉
        SettingItem settingItemSafe = new SettingItem(0, "信息安全投诉", null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SuggestionActivity.class);
                intent.putExtra("type", "71");
                startIntent(intent);
            }
        });
        settingItemSafe.attachTo(mLlAccountContainer);

        //隐私安全协议
        final SettingItem settingItemAgreement = new SettingItem(0, "隐私安全协议", null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy agreement article through the shared action router, using a
                // relative article URL.
                Utils.openAction(getActivity(), "article_detail", "article/view?article_key=privacy_agreement_hs");
            }
        });
        settingItemAgreement.attachTo(mLlAccountContainer);

        // Called last, after all rows exist, so the request starts only once the screen is fully
        // built.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_wx_bind)
    public void wxBind(View v){
        // The error and cancel callbacks below stop this loading indicator.
        showLoading();
        Utils.authorize(Wechat.NAME, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                PlatformDb db = platform.getDb();
                // Only the unionid value from ShareSDK's stored platform data is sent to the
                // server, as union_id.
                String uid = db.get("unionid");
                db.getUserIcon();
                db.getUserName();
                UrlHelper url = new UrlHelper("user/bindingWx");
                url.putParam("union_id",uid);
                // Request id 2 routes the reply to the bound-state branch of onJsonResult.
                new HttpHelper(2, getActivity()).execute(url,AccountSecurityActivity.this);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                stopLoading();
                CustomToast.show(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                stopLoading();
                CustomToast.show("取消登录");
            }

        });
    }
}
