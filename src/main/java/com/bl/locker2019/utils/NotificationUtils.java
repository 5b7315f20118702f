/*
 * Builds and posts a notification through the app-wide context, creating the high-importance
 * channel first on Android 8 and later; a tap opens the app's launcher activity.
 */
package com.bl.locker2019.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;

/**
 * Posts the push messages as notifications; a tap opens the app.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "message";

    public static void sendNotification(String title, String text) {
        sendNotification(title, text, 0);
    }

    /**
     * A later notice with the same id (e.g. the same sender's uid) replaces the earlier one.
     */
    public static void sendNotification(String title, String text, int id) {
        Context context = App.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists keeps the existing channel, so this can run
        // on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.message_hint), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Using id as the request code keeps one PendingIntent per notification id; with no launch
        // intent the notification has no tap action.
        PendingIntent pendingIntent = intent == null ? null
                : PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting with an id already on screen replaces that notification; the two-argument form
        // always uses 0, so each such call replaces the last one.
        manager.notify(id, builder.build());
    }
}
