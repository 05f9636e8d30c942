/*
 * Creates notifications and posts them through the system NotificationManager. On Android O and
 * later the constructor registers a high-importance channel with lights and vibration, and
 * builders target that channel; on older versions the builder uses default priority instead.
 * sendNotification builds a big-text notification and posts it under the caller's id. It then
 * raises the app badge count and applies that count to the launcher shortcut with ShortcutBadger.
 */
package com.zalsaro.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.receiver.NotificationBroadcastReceiver;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Builds and posts notifications on the "dxsx.zalsaro" channel. PendingIntents and system
 * services use the wrapped context.
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * Looked up lazily on first use and reused afterwards.
     */
    private NotificationManager notificationManager;

    public NotificationUtils(Context context) {
        super(context);
        // Notification channels exist only from API 26, so older devices skip creating one.
        // Registering a channel id that already exists does not reset settings the user has
        // changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel notificationChannel =
                new NotificationChannel("dxsx.zalsaro",
                        "Default Channel",
                        NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.canBypassDnd();
        notificationChannel.enableLights(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.canShowBadge();
        notificationChannel.enableVibration(true);
        notificationChannel.getAudioAttributes();
        notificationChannel.setBypassDnd(true);
        // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 100, then
        // pause 200.
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200});
        notificationChannel.shouldShowLights();
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public NotificationCompat.Builder createBuilder(String title, String content) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "dxsx.zalsaro");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setSmallIcon(R.drawable.logo_icon);
        // Dismissing the notification sends a broadcast to NotificationBroadcastReceiver with the
        // action "notification_cancelled" and a type extra of 3. Request code 0 with an equal
        // intent makes every notification share one delete PendingIntent, because extras do not
        // count toward PendingIntent equality.
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("type", 3);
        intent.putExtra("message", "message");
        PendingIntent pending = PendingIntent.getBroadcast(this,
                0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(pending);
        // A tap runs the content intent and also removes the notification.
        builder.setAutoCancel(true);
        return builder;
    }

    public void sendNotification(int id, String title, String content,
                                 PendingIntent pendingIntent) {
        Notification notification;
        NotificationCompat.Builder builder = createBuilder(title, content);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        builder.setContentIntent(pendingIntent);

        notification = builder.build();
        // Posting with an id that is already showing replaces that notification, yet the badge
        // count is still increased.
        getNotificationManager().notify(id, notification);
        HSApplication.increaseBadgeCount();
        ShortcutBadger.applyCount(this, HSApplication.getBadgeCount());
        ShortcutBadger.applyNotification(this, notification, HSApplication.getBadgeCount());
    }

}
