// Stand-in for Twilio Voice's com.twilio.voice.Call: one side of an in-process call that carries no audio.
package com.twilio.voice;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

public class Call {

    public enum State {
        CONNECTING, RINGING, CONNECTED, DISCONNECTED
    }

    public interface Listener {
        void onConnectFailure(Call call, CallException callException);

        void onConnected(Call call);

        void onDisconnected(Call call, CallException callException);
    }

    private final String sid;
    private final String from;
    private final String to;
    final Listener listener;
    State state = State.CONNECTING;
    /** The other side once connected. */
    Call peer;
    private boolean muted;

    Call(String sid, String from, String to, Listener listener) {
        this.sid = sid;
        this.from = from;
        this.to = to;
        this.listener = listener;
    }

    public String getSid() {
        return sid;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public State getState() {
        synchronized (Voice.CALLS) {
            return state;
        }
    }

    public void mute(boolean mute) {
        // Only the flag is stored; no audio exists to silence, unlike Twilio Voice, where muting
        // stops sending the local microphone audio.
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Hangs up. Both sides of a connected call get onDisconnected; a caller hanging up while it
     * still rings sends the callee a "twilio.voice.cancel" message.
     */
    public void disconnect() {
        final Call other;
        boolean ringing;
        synchronized (Voice.CALLS) {
            if (state == State.DISCONNECTED) return;
            ringing = state != State.CONNECTED;
            state = State.DISCONNECTED;
            Voice.CALLS.remove(sid);
            other = peer;
            if (other != null) other.state = State.DISCONNECTED;
        }
        if (ringing && other == null) {
            String fcmToken = Voice.fcmTokenOf(to);
            if (fcmToken != null) FirebaseMessagingService.deliver(fcmToken, message(Voice.TYPE_CANCEL));
        }
        Voice.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnected(Call.this, null);
                if (other != null) other.listener.onDisconnected(other, null);
            }
        });
    }

    Map<String, String> message(String type) {
        Map<String, String> data = new HashMap<>();
        data.put(Voice.MESSAGE_TYPE, type);
        data.put(Voice.CALL_SID, sid);
        data.put(Voice.FROM, from);
        data.put(Voice.TO, to);
        return data;
    }
}
