/*
 * Full-screen incoming video call that wakes the device, rings, joins a Twilio room and tears
 * everything down when the call ends. onCreate reads the Twilio token and room name from intent
 * extras, saves the device's speaker and mute state, and checks camera and microphone permissions;
 * when both are held it builds local tracks and connects, and the permission result re-enters that
 * same check. Room and participant listeners show the remote video full screen. The stop button,
 * reject, a 'disconnected' push, a normal call, onStop and a confirmed network loss all end in
 * disconnectCall, which releases tracks, restores audio settings and finishes.
 */
package com.telnotec.celebapp.celeb.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.CelebNormalCallEvent;
import com.telnotec.celebapp.celeb.events.VideoCallNotificationEvent;
import com.telnotec.celebapp.user.twilio.RemoteParticipantListener;
import com.telnotec.celebapp.user.twilio.RoomListener;
import com.telnotec.celebapp.celeb.utils.CameraCapturerCompat;
import com.google.gson.Gson;
import com.twilio.video.AudioCodec;
import com.twilio.video.CameraCapturer;
import com.twilio.video.ConnectOptions;
import com.twilio.video.EncodingParameters;
import com.twilio.video.G722Codec;
import com.twilio.video.H264Codec;
import com.twilio.video.IsacCodec;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalParticipant;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.OpusCodec;
import com.twilio.video.PcmaCodec;
import com.twilio.video.PcmuCodec;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.RemoteVideoTrackPublication;
import com.twilio.video.Room;
import com.twilio.video.Video;
import com.twilio.video.VideoCodec;
import com.twilio.video.VideoView;
import com.twilio.video.Vp8Codec;
import com.twilio.video.Vp9Codec;

