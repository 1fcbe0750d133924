/*
 * Rings and vibrates the phone on the find broadcast and silences it on the found broadcast.
 * findMyPhone builds a looping alarm-stream player, keeps it in App, starts vibration and
 * playback, and posts an ongoing notification. Tapping that notification sends the found broadcast
 * back here. stopRington then stops playback and vibration, removes the notification and posts a
 * sticky PhoneFoundEvent.
 */
package com.tencent.mia.homevoiceassistant.findphone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.PhoneFoundEvent;
import com.tencent.mia.homevoiceassistant.utils.LocalNotification;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * the receiver for find phone
 */
public class FindPhone extends BroadcastReceiver {
    /**
     * Starts ringing; ACTION_FOUND stops it and is also what the notification sends when tapped.
     */
    public static final String ACTION_FIND = "com.tencent.mia.FIND_PHONE";
    public static final String ACTION_FOUND = "com.tencent.mia.FOUND_PHONE";

    /**
     * The same id is used by notify and cancel, so the stop path removes exactly the notification
     * sendNotification posted.
     */
    public static final int FIND_PHONE_NOTIFY_ID = 1000;
    private static final String TAG = FindPhone.class.getSimpleName();

    private MediaPlayer mediaPlayer;

    private Vibrator vibrator;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        switch (intent.getAction()) {
            case ACTION_FIND:
                findMyPhone(context);
                break;
            case ACTION_FOUND:
                stopRington(context);
                break;
            default:

        }
    }

    /**
     * Tries the user's current alarm sound first, then the default alarm URI; if neither gives a
     * prepared player, it returns before vibrating or notifying.
     */
    public void findMyPhone(Context context) {
        if (mediaPlayer == null) {
            initMediaPlayer(context, false);
        }
        if (mediaPlayer == null) {
            // mediaPlayer is null, maybe the uri has not been found
            initMediaPlayer(context, true);
        }

        if (mediaPlayer == null) {
            Log.e("FindPhone", "findMyPhone stop for mediaPlayer is null; maybe the uri(getDefaultUri or getActualDefaultRingtoneUri ) can not find the file");
            return;
        }

        // Kept in App so the found broadcast, possibly handled by another receiver instance, can
        // stop this same player.
        App.get().setMediaPlayer(mediaPlayer);
        // The pattern {1000, 1000} with repeat index 0 waits one second, vibrates one second, and
        // repeats until cancel() in stopRington.
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // 循环连续震动
        vibrator.vibrate(new long[]{1000, 1000}, 0);

        mediaPlayer.start();

        sendNotification(context);

        if(App.forground){
            context.startActivity(new Intent(context, FindPhoneDialogActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void stopRington(Context context) {
        Log.d(TAG, "stopRington" + " mediaPlayer = " + mediaPlayer);
        mediaPlayer = App.get().getMediaPlayer();
        // Only a playing player is stopped and cleared from App; the steps after this run either
        // way.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Log.d(TAG, "stopRington" + " " + "mediaPlayer.stop");
            mediaPlayer.stop();
            App.get().setMediaPlayer(null);
        }

        // Vibration, the notification and the sticky event are cleared or posted even with no
        // player; sticky means subscribers registering later still receive it.
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.cancel();

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(FIND_PHONE_NOTIFY_ID);

        // 发送停止响铃的事件
        EventBus.getDefault().postSticky(new PhoneFoundEvent());
    }

    /**
     * send notification
     *
     * @param context context
     */
    private void sendNotification(Context context) {
        // The notification is ongoing so it can't be swiped away; its tap intent is the found
        // broadcast that stops ringing.
        PendingIntent pendingIntent = getPendingIntent(context.getApplicationContext());
        Notification notification = LocalNotification.newBuilder(context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("点击停止响铃").setContentIntent(pendingIntent).setOngoing(true).build();

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(FIND_PHONE_NOTIFY_ID, notification);
    }

    /**
     * the pending intent
     *
     * @param context context
     * @return the pending intent
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(ACTION_FOUND).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
        return pendingIntent;
    }

    /**
     * isNew false reads the current alarm setting, true the default alarm URI; any exception, such
     * as a missing file, leaves mediaPlayer null, which findMyPhone treats as failure.
     */
    private void initMediaPlayer(Context context, boolean isNew) {
        try {
            Uri uri;
            if (isNew) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            } else {
                uri = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_ALARM);
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer = null;
        }
    }
}
