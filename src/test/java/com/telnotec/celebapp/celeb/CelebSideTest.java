package com.telnotec.celebapp.celeb;

import android.content.Context;

import com.google.firebase.database.Tree;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telnotec.celebapp.AppTest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.celeb.apihelpers.AuthHelper;
import com.telnotec.celebapp.celeb.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebLoginRequest;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The celebrity side's tests: a seeded celebrity signed in through the app's own login helper, and
 * fans who sign up with the backend and write to the database tree as the fan side does.
 */
@Config(qualifiers = "w360dp-h800dp")
public abstract class CelebSideTest extends AppTest {

    static final String ASHA = "5c1a2b3c4d5e6f7a8b9c0d01", ROHAN = "5c1a2b3c4d5e6f7a8b9c0d02";
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        FirebaseHelper_New.childEventListener = null;
        CelebApp.setCelebOnOtherCall(false);
        CelebApp.setCelebChatActivityClosed();
    }

    /** Signs the celebrity in as the sign-in screen does; the app stores it with CelebDAO. */
    void signIn(String mail, String password) {
        CelebApp.setApplicationType(CelebApp.CELEB_APPLICATION);
        CelebLoginRequest login = new CelebLoginRequest();
        login.setCelebMail(mail);
        login.setCelebPass(password);
        login.setPlatform("android");
        login.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        AuthHelper.celebLogin(app, login);
        until(() -> {
            CelebVO celeb = new CelebDAO(app).getCelebDetails();
            return celeb != null && mail.equals(celeb.getCeleb().getCelebMail());
        });
    }

    /** Lets the app run until the condition holds (network replies come in their own time). */
    void until(BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            driver.settle();
        }
    }

    /** The last push the backend sent to the fan's device, once there is one. */
    Map<String, String> pushTo(Fan fan) {
        until(() -> Backend.lastPush(fan.token) != null);
        return Backend.lastPush(fan.token);
    }

    /** A fan on another device, named name and a number: an account with the backend and a chat profile in the tree. */
    static class Fan {
        String id, name, token = "fan-device-" + UUID.randomUUID();
    }

    Fan fan(String name) throws Exception {
        Fan fan = new Fan();
        String mail = UUID.randomUUID() + "@fans.example";
        fan.name = name + " " + mail.substring(0, 4);
        fan.id = api("POST", "http://api.backend.example/user/user-register", new JSONObject().put("user_name", fan.name)
                .put("user_mail", mail).put("user_pass", "secret1").put("device_token", fan.token).toString())
                .getAsJsonObject("data").get("_id").getAsString();
        Tree.set("profiles/userProfiles/" + fan.id, map("id", fan.id, "name", fan.name, "email", mail, "pic", "", "firebaseTocken", fan.token));
        return fan;
    }

    /** The fan's message, with the notification entries the fan side writes beside it. */
    String says(Fan fan, String celebId, String text, Map<String, Object> gift) {
        Map<String, Object> message = map("messageText", text, "messageTime", "10:00 AM", "senderId", fan.id,
                "receiverId", celebId, "senderName", fan.name);
        if (gift != null) {
            message.put("specialGift", gift);
        }
        String key = Tree.push("messages/" + celebId + "_" + fan.id, message);
        Object unread = Tree.get("notifications/celebNotifications/" + celebId + "/" + fan.id + "/unReadMessageCount");
        Map<String, Object> entry = map("timeStamp", System.currentTimeMillis(), "lastMessagerName", fan.name,
                "lastMessage", text, "lastMessageTime", "10:00 AM", "unReadMessageCount", unread == null ? 1L : (Long) unread + 1);
        Tree.set("notifications/celebNotifications/" + celebId + "/" + fan.id, entry);
        entry.put("unReadMessageCount", 0L);
        Tree.set("notifications/userNotifications/" + fan.id + "/" + celebId, entry);
        driver.settle();
        return key;
    }

    /** An FCM data message to this device through the FCM send endpoint. */
    void push(Map<String, Object> data) throws Exception {
        api("POST", "https://fcm.googleapis.com/fcm/send", new JSONObject().put("to", FirebaseInstanceId.getInstance().getToken())
                .put("data", new JSONObject(data)).toString());
        driver.settle();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
