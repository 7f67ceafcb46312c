package com.telnotec.celebapp;

import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part that Robolectric leaves out: an installed app has a native library folder, which
 * Fresco's SoLoader reads at start. Robolectric uses this class in place of CelebApp.
 */
public class TestCelebApp extends CelebApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        // A new process has no local broadcast receivers yet (the support library keeps them static)
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        super.onCreate();
    }
}
