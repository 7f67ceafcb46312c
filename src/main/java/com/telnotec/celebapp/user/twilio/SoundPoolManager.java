package com.telnotec.celebapp.user.twilio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

/**
 * Plays the device's default ringtone in a loop while an outgoing call rings. One instance per
 * process, so any screen can stop what another started.
 */
public class SoundPoolManager {

    private static final String TAG = "SoundPoolManager";
    private static SoundPoolManager instance;
    private final Context context;
    private MediaPlayer ringing;

    private SoundPoolManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SoundPoolManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPoolManager(context);
        }
        return instance;
    }

    /**
     * Does nothing while already ringing. A device without a default ringtone stays silent.
     */
    public synchronized void playRinging() {
        if (ringing != null) return;
        try {
            ringing = new MediaPlayer();
            ringing.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            ringing.setAudioStreamType(AudioManager.STREAM_RING);
            ringing.setLooping(true);
            ringing.prepare();
            ringing.start();
        } catch (Exception e) {
            Log.e(TAG, "Error: playRinging: " + e.getLocalizedMessage());
            stopRinging();
        }
    }

    public synchronized void stopRinging() {
        if (ringing != null) {
            ringing.release();
            ringing = null;
        }
    }
}
