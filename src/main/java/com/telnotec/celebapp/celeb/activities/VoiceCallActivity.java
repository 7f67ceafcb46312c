/*
 * Shows one incoming voice call from its invite to its end. onCreate reads the CallInvite,
 * finishing at once if there is none, fills in the caller and starts the ringtone. Answering
 * checks the microphone permission, asking for it first if needed, then accepts the invite and
 * switches to the in-call view. Reject, hang-up, a failed or ended connection and a cancel message
 * each end in finish. onDestroy then releases the call and resets the shared call state in
 * CelebApp.
 */
package com.telnotec.celebapp.celeb.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.events.VideoCallNotificationEvent;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.CallInvite;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Incoming voice call from a fan. Started by the messaging service with action
 * ACTION_INCOMING_CALL and the extras INCOMING_CALL_INVITE, userName and userImage. A caller
 * who hangs up while it rings cancels it through VideoCallNotificationEvent.
 */
public class VoiceCallActivity extends BaseActivity {

    private static final int MIC_PERMISSION_REQUEST_CODE = 124;
    /**
     * The screen on show, or null.
     */
    public static Activity mContext;

    private CallInvite callInvite;
    private Call call;
    private Ringtone ringtone;
    private boolean isMuted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_voice_call);
        // Rings over the lock screen and keeps the screen on during the call
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // mContext is set before the null check, so a screen that finishes at once is still
        // recorded here briefly. onDestroy clears it only if it still points at this instance.
        mContext = this;
        callInvite = getIntent().getParcelableExtra("INCOMING_CALL_INVITE");
        if (callInvite == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_callerName)).setText(getStringExtra("userName"));
        ((SimpleDraweeView) findViewById(R.id.img_callerPic)).setImageURI(getStringExtra("userImage"));
        // getRingtone can return null, for example when no default ringtone is set. That is why
        // there is a check here and in stopRinging.
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null)
            ringtone.play();
    }

    public void answerToCall(View view) {
        // From Android 6 the microphone is granted at run time. The answer comes back in
        // onRequestPermissionsResult with MIC_PERMISSION_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            acceptCall();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MIC_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MIC_PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, and it is treated like a
            // denial. The call keeps ringing, and Answer can be tapped again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                acceptCall();
            } else {
                toastShort("Microphone permission is needed to answer this call");
            }
        }
    }

    private void acceptCall() {
        // The ringtone stops and the in-call view appears before the connection is made, so the
        // chronometer stays unset until onConnected runs.
        stopRinging();
        findViewById(R.id.incomingCallView).setVisibility(View.GONE);
        findViewById(R.id.inCallView).setVisibility(View.VISIBLE);
        call = callInvite.accept(this, new Call.Listener() {
            @Override
            public void onConnectFailure(Call call, CallException callException) {
                toastShort("Unable to connect the call");
                finish();
            }

            @Override
            public void onConnected(Call call) {
                Chronometer chronometer = findViewById(R.id.chronometer);
                // The base is set at the moment of connection, so the clock shows talk time and
                // not ringing time.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
            }

            @Override
            public void onDisconnected(Call call, CallException callException) {
                // The field is cleared so that onDestroy does not disconnect a call that has
                // already ended.
                VoiceCallActivity.this.call = null;
                toastShort("Call disconnected");
                finish();
            }
        });
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    /**
     * The messaging service posts the caller's "twilio.voice.cancel" (the caller hung up before
     * the answer), and video call ends, which are not this call's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCancelled(VideoCallNotificationEvent event) {
        // getRemoteMessageData is the message's data map. Any other twi_message_type value, or
        // none at all, leaves the screen as it is.
        if ("twilio.voice.cancel".equals(event.getRemoteMessageData().get("twi_message_type")))
            finish();
    }

    public void rejectTheCall(View view) {
        // Rejecting tells the caller's side that the call was declined. finish then leads to
        // onDestroy, which stops the ringtone.
        callInvite.reject(this);
        finish();
    }

    public void hangUp(View view) {
        // This only finishes the screen; the disconnect itself happens in onDestroy, as it does
        // for the other exits.
        finish();
    }

    public void toggleMute(View view) {
        // Nothing happens before the call is accepted. After that, isMuted flips with each tap and
        // the button's image follows it.
        if (call != null) {
            isMuted = !isMuted;
            call.mute(isMuted);
            view.setBackgroundResource(isMuted ? R.mipmap.celeb_ic_mic_off : R.mipmap.celeb_ic_mic_on);
        }
    }

    private void stopRinging() {
        if (ringtone != null)
            ringtone.stop();
    }

    /**
     * However the screen ends (answered call over, rejected, or cancelled by the caller), the call
     * is hung up and the celeb is free for the next call.
     */
    @Override
    protected void onDestroy() {
        stopRinging();
        if (call != null) {
            call.disconnect();
            call = null;
        }
        CelebApp.setCelebOnOtherCall(false);
        CelebApp.setCelebVoiceCallWith("");
        if (mContext == this)
            mContext = null;
        super.onDestroy();
    }
}
