/*
 * Lets the user set a password and submit it to a URL given in the "url" extra. Two fields are
 * checked as the user types against the rule of 6–16 ASCII letters or digits, and the submit
 * button is coloured and enabled only while both pass. On click, the two entries must also match
 * before setLoading posts them as "password" and "repassword". A reply with a non-empty "user_id"
 * saves the user, sends three refresh broadcasts and opens profile setup or the main screen, then
 * finishes every stacked activity. The screen title and tip text can be replaced by the "title"
 * and "hint" extras.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.ActivityStack;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.router.HsRouter;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.ui.activity.mine.ProfileSettingActivity;
import com.zalsaro.util.Utils;

/**
 * 设置密码
 */
public class SetPwdActivity extends CommonActivity {

    @BindView(R.id.et_login_pwd)
    EditText etSetPwd;
    @BindView(R.id.et_login_re_pwd)
    EditText etEnsurePwd;
    @BindView(R.id.tv_set_pwd)
    TextView tvSetPwd;
    @BindView(R.id.iv_back_common)
    ImageView ivBackCommon;
    @BindView(R.id.tv_title_common)
    TextView tvTitleCommon;
    @BindView(R.id.iv_menu_common_title)
    ImageView ivMenuCommonTitle;
    @BindView(R.id.tv_menu_text)
    TextView tvMenuText;
    @BindView(R.id.til_pwd_area)
    TextInputLayout tilPwdArea;
    @BindView(R.id.til_re_pwd_area)
    TextInputLayout tilRePwdArea;
    @BindView(R.id.tv_set_pwd_tip)
    TextView tvSetPwdTip;

