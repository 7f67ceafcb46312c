/*
 * Shows the incoming-call screen and drives its ringing, answer and decline paths. onCreate wakes
 * the screen over the lock screen, marks the celeb as on another call, reads the caller's name,
 * picture and user id from the JSON "remoteMessage" extra, and loops the ringtone. A one-second
 * timer closes the screen once about 30 seconds have passed. Answering passes this intent's extras
 * to VideoCallActivity. Rejecting, denied permissions, lost network (once polling is started) or
 * an active normal call send a busy notification to the caller and finish. The on-other-call flag
 * is cleared in onDestroy unless answered was set first.
 */
package com.telnotec.celebapp.celeb.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.apihelpers.AuditHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.CelebNormalCallEvent;
import com.telnotec.celebapp.celeb.events.VideoCallNotificationEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertingActivity extends BaseActivity {

    private static final String TAG = "AlertingActivity";
    private long startTime;
    private String response;
    /**
     * Ringtone player created in onCreate and stopped and released in onDestroy; the reject, busy
     * and remote-disconnect paths also stop it.
     */
    MediaPlayer ringtone;
    /**
     * ringingtimer enforces the 30-second ring limit and nulls itself once it fires;
     * networkHandler polls connectivity every 3 seconds once networkConnectionHandler has run, and
     * onDestroy cancels it.
     */
    Timer ringingtimer,networkHandler;
    private static final int VID_PERMISSION_REQUEST_CODE = 123;
    private static final int AUD_PERMISSION_REQUEST_CODE = 456;
    Celeb celebProfile;
    /**
     * Recipient of the busy notification; keeps this literal default when the payload has neither
     * user_id nor a room_name containing an underscore.
     */
    private String userId = "user_id";

    /**
     * Set true only by answerToCall; onDestroy reads it to decide whether to clear the app-wide
     * on-other-call flag, and the ring timer reads it before finishing.
     */
    private boolean answered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_alerting);
        Window wind = this.getWindow();

        // Lets the call screen light up and appear above the lock screen, and keeps it lit while
        // ringing.
        wind.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Ring start time read by getCallingDuration; it is set before startTimer so the first
        // tick measures from here.
        startTime = new Date().getTime();
        startTimer();

        CelebDAO celebDAO = new CelebDAO(this);
        CelebVO vo = celebDAO.getCelebDetails();
        if(vo != null)
         celebProfile = vo.getCeleb();

        // Marks the celeb as busy for the whole app while this screen is up; onDestroy undoes it
        // unless the call was answered.
        CelebApp.setCelebOnOtherCall(true);
        String remoteData = getStringExtra("remoteMessage");
        Gson gson = new Gson();
        // The extra holds the push payload as JSON and is read into a plain map, so each value
        // below must be cast by its key lookup.
        Map<String,Object> remoteMessage =  gson.fromJson(remoteData,Map.class);

        if(remoteMessage.containsKey("user_id"))  {
            userId = (String) remoteMessage.get("user_id");
        } else if(remoteMessage.containsKey("room_name")) {
            String roomName = (String) remoteMessage.get("room_name");
            String[] split = roomName.split("_");
            if(split.length > 1) {
                userId = split[1];
            }
        }

        // Caller picture and name are best-effort; any failure here is printed and the screen
        // still rings.
        try {
            SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.img_profilePic);
            TextView txt = (TextView) findViewById(R.id.tv_callerName);

            String profilePic = (String) remoteMessage.get("profile_pic");
            img.setImageURI(profilePic);
            txt.setText((CharSequence) remoteMessage.get("user_name"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            //  ringtone playing code
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = new MediaPlayer();
            ringtone.setDataSource(this,notification);
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Audio focus is requested with a listener that ignores focus changes, so the ringtone
            // keeps playing if focus is lost.
            am.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // Plays only when the ring volume is above zero, so a silent ringer shows the screen
            // without sound; any setup failure is swallowed and the screen stays silent.
            if(am.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                ringtone.setAudioStreamType(AudioManager.STREAM_RING);
                ringtone.setLooping(true);
                ringtone.prepare();
                ringtone.start();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Polls every 3 seconds starting at once; the first check that finds no network sends the busy
     * reply and finishes the screen.
     */
    private void networkConnectionHandler() {
        try {
            networkHandler = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (!isNetworkAvailable(AlertingActivity.this)) {
                        sendResponseToFollower();
                    }
                }
            };
            networkHandler.schedule(task, 0, 3 * 1000);
        } catch (Exception e) {
            Log.e(TAG, "Error : " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ringtone.stop();
        ringtone.release();

        if(!answered)
            CelebApp.setCelebOnOtherCall(false);

        try {
            if(networkHandler!= null) {
                // Purge then cancel stops any pending connectivity polls, so no busy reply is sent
                // after the screen is gone.
                networkHandler.purge();
                networkHandler.cancel();
                networkHandler = null;
            }
        } catch (Exception e) {
            Log.e(TAG,"Error: "+e.getLocalizedMessage());
        }
    }

    /**
     * Checks once per second from the start. When elapsed whole seconds exceed 30 it cancels both
     * task and timer and finishes unless answered. Because 30,999 ms truncates to 30, this first
     * happens at 31 s. The task runs on the Timer's own thread.
     */
    private void startTimer() {
        Log.d(TAG, "***************  startTimer");
        ringingtimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (getCallingDuration() > 30 && ringingtimer != null) {
                    ringingtimer.cancel();
                    ringingtimer.purge();
                    this.cancel();
                    ringingtimer = null;
                    if (!answered)
                        finish();
                }
            }
        };
        ringingtimer.schedule(task, 0, 1000);
    }

    private long getCallingDuration() {
        // Whole seconds since startTime, truncated, so 4,500 ms gives 4; abs keeps the result
        // non-negative if the clock steps backwards.
        long callDuration = Math.abs(new Date().getTime() - startTime);
        long durationInSeconds = (TimeUnit.SECONDS.convert(callDuration, TimeUnit.MILLISECONDS));
        return durationInSeconds;
    }

    /**
     * Requests only what is missing; when both camera and microphone are already granted it does
     * nothing further.
     */
    private void checkForVideoCallPermissions() {
        int cameraPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        if (cameraPermissionState != PackageManager.PERMISSION_GRANTED || audioPermissionState != PackageManager.PERMISSION_GRANTED) {
            getPremissionsToMakeVideoCall();
        }
    }

    private void checkForAudioCallPermissions() {
        int audioPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        if (audioPermissionState == PackageManager.PERMISSION_GRANTED) {
            getTwilioAudioCallTocken();
        } else {
            requestPermissionForMicrophone();
        }
    }

    private void getPremissionsToMakeVideoCall() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                VID_PERMISSION_REQUEST_CODE);
    }

    private void requestPermissionForMicrophone() {
        // If the user has already declined once, only a toast is shown and no new request is made,
        // so the screen keeps ringing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            toastShort("Microphone permissions needed to make this call");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    AUD_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Microphone request: a denial sends the busy reply and closes; a grant goes back through
        // checkForAudioCallPermissions, which now takes its granted branch.
        if (requestCode == AUD_PERMISSION_REQUEST_CODE && permissions.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                toastShort("Microphone permissions needed to make this call");
                sendResponseToFollower();
            } else {
                checkForAudioCallPermissions();
            }
        } else if (requestCode == VID_PERMISSION_REQUEST_CODE) {
            // The video request asks for camera then microphone, so indexes 0 and 1 follow that
            // order; both must be granted.
            boolean cameraAndMicPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (cameraAndMicPermissionGranted) {
                checkForVideoCallPermissions();
            } else {
                toastShort("Both camera and microphone permissions needed to make this call");
                // On denial the busy reply is sent and the screen finishes before the app's
                // settings page opens, where the user can grant the permissions.
                sendResponseToFollower();
                openSettings();
            }
        }
    }

    private void openSettings() {
        try {
            // Opens this app's details page in system settings, addressed by a package URI built
            // from getPackageName().
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 101);

        } catch (Exception e) {
            Log.e(TAG, "Error: openSettings: " + e.getLocalizedMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallNotificationReceived(VideoCallNotificationEvent event) {
        try {

            Map<String, String> remoteMessageData = event.getRemoteMessageData();
            String callStatus = remoteMessageData.get("call_status");

            // A remote "disconnected" status, matched case-insensitively, stops ringing and closes
            // without sending a busy reply.
            if ("disconnected".equalsIgnoreCase(callStatus)) {
                toastShort("Call rejected...");
                ringtone.stop();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * answered is set before finish so that onDestroy keeps the on-other-call flag set; the video
     * call screen receives this intent's extras unchanged.
     */
    public void answerToCall(View view) {
        answered = true;
        finish();
        startActivity(new Intent(this, VideoCallActivity.class).putExtras(getIntent().getExtras()));
    }

    public void rejectTheCall(View view) {
        answered = false;
        sendResponseToFollower();
    }

    /**
     * Common decline path: stops the ringtone, notifies userId that the celeb is busy, and closes;
     * onDestroy then clears the on-other-call flag because answered is false.
     */
    private void sendResponseToFollower() {
        ringtone.stop();
        AuditHelper.sendBusyNotification(AlertingActivity.this, userId);

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNormalCallEvent(final CelebNormalCallEvent event) {
        // A normal call becoming active declines this one; rejectTheCall ignores its View, so a
        // throwaway one is passed.
        if(event.isNormalCallActive())
            rejectTheCall(new View(this));
    }

    private void getTwilioAudioCallTocken() {
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }
}
