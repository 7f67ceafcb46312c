// Stand-in for Twilio Voice's com.twilio.voice.CallInvite: an incoming call, parcelable into an Intent.
package com.twilio.voice;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class CallInvite implements Parcelable {

    public enum State {
        PENDING, ACCEPTED, REJECTED, CANCELED
    }

    private final String callSid;
    private final String from;
    private final String to;
    private State state;

    CallInvite(String callSid, String from, String to, State state) {
        this.callSid = callSid;
        this.from = from;
        this.to = to;
        this.state = state;
    }

    public String getCallSid() {
        return callSid;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public State getState() {
        return state;
    }

    /**
     * Answers the invite: both calls get onConnected. If the caller has gone, the returned call gets
     * onConnectFailure.
     */
    public Call accept(Context context, Call.Listener listener) {
        // The context argument is ignored and the two calls are joined as objects in this process,
        // so no media flows; Twilio Voice connects the call through its service and carries audio.
        final Call call = new Call(callSid, from, to, listener);
        final Call caller;
        synchronized (Voice.CALLS) {
            Call ringing = Voice.CALLS.get(callSid);
            caller = state == State.PENDING && ringing != null && ringing.state == Call.State.RINGING && ringing.peer == null ? ringing : null;
            if (caller != null) {
                state = State.ACCEPTED;
                caller.peer = call;
                call.peer = caller;
                caller.state = Call.State.CONNECTED;
                call.state = Call.State.CONNECTED;
            } else {
                call.state = Call.State.DISCONNECTED;
            }
        }
        Voice.post(new Runnable() {
            @Override
            public void run() {
                if (caller == null) {
                    call.listener.onConnectFailure(call, new CallException(31603, "Call no longer available"));
                    return;
                }
                caller.listener.onConnected(caller);
                call.listener.onConnected(call);
            }
        });
        return call;
    }

    /** Declines the invite: the ringing caller gets onDisconnected. */
    public void reject(Context context) {
        final Call caller;
        synchronized (Voice.CALLS) {
            if (state != State.PENDING) return;
            state = State.REJECTED;
            Call ringing = Voice.CALLS.get(callSid);
            caller = ringing != null && ringing.state == Call.State.RINGING && ringing.peer == null ? ringing : null;
            if (caller != null) {
                caller.state = Call.State.DISCONNECTED;
                Voice.CALLS.remove(callSid);
            }
        }
        if (caller == null) return;
        Voice.post(new Runnable() {
            @Override
            public void run() {
                caller.listener.onDisconnected(caller, null);
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callSid);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(state.name());
    }

    public static final Creator<CallInvite> CREATOR = new Creator<CallInvite>() {
        @Override
        public CallInvite createFromParcel(Parcel in) {
            return new CallInvite(in.readString(), in.readString(), in.readString(), State.valueOf(in.readString()));
        }

        @Override
        public CallInvite[] newArray(int size) {
            return new CallInvite[size];
        }
    };
}
