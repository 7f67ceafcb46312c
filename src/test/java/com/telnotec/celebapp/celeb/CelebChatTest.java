/*
 * Tests the celebrity's chat list and conversation screens against the Tree database and the
 * backend replacement. Fans post messages through says. Each test then reads back Tree paths under
 * messages and notifications, the backend account and the fan's last push to see what the app
 * wrote. Chats are keyed as celebrityId_fanId under messages. Each side keeps a notification node
 * per peer holding the unread count, last message and blocked flag.
 */
package com.telnotec.celebapp.celeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.Tree;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** The celebrity's chat list and conversations. */
public class CelebChatTest extends CelebSideTest {

    @Test
    public void chatListOpensDeletesAndBlocks() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi"), mira = fan("Mira");
        says(ravi, ASHA, "Hi from Ravi", null);
        says(mira, ASHA, "Hi from Mira", null);
        driver.launch(DashboardActivity.class);
        assertTrue(driver.screen(), driver.find(ravi.name) != null && driver.find(mira.name) != null);

        // Delete asks for confirmation, and button1 is the dialog's positive button.
        driver.longPress(ravi.name).tap("btn_deleteChat").tap("button1");
        // Deleting removes the conversation and both sides' notification nodes.
        assertNull(Tree.get("messages/" + ASHA + "_" + ravi.id));
        assertNull(Tree.get("notifications/celebNotifications/" + ASHA + "/" + ravi.id));
        assertNull(Tree.get("notifications/userNotifications/" + ravi.id + "/" + ASHA));
        assertNull(driver.screen(), driver.find(ravi.name));

