package com.telnotec.celebapp;

/**
 * The host's part that Robolectric leaves out: an installed app has a native library folder, which
 * Fresco's SoLoader reads at start. Robolectric uses this class in place of CelebApp.
 */
public class TestCelebApp extends CelebApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
