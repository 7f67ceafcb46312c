// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (its application context only).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The running application, as the SDK's own initialisation would have recorded it. */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new FacebookException("The SDK has not been initialized");
            }
        }
        return applicationContext;
    }
}
