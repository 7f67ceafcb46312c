/*
 * Shows the user's ringing screen for an outgoing video call to a celeb. onCreate starts the
 * ringtone and reads the call data from intent extras. It then records the start time and starts a
 * timer that sends "rejected" to the celeb once more than 30 seconds pass. EventBus handlers react
 * to the celeb's reply: "answered" opens UserVideoCallActivity, and other replies close the
 * screen. Back-press confirmation, rejectCall and the timeout all go through disconnectCall, which
 * sends the notification, stops ringing and finishes. onDestroy cancels the timer.
 */
package com.telnotec.celebapp.user.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.events.FirebaseServiceResponse;
import com.telnotec.celebapp.user.events.VideoCallNotificationEvent;
import com.telnotec.celebapp.user.events.constants;
import com.telnotec.celebapp.user.firebase.FcmNotificationBuilder;
import com.telnotec.celebapp.user.twilio.SoundPoolManager;
import com.telnotec.celebapp.user.utils.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertingActivity extends BaseActivity {

    private static final String TAG = "AlertingActivity";
    private String twilioTocken;

    private Celeb celebProfile;
    private String celebFirebaseToken;
    private Timer timer;
    /**
     * Wall-clock milliseconds. It is set in onCreate before startTimer, which getCallingDuration
     * needs.
     */
    private long startTime;
    float dX, dY;
    private String response;


    @Override
    protected boolean isSubscribedToEvents() {

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alerting);

        SoundPoolManager.getInstance(this).playRinging();

        twilioTocken = getStringExtra("twilioToken");
        Gson gson = new Gson();
        celebProfile = gson.fromJson(getStringExtra("celebProfile"), Celeb.class);
        celebFirebaseToken = getStringExtra("celebFirebaseToken");

        startTime = new Date().getTime();
        startTimer();
        // These flags let the ringing screen switch the display on, keep it on and show above the
        // lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    }

    private void startTimer() {
        timer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The check runs on the Timer's background thread, once right away and then every
                // 1000 ms. Because seconds are truncated, 30999 ms counts as 30, so the disconnect
                // first fires once at least 31000 ms have passed.
                if (getCallingDuration() > 30) {
                    if (timer != null)
                        timer.cancel();
                    disconnectCall("rejected");
                }

            }
        };
        timer.schedule(mTimerTask, 0, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirebaseResponseReceived(FirebaseServiceResponse fcmResponse) {
        // The reply is read from the "body" key of the FCM data payload.
        response = fcmResponse.getRemoteMessage().getData().get("body");
        if ("answered".equalsIgnoreCase(response)) {
            SoundPoolManager.getInstance(AlertingActivity.this).stopRinging();
            toastShort("Answered to the call");
            // The same extras are passed on, so the call activity gets the tokens and profile this
            // screen received.
            startActivity(new Intent(this, UserVideoCallActivity.class).putExtras(getIntent().getExtras()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else if ("rejected".equalsIgnoreCase(response)) {
            SoundPoolManager.getInstance(AlertingActivity.this).stopRinging();
            toastShort("Rejected the call");
            finish();
        } else {
            SoundPoolManager.getInstance(AlertingActivity.this).stopRinging();
            toastShort("Not lifted the call");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallNotificationReceived(VideoCallNotificationEvent celebNotificationEvent) {
        // Only "body" decides the outcome; the other fields are read but unused. The catch also
        // covers a missing message or payload.
        try {
            RemoteMessage remoteMessage = celebNotificationEvent.getRemoteMessage();
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String user_token = remoteMessage.getData().get("user_token");
            String eventType = remoteMessage.getData().get("EventType");
            if ("rejected".equalsIgnoreCase(body)) {
                SoundPoolManager.getInstance(AlertingActivity.this).stopRinging();
                toastShort("Call rejected...");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Only "Yes" disconnects; "No" just dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("Disconnect").setMessage("Are you sure want to disconnect this Call?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disconnectCall("rejected");
            }
        }).setNegativeButton("No", null).create().show();
    }


    private void disconnectCall(String event) {
        try {
            // Falls back to "celeb" when the profile extra did not yield an object.
            String celebName = celebProfile != null ? celebProfile.getCelebName() : "celeb";
            // Sends the event to the celeb's device, passing this device's instance token and the
            // celeb's token along with the current time.
            FcmNotificationBuilder.initialize().buildNotification(
                    celebName,
                    event,
                    StringUtils.getCurrentTime(),
                    FirebaseInstanceId.getInstance().getToken(),
                    celebFirebaseToken,
                    constants.EventType.VIDEO_CALL_EVENT).send();
            // If building or sending throws, these two steps are skipped, so ringing continues and
            // the activity stays open.
            SoundPoolManager.getInstance(AlertingActivity.this).stopRinging();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void rejectCall(View view) {
        disconnectCall("rejected");
    }


    private long getCallingDuration() {
        long secondsDuration = 0;
        Date endDate = new Date();
        // abs keeps the difference positive if the clock moves backwards. The conversion
        // truncates, so 1999 ms becomes 1 second.
        long timeDiff = Math.abs(endDate.getTime() - startTime);
        secondsDuration = TimeUnit.SECONDS.convert(timeDiff, TimeUnit.MILLISECONDS);
        return secondsDuration;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the task from calling disconnectCall after the activity is gone.
        // Setting the field to null makes the task's own null check skip cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
