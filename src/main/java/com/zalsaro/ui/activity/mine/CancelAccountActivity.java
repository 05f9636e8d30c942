/*
 * Shows the account-cancellation notice and, when the user confirms, asks the server to cancel the
 * current user's account. onCreate wires up the back button and the title, then calls initContent.
 * initContent inflates the notice into the shared container and attaches the confirm handler. The
 * confirm handler sends the user id to user/cancelAccount. On a JSON result it shows the server
 * message, logs out locally, sends three refresh broadcasts, sets RESULT_OK and reopens the login
 * screen in a cleared task. MobclickAgent page tracking is paired across onResume and onPause.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.router.HsRouter;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 注销账号页面
 */
public class CancelAccountActivity extends CommonActivity implements HttpHelper.HttpListener {
    private ViewGroup container;
    private View backImage;
    private TextView pageTitle;

    private void initContent() {
        container = findViewById(R.id.container);
        // Clearing first means a repeated call replaces the notice view rather than stacking a
        // second copy.
        container.removeAllViews();
        // Inflated with a null root, so the view is attached only by the addView call at the end
        // of this method.
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cancel_account_activity_layout, null);
        TextView cancel_content = contentView.findViewById(R.id.cancel_content);
        // Passed through Html.fromHtml so the br tags become line breaks. The text warns that
        // orders, points, coupons, cash balance and profile data are cleared and cannot be
        // recovered.
        String html = "账号注销后，我们将停止为您提供服务，并根据法律法规的要求和平台隐私政策的约定，删除您的个人信息以及注册信息，" +
                "如您仍需使用本APP，请重新注册。<br><br>如您注销本账号，则您在本APP中留存的信息均将被清空且无法找回，请谨慎操作。" +
                "具体包括以下信息：<br><br>1、所有订单信息；<br><br>2、积分、未使用的优惠券、未提现的现金账户余额；<br><br>" +
                "3、账号、头像、昵称等个人信息";
        cancel_content.setText(Html.fromHtml(html));
        Button button = contentView.findViewById(R.id.cancel_agree);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UrlHelper url = new UrlHelper("user/cancelAccount");
                // The user id is read from the application's stored user info when the button is
                // tapped, not when the page is built.
                url.putParam("user_id", HSApplication.getUserInfo().getUserId());
                new HttpHelper(getActivity()).execute(url, new HttpHelper.HttpListener() {
                    @Override
                    public void onJsonResult(JsonObject json, int status) {
                        // Runs for any JSON result, because status is not inspected. The steps
                        // below therefore follow whatever message the server returns.
                        CustomToast.show(json.get("msg"));
                        HSApplication.logout();

                        // Three broadcasts go to any receivers registered for these actions, so
                        // screens showing forum, material and forum-news top sections can refresh.
                        sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_forum_top"));
                        sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_material_top"));
                        sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_forum_news_top"));

                        setResult(RESULT_OK);
                        // NEW_TASK together with CLEAR_TASK discards the current back stack, so
                        // Back from the login screen cannot return to the logged-in screens.
                        HsRouter.from(getActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setTarget(LoginActivity.class).navigate();
                        finish();
                    }

                    @Override
                    public boolean onRequestFinish(int mStatus) {
                        return false;
                    }

                    @Override
                    public boolean onCachedJsonResult(JsonObject json, int status, boolean isChanged) {
                        // A cached result only shows its message. Logout and navigation happen
                        // only in onJsonResult.
                        CustomToast.show(json.get("msg"));
                        return false;
                    }
                });

            }
        });
        container.addView(contentView);
    }

    @Override
    public int getLayoutId() {
        // Reuses the settings page layout, which supplies back_image, page_title and the container
        // that initContent fills.
        return R.layout.profile_setting_view;
    }

    @Override
    public void onJsonResult(JsonObject json, int status) {
        // The activity-level listener only shows a toast. The cancellation request uses its own
        // anonymous listener instead.
        CustomToast.show(json.get("msg"));
    }

    @Override
    public boolean onRequestFinish(int mStatus) {
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int status, boolean isChanged) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageTitle = findViewById(R.id.page_title);
        pageTitle.setText("注销账号");
        initContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CancelAccountActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CancelAccountActivity");
        MobclickAgent.onResume(this);
    }
}
