package com.zalsaro.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zalsaro.common.PushMessageCache;
import com.zalsaro.ui.activity.StartActivity;
import com.zalsaro.util.NotificationUtils;

/**
 * Gets XG push's text messages: keeps each for the signed-in user and shows it as a notification
 * that opens the app.
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        PushMessageCache.saveMessage(message.getTitle(), message.getContent(), message.getCustomContent());
        int id = (int) System.currentTimeMillis();
        new NotificationUtils(context).sendNotification(id, message.getTitle(), message.getContent(),
                PendingIntent.getActivity(context, id, new Intent(context, StartActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