import java.util.Collections;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCallActivity extends BaseActivity {

    @BindView(R.id.thumbnailView)
    VideoView thumbnailView;
    @BindView(R.id.fullScreenView)
    VideoView fullScreenView;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.btn_speaker)
    Button btn_speaker;
    @BindView(R.id.btn_mic)
    Button btn_mic;

    /**
     * getClass().getName() gives the fully qualified class name, so log lines carry the package as
     * well.
     */
    private final String TAG = getClass().getName();
    private MediaPlayer ringtone;
    String accessToken;
    /**
     * Codec names passed to the codec selectors below; each matches a case directly, so these
     * values never reach the fallback branches.
     */
    public static final String PREF_AUDIO_CODEC_DEFAULT = "OPUS";
    public static final String PREF_VIDEO_CODEC_DEFAULT = "VP8";
    /**
     * Matched in onRequestPermissionsResult to recognise the camera-plus-microphone request made
     * by getPremissionsToMakeVideoCall.
     */
    private static final int VID_PERMISSION_REQUEST_CODE = 123;
    private String roomName;

    private ConnectOptions connectOption;
    private LocalParticipant localParticipant;
    Room room;
    /**
     * Passed to LocalAudioTrack.create as the track's enabled flag, so the microphone track starts
     * live.
     */
    boolean enable = true;
    LocalVideoTrack localVideoTrack;
    CameraCapturerCompat cameraCapturer;
    LocalAudioTrack localAudioTrack;
    private VideoCodec videoCodec;
    private AudioCodec audioCodec;
    private EncodingParameters encodingParameters;
    Celeb celebProfile;
    private String senderDeviceID;

    private AudioManager audioManager;
    /** The device's speakerphone and microphone mute before this call, put back when it ends. */
    private boolean previousSpeakerphoneOn, previousMicrophoneMute;
    /**
     * Polls connectivity every three seconds on its own background thread; cancelled in onDestroy.
     */
    Timer networkHandler;

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_video_call);
        // Shows the call over the lock screen, turns the screen on and keeps it on while the call
        // is open.
        final int allFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        getWindow().addFlags(allFlags);
        ButterKnife.bind(this);


        // A failure anywhere in the ringtone setup is only logged, so the call still proceeds
        // without ringing.
        try {
            Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = new MediaPlayer();
            ringtone.setDataSource(this, defaultRingtoneUri);

            // This local AudioManager shadows the field, which is assigned further down; its focus
            // listener ignores every focus change.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // Rings only if the ring stream is audible: with ring volume at zero the player is
            // created but never prepared or started.
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                ringtone.setAudioStreamType(AudioManager.STREAM_RING);
                ringtone.setLooping(true);
                ringtone.prepare();
                ringtone.start();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: onCreate/ringtoneManager: " + e.getLocalizedMessage());
        }
        CelebApp.setCelebOnOtherCall(true);
        accessToken = getStringExtra("twilioToken");
        // The push payload arrives as JSON; its room_name entry names the Twilio room to join.
        Map map = new Gson().fromJson(getStringExtra("remoteMessage"), Map.class);
        roomName = (String) map.get("room_name");

        senderDeviceID = "";
        CelebVO celebVO = new CelebDAO(this).getCelebDetails();
        if (celebVO != null) {
            celebProfile = celebVO.getCeleb();
        }

        // Either connects now, when both permissions are held, or requests them, in which case the
        // connect happens from onRequestPermissionsResult.
        checkForVideoCallPermissions();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioManager != null) {
            // Captured before forcing the speaker on and unmuting, because disconnectCall writes
            // these values back; reading them afterwards would restore the call's own settings.
            previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            previousMicrophoneMute = audioManager.isMicrophoneMute();
            audioManager.setSpeakerphoneOn(true);
            btn_speaker.setBackground(getResources().getDrawable(R.mipmap.celeb_ic_speaker));
            boolean isMuted = audioManager.isMicrophoneMute();
            if (isMuted) {
                audioManager.setMicrophoneMute(false);
                btn_mic.setBackground(getResources().getDrawable(R.mipmap.celeb_ic_mic_on));
            }
        }
        btn_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both toggles read the device's current state rather than keeping a flag, so the
                // icon follows what the system reports; for example, with the speaker already off
                // a tap turns it on and shows the speaker icon.
                boolean isOn = audioManager.isSpeakerphoneOn();
                if (isOn) {
                    audioManager.setSpeakerphoneOn(false);
                    btn_speaker.setBackground(getResources().getDrawable(R.mipmap.celeb_ic_speaker_off));
                } else {
                    audioManager.setSpeakerphoneOn(true);
                    btn_speaker.setBackground(getResources().getDrawable(R.mipmap.celeb_ic_speaker));
                }
            }
        });
        btn_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isMuted = audioManager.isMicrophoneMute();
                if (isMuted) {
                    audioManager.setMicrophoneMute(false);
                    btn_mic.setBackground(getResources().getDrawable(R.mipmap.celeb_ic_mic_on));
                } else {
                    audioManager.setMicrophoneMute(true);
                    btn_mic.setBackground(getResources().getDrawable(R.mipmap.celeb_ic_mic_off));
                }
            }
        });
        // Runs right away, so the ringtone started above is stopped at once and the in-call layout
        // replaces the incoming one.
        setInCallUI();
        networkConnectionHandler();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "******* no up");
        return super.onKeyUp(keyCode,event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "******* no down");
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "******* no network");
        // Returns true for the power key, so super.dispatchKeyEvent never receives it; every other
        // key is passed on normally.
        if(event.getKeyCode()==KeyEvent.KEYCODE_POWER){
            Log.d(TAG, "******* no network");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void networkConnectionHandler() {
        try {
            networkHandler = new Timer();
            // Delay 0 and period 3000 ms: the first check runs immediately, then every three
            // seconds on the Timer's thread. A failed check does not hang up yet; it only
            // schedules a confirming check.
            networkHandler.schedule(new TimerTask() {
                @Override
                public void run() {
                    boolean isNetworkAvailable = isNetworkAvailable(VideoCallActivity.this);
                    if (!isNetworkAvailable) {
                        Log.d(TAG, "******* no network");
                        onConnectionFailed();
                    }
                }
            }, 0, 3000);
        } catch (Exception e) {
            Log.e(TAG, "Error : " + e.getLocalizedMessage());
        }
    }

    private void onConnectionFailed() {
        // Called from the timer thread, so post to the main looper
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isNetworkAvailable = isNetworkAvailable(VideoCallActivity.this);
                // The network is checked again three seconds after the failed poll and only a
                // second failure ends the call, so a drop at 0 s that recovers by 3 s leaves the
                // call running.
                if (!isNetworkAvailable) {
                    Log.d(TAG, "******* disconnecting");
                    disconnectCall();
                }
            }
        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == VID_PERMISSION_REQUEST_CODE) {
            // Either refusal, or a request interrupted with empty results, shows the toast (asking
            // again would loop); both granted re-runs the check, which connects.
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                toastShort("Both camera and microphone permissions needed to make this call");
            } else {
                checkForVideoCallPermissions();

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground ends the call and finishes the activity, so the call does not
        // continue in the background.
        disconnectCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (networkHandler != null) {
                // cancel stops the repeating check; setting the field to null makes a second pass
                // skip this block.
                networkHandler.purge();
                networkHandler.cancel();
                networkHandler = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }

    }

    @OnClick(R.id.btn_stop)
    public void release(View v) {
        disconnectCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallNotificationReceived(VideoCallNotificationEvent event) {
        try {
            Map<String, String> data = event.getRemoteMessageData();
            String status = data.get("call_status");
            // Matched case-insensitively, so 'Disconnected' also ends the call; any other status
            // is ignored. A missing data map ends in the catch and leaves the call running.
            if ("disconnected".equalsIgnoreCase(status)) {
                disconnectCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the microphone and front-camera tracks, picks codecs and encoding limits, assembles
     * ConnectOptions and connects; checkForVideoCallPermissions calls it only once both
     * permissions are held.
     */
    private void createLocalTracks() {
        try {
            localAudioTrack = LocalAudioTrack.create(this, enable);
            cameraCapturer = new CameraCapturerCompat(this, CameraCapturer.CameraSource.FRONT_CAMERA);
            audioCodec = getAudioCodecPreference(PREF_AUDIO_CODEC_DEFAULT);
            videoCodec = getVideoCodecPreference(PREF_VIDEO_CODEC_DEFAULT);
            EncodingParameters newEncodingParameters = getEncodingParameters();
            // The video track is created only while the field is null; a repeat call keeps the
            // existing track and its renderer on thumbnailView.
            if (localVideoTrack == null) {
                localVideoTrack = LocalVideoTrack.create(this, true, cameraCapturer.getVideoCapturer());
                localVideoTrack.addRenderer(thumbnailView);
                if (localParticipant != null) {
                    localParticipant.publishTrack(localVideoTrack);
                    if (!newEncodingParameters.equals(encodingParameters)) {
                        localParticipant.setEncodingParameters(newEncodingParameters);
                    }
                }
            }
            // Stored so a later run can compare against it and skip setEncodingParameters when
            // nothing changed.
            encodingParameters = newEncodingParameters;
            // The room is joined with the token and room name from the intent; each track list
            // holds just the one local track and each codec list just the preferred codec.
            ConnectOptions.Builder builder = new ConnectOptions.Builder(accessToken).roomName(roomName);
            if (localAudioTrack != null) {
                builder.audioTracks(Collections.singletonList(localAudioTrack));
            }
            if (localVideoTrack != null) {
                builder.videoTracks(Collections.singletonList(localVideoTrack));
            }
            builder.preferAudioCodecs(Collections.singletonList(audioCodec));
            builder.preferVideoCodecs(Collections.singletonList(videoCodec));
            connectOption = builder.build();

            connectToRoom();
        } catch (Exception e) {
            // Any failure while building tracks or connecting ends the call and finishes the
            // activity.
            e.printStackTrace();
            disconnectCall();
        }
    }


    private void checkForVideoCallPermissions() {
        int localCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int localMicPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (localCameraPermission == PackageManager.PERMISSION_GRANTED && localMicPermission == PackageManager.PERMISSION_GRANTED) {
            createLocalTracks();
        } else {
            getPremissionsToMakeVideoCall();
        }
    }

    private void getPremissionsToMakeVideoCall() {
        // Only the camera's rationale flag is checked; when it is set, a toast is shown and no
        // request is made, so no connection is attempted from this path.
        if (ActivityCompat.shouldShowRequestPermissionRationale(VideoCallActivity.this, Manifest.permission.CAMERA)) {
            toastShort("Both camera and microphone permissions needed to make this call");
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    VID_PERMISSION_REQUEST_CODE);
        }
    }

    public void answerToCall(View view) {
        // The stored profile is required; without it the call is ended.
        if (celebProfile != null) {
            setInCallUI();
        } else {
            toastShort("unable to get the celeb ID to connect to room");
            disconnectCall();
        }

    }

    private void setInCallUI() {
        // Stops the ringtone first; the chronometer is reset and started 1.5 s later, so the shown
        // time counts from that moment.
        ringtone.stop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
            }
        }, 1500);

        audioManager.setSpeakerphoneOn(true);
        findViewById(R.id.incomingCallView).setVisibility(View.GONE);
        findViewById(R.id.inCallView).setVisibility(View.VISIBLE);
    }

    private CameraCapturer.CameraSource getCamera() {
        // Prefers the front camera and falls back to the back camera when no front one is
        // available.
        if (CameraCapturer.isSourceAvailable(CameraCapturer.CameraSource.FRONT_CAMERA)) {
            return CameraCapturer.CameraSource.FRONT_CAMERA;
        } else {
            return CameraCapturer.CameraSource.BACK_CAMERA;
        }
    }

    private void disconnectCall() {
        try {
            // Clears the on-other-call flag both through the setter and directly, and empties
            // inCallWith, before any resources are released.
            CelebApp.setCelebOnOtherCall(false);
            if (localAudioTrack != null) {
                localAudioTrack.release();
            }
            if (localVideoTrack != null) {
                localVideoTrack.release();
            }
            // Disconnecting the room happens after the local tracks are released; the room's own
            // listener may still report the departure.
            if (room != null) {
                room.disconnect();
            }
            CelebApp.sCelebIsOnOtherCall = false;
            CelebApp.inCallWith = "";
            // Speakerphone and microphone mute are device-wide: the settings from before the call
            // are put back.
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
                audioManager.setMicrophoneMute(previousMicrophoneMute);
            }
            ringtone.release();
            finish();
        } catch (Exception e) {
            Log.e(TAG,"Error: disconnectCall:",e);
            // finish still runs after an error here, so the screen closes even when cleanup fails
            // part-way.
            finish();
        }
    }

    private Room.Listener roomListener() {
        return new RoomListener() {
            @Override
            public void onConnected(Room room) {
                Log.d(TAG, "Connected to " + room.getName());
                // Replaces the Room returned by Video.connect with the connected instance the
                // listener receives.
                VideoCallActivity.this.room = room;
                Log.d("LocalParticipant ", room.getLocalParticipant().getIdentity());
                // Only the first participant already present gets a listener here; anyone joining
                // later is handled by onParticipantConnected.
                if (room.getRemoteParticipants().size() > 0) {
                    RemoteParticipant participant = room.getRemoteParticipants().get(0);
                    Log.d("HandleParticipants",
                            participant.getIdentity() + " is in the room.");
                    participant.setListener(remoteParticipantListener());
                }
            }

            @Override
            public void onParticipantConnected(Room room, RemoteParticipant remoteParticipant) {
                Log.d(TAG, "onParticipantConnected to " + remoteParticipant.getIdentity());
                remoteParticipant.setListener(remoteParticipantListener());
            }

            @Override
            public void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant) {
                Log.d(TAG, "onParticipantDisconnected to " + remoteParticipant.getIdentity());
                // Any remote participant leaving ends the whole call, not just that participant's
                // video.
                toastShort("Call disconnected");
                disconnectCall();
            }
        };
    }

    public void connectToRoom() {
        // Returns at once; connection results arrive through roomListener.
        room = Video.connect(VideoCallActivity.this, connectOption, roomListener());
    }

    private RemoteParticipant.Listener remoteParticipantListener() {
        return new RemoteParticipantListener() {
            @Override
            public void onVideoTrackSubscribed(RemoteParticipant remoteParticipant,
                                               RemoteVideoTrackPublication publication,
                                               RemoteVideoTrack videoTrack) {
                // Remote video is rendered unmirrored on the full-screen view, while the local
                // preview stays on thumbnailView.
                fullScreenView.setMirror(false);
                videoTrack.addRenderer(fullScreenView);
                if (remoteParticipant.getVideoTracks().size() > 0) {
                    publication.getRemoteVideoTrack().
                            addRenderer(fullScreenView);
                }
            }
        };
    }

    private AudioCodec getAudioCodecPreference(String codecName) {
        // Unknown names fall back to Opus, the same codec the default constant selects.
        switch (codecName) {
            case "ISAC":
                return new IsacCodec();
            case "OPUS":
                return new OpusCodec();
            case "PCMA":
                return new PcmaCodec();
            case "PCMU":
                return new PcmuCodec();
            case "G722":
                return new G722Codec();
            default:
                return new OpusCodec();
        }
    }

    private VideoCodec getVideoCodecPreference(String videoCodecName) {
        // Unknown names fall back to VP8, the same codec the default constant selects.
        switch (videoCodecName) {
            case "VP8":
                return new Vp8Codec();
            case "H264":
                return new H264Codec();
            case "VP9":
                return new Vp9Codec();
            default:
                return new Vp8Codec();
        }
    }

    private EncodingParameters getEncodingParameters() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int overallHeight = metrics.heightPixels;
        int overallWidth = metrics.widthPixels;
        // Video bitrate scales with screen area as 4 × height × width × 0.07 / 1000. For a 1080 ×
        // 1920 display: 4 × 2,073,600 = 8,294,400; × 0.07 = 580,608; integer division by 1000
        // gives 580. The audio limit is fixed at 500.
        int overallArea = 4 * overallHeight * overallWidth;
        double heightPercent = 0.070;
        int videoBitrate = new Double(overallArea * heightPercent).intValue() / 1000;
        return new EncodingParameters(500, videoBitrate);
    }

    public void rejectTheCall(View view) {
        // Stops the ringtone before disconnectCall releases the player.
        ringtone.stop();
        disconnectCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNormalCallEvent(CelebNormalCallEvent event) {
        // A normal call becoming active ends this video call through the reject path.
        if (event.isNormalCallActive()) {
            rejectTheCall(new View(this));
        }
    }
}
