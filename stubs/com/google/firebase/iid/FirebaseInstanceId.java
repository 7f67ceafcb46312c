// Stand-in for com.google.firebase.iid.FirebaseInstanceId of Firebase Cloud Messaging: this device's
// push token, kept in the SharedPreferences of the FirebaseApp context.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The device's token, made on first use; the same until deleteInstanceId. A new token starts
     * the app's service registered for INSTANCE_ID_EVENT, whose onTokenRefresh then runs.
     */
    public synchronized String getToken() {
        String token = prefs().getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs().edit().putString(TOKEN, token).commit();
            Context app = FirebaseApp.getInstance().getApplicationContext();
            List<ResolveInfo> found = app.getPackageManager()
                    .queryIntentServices(new Intent(FirebaseInstanceIdService.ACTION).setPackage(app.getPackageName()), 0);
            if (!found.isEmpty()) {
                app.startService(new Intent(FirebaseInstanceIdService.ACTION).setClassName(app, found.get(0).serviceInfo.name));
            }
        }
        return token;
    }

    /** Drops the token, so the next getToken makes a new one. */
    public synchronized void deleteInstanceId() throws IOException {
        prefs().edit().remove(TOKEN).commit();
    }

    private static SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
