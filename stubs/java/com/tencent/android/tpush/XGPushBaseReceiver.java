// Stand-in for XG push's message receiver base (com.tencent.android.tpush): no push service runs;
// deliver() broadcasts one text message to the app's receiver registered for PUSH_MESSAGE, as the
// service would, and the receiver gets it in onTextMessage.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static void deliver(Context context, String title, String content, String customContent) {
        context.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .setPackage(context.getPackageName()).putExtra("title", title)
                .putExtra("content", content).putExtra("custom_content", customContent));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
