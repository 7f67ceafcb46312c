/*
 * Receives push messages and routes them by which app flavor is running. On the user side it posts
 * video and voice call events on the EventBus and shows chat notifications. On the celeb side it
 * opens incoming video and voice call screens, sends a busy reply when a call is already in
 * progress, and shows chat notifications. Call state lives in static CelebApp flags such as
 * sCelebIsOnOtherCall, which this service sets when a call starts and clears when a token request
 * fails or a VOICE message arrives mid-call. The instance fields notificationID and
 * CHAT_NOTIFICATION_GROUP carry over between chat messages, and network lookups go through a
 * shared Volley queue whose results arrive in listener callbacks.
 */
package com.telnotec.celebapp.user.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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
import com.telnotec.celebapp.user.activities.NavigationFragmentsActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.VoiceCallResponse;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.VoiceCallEvent;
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
    private static final String VOICE_CHANNEL = "default";
    private static final String CALL_SID_KEY = "CALL_SID";
    private static final String NOTIFICATION_ID_KEY = "NOTIFICATION_ID";
    /**
     * Base id for chat and generic notifications: the first chat notification of this instance
     * sets it from the sender id, and every notify call posts under this value plus one.
     */
    private int notificationID = 0;
    private NotificationManager notificationManager;

    /**
     * Stays null until the first chat notification of this instance is posted, so only that first
     * one becomes a group summary; after that it is always "CelebApp".
     */
    private String CHAT_NOTIFICATION_GROUP;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("MessagingService", "*************onMessageReceived");

        // The two flavor checks are separate ifs, not an else chain, so each one is evaluated. The
        // user path receives the whole RemoteMessage, while the celeb path receives only its data
        // map.
        if(CelebApp.isUserApplication()) handleUserNotification(remoteMessage);
        if (CelebApp.isCelebApplication()) handleCelebNotification(remoteMessage.getData());

    }


    /**
     * Dispatches on the payload's media_type. Video leads to call setup, LIVE_CHAT to a chat
     * notification, and a twi_message_type key hands off to the voice SDK. Otherwise only VOICE
     * during a call has an effect. Any exception, such as a null from a missing key or missing
     * celeb details, is logged by the outer catch and the message is dropped.
     */
    private void handleCelebNotification(Map<String, String> remoteMessageData) {
        try {
            // An empty data map does nothing on the celeb side.
            if (remoteMessageData.size() > 0) {
                Log.e("MessagingService", "Message data payload: "
                        + StringUtils.getObjectJSON(remoteMessageData));

                String event = remoteMessageData.get("media_type");

                Log.d(TAG, "***************** &&&&&&&&&&& event type = = "+event);

                if ("Video".equalsIgnoreCase(event)) {
                    CelebDAO celebDAO = new CelebDAO(getApplicationContext());

                    // Video messages are ignored entirely while the celeb's stored online status
                    // is false.
                    if (celebDAO.getCelebDetails().getCeleb().isOnlineStatus()) {
                        String startTime = remoteMessageData.get("date_time");
                        // date_time may be a UTC timestamp in this pattern with milliseconds, or a
                        // plain epoch-millisecond number; the pattern is tried first and the
                        // numeric parse is the fallback.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Defaults to now, so a missing date_time makes sdf.parse throw, leaves
                        // this value as now and gives a duration of 0. A non-null value that is
                        // neither form makes Long.parseLong throw out to the outer catch.
                        long startTimeInMillis = new Date().getTime();
                        try {
                            startTimeInMillis = sdf.parse(startTime).getTime();
                        } catch (Exception e) {
                            if (startTime != null)
                                startTimeInMillis = Long.parseLong(startTime);
                        }
                        // A missing call_status is treated as a ringing call.
                        String callStatus = "ringing";
                        if (remoteMessageData.containsKey("call_status"))
                            callStatus = remoteMessageData.get("call_status");

                        // While the celeb is already on a call, a disconnected message is
                        // forwarded on the EventBus and any other status gets a busy reply; in
                        // both cases the return below stops processing.
                        if (CelebApp.sCelebIsOnOtherCall || CelebApp.isCelebOnNormalCall()) {
                            if ("disconnected".equalsIgnoreCase(callStatus))
                                EventBus.getDefault().post(new VideoCallNotificationEvent(remoteMessageData));
                            else {
                                //Send Busy Notification
                                String userId = "user_id";
                                // The caller id comes from user_id if present, else from the
                                // second underscore-separated part of room_name (room "abc_42_x"
                                // gives "42"), else the literal placeholder "user_id" is sent.
                                if (remoteMessageData.containsKey("user_id"))
                                    userId = remoteMessageData.get("user_id");
                                else if (remoteMessageData.containsKey("room_name")) {
                                    String roomName = remoteMessageData.get("room_name");
                                    String[] split = roomName.split("_");
                                    if (split.length > 1)
                                        userId = split[1];
                                }
                                AuditHelper.sendBusyNotification(CelebApp.getContext(), userId);
                            }
                            return;
                        }

                        // Only recent, still ringing calls start the incoming video call screen
                        long duration = getCelebDuration(startTimeInMillis);
                        // getCelebDuration returns an absolute value, so a start 10 s in the past
                        // or 10 s in the future both give 10 and pass. A gap of 30 s or more is
                        // dropped.
                        if (duration < 30 && !"disconnected".equalsIgnoreCase(callStatus)) {
                            // The flag is set before the asynchronous token request, so a second
                            // Video message arriving meanwhile takes the busy branch above.
                            CelebApp.setCelebOnOtherCall(true);
                            initiateCelebVideoCall(remoteMessageData);
                        }
                    }
                } else if ("LIVE_CHAT".equalsIgnoreCase(event)) {
                    CelebDAO celebDao = new CelebDAO(getApplicationContext());
                    // The celeb's notification setting is checked here and again inside
                    // chatCelebNotification.
                    if (celebDao.getCelebDetails().getCeleb().isNotification())
                        chatCelebNotification(remoteMessageData);
                } else if (remoteMessageData.containsKey("twi_message_type")) {
                    CelebDAO celebDAO = new CelebDAO(getApplicationContext());
                    if (celebDAO.getCelebDetails().getCeleb().isOnlineStatus()) {
                        // Current time in milliseconds cast to int; it is handed through to the
                        // voice call screen as its notification id.
                        final int notificationId = (int) System.currentTimeMillis();
                        // Every voice message except a cancel goes to Voice.handleMessage, which
                        // reports back through onCallInvite or onError.
                        if (!remoteMessageData.get("twi_message_type").equalsIgnoreCase("twilio.voice.cancel")) {
                            Voice.handleMessage(this, remoteMessageData, new MessageListener() {
                                @Override
                                public void onCallInvite(CallInvite callInvite) {
                                    System.out.println("*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/   " + callInvite.getFrom());
                                    // A new invite is rejected when the celeb is already on a
                                    // call; otherwise the caller's profile is looked up before any
                                    // screen opens.
                                    if (!CelebApp.sCelebIsOnOtherCall) {
                                        String twi_from = remoteMessageData.get("twi_from");
                                        // strip the "client:" prefix to get the user id
                                        sendCelebCallInviteToActivity(callInvite, notificationId, twi_from.substring(7));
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
                            // A cancel is ignored unless a call is in progress and the payload
                            // carries twi_from.
                            if (CelebApp.sCelebIsOnOtherCall) {
                                if (remoteMessageData.containsKey("twi_from")) {
                                    String from = remoteMessageData.get("twi_from");
                                    // The current caller gave up: the voice call screen closes
                                    if (from.equalsIgnoreCase(CelebApp.getCelebVoiceCallWith()))
                                        EventBus.getDefault().post(new VideoCallNotificationEvent(remoteMessageData));
                                }
                            }
                        }
                    }
                } else {
                    // Catch-all branch: a VOICE media_type during a call clears the busy flag and
                    // finishes the activity held in VoiceCallActivity.mContext.
                    if (CelebApp.sCelebIsOnOtherCall && "VOICE".equalsIgnoreCase(event)) {
                        CelebApp.setCelebOnOtherCall(false);
                        VoiceCallActivity.mContext.finish();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : handleCelebNotification ", e);
        }

    }

    /**
     * Absolute gap between now and sTime, converted from milliseconds to seconds with truncation:
     * 29999 ms gives 29, and 30000 ms gives 30.
     */
    private long getCelebDuration(long sTime) {
        long duration = Math.abs(new Date().getTime() - sTime);
        return TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS);
    }

    /**
     * POSTs the celeb id, room name and this device's messaging token to the video token endpoint.
     * On success it opens AlertingActivity with the returned access token and the original payload
     * serialized to JSON by Gson. Both failure callbacks clear the on-call flag set by the caller.
     * An exception while building or queueing the request is caught here with no further action.
     */
    private void initiateCelebVideoCall(final Map<String, String> remoteMessageData) {
        try {

            CelebDAO celebDao = new CelebDAO(getApplicationContext());

            final String finalIdentity = celebDao.getCelebDetails().getCeleb().getId();

            final String roomName = remoteMessageData.get("room_name");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://celeb-api.example/celebrity/videoToken",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // getString throws if accesstoken is absent, which lands in the
                                // catch below.
                                String accesstoken = object.getString("accesstoken");

                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from a service context, not from an activity.
                                startActivity(new Intent(getApplicationContext(), AlertingActivity.class)
                                        .putExtra("twilioToken", accesstoken)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("remoteMessage", new Gson().toJson(remoteMessageData)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // No token, no ringing screen: the celeb is free for the next call
                                CelebApp.setCelebOnOtherCall(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            CelebApp.setCelebOnOtherCall(false);
                        }
                    }) {
                @Override
                public byte[] getBody() {
                    // The JSON body is built when Volley asks for it. If a put fails, the stack
                    // trace is printed and the partly filled object is still sent.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("identity", finalIdentity);
                        object.put("room", roomName);
                        object.put("device_token", FirebaseInstanceId.getInstance().getToken());
                        object.put("platform", "android");
                        object.put("message", "Video Calling");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return object.toString().getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON so it matches the bytes produced by getBody.
                    return "application/json";
                }
            };
            RequestQueueUtil.getRequestqueue(this).add(stringRequest);
        } catch (Exception e) {
        }
    }


    /**
     * Posts a high-priority chat notification that opens DashboardActivity on the Messages
     * fragment for this sender. It skips the notification when the celeb has notifications off or
     * already has the chat with this sender open.
     */
    private void chatCelebNotification(Map<String, String> remoteMessage) {
        CelebDAO celebDao = new CelebDAO(getApplicationContext());
        if (!celebDao.getCelebDetails().getCeleb().isNotification())
            return;

        Log.d(TAG, "*********remoteMessage:\n" + remoteMessage);

        Intent intent = new Intent(this, DashboardActivity.class);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (remoteMessage.size() > 0) {
            Log.d(TAG, "Message data payload: "
                    + StringUtils.getObjectJSON(remoteMessage));

            String title = remoteMessage.get("title");
            String message = remoteMessage.get("body");
            String sender_id = remoteMessage.get("sender_id");

            intent.putExtra("fragmentTagToLoad", "Messages");
            intent.putExtra("title", title);
            intent.putExtra("sender_id", sender_id);

            // The request code is derived from the sender id, giving one PendingIntent per sender;
            // FLAG_UPDATE_CURRENT replaces its extras with the latest title on each new message.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), StringUtils.getMsgNotificationId(sender_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // This check runs after the PendingIntent is built, but before anything is shown, so
            // an open chat with the same sender suppresses the notification.
            if (CelebApp.sIsCelebChatActivityOpen && CelebApp.celebcChatWith.equalsIgnoreCase(sender_id))
                return;

            NotificationCompat.Builder notificationBuilder;
            // Notification channels are required from Android O on. Creating the channel on every
            // message is harmless, since an existing channel with the same id keeps its user
            // settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "com.trivive.chatNotifications";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "chat notification", NotificationManager.IMPORTANCE_HIGH);

                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            } else {
                // Before O there are no channels, so the builder is created without a channel id.
                notificationBuilder = new NotificationCompat.Builder(this);
            }

            notificationBuilder.setSmallIcon(R.mipmap.celeb_ic_chat_dashboard_active)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setColor(getResources().getColor(R.color.celeb_colorPrimaryDark1))
                    .setContentIntent(pendingIntent);

            // Only the first chat notification of this service instance is marked as group summary
            // and fixes notificationID from its sender; later messages reuse that id.
            if (CHAT_NOTIFICATION_GROUP == null) {
                notificationBuilder.setGroupSummary(true);
                notificationID = StringUtils.getMsgNotificationId(sender_id);
            }

            CHAT_NOTIFICATION_GROUP = "CelebApp";
            notificationBuilder.setGroup(CHAT_NOTIFICATION_GROUP);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // notify keys on tag plus id. The tag is sender_id and the id is notificationID + 1,
            // so a new message from the same sender replaces that sender's notification, while
            // other senders get their own. With notificationID 5, every post uses id 6, told apart
            // by tag.
            notificationManager.notify(sender_id, notificationID + 1, notificationBuilder.build());
        }
    }

    /**
     * Loads the caller's profile and opens the incoming voice call screen.
     */
    private void sendCelebCallInviteToActivity(final CallInvite callInvite, final int notificationId, String userId) {

        // The user id is URL-encoded into the lookup path. The screen opens only when state is
        // SUCCESS and a users object is present; otherwise nothing further is done with the
        // invite.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://celeb-api.example/user/get_user_by_id/" + Uri.encode(userId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject response = new JSONObject(s);

                            String state = response.getString("state");

                            if ("SUCCESS".equalsIgnoreCase(state)) {
                                // Re-checked because another call may have started while the
                                // lookup was in flight; in that case it returns without rejecting
                                // the invite.
                                if (CelebApp.sCelebIsOnOtherCall)
                                    return;
                                // Empty strings are passed to the screen when user_name or
                                // profile_pic is missing from the profile.
                                String fullName = "";
                                String profilePic = "";
                                if (response.has("users")) {
                                    final JSONObject profile = response.getJSONObject("users");
                                    if (profile.has("user_name"))
                                        fullName = profile.getString("user_name");
                                    if (profile.has("profile_pic"))
                                        profilePic = profile.getString("profile_pic");

                                    // The call partner is stored as callInvite.getFrom(); the
                                    // cancel branch of handleCelebNotification compares twi_from
                                    // against this value.
                                    CelebApp.setCelebOnOtherCall(true);
                                    CelebApp.setCelebVoiceCallWith(callInvite.getFrom());

                                    Intent intent = new Intent(getApplicationContext(), VoiceCallActivity.class);
                                    intent.setAction("ACTION_INCOMING_CALL");
                                    intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
                                    intent.putExtra("INCOMING_CALL_INVITE", callInvite);
                                    intent.putExtra("userName", fullName);
                                    intent.putExtra("userImage", profilePic);
                                    // SINGLE_TOP reuses the voice call activity if it is already
                                    // on top; NEW_TASK is needed when starting from the
                                    // application context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(intent);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
        // The error listener is empty, so a failed lookup silently drops the invite.
        RequestQueueUtil.getRequestqueue(getApplication()).add(stringRequest);

    }

    /**
     * Forwards VIDEO messages as video call events carrying the whole RemoteMessage, voice
     * messages as VoiceCallEvent, and LIVE_CHAT as a chat notification when enabled. Exceptions
     * are logged and the message is dropped.
     */
    private void handleUserNotification(RemoteMessage remoteMessage) {
        try {

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "e//////////////////////////////**********************************************   message   : " + remoteMessage.getData());
                Log.d(TAG, "Message data payload: "
                        + com.telnotec.celebapp.user.utils.StringUtils.getObjectJSON(remoteMessage.getData()));

                if ("VIDEO".equalsIgnoreCase(remoteMessage.getData().get("media_type"))) {
                    EventBus.getDefault().post(new com.telnotec.celebapp.user.events.VideoCallNotificationEvent(remoteMessage));

                } else if ("LIVE_CHAT".equalsIgnoreCase(remoteMessage.getData().get("media_type"))) {
                    UserDAO userDAO = new UserDAO(getApplicationContext());
                    if (userDAO.getUserDetails().getUser().isNotification())
                        chatNotification(remoteMessage);
                } else if ("voice".equalsIgnoreCase(remoteMessage.getData().get("media_type"))) {

                    // The data map goes to a JSONObject, then to a string, and Gson maps its keys
                    // onto VoiceCallResponse fields.
                    EventBus.getDefault().post(new VoiceCallEvent(new Gson().fromJson(new JSONObject(remoteMessage.getData()).toString(), VoiceCallResponse.class)));

                }

                // This is a separate if, not part of the media_type chain, so any message with
                // chat_type also gets the generic notification, even after one of the branches
                // above has run.
                if (remoteMessage.getData().containsKey("chat_type")) {
                    String userName = remoteMessage.getData().get("user_name");
                    String message = remoteMessage.getData().get("body");
                    showNotification(message);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : handleUserNotification ", e);
        }
    }
    /**
     * Posts a generic notification titled with the app name. Tapping it opens the user
     * DashboardActivity with clear-top and clear-task flags. Failures are only logged.
     */
    private void showNotification(String message) {
        try {

            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "com.celeb.CelebNotifications";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Celeb notification", NotificationManager.IMPORTANCE_HIGH);

                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
            }

            Intent intent = new Intent(getApplicationContext(), com.telnotec.celebapp.user.activities.DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The request code comes from the fixed string "232", so these notifications share one
            // PendingIntent; FLAG_CANCEL_CURRENT cancels the previous one before a new one is
            // created.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), com.telnotec.celebapp.user.utils.StringUtils.getMsgNotificationId("232"), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            notificationBuilder.setSmallIcon(R.mipmap.ic_chat_active).setPriority(Notification.PRIORITY_HIGH)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setColor(getResources().getColor(R.color.colorPrimaryDark1))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed tag with notificationID + 1 means each generic notification replaces the
            // previous one while notificationID stays unchanged.
            notificationManager.notify("1212", notificationID + 1, notificationBuilder.build());
        } catch (Exception ex) {
            Log.e("MessagingService", "Error : " + ex.getLocalizedMessage());
        }
    }

    /**
     * User-flavor counterpart of chatCelebNotification. It opens NavigationFragmentsActivity, uses
     * its own channel and the user-side open-chat flags, and shares notificationID and
     * CHAT_NOTIFICATION_GROUP with the celeb version.
     */
    private void chatNotification(RemoteMessage remoteMessage) {

        UserDAO userDAO = new UserDAO(getApplicationContext());
        if (!userDAO.getUserDetails().getUser().isNotification())
            return;

        Log.d(TAG, "*********remoteMessage:\n" + remoteMessage.toString());

        Intent intent = new Intent(this, NavigationFragmentsActivity.class);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: "
                    + com.telnotec.celebapp.user.utils.StringUtils.getObjectJSON(remoteMessage.getData()));

            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("body");
            String sender_id = remoteMessage.getData().get("sender_id");

            intent.putExtra("fragmentTagToLoad", "Messages");
            intent.putExtra("title", title);
            intent.putExtra("sender_id", sender_id);

            // One PendingIntent per sender, as on the celeb side; FLAG_UPDATE_CURRENT keeps its
            // extras in step with the latest message.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), com.telnotec.celebapp.user.utils.StringUtils.getMsgNotificationId(sender_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The notification is suppressed when the user's chat screen is open with this same
            // sender.
            if (CelebApp.sIsChatActivityOpen && CelebApp.chatWith.equalsIgnoreCase(sender_id))
                return;

            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "com.celeb.chatNotifications";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "chat notification", NotificationManager.IMPORTANCE_HIGH);

                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
            }

            notificationBuilder.setSmallIcon(R.mipmap.ic_chat_active).setPriority(Notification.PRIORITY_HIGH)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setColor(getResources().getColor(R.color.colorPrimaryDark1))
                    .setContentIntent(pendingIntent);

            // The null check makes only the first chat notification of this instance the group
            // summary and sets the shared notificationID from its sender.
            if (CHAT_NOTIFICATION_GROUP == null) {
                notificationBuilder.setGroupSummary(true);
                notificationID = com.telnotec.celebapp.user.utils.StringUtils.getMsgNotificationId(sender_id);
            }

            CHAT_NOTIFICATION_GROUP = "CelebApp";
            notificationBuilder.setGroup(CHAT_NOTIFICATION_GROUP);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Same tag-and-id scheme as the celeb chat notification: one notification per sender,
            // each replaced by that sender's next message.
            notificationManager.notify(sender_id, notificationID + 1, notificationBuilder.build());
        }
    }
}
