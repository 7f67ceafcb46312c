package com.telnotec.celebapp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/**
 * Base of the app's tests: the backend replacement runs, and each test drives the app through its
 * own AppDriver, whose screens are closed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppDriver driver;

    @Before
    public void startApp() {
        Backend.start();
        driver = new AppDriver();
    }

    @After
    public void closeApp() {
        driver.close();
    }

    /** A request to the backend as another client (a fan's or celebrity's other device, the admin) sends it. */
    protected static JsonObject api(String method, String url, String json) {
        return JsonParser.parseString(request(method, url, json, null)).getAsJsonObject();
    }

    /** The same request with an optional Authorization header; returns the reply's text (the error text for codes >= 400). */
    protected static String request(String method, String url, String json, String authorization) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (authorization != null) c.setRequestProperty("Authorization", authorization);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The fan pays for credits as the app's buy-credits screen does, the billing stand-in set to paid for this purchase. */
    protected static void buyCredits(String userId, long credits) {
        Backend.billingPays = true;
        try {
            JsonObject order = api("POST", "https://backend.example/user/payment_order",
                    "{\"user_id\":\"" + userId + "\",\"amount\":" + credits + "}");
            String txn = order.get("transaction_id").getAsString();
            request("GET", "https://backend.example/user/payment_status/" + txn, null, "Bearer " + order.get("access_token").getAsString());
            JsonObject done = api("PUT", "https://backend.example/user/purchase_credits",
                    "{\"user_id\":\"" + userId + "\",\"transaction_id\":\"" + txn + "\",\"credits_purchased\":" + credits + "}");
            if (!"SUCCESS".equals(done.get("state").getAsString())) throw new AssertionError(done);
        } finally {
            Backend.billingPays = false;
        }
    }
}