    /**
     * Created by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * 设置密码网络请求的路径
     */
    private String pwdUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Every call, whatever the flag, posts the trimmed field values to pwdUrl.
     */
    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        UrlHelper urlHelper = new UrlHelper(pwdUrl);
        urlHelper.putParam("password", etSetPwd.getText().toString().trim());
        urlHelper.putParam("repassword", etEnsurePwd.getText().toString().trim());
        new HttpHelper(this).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int id) {
                // Success is judged only by a non-empty "user_id" in the reply.
                if (!TextUtils.isEmpty(json.get("user_id"))) {
                    HSApplication.saveUserInfo(json);
                    sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_forum_top"));
                    sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_forum_news_top"));
                    sendBroadcast(new Intent("com.zalsaro.anim_broadcast.update_material_top"));

                    HSApplication.setLastUpdateTime(0L);

                    // A user without a nickname is sent to profile setup, and everyone else to
                    // MainActivity.
                    if (TextUtils.isEmpty(HSApplication.getUserInfo().getNickName())){
                        Intent intent = new Intent(getActivity(), ProfileSettingActivity.class);
                        startActivity(intent);
                    } else {
                        HsRouter.from(getActivity()).setTarget(MainActivity.class).navigate();
                    }

                    // The next screen is started before the stacked activities are finished.
                    ActivityStack.finishAll();
                } else {
                    ActivityStack.push(SetPwdActivity.this);
                }
            }

            @Override
            public boolean onRequestFinish(int id) {
                onRefreshComplete();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int id, boolean isCache) {
                // Shows the reply's "msg" as the error under the confirm field.
                tilRePwdArea.setError(json.get("msg"));
                return false;
            }
        });
    }

    private void initViews() {
        ivBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitleCommon.setText("设置密码");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this);
        initViews();

        pwdUrl = getIntent().getStringExtra("url");

        // 进行对界面标题与提示的绑定
        Bundle bundle = getIntent().getExtras();
        // When extras exist, these values overwrite the title set in initViews. A missing key
        // gives null, which leaves the text empty.
        if (bundle != null){
            String title = bundle.getString("title");
            tvTitleCommon.setText(title);
            String hint = bundle.getString("hint");
            tvSetPwdTip.setText(hint);
        }

        // mutate() gives this view its own copy of the drawable, so recolouring it does not change
        // other views sharing the resource. The button starts pale and disabled.
        GradientDrawable mDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_shape_radius).mutate();
        mDrawable.setColor(Utils.getColor(R.color.color_cc7fdffe));
        tvSetPwd.setBackground(mDrawable);
        tvSetPwd.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 验证密码是否只由字母或数字组成
     */
    private boolean isAlphanumeric(String text) {
        // Needs at least one character and accepts only ASCII letters and digits, so an empty
        // string or any space fails.
        String regex = "^[a-zA-Z0-9]+$";
        return text.matches(regex);
    }

    /**
     * 验证两次密码是否都为6-16位字母或数字
     * @see #pwdChange(CharSequence)
     * @see #pwdEnsureChange(CharSequence)
     * @param pwd 密码
     * @param ensurePwd 确认密码
     * @param isAction 验证失败时是否提示错误
     */
    private boolean validatePasswords(String pwd, String ensurePwd, boolean isAction) {
        boolean isPwd = false;
        boolean isEnsurePwd = false;
        // The confirm field is checked only when the first passes, so with isAction true at most
        // one error is shown. Example: "abc" flags the first field and leaves the second
        // unchecked.
        if ((pwd.length() > 16 || pwd.length() < 6) || !isAlphanumeric(pwd)){
            if (isAction){
                tilPwdArea.setError("密码6-16位字母或数字");
            }
        } else {
            isPwd = true;

            if (ensurePwd.length() > 16 || ensurePwd.length() < 6 || !isAlphanumeric(ensurePwd)){
                if (isAction){
                    tilRePwdArea.setError("密码6-16位字母或数字");
                }
            } else {
                isEnsurePwd = true;
            }
        }
        return isPwd && isEnsurePwd;
    }



    @OnTextChanged(R.id.et_login_pwd)
    public void pwdChange(CharSequence s) {
        if (TextUtils.isEmpty(s)){
            GradientDrawable mDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_shape_radius).mutate();
            mDrawable.setColor(Utils.getColor(R.color.color_cc7fdffe));
            tvSetPwd.setBackground(mDrawable);
            tvSetPwd.setEnabled(false);
        } else {
            // Validates the untrimmed text, so a leading or trailing space keeps the button
            // disabled even though the submit path trims.
            if (validatePasswords(s.toString(), etEnsurePwd.getText().toString(), false)){
                GradientDrawable mDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_shape_radius).mutate();
                mDrawable.setColor(Utils.getColor(R.color.color_05c0fd));
                tvSetPwd.setBackground(mDrawable);
                tvSetPwd.setEnabled(true);
            } else {
                GradientDrawable mDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_shape_radius).mutate();
                mDrawable.setColor(Utils.getColor(R.color.color_cc7fdffe));
                tvSetPwd.setBackground(mDrawable);
                tvSetPwd.setEnabled(false);
            }
        }
        // Clears the error at 6 or more letters or digits, with no upper-length check. A
        // 17-character entry still clears it, but the button stays disabled.
        if (s.length() >= 6 && isAlphanumeric(s.toString())){
            tilPwdArea.setError(null);
        }
    }

    @OnTextChanged(R.id.et_login_re_pwd)
    public void pwdEnsureChange(CharSequence s) {
        if (TextUtils.isEmpty(s)){
            GradientDrawable mDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_shape_radius).mutate();
            mDrawable.setColor(Utils.getColor(R.color.color_cc7fdffe));
            tvSetPwd.setBackground(mDrawable);
            tvSetPwd.setEnabled(false);
        } else {
            if (validatePasswords(etSetPwd.getText().toString(), s.toString(), false)){
                GradientDrawable mDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_shape_radius).mutate();
                mDrawable.setColor(Utils.getColor(R.color.color_05c0fd));
                tvSetPwd.setBackground(mDrawable);
                tvSetPwd.setEnabled(true);
            } else {
                GradientDrawable mDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.blue_bg_shape_radius).mutate();
                mDrawable.setColor(Utils.getColor(R.color.color_cc7fdffe));
                tvSetPwd.setBackground(mDrawable);
                tvSetPwd.setEnabled(false);
            }
        }
        if (s.length() >= 6 && isAlphanumeric(s.toString())){
            tilRePwdArea.setError(null);
        }
    }

    @OnFocusChange(R.id.et_login_pwd)
    public void pwdFocusChange(View v, boolean focus) {
        // On leaving the field, only too-short or non-alphanumeric input is flagged. An empty
        // field gets no error, and over-length input is caught at submit.
        if (!focus){
            String pwd = etSetPwd.getText().toString().trim();
            if (!TextUtils.isEmpty(pwd)){
                if (pwd.length() < 6 || !isAlphanumeric(pwd)){
                    tilPwdArea.setError("密码格式不正确");
                }
            }
        } else {
            tilPwdArea.setError(null);
        }

    }

    @OnFocusChange(R.id.et_login_re_pwd)
    public void pwdReFocusChange(View v, boolean focus) {
        if (!focus){
            String repwd = etEnsurePwd.getText().toString().trim();
            if (!TextUtils.isEmpty(repwd)){
                if (repwd.length() < 6 || !isAlphanumeric(repwd)){
                    tilRePwdArea.setError("密码格式不正确");
                }
            }
        } else {
            tilRePwdArea.setError(null);
        }
    }

    @OnClick(R.id.tv_set_pwd)
    public void setUserPwd(View v) {
        String setPwd = etSetPwd.getText().toString().trim();
        String ensurePwd = etEnsurePwd.getText().toString().trim();
        if (validatePasswords(setPwd, ensurePwd, true)){
            // Matching is checked only after both entries pass the format rule. Example: "abc123"
            // and "abc124" show the mismatch error and send nothing.
            if (!TextUtils.equals(setPwd, ensurePwd)){
                tilRePwdArea.setError("两次密码输入不一致");
            } else {
                setLoading(true);
            }
        }
    }
}
