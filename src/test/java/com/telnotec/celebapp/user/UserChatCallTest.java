/*
 * Drives the fan's side of the app under Robolectric through chat, the conversations list, video
 * and voice calls, chat pushes and logout, then checks the screen, database tree nodes, backend
 * accounts and recorded pushes. Each test first builds its state with signedInFan, which registers
 * a new fan, follows ASHA, buys credits and logs in through the app's own helpers. Most tests also
 * call celebSignedIn, which stores a celebrity device token at the backend and a chat profile in
 * the tree. The celebrity's actions are then played by writing tree nodes, calling celebrity
 * endpoints, or joining Twilio rooms and calls directly. conv() yields the key ASHA_uid, used both
 * as the message path and as the video room name, so the two sides meet on it.
 */
package com.telnotec.celebapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.Tree;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.telnotec.celebapp.AppDriver;
import com.telnotec.celebapp.AppTest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.AlertingActivity;
import com.telnotec.celebapp.user.activities.CelebProfileActivity;
import com.telnotec.celebapp.user.activities.ChatConversationActivity;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.activities.UserVideoCallActivity;
import com.telnotec.celebapp.user.activities.UserVoiceCallActivity;
import com.telnotec.celebapp.user.apihelpers.AuthHelper;
import com.telnotec.celebapp.user.apihelpers.DashboardHelper;
import com.telnotec.celebapp.user.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserLoginRequest;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.constants;
import com.telnotec.celebapp.user.firebase.FcmNotificationBuilder;
import com.telnotec.celebapp.user.fragments.ChatListFragment;
import com.telnotec.celebapp.user.twilio.RoomListener;
import com.telnotec.celebapp.user.twilio.SoundPoolManager;
import com.twilio.video.ConnectOptions;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.Video;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.CallInvite;
import com.twilio.voice.MessageException;
import com.twilio.voice.MessageListener;
import com.twilio.voice.RegistrationException;
import com.twilio.voice.RegistrationListener;
import com.twilio.voice.Voice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.Backend;

/**
 * The fan's chat, conversations list, video and voice calls, pushes and logout. The fan
 * signs up, follows Asha and buys credits through the backend, then signs in with the app's own
 * login; the celebrity's part is played with the backend, the database tree and the Twilio API.
 */
public class UserChatCallTest extends AppTest {

    /**
     * signedInFan makes every fan follow ASHA but never ROHAN, so ROHAN is the celebrity that
     * brings up the follow prompt.
     */
    private static final String ASHA = "5c1a2b3c4d5e6f7a8b9c0d01", ROHAN = "5c1a2b3c4d5e6f7a8b9c0d02";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set per test: uid and mail by signedInFan, celebToken by celebSignedIn; conv(), messages()
     * and push lookups need these helpers to run first.
     */
    private String uid, mail, celebToken;

    @Test
    public void chatMessagesArePaidWrittenCountedAndPushed() {
        signedInFan(5);
        celebSignedIn();
        // The celebrity's message is in the tree before the chat opens, so it has to appear from
        // the initial load, not from a live update.
        Tree.push("messages/" + conv(), message(ASHA, "Hello from Asha", null));
        openCelebProfile().tap("btn_chat");
        assertShown("Hello from Asha");

        // Each send costs one credit: from 5, two sends leave 3, and each raises the celebrity's
        // unread count and sends one push to her token.
        driver.type("et_messageBox", "Hi Asha").tap("img_sendButton");
        driver.type("et_messageBox", "How are you?").tap("img_sendButton");

        String screen = driver.screen();
        assertTrue(screen, screen.contains("Hi Asha") && screen.contains("How are you?"));
        List<Map<String, Object>> messages = messages();
        // Three messages: the one pushed before opening plus the two typed; index 2 is the last
        // one sent, so the list follows push order.
        assertEquals(3, messages.size());
        assertEquals("How are you?", messages.get(2).get("messageText"));
        assertEquals(uid, messages.get(2).get("senderId"));
        assertEquals(ASHA, messages.get(2).get("receiverId"));
        // one unread per message at the celebrity's side
        assertEquals(2L, Tree.get("notifications/celebNotifications/" + ASHA + "/" + uid + "/unReadMessageCount"));
        assertEquals("How are you?", Tree.get("notifications/userNotifications/" + uid + "/" + ASHA + "/lastMessage"));
        assertEquals(3, Backend.account(mail).get("credits").getAsLong());
        List<Map<String, String>> pushes = Backend.pushes(celebToken);
        assertEquals(2, pushes.size());
        assertEquals("LIVE_CHAT", pushes.get(1).get("media_type"));
        assertEquals("How are you?", pushes.get(1).get("body"));
        assertEquals(uid, pushes.get(1).get("sender_id"));
    }

