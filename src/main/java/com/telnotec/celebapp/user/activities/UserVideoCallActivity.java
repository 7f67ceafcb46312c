package com.telnotec.celebapp.user.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.AuditHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.VideoCallNotificationEvent;
import com.telnotec.celebapp.user.twilio.RemoteParticipantListener;
import com.telnotec.celebapp.user.twilio.RoomListener;
import com.google.gson.Gson;
import com.twilio.video.CameraCapturer;
import com.twilio.video.ConnectOptions;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.RemoteVideoTrackPublication;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;
import com.twilio.video.VideoView;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Outgoing video call: joins the room "<celebId>_<userId>" that the "twilioToken" extra was issued
 * for, with front-camera and microphone tracks, and shows the celeb full screen once they join.
 * The backend rings the celeb when it issues the token. The call ends when either side leaves, the
 * celeb rejects it, or this screen stops.
 */
public class UserVideoCallActivity extends BaseActivity {

    private static final String TAG = "UserVideoCallActivity";
    private Celeb celebProfile;
    private Room room;
    private LocalAudioTrack localAudioTrack;
    private LocalVideoTrack localVideoTrack;
    private VideoView fullScreenView;
    private Chronometer chronometer;
    /** Until the celeb joins or rejects. */
    private boolean ringing = true;

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_video_call);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        celebProfile = new Gson().fromJson(getStringExtra("celebProfile"), Celeb.class);
        fullScreenView = findViewById(R.id.fullScreenView);
        chronometer = findViewById(R.id.chronometer);
        ((TextView) findViewById(R.id.tv_callCelebName)).setText(celebProfile.getCelebName());
        findViewById(R.id.btn_endCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectCall();
            }
        });
        connectToRoom();
    }

    /**
     * CelebProfileActivity has already checked the camera and microphone permissions.
     */
    private void connectToRoom() {
        try {
            String userId = new UserDAO(this).getUserDetails().getUser().getId();
            localAudioTrack = LocalAudioTrack.create(this, true);
            localVideoTrack = LocalVideoTrack.create(this, true, new CameraCapturer(this, CameraCapturer.CameraSource.FRONT_CAMERA));
            ConnectOptions.Builder builder = new ConnectOptions.Builder(getStringExtra("twilioToken"))
                    .roomName(celebProfile.getId() + "_" + userId);
            if (localAudioTrack != null) {
                builder.audioTracks(Collections.singletonList(localAudioTrack));
            }
            if (localVideoTrack != null) {
                localVideoTrack.addRenderer((VideoView) findViewById(R.id.thumbnailView));
                builder.videoTracks(Collections.singletonList(localVideoTrack));
            }
            room = Video.connect(this, builder.build(), roomListener());
        } catch (Exception e) {
            Log.e(TAG, "Error: connectToRoom: ", e);
            toastShort("Unable to make the call. Please try again later.!");
            disconnectCall();
        }
    }

    private Room.Listener roomListener() {
        return new RoomListener() {
            @Override
            public void onConnected(Room room) {
                UserVideoCallActivity.this.room = room;
                // The celeb may have joined first.
                for (RemoteParticipant participant : room.getRemoteParticipants()) {
                    onCelebJoined(participant);
                }
            }

            @Override
            public void onConnectFailure(Room room, TwilioException e) {
                toastShort("Unable to connect the call");
                disconnectCall();
            }

            @Override
            public void onParticipantConnected(Room room, RemoteParticipant remoteParticipant) {
                onCelebJoined(remoteParticipant);
            }

            @Override
            public void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant) {
                toastShort("Call disconnected");
                disconnectCall();
            }
        };
    }

    private void onCelebJoined(RemoteParticipant participant) {
        ringing = false;
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        participant.setListener(new RemoteParticipantListener() {
            @Override
            public void onVideoTrackSubscribed(RemoteParticipant remoteParticipant,
                                               RemoteVideoTrackPublication publication,
                                               RemoteVideoTrack videoTrack) {
                fullScreenView.setMirror(false);
                videoTrack.addRenderer(fullScreenView);
            }
        });
    }

    /**
     * A "VIDEO" push whose body is "rejected": the celeb declined or is on another call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallNotificationReceived(VideoCallNotificationEvent event) {
        if ("rejected".equalsIgnoreCase(event.getRemoteMessage().getData().get("body"))) {
            toastShort("Call rejected...");
            ringing = false;
            disconnectCall();
        }
    }

    /**
     * Safe to call more than once: from the end button, the room callbacks and onStop. Hanging up
     * while the celeb's phone still rings stops it as a missed call.
     */
    private void disconnectCall() {
        chronometer.stop();
        if (room != null && ringing) {
            try {
                JSONObject body = new JSONObject();
                body.put("celeb_id", celebProfile.getId());
                body.put("user_id", new UserDAO(this).getUserDetails().getUser().getId());
                AuditHelper.sendCallDisconnectNotification(this, body);
            } catch (Exception e) {
                Log.e(TAG, "Error: disconnectCall: ", e);
            }
        }
        if (room != null) {
            room.disconnect();
            room = null;
        }
        if (localAudioTrack != null) {
            localAudioTrack.release();
            localAudioTrack = null;
        }
        if (localVideoTrack != null) {
            localVideoTrack.release();
            localVideoTrack = null;
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        disconnectCall();
    }
}
