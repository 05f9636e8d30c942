/*
 * Screen for backing up, restoring and switching the theme. A backup click starts QuestionService
 * as a service, and a restore calls QuestionService.restore; each shows a loading indicator first.
 * Results come back as EventBus events to the two @Subscribe methods, which stop the loading
 * indicator and show a toast. The activity is registered on EventBus in onCreate and unregistered
 * in onDestroy. The RESTORE_NOW extra makes the page start a restore on its first creation and
 * close itself when that restore succeeds.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.JsonObject;
import com.zalsaro.pref.ThemePref;
import com.zalsaro.service.QuestionService;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.widget.CustomToast;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 资料设置：备份、恢复与主题切换
 */

public class ChapterSettingActivity extends CommonActivity {


    /**
     * Set when a backup service is started from a click and cleared by any non-null BackupEvent;
     * while it is set, a further backup click only shows a toast.
     */
    private boolean backupRunning;
    /**
     * Taken from the RESTORE_NOW extra; when true, a RestoreEvent with code 0 finishes the
     * activity.
     */
    private boolean restoreNow;

    /**
     * 打开页面并立即恢复
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChapterSettingActivity.class);
        // This key must match the one read in onCreate, or the page opens without restoring.
        intent.putExtra("RESTORE_NOW", true);
        context.startActivity(intent);
    }

    private void startRestore() {
        // The indicator is stopped in onHandleResotreEvent once a RestoreEvent arrives.
        showLoading();
        QuestionService.restore(this, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_setting;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @BindView(R.id.ll_backup)
    LinearLayout llBackup;
    @BindView(R.id.ll_recovery)
    LinearLayout llRecovery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the layout is inflated with the stored theme; this is
        // why the switch listener needs recreate to apply a change.
        setTheme(ThemePref.getThemeResId(this));
        super.onCreate(savedInstanceState);
        // Fills switchButton and the row fields, so it must run before switchButton is used below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setTitle("资料设置");
        // Set before the listener is attached, so setting the initial state does not fire the
        // listener and recreate the page.
        switchButton.setChecked(ThemePref.isThemeSwitched(this));
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean checked) {
                //更换主题
                ThemePref.setThemeMode(getHostContext(), checked ? 1 : 0);
                PrefHelper.putBoolean("night_or_day", !checked);
                // Rebuilds the activity so onCreate runs again and applies the newly stored theme.
                recreate();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            restoreNow = intent.getBooleanExtra("RESTORE_NOW", false);
            // A recreated activity has saved state, so a theme switch or rotation does not start a
            // second restore.
            if (restoreNow && savedInstanceState == null) {
                startRestore();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onHandleBackupEvent(QuestionService.BackupEvent event) {
        if (event == null) {
            return;
        }
        // Cleared for every event code, not only -1 and 0, so a later click can start a new
        // backup.
        backupRunning = false;
        stopLoading();
        int code = event.getCode();
        JsonObject data = event.getData();
        switch (code) {
            // A failure toast is shown only when the event data has a non-empty "msg"; codes other
            // than -1 and 0 only stop the indicator.
            case -1:
                if (data != null) {
                    String stateMsg = data.get("msg");
                    if (!TextUtils.isEmpty(stateMsg)) {
                        CustomToast.show(stateMsg);
                    }
                }
                break;
            case 0:
                CustomToast.show("备份成功！");
                break;
        }
    }

    @Subscribe
    public void onHandleResotreEvent(QuestionService.RestoreEvent event) {
        if (event == null) {
            return;
        }
        stopLoading();
        int code = event.getCode();
        String msg = event.getMessage();
        switch (code) {
            case -1:
                // Both outcomes show the event's own message; only success can close the page.
                CustomToast.show(msg);
                break;
            case 0:
                CustomToast.show(msg);
                if (restoreNow) {
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.ll_backup, R.id.ll_recovery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_backup:
                showLoading();
                if (backupRunning) {
                    CustomToast.show("已经在备份了，请勿重复操作！");
                    return;
                }
                backupRunning = true;
                // Starts QuestionService as a started service; its result is handled in
                // onHandleBackupEvent.
                Intent intent = new Intent(this, QuestionService.class);
                startService(intent);
                break;
            case R.id.ll_recovery:
                startRestore();
                break;
        }
    }

    @BindView(R.id.switch_image)
    SwitchButton switchButton;
}
