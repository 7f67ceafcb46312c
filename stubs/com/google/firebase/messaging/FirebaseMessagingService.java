// Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging.
// deliver() is how a push reaches this device: the backend's FCM send endpoint and the Twilio Voice
// stand-in call it.
package com.google.firebase.messaging;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's subclass, registered for MESSAGING_EVENT in the manifest, overrides onMessageReceived. */
public class FirebaseMessagingService extends Service {

    private static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * If token is this device's, creates the app's messaging service and hands it the data
     * message on the main looper, and returns true; returns false for any other token.
     */
    public static boolean deliver(String token, Map<String, String> data) {
        if (token == null || !token.equals(FirebaseInstanceId.getInstance().getToken())) return false;
        final Context app = FirebaseApp.getInstance().getApplicationContext();
        final RemoteMessage message = new RemoteMessage(new HashMap<>(data));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<ResolveInfo> found = app.getPackageManager()
                        .queryIntentServices(new Intent(ACTION).setPackage(app.getPackageName()), 0);
                if (found.isEmpty()) return;
                try {
                    FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(found.get(0).serviceInfo.name).newInstance();
                    service.attach(app);
                    service.onCreate();
                    service.onMessageReceived(message);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return true;
    }

    /**
     * Attaches the service as the system does (Service.attach, so that getApplication works too),
     * or only its base context where that hidden method is not found.
     */
    private void attach(Context app) throws ReflectiveOperationException {
        for (Method m : Service.class.getDeclaredMethods()) {
            if (m.getName().equals("attach") && m.getParameterTypes().length == 6 && app instanceof Application) {
                m.setAccessible(true);
                m.invoke(this, app, null, getClass().getName(), null, app, null);
                return;
            }
        }
        attachBaseContext(app);
    }
}
