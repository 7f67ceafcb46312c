// Stand-in for com.google.firebase.iid.FirebaseInstanceId of Firebase Cloud Messaging: this device's
// push token, kept in the SharedPreferences of the FirebaseApp context.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The device's token, made on first use; the same until deleteInstanceId. */
    public synchronized String getToken() {
        String token = prefs().getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs().edit().putString(TOKEN, token).commit();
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
