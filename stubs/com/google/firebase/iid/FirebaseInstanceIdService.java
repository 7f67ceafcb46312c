// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService of Firebase Cloud Messaging.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's subclass overrides onTokenRefresh. This stand-in never starts it. */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
