// Stand-in for Twilio Voice's com.twilio.voice.Voice: an in-process calling service. Registrations map an
// identity to its FCM token; a call sends the callee an invite as an FCM data message
// (FirebaseMessagingService.deliver), and accepting the invite connects both calls.
package com.twilio.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Voice {

    public enum RegistrationChannel {
        FCM, GCM
    }

    static final String MESSAGE_TYPE = "twi_message_type";
    static final String TYPE_CALL = "twilio.voice.call";
    static final String TYPE_CANCEL = "twilio.voice.cancel";
    static final String CALL_SID = "twi_call_sid";
    static final String FROM = "twi_from";
    static final String TO = "twi_to";

    /** identity → FCM token of its registered device. */
    static final Map<String, String> REGISTRATIONS = new HashMap<>();
    /** call sid → the caller's call; the callee's is attached when the invite is accepted. */
    static final Map<String, Call> CALLS = new HashMap<>();

    /** Registers the token's identity for incoming call invites at this FCM token. */
    public static void register(Context context, final String accessToken, RegistrationChannel channel, final String fcmToken, final RegistrationListener listener) {
        final String identity = identityOf(accessToken);
        if (identity == null || fcmToken == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new RegistrationException(20101, "Invalid Access Token"), accessToken, fcmToken);
                }
            });
            return;
        }
        synchronized (CALLS) {
            REGISTRATIONS.put(identity, fcmToken);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRegistered(accessToken, fcmToken);
            }
        });
    }

    /**
     * Turns a Twilio data message into a CallInvite (state PENDING, or CANCELED for a
     * "twilio.voice.cancel" message). Returns false for any other message.
     */
    public static boolean handleMessage(Context context, Map<String, String> data, final MessageListener listener) {
        if (data == null || !data.containsKey(MESSAGE_TYPE)) return false;
        final String type = data.get(MESSAGE_TYPE);
        final String callSid = data.get(CALL_SID);
        if (callSid == null || !(TYPE_CALL.equals(type) || TYPE_CANCEL.equals(type))) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new MessageException(31600, "Invalid message: " + type));
                }
            });
            return false;
        }
        final CallInvite invite = new CallInvite(callSid, data.get(FROM), data.get(TO),
                TYPE_CANCEL.equals(type) ? CallInvite.State.CANCELED : CallInvite.State.PENDING);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCallInvite(invite);
            }
        });
        return true;
    }

    /**
     * Calls the identity in params "to" (or "To") as the token's identity. The callee's registered device gets
     * the invite; without a registration the call fails to connect.
     */
    public static Call call(Context context, String accessToken, Map<String, String> params, Call.Listener listener) {
        String caller = identityOf(accessToken);
        String callee = null;
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if ("to".equalsIgnoreCase(param.getKey())) callee = param.getValue();
            }
        }
        final Call call = new Call("CA" + UUID.randomUUID().toString().replace("-", ""),
                "client:" + caller, "client:" + callee, listener);
        String fcmToken;
        synchronized (CALLS) {
            fcmToken = caller != null ? REGISTRATIONS.get(callee) : null;
            if (fcmToken != null) {
                call.state = Call.State.RINGING;
                CALLS.put(call.getSid(), call);
            } else {
                call.state = Call.State.DISCONNECTED;
            }
        }
        if (fcmToken == null) {
            final CallException error = caller == null ? new CallException(20101, "Invalid Access Token")
                    : new CallException(31404, "Not registered: " + callee);
            post(new Runnable() {
                @Override
                public void run() {
                    call.listener.onConnectFailure(call, error);
                }
            });
        } else {
            FirebaseMessagingService.deliver(fcmToken, call.message(TYPE_CALL));
        }
        return call;
    }

    static String fcmTokenOf(String client) {
        synchronized (CALLS) {
            return client != null && client.startsWith("client:") ? REGISTRATIONS.get(client.substring(7)) : null;
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The identity in a "tw." + base64url(JSON) access token, or null. */
    static String identityOf(String accessToken) {
        try {
            String token = accessToken.trim();
            if (!token.startsWith("tw.")) return null;
            byte[] json = Base64.decode(token.substring(3), Base64.URL_SAFE | Base64.NO_WRAP);
            String identity = new JSONObject(new String(json, "UTF-8")).optString("identity", "");
            return identity.isEmpty() ? null : identity;
        } catch (Exception e) {
            return null;
        }
    }
}
