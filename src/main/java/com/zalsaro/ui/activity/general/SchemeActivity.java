/*
 * Turns an incoming deep-link URI into an in-app navigation, then closes itself. It URL-decodes
 * the intent's data string, removes the app's scheme prefix and parses what is left as a JSON
 * object. It hands that object's "action" and "action_url" to Utils.openAction. If either field is
 * empty it also starts MainActivity. onCreate and onNewIntent repeat the same steps, so a change
 * to one must be copied to the other.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalsaro.HSApplication;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.MainActivity;
import com.zalsaro.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将scheme解析成要打开的Activity
 */
public class SchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String temp = intent.getDataString();
                // Decoding happens before the replace, so the prefix is matched in its decoded
                // form. String.replace removes every occurrence of the prefix, not only the
                // leading one.
                temp = Uri.decode(temp).replace(HSApplication.getSchemePrefix(), "");
                JSONObject data = new JSONObject(temp);
                JsonObject mData = new JsonObject(data);
                // openAction runs before the emptiness check, so when a field is empty both
                // openAction and the MainActivity launch below happen.
                Utils.openAction(SchemeActivity.this, mData.get("action"), mData.get("action_url"), mData);
                if (TextUtils.isEmpty(mData.get("action")) || TextUtils.isEmpty(mData.get("action_url"))) {
                    Intent i = new Intent(SchemeActivity.this, MainActivity.class);
                    startActivity(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes this activity after a successful dispatch, after a
                // JSONException, and even when some other exception propagates.
                SchemeActivity.this.finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                String temp = intent.getDataString();
                temp = Uri.decode(temp).replace(HSApplication.getSchemePrefix(), "");
                JSONObject data = new JSONObject(temp);
                JsonObject mData = new JsonObject(data);
                Utils.openAction(SchemeActivity.this, mData.get("action"), mData.get("action_url"), mData);
                if (TextUtils.isEmpty(mData.get("action")) || TextUtils.isEmpty(mData.get("action_url"))) {
                    Intent i = new Intent(SchemeActivity.this, MainActivity.class);
                    startActivity(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                SchemeActivity.this.finish();
            }
        }
    }

}
