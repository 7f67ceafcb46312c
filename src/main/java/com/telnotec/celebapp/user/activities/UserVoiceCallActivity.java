/*
 * Places the outgoing voice call to the celeb in the extra and shows its progress. When
 * RECORD_AUDIO is already granted, or once the user grants it, the user's id, platform and FCM
 * token are posted to the token URL. The reply body is then passed to Voice.call, with "To" set to
 * the celeb's id. Ringing plays from the token request until the call connects or the screen tears
 * down. The shared call field is cleared by each path that ends the call, and disconnectCall is
 * the single exit that stops the sounds and timer and finishes.
 */
package com.telnotec.celebapp.user.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.twilio.SoundPoolManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.Voice;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Outgoing voice call to the celeb in the "celebProfile" extra. It takes a Twilio Voice access
 * token for the user from the same server the celeb registers with, then calls the celeb's
 * identity (their id).
 */
public class UserVoiceCallActivity extends BaseActivity {

    private static final String ACCESS_TOKEN_URL = "https://calls.example/celebrity/accessToken";
    /**
     * Matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int AUD_PERMISSION_REQUEST_CODE = 123;
    private Celeb celebProfile;
    /**
     * Non-null only between a successful Voice.call and the end of that call.
     */
    private Call call;
    private TextView tv_callStatus;
    private Chronometer chronometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_voice_call);
        // Its id is the identity dialled and its name and picture fill the header.
        celebProfile = new Gson().fromJson(getStringExtra("celebProfile"), Celeb.class);
        tv_callStatus = findViewById(R.id.tv_callStatus);
        chronometer = findViewById(R.id.chronometer);
        ((TextView) findViewById(R.id.tv_callCelebName)).setText(celebProfile.getCelebName());
        setImage(celebProfile.getProfilePic(), (SimpleDraweeView) findViewById(R.id.img_callCelebPic), 120);
        findViewById(R.id.btn_endCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectCall();
            }
        });

        // The token request, and so the ringing, starts only while the microphone permission is
        // held; otherwise it waits for the permission result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            fetchAccessToken();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, AUD_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AUD_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the dialog is dismissed, counts as a denial and
            // closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchAccessToken();
            } else {
                toastShort("Microphone permissions needed to make this call");
                finish();
            }
        }
    }

    /**
     * The whole response body is the token, as for the celeb's registration.
     */
    private void fetchAccessToken() {
        // Read once here and captured, so getBody sends the id that was current when the request
        // was built.
        final String identity = new UserDAO(this).getUserDetails().getUser().getId();
        // Ringing starts before the network round trip and runs until onConnected or
        // disconnectCall stops it.
        SoundPoolManager.getInstance(this).playRinging();
        StringRequest request = new StringRequest(Request.Method.POST, ACCESS_TOKEN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String accessToken) {
                        // Skips dialling once the screen is finishing, for example when the end
                        // button was pressed while the token was loading.
                        if (isFinishing()) return;
                        call = Voice.call(UserVoiceCallActivity.this, accessToken,
                                Collections.singletonMap("To", celebProfile.getId()), callListener());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                toastShort("Unable to make the call. Please try again later.!");
                // With call still null, this only stops the ringing and closes the screen.
                disconnectCall();
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject body = new JSONObject();
                try {
                    body.put("identity", identity);
                    body.put("platform", "android");
                    // With org.json, a null token removes the key, so device_token is then absent
                    // from the body.
                    body.put("device_token", FirebaseInstanceId.getInstance().getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        RequestQueueUtil.getRequestqueue(this).add(request);
    }

    private Call.Listener callListener() {
        return new Call.Listener() {
            @Override
            public void onConnectFailure(Call call, CallException e) {
                // Cleared first so disconnectCall does not call disconnect on a call that never
                // connected.
                UserVoiceCallActivity.this.call = null;
                toastShort("Unable to connect the call");
                disconnectCall();
            }

            @Override
            public void onConnected(Call call) {
                SoundPoolManager.getInstance(UserVoiceCallActivity.this).stopRinging();
                tv_callStatus.setText("Connected");
                // Base is the moment of connecting, so the timer shows 00:00 then and counts
                // connected time only.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
            }

            @Override
            public void onDisconnected(Call call, CallException e) {
                // Cleared first because the call has already ended on the Twilio side.
                UserVoiceCallActivity.this.call = null;
                toastShort("Call ended");
                disconnectCall();
            }
        };
    }

    /**
     * Safe to call more than once: from the end button, the call callbacks and onDestroy.
     */
    private void disconnectCall() {
        SoundPoolManager.getInstance(this).stopRinging();
        chronometer.stop();
        if (call != null) {
            call.disconnect();
            // Nulling makes a later call here skip disconnect and just finish again.
            call = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tears down only a call that is still live, for example when the system destroys the
        // screen mid-call.
        if (call != null) disconnectCall();
        super.onDestroy();
    }
}
