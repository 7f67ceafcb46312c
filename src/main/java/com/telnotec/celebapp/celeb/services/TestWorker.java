/*
 * A Firebase messaging service that only logs: a received push message has its data map logged,
 * and doWork, called by BackgroundWorker on an instance it creates directly, writes one line.
 */
package com.telnotec.celebapp.celeb.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TestWorker extends FirebaseMessagingService implements TestInterface {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "*************onMessageReceived");
        Log.e(TAG, "****************///////   test worker   ///////***************" + remoteMessage.getData());
    }

    private long getDuration(long startTimeMillis) {
        // Example: a start 90,500 ms ago gives 90, since the conversion truncates; Math.abs keeps
        // a start in the future positive.
        long diff = Math.abs(new Date().getTime() - startTimeMillis);
        return TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);
    }

    @Override
    public void doWork() {
        Log.e(TAG,"*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/   do work called from worker  */ */* /* /* /* /* /");
    }
}