        driver.longPress(mira.name).tap("btn_blockChat").tap("Block");
        // Blocking completes asynchronously, so the test waits for the fan's flag before it checks
        // the backend's blocked list and both flags.
        until(() -> Tree.get("notifications/userNotifications/" + mira.id + "/" + ASHA + "/blockedUser") != null);
        assertTrue(Backend.account("asha.verma@celebapp.example").getAsJsonArray("my_blocked_users").toString().contains(mira.id));
        assertEquals(true, Tree.get("notifications/celebNotifications/" + ASHA + "/" + mira.id + "/blockedUser"));
        assertEquals(true, Tree.get("notifications/userNotifications/" + mira.id + "/" + ASHA + "/blockedUser"));
        assertNull(driver.screen(), driver.find(mira.name));
    }

    @Test
    public void conversationShowsRepliesAndDeletes() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi");
        says(ravi, ASHA, "Hello Asha", null);
        // The message id that says returns is kept so the gift's reply path can be built later.
        String gift = says(ravi, ASHA, "For you", map("specialGiftName", "Rose", "specialGiftSubName", "Red rose",
                "specialGiftImage", "", "specialGiftCredits", 10L));
        driver.launch(DashboardActivity.class);
        // The listener count before the conversation opens; closing the conversation must bring
        // the count back to this number.
        int listening = listeners();
        driver.tap(ravi.name);
        assertTrue(driver.screen(), driver.find("Hello Asha") != null && driver.find("Rose") != null);
        // A message that arrives while the conversation is open shows without reopening it.
        says(ravi, ASHA, "Are you there?", null);
        assertTrue(driver.screen(), driver.find("Are you there?") != null);

        driver.type("et_messageBox", "Hi Ravi").tap("img_sendButton");
        // Sending pushes a LIVE_CHAT message to the fan and sets the fan's unread count to 1 with
        // the new last message.
        Map<String, String> sent = pushTo(ravi);
        assertTrue(driver.screen(), driver.find("Hi Ravi") != null);
        assertEquals("LIVE_CHAT", sent.get("media_type"));
        assertEquals("Hi Ravi", sent.get("body"));
        assertEquals(ASHA, sent.get("sender_id"));
        assertEquals(1L, Tree.get("notifications/userNotifications/" + ravi.id + "/" + ASHA + "/unReadMessageCount"));
        assertEquals("Hi Ravi", Tree.get("notifications/userNotifications/" + ravi.id + "/" + ASHA + "/lastMessage"));

        // Tapping the gift opens a reply box, and the reply is stored on the gift message under
        // replyForGift.
        driver.tap("Rose").type("specialGiftReplay", "Thank you Ravi").tap("Reply");
        assertEquals("Thank you Ravi", Tree.get("messages/" + ASHA + "_" + ravi.id + "/" + gift + "/replyForGift"));

        // Deleting a sent message removes it from Tree and from the screen.
        driver.longPress("Hi Ravi").tap("img_chatMessagesDelete").tap("Yes");
        assertFalse(String.valueOf(Tree.get("messages/" + ASHA + "_" + ravi.id)).contains("Hi Ravi"));
        assertNull(driver.find("Hi Ravi"));
        driver.back();
        assertEquals("a closed conversation stops listening", listening, listeners());
    }

    @Test
    public void chatsOfFansWithoutASavedProfile() throws Exception {
        Tree.set("notifications/celebNotifications/" + ASHA, null); // no chats left from other tests
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan mira = fan("Mira"), ravi = fan("Ravi"), sam = fan("Sam"), tom = fan("Tom");
        says(mira, ASHA, "Hi", null);
        // Mira's chat is marked blocked on the celebrity side directly in Tree.
        Tree.set("notifications/celebNotifications/" + ASHA + "/" + mira.id + "/blockedUser", true);
        for (Fan fan : new Fan[]{ravi, sam, tom}) {
            Tree.set("profiles/userProfiles/" + fan.id, null); // no chat profile to fetch: the row shows no name
        }
        says(ravi, ASHA, "Hello", null);
        // The row has no name to find it by, so it is reached through its name view's id.
        driver.launch(DashboardActivity.class).longPress("tv_chatUserName").tap("btn_deleteChat").tap("button1");
        assertNull(Tree.get("messages/" + ASHA + "_" + ravi.id));
        assertNull(Tree.get("notifications/userNotifications/" + ravi.id + "/" + ASHA));

        says(sam, ASHA, "Hey", null);
        driver.longPress("tv_chatUserName").tap("btn_blockChat").tap("Block");
        until(() -> Tree.get("notifications/userNotifications/" + sam.id + "/" + ASHA + "/blockedUser") != null);
        assertEquals(true, Tree.get("notifications/celebNotifications/" + ASHA + "/" + sam.id + "/blockedUser"));

        // more conversations than saved profiles (Mira's stays after her block)
        says(ravi, ASHA, "Hello again", null);
        says(tom, ASHA, "Hi", null);
        // After Sam's block and the new messages from Ravi and Tom, the list is expected to hold a
        // single row.
        assertEquals(driver.screen(), 1, ((RecyclerView) driver.find("rv_chatList")).getChildCount());
        driver.tap(mira.name);
        // Tapping the blocked chat must not open the message box.
        assertNull("a blocked chat does not open", driver.find("et_messageBox"));
    }

    @Test
    public void selectedChatsKeepTheirTicksWhenTheListRefreshes() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi"), mira = fan("Mira");
        says(ravi, ASHA, "Hi", null);
        DashboardActivity dashboard = (DashboardActivity) driver.launch(DashboardActivity.class).top();
        // Opens the messages section through its navigation item, as a menu tap would.
        dashboard.onNavigationItemSelected(((NavigationView) dashboard.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_messages));
        driver.settle().longPress(ravi.name);
        // A new chat arrives while Ravi's row is selected. The refresh must keep the tick and add
        // Mira.
        says(mira, ASHA, "Hello", null);
        assertTrue(driver.screen(), driver.find("Selected") != null && driver.find(mira.name) != null);
        // Tapping the only selected row deselects it and ends selection mode.
        driver.tap(ravi.name);
        assertNull(driver.screen(), driver.find("Selected"));
        assertNull("selection ended", driver.find("btn_deleteChat"));
    }

    @Test
    public void aBlockedFanGetsNoPushAndMutedChatsShowNoNotification() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan mira = fan("Mira");
        says(mira, ASHA, "Hello", null);
        driver.launch(DashboardActivity.class).tap(mira.name);
        // The fan is marked as having blocked the celebrity, directly in Tree.
        Tree.set("notifications/userNotifications/" + mira.id + "/" + ASHA + "/blockedUser", true);
        // The wait leaves time for any push. The message is stored, but the fan's last message
        // stays unchanged and no push arrives.
        driver.type("et_messageBox", "Bye").tap("img_sendButton").waitFor(3000);
        assertTrue(String.valueOf(Tree.get("messages/" + ASHA + "_" + mira.id)).contains("Bye"));
        assertEquals("Hello", Tree.get("notifications/userNotifications/" + mira.id + "/" + ASHA + "/lastMessage"));
        assertNull(Backend.lastPush(mira.token));
        driver.close();

        // Turns Rohan's notifications off in the backend; finally turns them back on so later
        // tests still get them.
        JSONObject muted = new JSONObject().put("celeb_id", ROHAN).put("notification", false);
        api("POST", "https://api.example/celebrity/edit_celebrity_profile_settings", muted.toString());
        try {
            signIn("rohan.kapoor@celebapp.example", "Rohan@123");
            push(map("media_type", "LIVE_CHAT", "title", mira.name, "body", "Hi", "sender_id", mira.id, "user_token", mira.token));
            // A chat push to a muted celebrity shows no notification.
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        } finally {
            api("POST", "https://api.example/celebrity/edit_celebrity_profile_settings", muted.put("notification", true).toString());
        }
    }

    @Test
    public void aChatPushOpensTheConversationAndARefreshedTokenReachesTheBackend() throws Exception {
        signIn("asha.verma@celebapp.example", "Asha@123");
        Fan ravi = fan("Ravi");
        says(ravi, ASHA, "Ping", null);
        push(map("media_type", "LIVE_CHAT", "title", ravi.name, "body", "Ping", "sender_id", ravi.id, "user_token", ravi.token));
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(ravi.name, shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ping", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Firing the notification's intent opens the dashboard with the conversation.
        shown.get(0).contentIntent.send();
        until(() -> driver.find("Ping") != null);
        assertEquals(DashboardActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.find("Ping") != null && driver.find(ravi.name) != null);

        // Deleting the instance id yields a new token, which the app must send to the backend as
        // device_token.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String token = FirebaseInstanceId.getInstance().getToken();
        until(() -> token.equals(Backend.account("asha.verma@celebapp.example").get("device_token").getAsString()));
        assertEquals(token, Backend.account("asha.verma@celebapp.example").get("device_token").getAsString());
    }

    /** The database listeners the app holds. */
    static int listeners() {
        // The size of the static watchers list on Tree, read by reflection.
        return ReflectionHelpers.<List<?>>getStaticField(Tree.class, "watchers").size();
    }

    NotificationManager notifications() {
        // The NotificationManager whose shadow lists the notifications the app posted.
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
