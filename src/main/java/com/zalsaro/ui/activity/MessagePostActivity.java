/*
 * Composes and sends a feedback message with a title and a body. onCreate takes the title from the
 * launching intent's "title" extra or, when that is empty, from a saved draft, restores the body
 * draft, and wires a live character counter and the submit button. submitPost checks both fields
 * and sends a "message/post" request with this activity as listener. On a successful result the
 * fields are cleared before finish, so the draft that onStop saves is then empty.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonUploadActivity;
import com.zalsaro.common.DraftCache;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 反馈信息发送 界面
 */

public class MessagePostActivity extends CommonUploadActivity implements HttpHelper.HttpListener{

    private EditText titleEdit;
    private EditText contentEdit;
    /**
     * Value of the intent's "user_read" extra, forwarded unchanged as a request parameter.
     */
    private String userRead;
    /**
     * Prefix for the draft keys: onCreate loads and onStop saves "message_title" and
     * "message_content".
     */
    private String draftKeyPrefix;


    /**
     * Checks the title first, then the content, and shows one toast for the first empty field
     * without sending anything. Only when both are non-empty does it show the progress dialog and
     * send the request.
     */
    private void submitPost() {

        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            CustomToast.show(R.string.post_empty_title);
        }
        else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            CustomToast.show(R.string.post_empty_content);
        }
        else {
            showProgressDialog();
            UrlHelper helper =new UrlHelper("message/post");
            helper.putParam("title", titleEdit.getText().toString());
            helper.putParam("content", contentEdit.getText().toString());
            helper.putParam("user_read", userRead);
            new HttpHelper(this).execute(helper, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_post_message);


        // An intent title takes priority over a saved title draft; the draft is loaded only when
        // the extra is null or empty.
        String title = getIntent().getStringExtra("title");
        userRead = getIntent().getStringExtra("user_read");
        draftKeyPrefix = "message_";

        titleEdit = (EditText)findViewById(R.id.title);
        titleEdit.setText(title);
        if (TextUtils.isEmpty(title)) {
            titleEdit.setText(DraftCache.load(draftKeyPrefix + "title"));
        }
        contentEdit = (EditText)findViewById(R.id.content);
        contentEdit.setText(DraftCache.load(draftKeyPrefix+"content"));

        // When a title is already filled in, focus moves to the body so the user can type straight
        // away.
        if (titleEdit.getText().length() > 0) {
            contentEdit.requestFocus();
        }

        TextView wordCountView = findViewById(R.id.tv_suggest_word_count);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200; for example, 37 characters display
                // "37/200".
                wordCountView.setText(String.valueOf(s.length()+"/200"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        Button btnCommit = findViewById(R.id.btn_suggest_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPost();
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.message_post_view;
    }

    @Override
    public void onJsonResult(JsonObject data, int requestId) {
        // 消除进度条
        dismissProgressDialog();
        // 设置提示框
        CustomToast.show(data.get("msg"));
        // 设置显示的内容
        titleEdit.setText(null);
        contentEdit.setText(null);
        // Clearing before finish() means the onStop save stores empty strings, so a sent message
        // is not restored as a draft next time.
        finish();
    }

    @Override
    public boolean onRequestFinish(int requestId) {
        // Dismisses the progress dialog when the request ends, separately from onJsonResult, and
        // returns false.
        dismissProgressDialog();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject data, int requestId, boolean fromCache) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onRetry() {
        reload(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessagePostActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessagePostActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop keeps whatever the fields hold whenever the screen leaves the
        // foreground.
        DraftCache.save(draftKeyPrefix + "title", titleEdit.getText().toString());
        DraftCache.save(draftKeyPrefix+"content", contentEdit.getText().toString());
    }
}
