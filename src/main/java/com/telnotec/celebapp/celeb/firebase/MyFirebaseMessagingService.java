/*
 * Handles push data for a celebrity account by routing each data map on its media_type key. Video
 * requests pass online, busy and 30-second freshness checks, then a room token is fetched and
 * AlertingActivity is opened. LIVE_CHAT messages become grouped system notifications that open the
 * dashboard. Twilio voice messages go to Voice.handleMessage, and each invite triggers a caller
 * lookup before VoiceCallActivity starts. The paths share CelebApp's busy flag and stored
 * voice-call partner. The flag is set before each asynchronous request and cleared when the video
 * token request fails. This lets a message that arrives in the meantime be treated as busy.
 */
package com.telnotec.celebapp.celeb.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.AlertingActivity;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.activities.VoiceCallActivity;
import com.telnotec.celebapp.celeb.apihelpers.AuditHelper;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.VideoCallNotificationEvent;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.celeb.utils.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.twilio.voice.CallInvite;
import com.twilio.voice.MessageException;
import com.twilio.voice.MessageListener;
import com.twilio.voice.Voice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MessagingService";
    /**
     * Stays null until the first chat notification is posted by this service instance. That null
     * check decides which notification becomes the group summary.
     */
    private String CHAT_NOTIFICATION_GROUP;
    /**
     * Set only when the first chat notification is built, from that sender's ID. Every later
     * notification reuses this value plus one, with the sender ID as tag.
     */
    private int notificationID;

    private static final String VOICE_CHANNEL = "default";

    private static final String CALL_SID_KEY = "CALL_SID";
    private static final String NOTIFICATION_ID_KEY = "NOTIFICATION_ID";


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "*************onMessageReceived");

    }

    /**
     * Needs stored celeb details. If getCelebDetails() or getCeleb() returns null, the resulting
     * NullPointerException is caught below, and the message is dropped after logging.
     */
    private void handleCelebNotification(Map<String, String> remoteMessage) {

        try {

            // An empty data map is ignored entirely.
            if (remoteMessage.size() > 0) {
                Log.e(TAG, "Message data payload: " + StringUtils.getObjectJSON(remoteMessage));

                // "Video" (any case) takes the video path and "LIVE_CHAT" the chat path. Every
                // other value, including a missing key, is treated as a possible Twilio voice
                // message.
                String eventType = remoteMessage.get("media_type");
                Log.d(TAG, "***************** &&&&&&&&&&& event type = = " + eventType);

                if ("Video".equalsIgnoreCase(eventType)) {

                    // An offline celeb silently drops video call requests.
                    boolean isOnline = new CelebDAO(getApplicationContext()).getCelebDetails().getCeleb().isOnlineStatus();

                    if (!isOnline) {
                        return;
                    }


                    // If date_time is null, parse throws, the fallback is skipped, and the call
                    // time stays "now". The call then counts as fresh.
                    String time = remoteMessage.get("date_time");

                    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    formater.setTimeZone(TimeZone.getTimeZone("UTC"));

                    long celebCallingTime = new Date().getTime();

                    // The first try reads an ISO-style UTC timestamp with milliseconds. If that
                    // fails, the string is read as epoch milliseconds. A value that fits neither
                    // throws NumberFormatException, which the outer catch logs, dropping the
                    // message.
                    try {
                        Date dateCall = formater.parse(time);
                        celebCallingTime = dateCall.getTime();
                    } catch (Exception e) {
                        if (time != null) {
                            celebCallingTime = Long.parseLong(time);
                        }
                    }

                    // A message without call_status is treated as ringing.
                    String status = "ringing";
                    if (remoteMessage.containsKey("call_status")) {
                        status = remoteMessage.get("call_status");
                    }

                    // Busy means either an app call already in progress or an ordinary phone call.
                    if (CelebApp.sCelebIsOnOtherCall || CelebApp.isCelebOnNormalCall()) {

                        // While busy, a new request gets a busy reply sent to the caller. A
                        // "disconnected" status is posted on the EventBus instead, so the screen
                        // of the current call can react.
                        if (!"disconnected".equalsIgnoreCase(status)) { // Block the Video Calls if in on Video Call

                            // Falls back to the literal "user_id" when the caller cannot be found.
                            // For example, room_name "room_123" splits into ["room","123"], giving
                            // "123", while a room name with no underscore keeps the fallback.
                            String userId = "user_id";

                            if (remoteMessage.containsKey("user_id")) {
                                userId = remoteMessage.get("user_id");
                            } else if (remoteMessage.containsKey("room_name")) {


                                String roomName = remoteMessage.get("room_name");

                                String[] roomSplit = roomName.split("_");

                                if (roomSplit.length > 1) {
                                    userId = roomSplit[1];
                                }

                            }

                            // Send Busy Notification to User
                            AuditHelper.sendBusyNotification(CelebApp.getContext(), userId);
                            return;
                        } else {
                            EventBus.getDefault().post(new VideoCallNotificationEvent(remoteMessage));
                            return;
                        }

                    }

                    // For example, a request stamped 12 seconds ago gives 12 and rings, while one
                    // stamped 45 seconds ago is dropped. A "disconnected" status is never rung.
                    long celebDuration = getCelebDuration(celebCallingTime);// In Seconds

                    if (celebDuration < 30/* 30 Seconds */ && !"disconnected".equalsIgnoreCase(status)) {
                        // The busy flag is set before the asynchronous token request so that a
                        // second request arriving meanwhile takes the busy branch.
                        // initiateCelebVideoCall clears the flag again on failure.
                        CelebApp.setCelebOnOtherCall(true);
                        initiateCelebVideoCall(remoteMessage);
                        return;
                    } else {
                        return;
                    }


                } else if ("LIVE_CHAT".equalsIgnoreCase(eventType)) {

                    // Chat notifications are shown only when the celeb's notification setting is
                    // on. chatCelebNotification checks the same setting again.
                    boolean isMessagesNotificationsOn = new CelebDAO(getApplicationContext()).getCelebDetails().getCeleb().isNotification();

                    if (isMessagesNotificationsOn) {
                        chatCelebNotification(remoteMessage);
                    }

                } else {

                    // Messages without twi_message_type are not Twilio messages and are ignored.
                    if (!remoteMessage.containsKey("twi_message_type")) {
                        return;
                    }

                    // An offline celeb ignores both voice invites and cancels.
                    boolean isOnline = new CelebDAO(getApplicationContext()).getCelebDetails().getCeleb().isOnlineStatus();

                    if (!isOnline) {
                        return;
                    }

                    // The int cast keeps only the low 32 bits of the clock value, so the ID can be
                    // negative. It only has to differ between invites.
                    int voiceNotificationId = (int) System.currentTimeMillis();


                    // Everything except a cancel is handed to the Twilio SDK, which reports an
                    // invite through onCallInvite.
                    if (!remoteMessage.get("twi_message_type").equalsIgnoreCase("twilio.voice.cancel")) {

                        Voice.handleMessage(this, remoteMessage, new MessageListener() {
                            @Override
                            public void onCallInvite(CallInvite callInvite) {

                                System.out.println("*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/   " + callInvite.getFrom());

                                // The busy flag is checked when the invite is decoded. It is
                                // checked again after the caller lookup, since another call may
                                // have started in between.
                                if (!CelebApp.sCelebIsOnOtherCall) {

                                    String fromStr = remoteMessage.get("twi_from");
                                    // Drops the first seven characters of twi_from to get the ID
                                    // used in the user lookup. A null or shorter value throws
                                    // here.
                                    fromStr = fromStr.substring(7);

                                    sendCelebCallInviteToActivity(callInvite, voiceNotificationId, fromStr);

                                } else {
                                    callInvite.reject(getApplicationContext());
                                }

                            }

                            @Override
                            public void onError(MessageException messageException) {
                                Log.e(TAG, messageException.getLocalizedMessage());
                            }
                        });


                    } else {

                        // A cancel is forwarded only while busy and only when twi_from equals the
                        // partner stored in sendCelebCallInviteToActivity. Cancels for other calls
                        // are ignored.
                        if (CelebApp.sCelebIsOnOtherCall && remoteMessage.containsKey("twi_from")) {

                            if (remoteMessage.get("twi_from").equalsIgnoreCase(CelebApp.getCelebVoiceCallWith())) {

                                EventBus.getDefault().post(new VideoCallNotificationEvent(remoteMessage));

                            }

                        }

                    }

                }


            }

        } catch (Exception e) {
            Log.e(TAG, "Error : handleCelebNotification ", e);
        }
    }

    /**
     * Takes the absolute gap, so a timestamp ahead of the device clock also counts as elapsed
     * time. Conversion truncates: 29,999 ms gives 29 seconds.
     */
    private long getCelebDuration(long startTime) {

        long diff = Math.abs(new Date().getTime() - startTime);

        return TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Requests a room access token, then opens AlertingActivity with the token and the whole data
     * map as JSON. If no token comes back no activity starts, and the busy flag set by the caller
     * is cleared again.
     */
    private void initiateCelebVideoCall(Map<String, String> remoteMessageMap) {

        try {

            String identity = new CelebDAO(getApplicationContext()).getCelebDetails().getCeleb().getId();
            String roomName = remoteMessageMap.get("room_name");

            final String finalIdentity = identity;
            // POST whose JSON body is built in getBody at send time. The response must contain an
            // accesstoken field.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://backend.example/celebrity/videoToken",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                JSONObject responseJson = new JSONObject(response);

                                String token = responseJson.getString("accesstoken");

                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from a service context. The data map is sent as Gson
                                // JSON because an Intent extra cannot hold the Map directly.
                                startActivity(new Intent(getApplicationContext(), AlertingActivity.class)
                                        .putExtra("twilioToken", token)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("remoteMessage", new Gson().toJson(remoteMessageMap)));

                            } catch (Exception e) {
                                e.printStackTrace();
                                CelebApp.setCelebOnOtherCall(false);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            CelebApp.setCelebOnOtherCall(false);
                        }
                    }) {
                @Override
                public byte[] getBody() {
                    // If a put fails, the exception is only printed and the partly filled object
                    // is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("identity", finalIdentity);
                        jsonObject.put("room", roomName);
                        jsonObject.put("device_token", FirebaseInstanceId.getInstance().getToken());
                        jsonObject.put("platform", "android");
                        jsonObject.put("message", "Video Calling");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getBytes() uses the platform default charset.
                    return jsonObject.toString().getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // Volley delivers the response and error callbacks on the main thread.
            RequestQueueUtil.getRequestqueue(this).add(stringRequest);

        } catch (Exception e) {

        }

    }

    /**
     * Returns at once when the celeb has message notifications turned off.
     */
    private void chatCelebNotification(Map<String, String> remoteMessage) {

        boolean isMessagesNotificationsOn = new CelebDAO(getApplicationContext()).getCelebDetails().getCeleb().isNotification();

        // If Celeb Account is Having Notification Switched On
        if (!isMessagesNotificationsOn) {
            return;
        }

        Log.d(TAG, "*********remoteMessage:\n" + remoteMessage);

        String title = null;
        String body = null;

        Intent intent = null;
        PendingIntent pendingIntent;

        // Tapping the notification opens DashboardActivity on the Messages fragment, with the
        // sender ID and title as extras.
        intent = new Intent(this, DashboardActivity.class);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (remoteMessage.size() > 0) {
            Log.d(TAG, "Message data payload: " + StringUtils.getObjectJSON(remoteMessage));
            title = remoteMessage.get("title");
            body = remoteMessage.get("body");
            String senderId = remoteMessage.get("sender_id");


            intent.putExtra("fragmentTagToLoad", "Messages");

            intent.putExtra("title", title);
            intent.putExtra("sender_id", senderId);

            // Messages from the same sender share a request code, so FLAG_UPDATE_CURRENT replaces
            // the extras of that sender's existing PendingIntent instead of creating a new one.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), StringUtils.getMsgNotificationId(senderId), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            // Suppressed only when the chat screen is open with this same sender. A closed chat
            // screen, or a chat with someone else, still shows the notification.
            if ((!CelebApp.sIsCelebChatActivityOpen) || (!CelebApp.celebcChatWith.equalsIgnoreCase(senderId))) {

                NotificationCompat.Builder notificationBuilder = null;

                // Android O and later need a channel. Creating a channel with an existing ID on
                // every message does not change the importance already set for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "com.trivive.chatNotifications";
                    String channelName = "chat notification";
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);

                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);

                } else {
                    // Before Android O, no channel is needed and the builder is created without
                    // one.
                    notificationBuilder = new NotificationCompat.Builder(this);

                }

                notificationBuilder.setSmallIcon(R.mipmap.celeb_ic_chat_dashboard_active)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setColor(getResources().getColor(R.color.celeb_colorPrimaryDark1))
                        .setContentIntent(pendingIntent);

                // Only the first chat notification from this service instance becomes the group
                // summary and fixes notificationID. Afterwards the group name is set, so later
                // notifications skip this step.
                if (CHAT_NOTIFICATION_GROUP == null) {
                    notificationBuilder.setGroupSummary(true);
                    notificationID = StringUtils.getMsgNotificationId(senderId);
                }

                CHAT_NOTIFICATION_GROUP = "CelebApp";
                notificationBuilder.setGroup(CHAT_NOTIFICATION_GROUP);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // The tag is the sender ID and the numeric ID is fixed. A new message from the
                // same sender therefore replaces that sender's previous notification, while
                // different senders are kept apart by tag.
                notificationManager.notify(senderId, notificationID + 1, notificationBuilder.build());
            }

        }
    }

    /**
     * Looks up the caller's name and picture, then opens the incoming-call screen. A network error
     * is ignored, so the invite is not shown. A response whose state is not SUCCESS, or that has
     * no users object, is also ignored, and the busy flag stays unchanged.
     */
    private void sendCelebCallInviteToActivity(final CallInvite callInvite, final int notificationId, String caller) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example/user/get_user_by_id/" + caller, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject responseJSON = new JSONObject(response);

                    if ("SUCCESS".equalsIgnoreCase(responseJSON.getString("state"))) {

                        // Checked again because the lookup took time, and another call may have
                        // set the flag meanwhile.
                        boolean isOnVideoCall = CelebApp.sCelebIsOnOtherCall;

                        if (!isOnVideoCall) {

                            // Name and picture stay empty strings when the users object lacks
                            // those fields.
                            String userName = "";
                            String userImage = "";

                            if (responseJSON.has("users")) {

                                if (responseJSON.getJSONObject("users").has("user_name")) {
                                    userName = responseJSON.getJSONObject("users").getString("user_name");
                                }

                                if (responseJSON.getJSONObject("users").has("profile_pic")) {
                                    userImage = responseJSON.getJSONObject("users").getString("profile_pic");
                                }

                                // Busy flag and partner are stored before the activity starts. A
                                // later Twilio cancel whose twi_from matches callInvite.getFrom()
                                // is then forwarded on the EventBus.
                                CelebApp.setCelebOnOtherCall(true);
                                CelebApp.setCelebVoiceCallWith(callInvite.getFrom());

                                Intent intent = new Intent(getApplicationContext(), VoiceCallActivity.class);
                                intent.setAction("ACTION_INCOMING_CALL");
                                intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
                                intent.putExtra("INCOMING_CALL_INVITE", callInvite);

                                intent.putExtra("userName", userName);
                                intent.putExtra("userImage", userImage);

                                // SINGLE_TOP reuses an existing VoiceCallActivity on top of the
                                // stack. NEW_TASK is needed because the start comes from the
                                // application context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);

                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });

        RequestQueueUtil.getRequestqueue(getApplication()).add(stringRequest);

    }

}
