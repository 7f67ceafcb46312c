/*
 * Runs as a started service that puts itself in the foreground on each start command. On Android 8
 * and later it first creates a low-importance notification channel, then builds an ongoing
 * notification on that channel and passes it to startForeground. Nothing binds to it, and
 * START_STICKY asks the system to recreate the service after it kills the process.
 */
package com.telnotec.celebapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * Keeps the celeb app in the foreground, under an ongoing notification, so that it stays alive to
 * take calls and messages after a sign-in.
 */
public class CelebForeGroundService extends Service {

    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "celebForeGroundService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; creating a channel whose id already exists
        // does not add a second one, so doing this on every start is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Online status", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.celeb_ic_chat_dashboard_active)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Ready for calls and messages")
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
