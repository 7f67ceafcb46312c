/*
 * Exercises the celebrity's incoming calls, using helpers such as signIn, fan, push and until from
 * its base classes. Video calls start with a push built by ring. The test then answers, rejects,
 * or lets a phone-state broadcast from phone interrupt the ringing. It checks the screen,
 * CelebApp's call flags and the push the fan receives. Voice calls are placed through the Voice
 * SDK with a fan access token and answered on VoiceCallActivity after an auto-login.
 */
package com.telnotec.celebapp.celeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.CelebForeGroundService;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.celeb.activities.AlertingActivity;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.activities.VideoCallActivity;
import com.telnotec.celebapp.celeb.activities.VoiceCallActivity;
import com.telnotec.celebapp.user.twilio.RoomListener;
import com.twilio.video.ConnectOptions;
import com.twilio.video.Room;
import com.twilio.video.Video;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.Voice;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import backend.Backend;

/** Incoming video and voice calls, the phone-call receiver and the work started at sign-in. */
public class CelebCallTest extends CelebSideTest {

    /** The fan's ring, with the keys of the backend's call messages. */
    Map<String, Object> ring(Fan fan, String celebId, long sentAt) {
        // A millisecond ISO timestamp in UTC, as the call messages carry: sentAt 0 gives
        // 1970-01-01T00:00:00.000Z.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The room name joins the celebrity and fan ids with an underscore, the same name the
        // answering test connects the fan to.
        return map("media_type", "Video", "call_status", "ringing", "celeb_id", celebId, "user_id", fan.id,
                "room_name", celebId + "_" + fan.id, "date_time", iso.format(new Date(sentAt)), "user_name", fan.name,
                "title", fan.name, "body", "Video Calling");
    }

    void phone(String state) {
        // Sends the broadcast the system sends on a phone state change, then settles so the
        // receiver has run before the caller checks anything.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        driver.settle();
    }

    @Test
    public void incomingVideoCallIsAnsweredAndEndsWhenTheFanHangsUp() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi");
        driver.launch(DashboardActivity.class);
        String room = ASHA + "_" + ravi.id;
        // The fan's video token is fetched for the fan's id and the shared room.
        String token = api("POST", "https://api.videotoken.example/celebrity/videoToken",
                new JSONObject().put("identity", ravi.id).put("room", room).toString()).get("accesstoken").getAsString();
        // The fan joins the room before the ring, so a celebrity who answers shows up as its
        // remote participant.
        Room fanRoom = Video.connect(app, new ConnectOptions.Builder(token).roomName(room).build(), new RoomListener());
        push(ring(ravi, ASHA, System.currentTimeMillis()));
        until(() -> driver.top() instanceof AlertingActivity);
        assertEquals(AlertingActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.find(ravi.name) != null);

        driver.tap("Answer");
        assertEquals(VideoCallActivity.class, driver.top().getClass());
        assertEquals(ASHA, fanRoom.getRemoteParticipants().get(0).getIdentity());
        // While the call lasts, CelebApp marks the celebrity as busy.
        assertTrue(CelebApp.sCelebIsOnOtherCall);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        driver.tap("btn_mic");
        // One tap on btn_mic is expected to leave the microphone muted and the speaker on.
        assertTrue(audio.isMicrophoneMute() && audio.isSpeakerphoneOn());

