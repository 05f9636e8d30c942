package com.zalsaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsaro.HSApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Gets the delete intent of NotificationUtils' notifications: a dismissed notification takes its
 * count off the launcher badge.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            HSApplication.decreaseBadgeCount();
            ShortcutBadger.applyCount(context, HSApplication.getBadgeCount());
        }
    }
}
