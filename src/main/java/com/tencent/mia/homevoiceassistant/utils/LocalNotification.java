/*
 * Posts notifications whose tap opens MainActivity or a PendingIntent the caller supplies. Every
 * builder comes from newBuilder. On Android O and later it first creates the
 * "mia_notification_channel" channel if it is missing and binds the builder to it; earlier
 * versions get a builder with no channel. sendNotify and sendClickNotify use the app name as the
 * title. sendNotificationCompat takes its title and intent from the caller and skips either when
 * it is empty or null.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;

public class LocalNotification {
    private  static  final String CHANNEL_ID = "mia_notification_channel";
    private  static  final String CHANNEL_NAME = "mia_notification_channel";
    public static void sendNotify(final int id, final String msg, final Context ctx, String channelId) {
        NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(ctx, MainActivity.class);
        // The id is the PendingIntent request code, and FLAG_UPDATE_CURRENT is set, so repeated
        // calls with the same id refresh one matching PendingIntent rather than adding another.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final String title = ctx.getString(R.string.app_name);
        Notification nf = newBuilder(ctx, nm)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setTicker(msg)
                .build();
        // channelId is passed only as the notification tag, paired with id, to identify the
        // notification; the channel the notification posts to is always CHANNEL_ID from
        // newBuilder.
        nm.notify(channelId, id, nf);
    }

    public static void sendClickNotify(final long id, final String msg, final Context ctx) {
        NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(ctx, MainActivity.class);
        // Using the id as the action makes the Intent for each id distinct under Intent matching.
        // The extra carries the full long id to MainActivity.
        intent.setAction(String.valueOf(id));
        intent.putExtra("NOTIFY_AGENDA_ID", id);
        // The long id is narrowed to int for both the request code and the notification id, so ids
        // above the int range wrap; for example, 4294967297 becomes 1.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, (int)id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final String title = ctx.getString(R.string.app_name);
        Notification nf = newBuilder(ctx, nm)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setTicker(msg)
                .build();
        nm.notify((int)id, nf);
    }

    public static Notification.Builder newBuilder(Context ctx, NotificationManager nm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when the manager does not already have one with this id;
            // later calls reuse it.
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            }
            return new Notification.Builder(ctx, CHANNEL_ID);
        }
        return new Notification.Builder(ctx);
    }

    public  static  void sendNotificationCompat(Context context, int id, String title, String message) {
        sendNotificationCompat(context, id, title, message, null);
    }

    public static void sendNotificationCompat(Context context, int id, String title, String message, PendingIntent pendingIntent) {
        // The manager comes from App.get(), while the builder uses the passed context. If no
        // manager is returned, nothing is posted.
        NotificationManager notificationManager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        final  Notification.Builder builder = newBuilder(context, notificationManager)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(message)
                .setAutoCancel(true)
                .setTicker(message);
        // TextUtils.isEmpty is true for both null and "", so neither sets a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        notificationManager.notify(id, notification);
    }
}
