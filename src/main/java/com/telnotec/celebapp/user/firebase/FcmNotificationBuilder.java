package com.telnotec.celebapp.user.firebase;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.user.events.FCMNotificationEvent;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Builds and sends a data-only FCM message (legacy HTTP API) to one device token, for both sides.
 * The data keys are the ones MyFirebaseMessagingService and AlertingActivity read: media_type (the
 * event type name, e.g. LIVE_CHAT), title, body, sender_id and user_token (the sender's token). The
 * outcome is posted as an FCMNotificationEvent carrying the request body.
 */
public class FcmNotificationBuilder {
    private static final String TAG = "FcmNotificationBuilder";
    private static final String FCM_URL = "https://fcm.googleapis.com/fcm/send";

    private String title;
    private String body;
    private String senderId;
    private String senderToken;
    private String receiverToken;
    private String mediaType;

    private FcmNotificationBuilder() {
    }

    public static FcmNotificationBuilder initialize() {
        return new FcmNotificationBuilder();
    }

    /**
     * eventType is either side's constants.EventType; its name goes out as media_type.
     */
    public FcmNotificationBuilder buildNotification(String title, String body, String senderId, String senderToken,
                                                    String receiverToken, Enum<?> eventType) {
        this.title = title;
        this.body = body;
        this.senderId = senderId;
        this.senderToken = senderToken;
        this.receiverToken = receiverToken;
        this.mediaType = eventType.name();
        return this;
    }

    public FcmNotificationBuilder receiverFirebaseToken(String receiverToken) {
        this.receiverToken = receiverToken;
        return this;
    }

    public FcmNotificationBuilder send() {
        try {
            JSONObject data = new JSONObject();
            data.put("media_type", mediaType);
            data.put("title", title);
            data.put("body", body);
            data.put("sender_id", senderId);
            data.put("user_token", senderToken);
            final JSONObject requestBody = new JSONObject();
            requestBody.put("to", receiverToken);
            requestBody.put("data", data);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, FCM_URL, requestBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // "success" counts the devices the message reached.
                            EventBus.getDefault().post(new FCMNotificationEvent(response.optInt("success") > 0, requestBody));
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "send: onErrorResponse", error);
                    EventBus.getDefault().post(new FCMNotificationEvent(false, requestBody));
                }
            });
            RequestQueueUtil.getRequestqueue(CelebApp.getContext()).add(request);
        } catch (Exception e) {
            Log.e(TAG, "Error: send: ", e);
        }
        return this;
    }
}
