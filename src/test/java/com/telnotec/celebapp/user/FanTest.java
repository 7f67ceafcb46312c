package com.telnotec.celebapp.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotec.celebapp.AppTest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.user.apihelpers.AuthHelper;
import com.telnotec.celebapp.user.apihelpers.DashboardHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Base of the fan-side tests. The fan a test starts from is signed up at the backend, buys
 * credits through the billing stand-in, and is signed in through the app's own login, which
 * stores the user (UserDAO) and, as the sign-in screen does next, the celebrity lists (TempDAO).
 */
public abstract class FanTest extends AppTest {
    static final String ASHA = "5c1a2b3c4d5e6f7a8b9c0d01", ROHAN = "5c1a2b3c4d5e6f7a8b9c0d02";
    private static int count;

    /** Returns the new fan's mail. */
    protected String signIn(long credits, String... followed) throws Exception {
        String mail = "fan" + (++count) + "." + System.nanoTime() + "@example.com";
        String id = api("POST", "http://api.backend.example/user/user-register", "{\"user_name\":\"Fan " + count
                + "\",\"user_mail\":\"" + mail + "\",\"user_pass\":\"Fan@1234\"}").getAsJsonObject("data").get("_id").getAsString();
        if (credits > 0) buyCredits(id, credits);
        for (String celebId : followed) {
            api("POST", "http://api.server.example/user/follow_celebrity", "{\"user_id\":\"" + id + "\",\"celeb_id\":\"" + celebId + "\"}");
        }
        CelebApp.setApplicationType(CelebApp.USER_APPLICATION);
        AuthHelper.userLogin(RuntimeEnvironment.getApplication(), new JSONObject()
                .put("user_mail", mail).put("user_pass", "Fan@1234").put("login_type", "normal"));
        driver.settle();
        DashboardHelper.getCelebProfiles(RuntimeEnvironment.getApplication());
        driver.settle();
        return mail;
    }

    protected static String id(String mail) {
        return Backend.account(mail).get("_id").getAsString();
    }

    protected static long credits(String mail) {
        return Backend.account(mail).get("credits").getAsLong();
    }

    /** A celebrity's gallery upload, as the celebrity side sends it; returns the media's id. */
    protected static String upload(String celebId, String type, String caption, byte[] file) throws Exception {
        String boundary = "b" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("https://api-server.example/celebrity/upload_gallery").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setDoOutput(true);
        StringBuilder head = new StringBuilder();
        String[][] fields = {{"celebrity_id", celebId}, {"type", type}, {"caption", caption}};
        for (String[] f : fields) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f[0])
                    .append("\"\r\n\r\n").append(f[1]).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f.")
                .append("image".equals(type) ? "png" : "mp4").append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        try (OutputStream out = c.getOutputStream()) {
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(file);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("_id").getAsString();
    }

    /** The ids of a celebrity's gallery items of one type, in the order the API lists them. */
    protected static List<String> gallery(String celebId, String type) {
        List<String> ids = new ArrayList<>();
        for (JsonElement m : api("GET", "http://api.server.example/celebrity/get_gallery/" + celebId, null).getAsJsonArray("data")) {
            if (type.equalsIgnoreCase(m.getAsJsonObject().get("type").getAsString())) ids.add(m.getAsJsonObject().get("_id").getAsString());
        }
        return ids;
    }

    /** Opens the dashboard's drawer with its toolbar button and picks an item. */
    protected void drawer(String item) {
        driver.tap("Navigate home").waitFor(1000).tap(item);
    }

    /** The shown views with this id, in every window, top window last. */
    protected List<View> views(String id) {
        List<View> found = new ArrayList<>();
        for (View root : driver.windows()) collect(root, id, found);
        return found;
    }

    private static void collect(View view, String id, List<View> found) {
        if (!view.isShown()) return;
        try {
            if (view.getId() > 0 && id.equals(view.getResources().getResourceEntryName(view.getId()))) found.add(view);
        } catch (RuntimeException e) {
            // an id made at run time has no name
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The texts shown inside one view. */
    protected static String texts(View view) {
        if (!view.isShown()) return "";
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    protected String text(String id) {
        View view = driver.find(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