    @Test
    public void olderMessagesLoadOnScrollAndSelectedMessagesAreDeleted() {
        signedInFan(5);
        celebSignedIn();
        // Writes m0 to m33 with alternating senders, plus m34, which ASHA has already deleted for
        // herself: 35 in all, of which the chat first shows 30.
        for (int i = 0; i < 34; i++) Tree.push("messages/" + conv(), message(i % 2 == 0 ? ASHA : uid, "m" + i, null));
        String deletedByAsha = Tree.push("messages/" + conv(), message(ASHA, "m34", ASHA));
        openCelebProfile().tap("btn_chat");
        RecyclerView list = (RecyclerView) driver.find("recyclerView_chatConversation");
        assertEquals(30, list.getAdapter().getItemCount());

        // Scrolling to the top loads the older page and brings the count to all 35; m34 still
        // counts because only the fan's own deletions hide a message here.
        list.scrollToPosition(0);
        driver.waitFor(100);
        assertEquals(35, list.getAdapter().getItemCount());
        assertShown("m0");

        // long-press one message, tap a second, delete both
        list.scrollToPosition(34);
        driver.waitFor(100);
        View m33 = driver.find("m33");
        while (!m33.isLongClickable()) m33 = (View) m33.getParent();
        m33.performLongClick();
        driver.settle().tap("m34");
        assertShown("2 selected");
        driver.tap("img_chatMessagesDelete").tap("Yes").waitFor(100);

        // Of the two deleted, m33 stays in the tree marked deleteMessageFor uid, while m34,
        // already deleted by ASHA, is removed outright; 35 becomes 34 and index 33 is still m33.
        List<Map<String, Object>> messages = messages();
        assertEquals(34, messages.size());
        assertEquals(uid, messages.get(33).get("deleteMessageFor"));
        assertNull(Tree.get("messages/" + conv() + "/" + deletedByAsha));
        String screen = driver.screen();
        assertFalse(screen, screen.contains("m33") || screen.contains("m34"));
    }

    @Test
    public void olderMessagesTheFanDeletedStayHiddenAndAClosedChatStopsListening() {
        signedInFan(0);
        celebSignedIn();
        // The oldest of these 31 messages was deleted by the fan, so it sits in the older page
        // that loads on scroll.
        Tree.push("messages/" + conv(), message(ASHA, "deleted by the fan", uid));
        for (int i = 0; i < 30; i++) Tree.push("messages/" + conv(), message(ASHA, "m" + i, null));
        openCelebProfile().tap("btn_chat");
        RecyclerView list = (RecyclerView) driver.find("recyclerView_chatConversation");
        list.scrollToPosition(0);
        driver.waitFor(100);
        // The count stays 30 after the older page loads, so a message the fan deleted is filtered
        // out of older pages too.
        assertEquals(30, list.getAdapter().getItemCount());
        assertFalse(driver.screen().contains("deleted by the fan"));

        // Asha signs in on another device after the fan has closed the chat
        driver.back();
        // ChatConversationActivity.receiverFirebaseToken is static; it keeps the old token because
        // the closed chat no longer applies changes to the profile.
        Tree.set("profiles/celebProfiles/" + ASHA + "/firebaseTocken", "asha-other-device");
        driver.settle();
        assertEquals(celebToken, ChatConversationActivity.receiverFirebaseToken);
    }

    @Test
    public void anEmptyMessageSendsNothingAndTooFewCreditsAskForMore() {
        signedInFan(1);
        celebSignedIn();
        openCelebProfile().tap("btn_chat");
        // Text of only spaces writes no message node and charges no credit.
        driver.type("et_messageBox", "   ").tap("img_sendButton");
        assertNull(Tree.get("messages/" + conv()));
        assertEquals(1, Backend.account(mail).get("credits").getAsLong());

        // With one credit, "one" is sent and drops the balance to 0; "two" is refused with a
        // prompt and writes nothing.
        driver.type("et_messageBox", "one").tap("img_sendButton");
        driver.type("et_messageBox", "two").tap("img_sendButton");
        assertShown("Not enough credits");
        assertEquals(1, messages().size());
        assertEquals(0, Backend.account(mail).get("credits").getAsLong());
    }