        // The fan leaving must close the call screen, clear the busy flag and put the audio
        // settings back.
        fanRoom.disconnect();
        driver.settle();
        assertEquals(DashboardActivity.class, driver.top().getClass());
        assertFalse(CelebApp.sCelebIsOnOtherCall);
        assertFalse("the device's microphone and speaker are as before the call", audio.isMicrophoneMute() || audio.isSpeakerphoneOn());
    }

    @Test
    public void anInterruptedPermissionRequestLeavesTheCallScreenUp() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi");
        // With the microphone permission denied, answering asks for it at run time.
        shadowOf((Application) app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        driver.launch(DashboardActivity.class);
        push(ring(ravi, ASHA, System.currentTimeMillis()));
        until(() -> driver.top() instanceof AlertingActivity);
        driver.tap("Answer");
        // Android answers an interrupted request with empty arrays
        driver.top().onRequestPermissionsResult(shadowOf(driver.top()).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(driver.screen().contains("Both camera and microphone permissions needed"));
    }

    @Test
    public void rejectedVideoCallTellsTheFanTheCelebrityIsBusy() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi");
        driver.launch(DashboardActivity.class);
        push(ring(ravi, ASHA, System.currentTimeMillis()));
        until(() -> driver.top() instanceof AlertingActivity);
        driver.tap("Reject");
        assertEquals(DashboardActivity.class, driver.top().getClass());
        // Rejecting sends the fan a busy push.
        assertEquals("busy", pushTo(ravi).get("call_status"));
        assertFalse(CelebApp.sCelebIsOnOtherCall);
    }

    @Test
    public void aVideoCallRingsOnlyAnOnlineFreeCelebrityInTime() throws Exception {
        Fan ravi = fan("Ravi");
        signIn("rohan.kapoor@celebapp.example", "Rohan@123");
        // Rohan is expected to be offline, so his ring opens no screen and sends the fan no push.
        push(ring(ravi, ROHAN, System.currentTimeMillis()));
        driver.settle();
        assertNull("offline", driver.top());
        assertNull(Backend.lastPush(ravi.token));

        signIn("asha.verma@celebapp.example", "Asha@123");
        // A ring sent a minute ago is too old and is dropped without a push.
        push(ring(ravi, ASHA, System.currentTimeMillis() - 60000));
        driver.settle();
        assertNull("too old", driver.top());
        assertNull(Backend.lastPush(ravi.token));

        // The phone goes off hook before the ring and back to idle after it. The ring must neither
        // open a screen nor survive the end of the phone call, and the fan is told busy.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        push(ring(ravi, ASHA, System.currentTimeMillis()));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull("on a phone call", driver.top());
        assertEquals("busy", pushTo(ravi).get("call_status"));
    }

    @Test
    public void aPhoneCallEndsTheRingingAndMarksTheCelebrityBusy() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi");
        driver.launch(DashboardActivity.class);
        push(ring(ravi, ASHA, System.currentTimeMillis()));
        until(() -> driver.top() instanceof AlertingActivity);
        assertEquals(AlertingActivity.class, driver.top().getClass());
        // A ringing phone call closes the alert, sets the normal-call flag and tells the fan busy;
        // going idle clears the flag.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(CelebApp.isCelebOnNormalCall());
        assertEquals(DashboardActivity.class, driver.top().getClass());
        assertEquals("busy", pushTo(ravi).get("call_status"));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(CelebApp.isCelebOnNormalCall());
    }

    @Test
    public void afterAnAutoLoginVoiceCallsRingAndTheForegroundServiceRuns() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi");
        // Launching with the earlier sign-in stored is expected to auto-login to the dashboard.
        driver.launch(LauncherActivity.class);
        until(() -> driver.top() instanceof DashboardActivity);
        assertEquals(DashboardActivity.class, driver.top().getClass());
        Notification ongoing = null;
        for (Service service : driver.services()) {
            if (service instanceof CelebForeGroundService) {
                ongoing = shadowOf(service).getLastForegroundNotification();
            }
        }
        // The foreground service's notification text. ongoing stays null, and this line throws, if
        // no CelebForeGroundService runs.
        assertEquals("Ready for calls and messages", ongoing.extras.getString(Notification.EXTRA_TEXT));

        // An access token for the fan's identity, used to place the voice calls to ASHA.
        String token = request("POST", "https://calls.example/celebrity/accessToken", "{\"identity\":\"" + ravi.id + "\"}", null);
        // An array so that the anonymous listener can update the fan side's state, which the
        // assertions then read.
        final String[] fanSide = {"ringing"};
        Call.Listener listener = new Call.Listener() {
            @Override
            public void onConnectFailure(Call call, CallException e) {
                fanSide[0] = "failed";
            }

            @Override
            public void onConnected(Call call) {
                fanSide[0] = "connected";
            }

            @Override
            public void onDisconnected(Call call, CallException e) {
                fanSide[0] = "ended";
            }
        };
        Voice.call(app, token, Collections.singletonMap("To", ASHA), listener);
        until(() -> driver.top() instanceof VoiceCallActivity);
        assertEquals(VoiceCallActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.find(ravi.name) != null);
        driver.tap("Answer");
        // Answering connects the fan, and hanging up ends the call on the fan side.
        assertEquals("connected", fanSide[0]);
        driver.tap("Hang up");
        assertEquals("ended", fanSide[0]);
        assertEquals(DashboardActivity.class, driver.top().getClass());

        Call again = Voice.call(app, token, Collections.singletonMap("To", ASHA), listener);
        until(() -> driver.top() instanceof VoiceCallActivity);
        assertEquals(VoiceCallActivity.class, driver.top().getClass());
        // The fan hangs up before an answer, which must close the call screen and leave the
        // celebrity free.
        again.disconnect();
        driver.settle();
        assertEquals("cancelled", DashboardActivity.class, driver.top().getClass());
        assertFalse(CelebApp.sCelebIsOnOtherCall);
    }
}
