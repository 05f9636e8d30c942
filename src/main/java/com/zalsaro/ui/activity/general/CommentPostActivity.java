/*
 * Lets the user type a comment and sends it as the "content" parameter of the address in the "url"
 * extra. The send menu item checks for empty text, shows the loading view and runs one HttpHelper
 * request with this activity as its listener. onRequestFinish hides the loading view again, and
 * onJsonResult shows the server's "msg", sets RESULT_OK and closes the screen.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

/**
 * Writes a comment ("content") to the "url" extra (a news article's or a topic's reply address),
 * titled by the "title" extra; a stored comment finishes with RESULT_OK.
 */
public class CommentPostActivity extends CommonActivity implements HttpHelper.HttpListener {

    private EditText contentEdit;

    @Override
    public int getLayoutId() {
        return R.layout.comment_post_view;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentEdit = (EditText) findViewById(R.id.et_comment_content);
        setMenuText(R.string.comment_post_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected before any request, so no loading view is left showing;
                // whitespace-only text still passes because it is not trimmed.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    CustomToast.show(R.string.post_empty_content);
                    return;
                }
                showLoading();
                UrlHelper url = new UrlHelper(getIntent().getStringExtra("url"));
                url.putParam("content", contentEdit.getText().toString());
                new HttpHelper(CommentPostActivity.this).execute(url, CommentPostActivity.this);
            }
        });
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        CustomToast.show(json.get("msg"));
        // The result is set before finish so the caller receives RESULT_OK and can tell the
        // comment was stored.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        stopLoading();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        return false;
    }
}