    @Test
    public void aBlockedOrUnfollowedCelebrityCannotBeReached() {
        signedInFan(100);
        celebSignedIn();
        openCelebProfile().tap("btn_chat");
        // The block happens after the chat opened, so the send itself has to notice it: nothing is
        // written and the 100 credits stay.
        api("POST", "http://celeb-api.example/celebrity/block_user", "{\"celeb_id\":\"" + ASHA + "\",\"user_id\":\"" + uid + "\"}");
        driver.type("et_messageBox", "still there?").tap("img_sendButton");
        assertShown("unable to send the message");
        assertNull(Tree.get("messages/" + conv()));
        assertEquals(100, Backend.account(mail).get("credits").getAsLong());

        driver.back().close();
        // The chat, video and audio buttons each show the blocked notice. Splitting with limit -1
        // keeps trailing empty pieces, so pieces minus one counts occurrences, here 3, and the
        // profile stays on top.
        openCelebProfile(ASHA).tap("btn_chat").tap("btn_videoCall").tap("btn_audioCall");
        String screen = driver.screen();
        assertEquals(screen, 3, screen.split("Asha Verma has blocked you", -1).length - 1);
        assertEquals(CelebProfileActivity.class, driver.top().getClass());

        driver.close();
        // ROHAN was never followed, so the chat and video buttons each show the follow prompt, two
        // in all.
        openCelebProfile(ROHAN).tap("btn_chat").tap("btn_videoCall");
        screen = driver.screen();
        assertEquals(screen, 2, screen.split("You have to follow Rohan Kapoor to proceed", -1).length - 1);
        assertEquals(CelebProfileActivity.class, driver.top().getClass());
    }

