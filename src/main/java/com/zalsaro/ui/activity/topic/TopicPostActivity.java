/*
 * Takes the target address and title from the intent, checks the two fields and sends them as
 * title and content params to that address. The activity is its own HttpHelper listener, so the
 * showLoading in submitTopic is undone in onRequestFinish. A result closes the screen with
 * RESULT_OK.
 */
package com.zalsaro.ui.activity.topic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a topic (title and content) to the address that the board's "post_info" ({url, title})
 * or the "url" extra gives; the topic lists reload (CommenEvent 18) once it is stored.
 */
public class TopicPostActivity extends CommonActivity implements HttpHelper.HttpListener {

    private EditText titleEdit;
    private EditText contentEdit;
    /**
     * Address the post goes to. The "url" extra wins over the url in post_info.
     */
    private String postUrl;

    @Override
    public int getLayoutId() {
        return R.layout.topic_post_view;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_post_topic);
        postUrl = getIntent().getStringExtra("url");
        String postInfo = getIntent().getStringExtra("post_info");
        if (!TextUtils.isEmpty(postInfo)) {
            try {
                JsonObject info = new JsonObject(new JSONObject(postInfo));
                // post_info's url is used only when no url extra came.
                if (TextUtils.isEmpty(postUrl)) {
                    postUrl = info.get("url");
                }
                if (!TextUtils.isEmpty(info.get("title"))) {
                    setTitle(info.get("title"));
                }
            } catch (JSONException e) {
                // Bad post_info JSON is printed and skipped; the extra url and the default title
                // stay.
                e.printStackTrace();
            }
        }
        titleEdit = (EditText) findViewById(R.id.et_topic_title);
        contentEdit = (EditText) findViewById(R.id.et_topic_content);
        setMenuText(R.string.topic_post_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTopic();
            }
        });
    }

    private void submitTopic() {
        // The title is checked first, so only one toast shows at a time. The text is not trimmed,
        // so a title of spaces passes.
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            CustomToast.show(R.string.post_empty_title);
        } else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            CustomToast.show(R.string.post_empty_content);
        } else {
            // The loading view stays up until onRequestFinish.
            showLoading();
            UrlHelper helper = new UrlHelper(postUrl);
            helper.putParam("title", titleEdit.getText().toString());
            helper.putParam("content", contentEdit.getText().toString());
            new HttpHelper(this).execute(helper, this);
        }
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        CustomToast.show(json.get("msg"));
        // Tells listeners a topic was posted, then returns RESULT_OK to the caller and closes.
        EventBus.getDefault().post(new CommenEvent(18));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        // Hides the loading view once the request ends.
        stopLoading();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        return false;
    }
}
