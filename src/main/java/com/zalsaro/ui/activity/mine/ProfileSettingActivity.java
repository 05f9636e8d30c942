/*
 * Rebuilds the profile settings list from the current user each time the screen resumes. The list
 * has an avatar row, a nickname row and an account security row, and each row opens its screen
 * through Utils.openAction. The rows are recreated rather than updated, so changes made on those
 * screens show when the user comes back.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.User;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.SettingItem;

/**
 * 个人设置：头像、个人资料、账户安全
 */
public class ProfileSettingActivity extends CommonActivity {
    /**
     * Holds the rows; it is filled in onResume.
     */
    private ViewGroup container;

    @Override
    public int getLayoutId() {
        return R.layout.profile_setting_view;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人设置");
        // Looked up once here; onResume relies on it being set before it runs.
        container = findViewById(R.id.container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the previous rows first; without this, each resume would append another set of
        // three.
        container.removeAllViews();
        User user = HSApplication.getUserInfo();

        SettingItem avatarItem = new SettingItem(0, "头像", null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAction(getActivity(), "change_avatar", null);
            }
        });
        avatarItem.setAvatarResId(R.drawable.default_profile);
        avatarItem.setAvatarUrl(user.getAvatar());
        avatarItem.attachTo(container);

        // The nickname shows as this row's value text; the other two rows pass null there.
        new SettingItem(0, "个人资料", user.getNickName(), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "collector" action with the profile path as its argument.
                Utils.openAction(getActivity(), "collector", "user/profile");
            }
        }).attachTo(container);

        new SettingItem(0, "账户安全", null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAction(getActivity(), "account_security", null);
            }
        }).attachTo(container);
    }
}