    @Test
    public void theConversationsListFollowsTheTreeAndOpensAConversation() {
        signedInFan(5);
        celebSignedIn();
        // the celebrity's replies, written as the celebrity's app writes them
        Tree.set("notifications/userNotifications/" + uid + "/" + ASHA, notification("See you soon", 2));
        FirebaseHelper_New.childEventListener = null; // a fresh process: nobody listens yet
        driver.launch(DashboardActivity.class);
        ((DrawerLayout) driver.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        driver.settle().tap("Messages").waitFor(100);
        String screen = driver.screen();
        // The row takes the name from the profile and the last message and unread count of 2 from
        // the notification node.
        assertTrue(screen, screen.contains("Asha Verma") && screen.contains("See you soon") && screen.contains("tv_newMsgCount: 2"));

        // Overwriting the node while the list is open has to update the row in place, here to an
        // unread count of 3.
        Tree.set("notifications/userNotifications/" + uid + "/" + ASHA, notification("Are you there?", 3));
        driver.waitFor(100);
        screen = driver.screen();
        assertTrue(screen, screen.contains("Are you there?") && screen.contains("tv_newMsgCount: 3"));

        driver.touch("Are you there?");
        assertEquals(ChatConversationActivity.class, driver.top().getClass());
        assertShown("Asha Verma");
        driver.back();
        // Opening the conversation and then leaving it resets the fan's unread count in the tree
        // to 0.
        assertEquals(0L, Tree.get("notifications/userNotifications/" + uid + "/" + ASHA + "/unReadMessageCount"));
    }

    @Test
    public void theConversationsListShowsOnlyConversationsWithAProfile() {
        signedInFan(0);
        String nobody = "5c1a2b3c4d5e6f7a8b9c0dff"; // no chat profile
        // This id has no entry under profiles/celebProfiles, so the list leaves it out and keeps
        // the empty state, also after its node is removed.
        Tree.set("notifications/userNotifications/" + uid + "/" + nobody, notification("Who is this?", 1));
        openConversations();
        assertShown("No messages yet");
        Tree.set("notifications/userNotifications/" + uid + "/" + nobody, null);
        driver.waitFor(100);
        assertShown("No messages yet");

        celebSignedIn();
        Tree.set("notifications/userNotifications/" + uid + "/" + nobody, notification("Who is this?", 1));
        Tree.set("notifications/userNotifications/" + uid + "/" + ASHA, notification("See you soon", 2));
        driver.waitFor(100);
        // With both nodes present, only ASHA's, which has a profile, becomes a row: a count of 1.
        assertEquals(1, ((RecyclerView) driver.find("rv_chatList")).getAdapter().getItemCount());
        assertShown("See you soon");
    }

    @Test
    public void readConversationsShowTheirNamePlainWhenTheListScrolls() {
        signedInFan(0);
        // Ten celebrities with profiles and conversations; the first five have one unread message
        // each, the other five none.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("id", "celeb" + i);
            profile.put("name", "Celeb " + i);
            profile.put("pic", "");
            Tree.set("profiles/celebProfiles/celeb" + i, profile);
            Tree.set("notifications/userNotifications/" + uid + "/celeb" + i, notification("Hello " + i, i < 5 ? 1 : 0));
        }
        openConversations();
        RecyclerView list = (RecyclerView) driver.find("rv_chatList");
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        driver.waitFor(100);
        // up to the last conversations, row by row, as a finger scrolls
        for (int step = 0; step < 20; step++) list.scrollBy(0, -100);
        driver.waitFor(100);
        assertNotNull(list.findViewHolderForAdapterPosition(9));
        // Rows reused while scrolling have to reset their style: a name is bold and black exactly
        // when that row's unread badge is visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_chatUserName);
            boolean unread = list.getChildAt(i).findViewById(R.id.tv_newMsgCount).getVisibility() == View.VISIBLE;
            assertEquals(name.getText() + " bold", unread, (name.getTypeface().getStyle() & Typeface.BOLD) != 0);
            assertEquals(name.getText() + " black", unread, name.getCurrentTextColor() == Color.BLACK);
        }
    }

    @Test
    public void aVideoCallRingsTheCelebrityAndShowsTheCallUntilHangUp() {
        signedInFan(100);
        celebSignedIn();
        openCelebProfile().tap("btn_videoCall").tap("btn_proceed");
        assertEquals(UserVideoCallActivity.class, driver.top().getClass());
        assertShown("Asha Verma");
        // The first push recorded for the celebrity's token is the video ring, which names room
        // conv() and caller uid.
        Map<String, String> ring = Backend.pushes(celebToken).get(0);
        assertEquals("Video", ring.get("media_type"));
        assertEquals(conv(), ring.get("room_name"));
        assertEquals(uid, ring.get("user_id"));

        List<String> celebSaw = new ArrayList<>();
        Room celebRoom = celebJoins(celebSaw);
        // The fan is already in the room when the celebrity joins, so the fan's identity is the
        // first remote participant she sees.
        assertEquals(uid, celebRoom.getRemoteParticipants().get(0).getIdentity());

        driver.tap("btn_endCall");
        assertEquals(CelebProfileActivity.class, driver.top().getClass());
        // The celebrity's listener records the fan leaving; hanging up after the call connected
        // sends no push beyond the ring, so the count stays 1.
        assertEquals("[" + uid + " left]", celebSaw.toString());
        assertEquals(1, Backend.pushes(celebToken).size());
    }

    @Test
    public void aVideoCallEndsWhenTheCelebrityLeavesRejectsOrMissesIt() {
        signedInFan(100);
        celebSignedIn();
        openCelebProfile().tap("btn_videoCall").tap("btn_proceed");
        // The celebrity joins and leaves at once; the fan's screen reports the disconnect and
        // returns to the profile.
        celebJoins(new ArrayList<String>()).disconnect();
        driver.settle();
        assertShown("Call disconnected");
        assertEquals(CelebProfileActivity.class, driver.top().getClass());

        driver.tap("btn_videoCall").tap("btn_proceed");
        // The celebrity rejects the ringing call through the busy endpoint, and the call screen
        // closes with a notice.
        api("POST", "http://celeb-api.example/celebrity/busy_notification_to_user", "{\"celeb_id\":\"" + ASHA + "\",\"user_id\":\"" + uid + "\"}");
        driver.settle();
        assertShown("Call rejected...");
        assertEquals(CelebProfileActivity.class, driver.top().getClass());

        // The fan ends the third call before anyone joins; after three rings, this makes four
        // pushes, the last with call_status disconnected and the caller's id.
        driver.tap("btn_videoCall").tap("btn_proceed").tap("btn_endCall");
        List<Map<String, String>> pushes = Backend.pushes(celebToken);
        assertEquals(4, pushes.size());
        assertEquals("disconnected", pushes.get(3).get("call_status"));
        assertEquals(uid, pushes.get(3).get("user_id"));
    }

    @Test
    public void aVideoCallWithTheCameraRefusedForGoodSaysBothPermissionsAreNeeded() {
        signedInFan(100);
        // With the camera denied to the app, tapping video call makes the profile ask for
        // permissions.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity profile = openCelebProfile().tap("btn_videoCall").top();
        // the permission dialog answers: the camera refused for good, the microphone allowed
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Robolectric shows no permission dialog, so the answer is delivered by calling the
        // activity's dispatchRequestPermissionsResult with the request code of its last permission
        // request.
        ReflectionHelpers.callInstanceMethod(Activity.class, profile, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, shadowOf(profile).getLastRequestedPermission().requestCode),
                ClassParameter.from(Intent.class, answer));
        driver.settle();
        assertShown("Both camera and microphone permissions needed to make this call");
    }

    @Test
    public void theRingingScreenStopsRingingWhenTheCelebrityRejectsTheCall() {
        signedInFan(100);
        // Registers media info (30000 ms long, no preparation delay) for the default ringtone URI,
        // since Robolectric's shadow media player needs info for each data source it plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(app, AlertingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle();
        SoundPoolManager ringer = SoundPoolManager.getInstance(app);
        // The private field ringing of the SoundPoolManager singleton is non-null while the
        // ringtone plays and null once the rejection stops it.
        assertNotNull(ReflectionHelpers.getField(ringer, "ringing"));

        api("POST", "http://celeb-api.example/celebrity/busy_notification_to_user", "{\"celeb_id\":\"" + ASHA + "\",\"user_id\":\"" + uid + "\"}");
        driver.settle();
        assertShown("Call rejected...");
        assertNull(ReflectionHelpers.getField(ringer, "ringing"));
    }

    @Test
    public void aVoiceCallConnectsToTheCelebrityAndEndsFromTheirSide() {
        signedInFan(100);
        celebSignedIn();
        // the celebrity's app registers for calls
        String celebVoiceToken = request("POST", "http://calls.example/celebrity/accessToken", "{\"identity\":\"" + ASHA + "\"}", null);
        // The celebrity registers for incoming calls with her own voice token and device token;
        // onError throws so that a failed registration fails the test.
        Voice.register(app, celebVoiceToken, Voice.RegistrationChannel.FCM, celebToken, new RegistrationListener() {
            @Override
            public void onRegistered(String accessToken, String fcmToken) {
            }

            @Override
            public void onError(RegistrationException e, String accessToken, String fcmToken) {
                throw new AssertionError(e);
            }
        });
        openCelebProfile().tap("btn_audioCall").tap("btn_proceed");
        assertEquals(UserVoiceCallActivity.class, driver.top().getClass());
        assertShown("Calling...");

        // the invite that reached the celebrity's device, answered there
        Call fanCall = ReflectionHelpers.getField(driver.top(), "call");
        // The invite carries the fan call's sid, from and to under Twilio's twi_ keys and goes to
        // Voice.handleMessage, as an FCM data message would on the celebrity's device.
        Map<String, String> invite = new HashMap<>();
        invite.put("twi_message_type", "twilio.voice.call");
        invite.put("twi_call_sid", fanCall.getSid());
        invite.put("twi_from", fanCall.getFrom());
        invite.put("twi_to", fanCall.getTo());
        // A one-element array, so the anonymous listener can hand the accepted call back to the
        // test.
        final Call[] celebCall = new Call[1];
        Voice.handleMessage(app, invite, new MessageListener() {
            @Override
            public void onCallInvite(CallInvite callInvite) {
                celebCall[0] = callInvite.accept(app, new Call.Listener() {
                    @Override
                    public void onConnectFailure(Call call, CallException e) {
                    }

                    @Override
                    public void onConnected(Call call) {
                    }

                    @Override
                    public void onDisconnected(Call call, CallException e) {
                    }
                });
            }

            @Override
            public void onError(MessageException e) {
            }
        });
        driver.settle();
        // The accepted call comes from client:uid, the fan's identity when placing the call.
        assertEquals("client:" + uid, celebCall[0].getFrom());
        assertShown("Connected");

        // The celebrity hangs up; the fan's screen shows the end, returns to the profile, and the
        // fan's Call object reaches DISCONNECTED.
        celebCall[0].disconnect();
        driver.settle();
        assertShown("Call ended");
        assertEquals(CelebProfileActivity.class, driver.top().getClass());
        assertEquals(Call.State.DISCONNECTED, fanCall.getState());
    }

    @Test
    public void aChatPushOpensItsConversationUnlessThatChatIsOpen() {
        signedInFan(5);
        celebSignedIn();
        Tree.push("messages/" + conv(), message(ASHA, "Are you free?", null));
        // the celebrity's app sends the push through FCM
        FcmNotificationBuilder.initialize().buildNotification("Asha Verma", "Are you free?", ASHA, celebToken,
                FirebaseInstanceId.getInstance().getToken(), constants.EventType.LIVE_CHAT).send();
        driver.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Asha Verma", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        try {
            // Sending the content intent acts as a tap on the notification; send can throw
            // PendingIntent.CanceledException, which is wrapped so the test fails with it.
            shown.get(0).contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        driver.settle();
        assertEquals(ChatConversationActivity.class, driver.top().getClass());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("Asha Verma") && screen.contains("Are you free?"));

        // The same kind of push while that conversation is open posts no notification.
        FcmNotificationBuilder.initialize().buildNotification("Asha Verma", "Hello?", ASHA, celebToken,
                FirebaseInstanceId.getInstance().getToken(), constants.EventType.LIVE_CHAT).send();
        driver.settle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void logoutSignsOutOnTheBackendClearsTheDeviceAndShowsTheLauncher() throws Exception {
        signedInFan(0);
        // The login in signedInFan sent this token, so the backend stores it as the account's
        // device_token.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, Backend.account(mail).get("device_token").getAsString());
        FirebaseHelper_New.childEventListener = null; // a fresh process: nobody listens yet
        driver.launch(DashboardActivity.class);
        ((DrawerLayout) driver.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        driver.settle().tap("Logout").tap("Yes");
        // Waits real time, not only the main looper, before checking where logout has left the
        // app.
        Thread.sleep(300);
        assertEquals(LauncherActivity.class, driver.top().getClass());
        // Logout empties the backend device token, removes the stored user details and replaces
        // this device's instance token.
        assertEquals("", Backend.account(mail).get("device_token").getAsString());
        assertNull(new UserDAO(app).getUserDetails());
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());
        // the signed-out fan's conversations no longer reach this device
        Tree.set("notifications/userNotifications/" + uid + "/" + ASHA, notification("Hello?", 1));
        driver.settle();
        assertNull(new UserDAO(app).getChatListNotifications());
    }

    /**
     * The whole screen text is the failure message, so a failing check shows what was on screen.
     */
    private void assertShown(String text) {
        String screen = driver.screen();
        assertTrue(screen, screen.contains(text));
    }

    // ---- the fan's and the celebrity's parts

    /** A new fan following Asha with these credits, signed in through the app's login. */
    private void signedInFan(long credits) {
        // The application type is set before any app code runs, so the app behaves as the fan's
        // app.
        CelebApp.setApplicationType(CelebApp.USER_APPLICATION);
        // A random address, so each test registers a new account with no earlier messages, credits
        // or pushes.
        mail = "fan" + UUID.randomUUID() + "@example.com";
        // The registration response carries the new fan's id under data._id.
        uid = api("POST", "http://api.backend.example/user/user-register", "{\"user_name\":\"Fan\",\"user_mail\":\"" + mail
                + "\",\"user_pass\":\"Fan@1234\"}").getAsJsonObject("data").get("_id").getAsString();
        api("POST", "http://api.server.example/user/follow_celebrity", "{\"celeb_id\":\"" + ASHA + "\",\"user_id\":\"" + uid + "\"}");
        // With 0 credits no purchase is made, which the tests without paid actions rely on.
        if (credits > 0) buyCredits(uid, credits);

        // as the sign-in screen does: log in, then fetch the celebrities for the dashboard
        UserLoginRequest login = new UserLoginRequest();
        login.setUserMail(mail);
        login.setUserPass("Fan@1234");
        // The instance token is sent as the device token, which the logout test later expects the
        // backend to clear.
        login.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        login.setPlatform("android");
        login.setLoginType("normal");
        AuthHelper.userLogin(app, login);
        driver.settle();
        // Each step is settled before the next, so the login result is stored before the dashboard
        // data is fetched.
        DashboardHelper.getCelebProfiles(app);
        driver.settle();
    }

    /** Asha's app is signed in on another device: her token at the backend and in her chat profile. */
    private void celebSignedIn() {
        // A fresh token per test, so Backend.pushes(celebToken) returns only that test's pushes.
        celebToken = "celeb-device-" + UUID.randomUUID();
        request("POST", "http://celeb-api.example/celebrity/update_user_device_token", "{\"user_id\":\"" + ASHA
                + "\",\"device_token\":\"" + celebToken + "\",\"platform\":\"android\"}", null);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", ASHA);
        profile.put("name", "Asha Verma");
        profile.put("pic", "");
        profile.put("email", "asha.verma@celebapp.example");
        // The chat reads the receiver's push token from this key; the closed-chat test compares
        // ChatConversationActivity.receiverFirebaseToken with it.
        profile.put("firebaseTocken", celebToken);
        Tree.set("profiles/celebProfiles/" + ASHA, profile);
    }

    /** The conversations list, from the dashboard's menu, in a fresh process. */
    private void openConversations() {
        // Static listener cleared so the dashboard attaches a new one, as in a fresh process.
        FirebaseHelper_New.childEventListener = null;
        driver.launch(DashboardActivity.class);
        // Cleared so the conversations fragment builds a new adapter instead of reusing one from
        // an earlier test.
        ChatListFragment.chatListAdapter = null;
        ((DrawerLayout) driver.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        driver.settle().tap("Messages").waitFor(100);
    }

    private AppDriver openCelebProfile() {
        return openCelebProfile(ASHA);
    }

    /** The celebrity's row on the dashboard opens her profile. */
    private AppDriver openCelebProfile(String celebId) {
        // Takes the first entry of the celebrities array and passes it to the profile screen as a
        // JSON string under the extra celebProfile.
        JsonObject celeb = api("GET", "http://api.server.example/celebrity/get_celebrities_by_id/" + celebId, null)
                .getAsJsonArray("celebrities").get(0).getAsJsonObject();
        app.startActivity(new Intent(app, CelebProfileActivity.class).putExtra("celebProfile", celeb.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return driver.settle();
    }

    /** Asha answers on her device: she joins the call's room with her own token. */
    private Room celebJoins(final List<String> saw) {
        // The celebrity's own video token, for identity ASHA and room conv(), from the celebrity
        // video-token endpoint.
        String token = api("POST", "http://celeb-api.example/celebrity/videoToken", "{\"identity\":\"" + ASHA
                + "\",\"room\":\"" + conv() + "\"}").get("accesstoken").getAsString();
        // The listener records each participant leaving as "<identity> left", which the hang-up
        // test compares as a list.
        Room room = Video.connect(app, new ConnectOptions.Builder(token).roomName(conv()).build(), new RoomListener() {
            @Override
            public void onParticipantDisconnected(Room room, RemoteParticipant participant) {
                saw.add(participant.getIdentity() + " left");
            }
        });
        driver.settle();
        return room;
    }

    /**
     * The same key serves as the message path in the tree and as the video room name.
     */
    private String conv() {
        return ASHA + "_" + uid;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> messages() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> all = (Map<String, Object>) Tree.get("messages/" + conv());
        if (all != null) for (Object m : all.values()) list.add((Map<String, Object>) m);
        return list;
    }

    /** A message of this conversation as either side's app pushes it. */
    private Map<String, Object> message(String from, String text, String deletedFor) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("senderId", from);
        m.put("senderName", from.equals(ASHA) ? "Asha Verma" : "Fan");
        m.put("receiverId", from.equals(ASHA) ? uid : ASHA);
        m.put("messageTime", "10:00");
        m.put("messageText", text);
        if (deletedFor != null) m.put("deleteMessageFor", deletedFor);
        return m;
    }

    /**
     * unread is a long to match the Long the tree returns, as the unread-count assertions compare
     * against 2L and 0L.
     */
    private static Map<String, Object> notification(String last, long unread) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("lastMessage", last);
        n.put("lastMessagerName", "Asha Verma");
        n.put("lastMessageTime", "10:00");
        n.put("timeStamp", System.currentTimeMillis());
        n.put("unReadMessageCount", unread);
        n.put("blockedUser", false);
        return n;
    }
}
