/*
 * Shows a list of options fetched from the server and saves the ones the user selects. onCreate
 * sets the theme before the base setup, then builds the list and confirm button, then the title
 * bar, and only then starts the request. The adapter must already exist when the response arrives,
 * because onJsonResult hands it the parsed list. The response's "list" field becomes the options
 * list. On confirm, the adapter's selected keys are joined with commas, stored under
 * "word_option_except" and posted as an OptionSettingEvent. The screen then closes whether or not
 * anything was saved.
 */
package com.zalsaro.ui.activity.home.word;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.adapter.OptionSelectAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.bean.OptionsBean;
import com.zalsaro.event.OptionSettingEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.pref.ThemePref;
import com.zalsaro.util.GsonUtils;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.PrefHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OptionSelectActivity extends CommonActivity {

    /**
     * Log tag taken from the class's simple name.
     */
    public static final String TAG = OptionSelectActivity.class.getSimpleName();

    private OptionSelectAdapter optionAdapter;
    private UrlHelper urlHelper;

    private RecyclerView recyclerView;
    private Button confirmButton;
    /**
     * Null until the request returns; the confirm handler saves nothing while it is null or empty.
     */
    private List<OptionsBean> options;

    private void initTitleBar() {
        ((ImageView) findViewById(R.id.back_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView pageTitle = (TextView) findViewById(R.id.page_title);
        pageTitle.setText("\u6269\u5c55\u9879\u8bbe\u7f6e");
    }

    private void loadOptions() {
        showLoading();
        urlHelper = new UrlHelper("dict/options");
        HttpHelper httpHelper = new HttpHelper(getHostContext());
        // A cached result only stops the loading indicator and is logged, so the list is filled
        // only from onJsonResult.
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onCachedJsonResult(JsonObject result, int requestType, boolean parseOk) {
                stopLoading();
                MyLog.logInfo(TAG, result.toString());
                return false;
            }

            @Override
            public void onJsonResult(JsonObject result, int requestType) {
                stopLoading();
                MyLog.logWarning(TAG, result.toString());
                // The "list" member is parsed into OptionsBean objects; the new list replaces
                // options and is handed to the adapter in one step.
                options = GsonUtils.fromJsonArray(result.get("list"), OptionsBean.class);
                optionAdapter.setOptions(options);
            }

            @Override
            public boolean onRequestFinish(int requestType) {
                return false;
            }
        });
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_set_option_config);
        recyclerView = (RecyclerView) findViewById(R.id.rv_option_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp below every item, converted to pixels with the screen density; at
                // density 2.0 that is 20px, and the int cast drops any fraction.
                outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            }
        });
        optionAdapter =  new OptionSelectAdapter(getActivity());
        recyclerView.setAdapter(optionAdapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing confirm before the list has loaded, or when the list is empty, leaves
                // the stored preference alone and posts no event.
                if(options!=null && options.size()>0) {
                    // Selected keys are comma-joined, so keys a and b become "a,b".
                    String optionsString = TextUtils.join(",", optionAdapter.getSelectedKeys());
                    PrefHelper.putString("word_option_except", optionsString);
                    // Subscribers to OptionSettingEvent receive the same string that was just
                    // stored.
                    EventBus.getDefault().post(new OptionSettingEvent(optionsString));
                }
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_option_select;
    }

    @Override
    public Activity getActivity() {
        // The adapter and layout manager built in initViews use this instance as their context.
        return OptionSelectActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 这行代码得在super前
        setTheme(ThemePref.getThemeId(this) == 1 ? R.style.word_night_theme : R.style.word_day_theme);
        super.onCreate(savedInstanceState);
        // initViews runs before loadOptions so optionAdapter is not null when the response
        // arrives.
        initViews();
        initTitleBar();
        loadOptions();
    }
}
