// Stand-in for XG push (com.tencent.android.tpush): no push service. getToken gives this install's
// device token, made once and kept in preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {
    public static String getToken(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return token;
    }
}
