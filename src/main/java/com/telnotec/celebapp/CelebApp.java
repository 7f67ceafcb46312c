package com.telnotec.celebapp;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.firebase.client.Firebase;
import com.google.firebase.FirebaseApp;
import com.telnotec.celebapp.celeb.activities.signinActivities.VoiceBroadcastReceiver;
import com.telnotec.celebapp.celeb.events.CelebNormalCallEvent;

import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * The application. It remembers which side runs (the fan side or the celebrity side) and holds the
 * call and chat state that both sides read and write.
 */
public class CelebApp extends Application {

    private static final String PREFS = "celebApp";
    private static final String APPLICATION_TYPE = "applicationType";
    public static final int USER_APPLICATION = 1;
    public static final int CELEB_APPLICATION = 2;

    private static Context context;
    private static UploadServiceBroadcastReceiver uploadReceiver;

    // fan side chat state
    public static boolean sIsChatActivityOpen;
    public static String chatWith = "0";

    // celebrity side chat and call state
    public static boolean sIsCelebChatActivityOpen;
    public static String celebcChatWith = "0";
    public static boolean sCelebIsOnOtherCall;
    public static String inCallWith = "";
    private static boolean celebOnNormalCall;
    private static String celebVoiceCallWith = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
        FirebaseApp.initializeApp(this);
        Firebase.setAndroidContext(this);
        UploadService.NAMESPACE = getPackageName();
        uploadReceiver = null; // none is registered yet in a new process
        registerUploadReceiver();
        // The celeb's sign-in and auto-login broadcast ACTION_FCM_TOKEN: it registers this device
        // for incoming voice calls
        LocalBroadcastManager.getInstance(this).registerReceiver(new VoiceBroadcastReceiver(), new IntentFilter("ACTION_FCM_TOKEN"));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 0 clears the choice, so that LauncherActivity asks again.
     */
    public static void setApplicationType(int applicationType) {
        context.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(APPLICATION_TYPE, applicationType).apply();
        registerUploadReceiver();
    }

    /**
     * Both sides' receivers take the same upload ids ("signup-" ...), so only the chosen side's
     * receiver listens.
     */
    private static void registerUploadReceiver() {
        if (uploadReceiver != null) {
            context.unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        if (isUserApplication()) {
            uploadReceiver = new com.telnotec.celebapp.user.uploadhelper.UploadServiceReceiver();
        } else if (isCelebApplication()) {
            uploadReceiver = new com.telnotec.celebapp.celeb.uploadhelper.UploadServiceReceiver();
        }
        if (uploadReceiver != null) {
            context.registerReceiver(uploadReceiver, new IntentFilter(UploadService.NAMESPACE + ".uploadservice.broadcast.status"));
        }
    }

    public static int getApplicationType() {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getInt(APPLICATION_TYPE, 0);
    }

    public static boolean isUserApplication() {
        return getApplicationType() == USER_APPLICATION;
    }

    public static boolean isCelebApplication() {
        return getApplicationType() == CELEB_APPLICATION;
    }

    public static void setChatActivityOpen(boolean isOpen, String withId) {
        sIsChatActivityOpen = isOpen;
        chatWith = withId;
    }

    public static void setChatActivityClosed() {
        setChatActivityOpen(false, "0");
    }

    public static void setCelebChatActivityOpen(boolean isOpen, String withId) {
        sIsCelebChatActivityOpen = isOpen;
        celebcChatWith = withId;
    }

    public static void setCelebChatActivityClosed() {
        setCelebChatActivityOpen(false, "0");
    }

    public static void setCelebOnOtherCall(boolean onOtherCall) {
        sCelebIsOnOtherCall = onOtherCall;
    }

    public static boolean isCelebOnNormalCall() {
        return celebOnNormalCall;
    }

    /**
     * A phone call outside the app; the call screens hear of it through CelebNormalCallEvent.
     */
    public static void setCelebOnNormalCall(boolean onNormalCall) {
        celebOnNormalCall = onNormalCall;
        EventBus.getDefault().post(new CelebNormalCallEvent(onNormalCall));
    }

    public static String getCelebVoiceCallWith() {
        return celebVoiceCallWith;
    }

    public static void setCelebVoiceCallWith(String callWith) {
        celebVoiceCallWith = callWith;
    }
}
