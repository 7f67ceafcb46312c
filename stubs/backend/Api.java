/*
 * Stand-in for the app's own API, the one service behind its placeholder hosts: fan and celebrity
 * accounts (sign-up, sign-in, social login, OTPs, password reset, logout), follows, blocks, device
 * tokens, credits and transactions (gifts, media purchases, chat messages, credit purchases),
 * gallery media, online status and settings, audit logs, call tokens and call notifications.
 * State lives in memory; celebrities and gifts come from stubs/backend/seed.json. The hosts share
 * one API, so requests are dispatched on the path. OTPs go to System.out (the SMS stand-in).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Called by Backend with the Api class lock held, one request at a time. */
final class Api {
    /** Pending OTPs by phone number. */
    static final Map<String, String> otps = new HashMap<>();
    /**
     * Records keyed by _id, except orders, which are keyed by transaction_id. Insertion order is
     * kept, so the celebrity and gallery lists come out in the order records were seeded or added,
     * and find returns the first match in that order. Keys starting with "#" are private and are
     * removed by pub before any reply.
     */
    private static final Map<String, JsonObject> users = new LinkedHashMap<>(), celebs = new LinkedHashMap<>(),
            media = new LinkedHashMap<>(), gifts = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    /**
     * spent collects every transaction that uses credits (chat, gift, media). purchases collects
     * credit purchases. Both lists are append-only, and history and audit read them from the end,
     * so their output is newest first.
     */
    private static final List<JsonObject> spent = new ArrayList<>(), purchases = new ArrayList<>();
    /**
     * One entry per contact_us request, each a copy of the request with its own id, file URL and
     * time.
     */
    static final List<JsonObject> contacts = new ArrayList<>();
    /**
     * Used only to draw OTP codes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The only fan fields that sign-up and profile edits take from a request. Credits, follows and
     * "#" fields cannot be set this way.
     */
    private static final String[] USER_FIELDS = {"user_name", "user_mail", "user_number", "user_gender", "dob", "city",
            "country", "interested_in", "profile_pic", "notification"};
    /**
     * The only celebrity fields that request_celebrity and the edit endpoints copy. Status, rates,
     * earnings and blocks stay as the defaults or the seed set them.
     */
    private static final String[] CELEB_FIELDS = {"celeb_name", "celeb_mail", "celeb_number", "celeb_about", "celeb_dob",
            "profile_pic", "notification", "celeb_wiki_link", "celeb_facebook_link", "celeb_twitter_link",
            "celeb_instagram_link", "celeb_pinterest_link", "celeb_google_link", "celeb_state", "celeb_country"};
    /** What a celebrity record holds when the seed or the sign-up request does not say. */
    private static final JsonObject CELEB_DEFAULTS = JsonParser.parseString("{\"role\":\"celebrity\","
            + "\"celeb_status\":\"active\",\"account_type\":\"normal\",\"online_status\":false,"
            + "\"available_for_live_chat\":false,\"available_for_voice_call\":false,\"available_for_video_call\":false,"
            + "\"notification\":true,\"password_resetted\":false,\"my_blocked_users\":[],\"chat_credit_rate\":\"1\","
            + "\"voice_credit_rate\":\"50\",\"video_credit_rate\":\"50\",\"image_download_credit_rate\":\"15\","
            + "\"video_download_credit_rate\":\"15\",\"gift_download_credit_rate\":0,\"celeb_revenue_percentage\":70,"
            + "\"vega_ent_revenue_percentage\":20,\"agency_revenue_percentage\":10,\"earnt_on_live_chat\":0,"
            + "\"earnt_on_voice_call\":0,\"earnt_on_video_call\":0,\"earnt_on_media\":0,\"earnt_on_gifts\":0,"
            + "\"total_earnings\":0,\"device_token\":\"\",\"platform\":\"android\",\"__v\":0}").getAsJsonObject();
    /**
     * Counter behind newId. It is never reset, so two ids made in the same second still differ.
     */
    private static long seq;

    private Api() {
    }

    /**
     * Seed celebrities get every missing default. Their password moves from celeb_pass to the
     * private "#pass", so pub never returns it. Gifts are stored exactly as seeded.
     */
    static void load(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("celebs")) {
            JsonObject c = celebDefaults(e.getAsJsonObject());
            // A seed celebrity without celeb_pass gets a JSON null "#pass", and its sign-in never
            // matches.
            c.add("#pass", c.remove("celeb_pass"));
            celebs.put(str(c, "_id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) gifts.put(str(e.getAsJsonObject(), "_id"), e.getAsJsonObject());
        // fans who already have credits: the billing stand-in never pays, so only a seed can give some
        for (JsonElement e : seed.getAsJsonArray("users")) {
            // Seed fans get their password moved into "#pass" and an empty purchase list. Any
            // credits they have come from the seed as given; a missing credits field reads as 0
            // through num.
            JsonObject u = e.getAsJsonObject();
            u.add("#pass", u.remove("user_pass"));
            u.add("#purchased_media", new JsonArray());
            users.put(str(u, "_id"), u);
        }
    }

    /** An active celebrity as the seed lists one: its password under "celeb_pass", a new _id if it has none. */
    static JsonObject addCeleb(JsonObject c) {
        // Changes and stores the given object itself, and returns a public copy of it.
        celebDefaults(c);
        if (!c.has("_id")) c.addProperty("_id", newId());
        c.add("#pass", c.remove("celeb_pass"));
        celebs.put(str(c, "_id"), c);
        return pub(c);
    }

    /**
     * The key is made from the first two path segments in lower case, and the third segment is the
     * id. For example, segments user, payment_status, TXN1 give key user/payment_status and id
     * TXN1. The result is either a JSON body or a Backend.Reply that carries its own HTTP status.
     */
    static Object call(Backend.Req r) throws IOException {
        String key = r.seg.length > 1 ? (r.seg[0] + "/" + r.seg[1]).toLowerCase(Locale.ROOT) : r.path;
        String id = r.seg.length > 2 ? r.seg[2] : "";
        JsonObject u, c, m;
        switch (key) {
            // ---- fans: account
            case "user/validate_user":
                // The account is found by mail, compared without case. The reply includes the
                // public record.
                u = find(users, "user_mail", r.s("user_mail"));
                return u == null ? fail("This mail is not registered") : with(ok("Mail validated"), "data", pub(u));
            case "user/generate_otp_user":
                // The code is stored under the number saved on the account, not under the number
                // as it was typed, because find compares without case.
                u = find(users, "user_number", r.s("user_number"));
                if (u == null) return fail("This number is not registered");
                sendOtp(str(u, "user_number"));
                return ok("OTP sent to your number");
            case "user/validate_user_otp":
                // The account is found by mail, and the code is checked against the OTP sent to
                // that account's number. On success "#otp_ok" is set, and user_reset_password then
                // uses it up.
                return checkOtp(find(users, "user_mail", r.s("user_mail")), "user_number", r.s("otp_number"))
                        ? ok("OTP validated") : fail("Invalid OTP");
            case "user/user_reset_password":
                return resetPassword(find(users, "user_mail", r.s("user_mail")), r.s("user_pass"));
            case "user/user-register":
                // For a multipart sign-up, refuse gives a 400. Otherwise it gives a FAILURE body.
                // Mails differing only in case count as the same mail.
                if (empty(r.s("user_mail")) || empty(r.s("user_pass"))) return refuse(r, "Mail and password are required");
                if (find(users, "user_mail", r.s("user_mail")) != null) return refuse(r, "This mail is already registered");
                return with(ok("Registered successfully"), "data", pub(newUser(r, "normal", false)));
            case "authenticate/user-login":
                return userLogin(r);
            case "user/edit_user_details":
            case "user/edit_user":
                // Both user_id and _id are accepted; first picks user_id when both are sent.
                u = users.get(first(r.s("user_id"), r.s("_id")));
                if (u == null) return refuse(r, "No such user");
                // A mail already used by another account is refused. Keeping the account's own
                // mail, or sending no mail, passes.
                m = find(users, "user_mail", r.s("user_mail"));
                if (m != null && m != u) return refuse(r, "This mail is already registered");
                // An attached file replaces profile_pic, a sent device token is stored, and any
                // successful edit clears first_time_login.
                copy(r.in, u, USER_FIELDS);
                String pic = upload(r);
                if (pic != null) u.addProperty("profile_pic", pic);
                device(u, r);
                u.addProperty("first_time_login", false);
                return with(ok("Profile updated"), "data", pub(u));
            case "authenticate/user_logout":
                // Clears the stored device token; the account itself is kept.
                u = users.get(r.s("user_id"));
                if (u == null) return fail("No such user");
                u.addProperty("device_token", "");
                return ok("Logged out");
            case "user/get_user_by_id":
                u = users.get(id);
                if (u == null) return fail("No such user");
                // the celebrity side reads the user under "users"
                return with(with(ok(null), "data", pub(u)), "users", pub(u));
            case "celebrity/update_user_device_token":
                // Fans are searched first, then celebrities, both by the user_id field. Nothing is
                // stored when no account matches.
                u = first(users.get(r.s("user_id")), celebs.get(r.s("user_id")));
                if (u != null) device(u, r);
                // both callers parse the reply as a plain String
                return new JsonPrimitive(u != null ? "SUCCESS" : "FAILURE");
            case "user/contact_us":
                // Stores a copy of the whole request. The file URL is null when nothing was
                // attached. The reply is always SUCCESS.
                m = r.in.deepCopy();
                m.addProperty("_id", newId());
                m.addProperty("file", upload(r));
                m.addProperty("Date", now());
                contacts.add(m);
                return ok("Thank you for contacting us");

            // ---- fans: celebrities, follows, credits
            case "celebrity/get_celebrities":
                // Only active celebrities are listed, so pending sign-ups from request_celebrity
                // are left out.
                JsonArray list = new JsonArray();
                for (JsonObject each : celebs.values()) if ("active".equals(str(each, "celeb_status"))) list.add(pub(each));
                return with(ok(null), "celebrities", list);
            case "celebrity/get_celebrities_by_id":
                // The list holds at most one celebrity. An unknown id gives FAILURE together with
                // an empty list.
                c = celebs.get(id);
                JsonArray one = new JsonArray();
                if (c != null) one.add(pub(c));
                return with(c != null ? ok(null) : fail("No such celebrity"), "celebrities", one);
            case "celebrity/get_gallery":
                if (!celebs.containsKey(id)) return fail("No such celebrity");
                JsonArray files = new JsonArray();
                for (JsonObject each : media.values()) if (id.equals(str(each, "celebrity_id"))) files.add(pub(each));
                return with(ok(null), "data", files);
            case "admin/get_gifts":
                JsonArray all = new JsonArray();
                // Each gift is deep-copied, so a caller cannot change the stored gifts.
                for (JsonObject each : gifts.values()) all.add(each.deepCopy());
                return with(ok(null), "data", all);
            case "user/follow_celebrity":
            case "user/unfollow_celebrity":
                u = users.get(r.s("user_id"));
                if (u == null || !celebs.containsKey(r.s("celeb_id"))) return fail("No such user or celebrity");
                // The id is removed first and then, for a follow, added again. A follow therefore
                // never duplicates an entry and moves the celebrity to the end. Unfollowing a
                // celebrity that was not followed still succeeds.
                JsonArray followed = u.getAsJsonArray("my_followed_celebrities");
                followed.remove(new JsonPrimitive(r.s("celeb_id")));
                if (key.equals("user/follow_celebrity")) followed.add(r.s("celeb_id"));
                return with(ok(key.equals("user/follow_celebrity") ? "Followed" : "Unfollowed"), "data", pub(u));
            case "user/send_gift":
                return sendGift(r);
            case "celebrity/messagecallback":
                u = users.get(r.s("From"));
                c = celebs.get(r.s("To"));
                if (u == null || c == null) return fail("No such user or celebrity");
                // The block check runs before the credit check, so a blocked fan is refused
                // whatever their balance.
                if (blocked(c, u)) return with(fail("You are blocked by this celebrity"), "data", pub(u));
                // The rate is at least 1 credit. A rate of "1" charges 1, and a rate of "0" or
                // text that does not parse (num gives 0) also charges 1.
                long rate = Math.max(1, (long) num(c, "chat_credit_rate"));
                if (lng(u, "credits") < rate) return with(fail("Insufficient credits"), "data", pub(u));
                spend(u, c, "chat", rate, "earnt_on_live_chat");
                return with(ok("Message sent"), "data", pub(u));
            case "user/gallery_download":
                return buyMedia(r);
            case "user/purchase_credits":
                // credits are recorded only once, for this fan's order that the billing service reports paid
                u = users.get(first(r.s("user_id"), r.s("_id")));
                m = orders.get(r.s("transaction_id"));
                long credits = lng(r.in, "credits_purchased");
                if (u == null || m == null || !str(u, "_id").equals(str(m, "#user"))
                        || m.getAsJsonArray("payments").size() == 0 || m.has("#credited") || credits <= 0) {
                    return fail("Invalid purchase details");
                }
                // The order is marked before the purchase is recorded, so any later claim on it
                // fails.
                m.addProperty("#credited", true);
                // The record starts as a copy of the whole request. The fan's id and name, the
                // amount, the time and __v then overwrite whatever the request sent.
                m = r.in.deepCopy();
                m.addProperty("_id", newId());
                m.addProperty("user_id", str(u, "_id"));
                m.addProperty("user_name", str(u, "user_name"));
                m.addProperty("credits_purchased", credits);
                m.addProperty("Date", now());
                m.addProperty("__v", 0);
                purchases.add(m);
                u.addProperty("credits", lng(u, "credits") + credits);
                return ok("Purchase recorded");
            case "user/get_user_transactions_by_id":
                return history(id);
            case "user/payment_order":
                // the billing service opens an order; its payer does not pay unless a test sets Backend.billingPays
                u = users.get(r.s("user_id"));
                // The amount must be positive after truncation: "0.5" reads as 0 and is refused,
                // and "12.9" reads as 12.
                if (u == null || lng(r.in, "amount") <= 0) return fail("Invalid order");
                m = new JsonObject();
                m.addProperty("id", newId());
                // The caller receives the transaction id and the private access token.
                // payment_status accepts only that token, sent as a Bearer header.
                m.addProperty("transaction_id", "TXN" + newId());
                m.addProperty("status", "Pending");
                m.addProperty("currency", "INR");
                m.addProperty("amount", String.valueOf(lng(r.in, "amount")));
                m.addProperty("name", str(u, "user_name"));
                m.addProperty("email", str(u, "user_mail"));
                m.addProperty("phone", str(u, "user_number"));
                m.addProperty("description", lng(r.in, "amount") + " credits");
                m.addProperty("created_at", now());
                m.add("payments", new JsonArray());
                m.addProperty("#access_token", newId());
                m.addProperty("#user", str(u, "_id"));
                orders.put(str(m, "transaction_id"), m);
                return with(with(ok(null), "transaction_id", m.get("transaction_id")), "access_token", m.get("#access_token"));
            case "user/payment_status":
                m = orders.get(id);
                // A 401 unless the Authorization header equals "Bearer " followed by this order's
                // token exactly.
                if (m == null || !("Bearer " + str(m, "#access_token")).equals(r.header("Authorization"))) {
                    return Backend.Reply.json(401, fail("Unknown order or access token"));
                }
                // At most one payment is added, and only while Backend.billingPays is set. An
                // order once paid stays paid after the flag is reset.
                if (Backend.billingPays && m.getAsJsonArray("payments").size() == 0) {
                    JsonObject paid = new JsonObject();
                    paid.addProperty("id", "MOJO" + newId());
                    paid.addProperty("status", "Successful");
                    m.getAsJsonArray("payments").add(paid);
                    m.addProperty("status", "Completed");
                }
                // The public copy leaves out "#access_token", "#user" and "#credited".
                return pub(m);

            // ---- celebrities: account and settings
            case "authenticate/celeb-login":
                // Only an active celebrity can sign in. The mail is compared without case and the
                // password exactly. Every failure gives the same message.
                c = find(celebs, "celeb_mail", r.s("celeb_mail"));
                if (c == null || !"active".equals(str(c, "celeb_status")) || empty(r.s("celeb_pass"))
                        || !r.s("celeb_pass").equals(str(c, "#pass"))) {
                    return login(null, "Invalid mail or password");
                }
                // The device token is stored only after a successful sign-in.
                device(c, r);
                return login(c, "Login successful");
            case "celebrity/validate_celebrity":
                c = find(celebs, "celeb_mail", r.s("celeb_mail"));
                if (c == null) return fail("This mail is not registered");
                // A pending celebrity gets a different message from an unknown mail.
                if (!"active".equals(str(c, "celeb_status"))) return fail("Your request is under review");
                return with(ok("Mail validated"), "data", pub(c));
            case "celebrity/generate_otp_celebrity":
                c = find(celebs, "celeb_number", r.s("celeb_number"));
                if (c == null) return fail("This number is not registered");
                sendOtp(str(c, "celeb_number"));
                return ok("OTP sent to your number");
            case "celebrity/validate_celebrity_otp":
                c = find(celebs, "celeb_mail", r.s("celeb_mail"));
                // Unlike the fan's OTP check, success here also returns the celebrity's record.
                return checkOtp(c, "celeb_number", r.s("otp_number")) ? with(ok("OTP validated"), "data", pub(c)) : fail("Invalid OTP");
            case "celebrity/celeb_reset_password":
                return resetPassword(find(celebs, "celeb_mail", r.s("celeb_mail")), r.s("celeb_pass"));
            case "authenticate/celeb_logout":
                c = celebs.get(r.s("celeb_id"));
                if (c == null) return fail("No such celebrity");
                // Logging out takes the celebrity offline, turns off every availability flag and
                // clears the device token.
                for (String flag : new String[]{"online_status", "available_for_live_chat", "available_for_voice_call", "available_for_video_call"}) {
                    c.addProperty(flag, false);
                }
                c.addProperty("device_token", "");
                return ok("Logged out");
            case "celebrity/change_celebrity_online_status":
                c = celebs.get(r.s("celeb_id"));
                if (c == null) return fail("No such celebrity");
                // Only the flags present in the request change. bool reads "true" in any case as
                // true and every other value as false.
                for (String flag : new String[]{"online_status", "available_for_live_chat", "available_for_voice_call", "available_for_video_call"}) {
                    if (r.in.has(flag)) c.addProperty(flag, bool(r.in, flag));
                }
                return with(ok("Status changed"), "data", pub(c));
            case "celebrity/edit_celebrity_profile_settings":
                // Three endpoints share editCeleb and differ only in the field that names the
                // celebrity; first picks the earlier field when both are sent.
                return editCeleb(r, r.s("celeb_id"));
            case "admin/edit_celebrity":
                return editCeleb(r, first(r.s("_id"), r.s("celeb_id")));
            case "celebrity/edit_celebrity":
                return editCeleb(r, first(r.s("celeb_id"), r.s("celebrity_id")));
            case "celebrity/request_celebrity":
                // A new mail is required, compared without case against every celebrity, pending
                // ones included.
                if (empty(r.s("celeb_mail"))) return refuse(r, "Mail is required");
                if (find(celebs, "celeb_mail", r.s("celeb_mail")) != null) return refuse(r, "This mail is already registered");
                c = new JsonObject();
                c.addProperty("_id", newId());
                copy(r.in, c, CELEB_FIELDS);
                c.addProperty("profile_pic", upload(r));
                // The status is set before celebDefaults runs, and celebDefaults only fills
                // missing keys, so the default "active" does not replace "pending".
                c.addProperty("celeb_status", "pending");
                device(c, r);
                celebs.put(str(c, "_id"), celebDefaults(c));
                return with(ok("Your request has been sent"), "data", pub(c));
            case "celebrity/block_user":
            case "celebrity/unblock_user":
                c = celebs.get(r.s("celeb_id"));
                if (c == null || !users.containsKey(r.s("user_id"))) return fail("No such user or celebrity");
                // Uses the same remove-then-add step as follows, so a fan is never listed twice. A
                // blocked fan is refused by messagecallback and send_gift.
                JsonArray blocked = c.getAsJsonArray("my_blocked_users");
                blocked.remove(new JsonPrimitive(r.s("user_id")));
                if (key.equals("celebrity/block_user")) blocked.add(r.s("user_id"));
                return ok(key.equals("celebrity/block_user") ? "User blocked" : "User unblocked");

            // ---- celebrities: gallery
            case "celebrity/upload_gallery":
                c = celebs.get(r.s("celebrity_id"));
                // Needs a known celebrity and at least one file. Only the first file is stored,
                // and type defaults to "image".
                if (c == null || r.files.isEmpty()) return refuse(r, "A celebrity and a file are required");
                m = new JsonObject();
                m.addProperty("_id", newId());
                m.addProperty("type", first(r.s("type"), "image"));
                m.addProperty("file", upload(r));
                m.addProperty("caption", first(r.s("caption"), ""));
                m.addProperty("celebrity_id", str(c, "_id"));
                media.put(str(m, "_id"), m);
                return with(ok("Uploaded"), "data", pub(m));
            case "celebrity/edit_gallery":
                // A request without a caption sets the caption to an empty string.
                m = media.get(r.s("gallery_id"));
                if (m == null) return fail("No such media");
                m.addProperty("caption", first(r.s("caption"), ""));
                return with(ok("Caption updated"), "data", pub(m));
            case "celebrity/delete_gallery":
                // Removes the record and then the stored file at the record's URL. The media id
                // comes from the path.
                m = media.remove(id);
                if (m == null) return fail("No such media");
                Backend.delete(str(m, "file"));
                return ok("Media deleted");

            // ---- celebrities: audit logs
            case "celebrity/get_voice_calls_by_id":
                // Every audit log reads the same spent list, filtered by transaction type. Only
                // the names of the list, the count and the revenue field change per endpoint.
                return audit(id, "voice", "voice", "calls_count", "calls_revenue");
            case "celebrity/get_video_calls_by_id":
                return audit(id, "video", "video_calls", "calls_count", "calls_revenue");
            case "celebrity/get_messages_by_id":
                return audit(id, "chat", "message", "message_count", "message_revenue");
            case "user/get_gifts_by_id":
                return audit(id, "gift", "gifts", "gift_count", "gift_revenue");
            case "user/get_gallery_by_id":
                return audit(id, "media", "gallery", "media_count", "media_revenue");

            // ---- calls
            case "celebrity/videotoken":
                // A token is returned whenever identity and room are given. A ringing push is sent
                // only when id names the callee.
                if (empty(r.s("identity")) || empty(r.s("room"))) return fail("identity and room are required");
                if (!empty(r.s("id"))) {
                    // the caller's request names the callee: ring the callee's device
                    c = celebs.get(r.s("id"));
                    u = users.get(r.s("identity"));
                    Map<String, String> data = callData("Video", "ringing", r.s("id"), r.s("identity"), r.s("room"));
                    data.put("title", u != null ? str(u, "user_name") : "");
                    data.put("body", "Video Calling");
                    data.put("user_name", data.get("title"));
                    data.put("profile_pic", u != null ? str(u, "profile_pic") : "");
                    Backend.deliver(c != null ? str(c, "device_token") : r.s("device_token"), data);
                }
                JsonObject token = new JsonObject();
                token.addProperty("accesstoken", token(r.s("identity"), r.s("room")));
                return token;
            case "celebrity/accesstoken":
                // The reply is the bare token as text, with no room claim, or a 400 JSON body when
                // identity is missing.
                if (empty(r.s("identity"))) return Backend.Reply.json(400, fail("identity is required"));
                return Backend.Reply.text(token(r.s("identity"), null));
            case "celebrity/busy_notification_to_user":
                c = celebs.get(r.s("celeb_id"));
                u = users.get(r.s("user_id"));
                if (c == null || u == null) return fail("No such user or celebrity");
                // No room is given, so callData names it celebId_userId.
                Map<String, String> busy = callData("VIDEO", "busy", str(c, "_id"), str(u, "_id"), null);
                busy.put("title", str(c, "celeb_name"));
                busy.put("body", "rejected");
                Backend.deliver(str(u, "device_token"), busy);
                return ok("Notified");
            case "celebrity/missed_call_notification_to_celebrity":
                // The celebrity and fan are read from celeb_id and user_id, or from To and From
                // when those are missing.
                c = celebs.get(first(r.s("celeb_id"), r.s("To")));
                u = users.get(first(r.s("user_id"), r.s("From")));
                if (c == null || u == null) return fail("No such user or celebrity");
                Map<String, String> missed = callData("Video", "disconnected", str(c, "_id"), str(u, "_id"), null);
                missed.put("title", str(u, "user_name"));
                missed.put("body", "Missed call");
                Backend.deliver(str(c, "device_token"), missed);
                return ok("Notified");
            default:
                // An unknown key gives a 404 JSON body naming the method and path.
                return Backend.Reply.json(404, fail("No such endpoint: " + r.method + " " + r.path));
        }
    }

    private static JsonObject userLogin(Backend.Req r) throws IOException {
        String google = r.s("google_id"), facebook = r.s("facebook_id");
        JsonObject u;
        // When both are sent, google_id wins over facebook_id.
        if (!empty(google) || !empty(facebook)) {
            // social login finds the account by its social id, then by mail, else creates it
            String idKey = !empty(google) ? "#google_id" : "#facebook_id", socialId = !empty(google) ? google : facebook;
            u = find(users, idKey, socialId);
            // When no account holds the social id, an account with the same mail is used. Storing
            // the id on it then links the two for later sign-ins.
            if (u == null && !empty(r.s("user_mail"))) u = find(users, "user_mail", r.s("user_mail"));
            // A social account is created with first_time_login true, and login_type defaults to
            // the provider's name.
            if (u == null) u = newUser(r, first(r.s("login_type"), !empty(google) ? "google" : "facebook"), true);
            u.addProperty(idKey, socialId);
        } else {
            u = find(users, "user_mail", r.s("user_mail"));
            // Passwords are compared exactly. An account without "#pass", such as one created by
            // social sign-in, never passes here.
            if (u == null || empty(r.s("user_pass")) || !r.s("user_pass").equals(str(u, "#pass"))) {
                return login(null, "Invalid mail or password");
            }
        }
        device(u, r);
        return login(u, "Login successful");
    }

    private static JsonObject newUser(Backend.Req r, String type, boolean firstTime) throws IOException {
        JsonObject u = new JsonObject();
        u.addProperty("_id", newId());
        // Set before copy, so a notification value in the request overrides it.
        u.addProperty("notification", true);
        copy(r.in, u, USER_FIELDS);
        String pic = upload(r);
        if (pic != null) u.addProperty("profile_pic", pic);
        u.addProperty("user_type", type);
        u.addProperty("first_time_login", firstTime);
        u.add("my_followed_celebrities", new JsonArray());
        u.addProperty("credits", 0);
        // "#pass" is stored only when a password was sent.
        if (!empty(r.s("user_pass"))) u.addProperty("#pass", r.s("user_pass"));
        u.add("#purchased_media", new JsonArray());
        device(u, r);
        users.put(str(u, "_id"), u);
        return u;
    }

    /**
     * Unlike ok and fail, the message is a one-element array, and the body also carries an
     * HTTP-style status of 200 or 401.
     */
    private static JsonObject login(JsonObject account, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", account != null ? "SUCCESS" : "FAILURE");
        o.addProperty("status", account != null ? 200 : 401);
        JsonArray messages = new JsonArray();
        messages.add(message);
        o.add("message", messages);
        if (account != null) o.add("user", pub(account));
        return o;
    }

    private static JsonObject resetPassword(JsonObject account, String password) {
        if (account == null) return fail("This mail is not registered");
        // The flag is removed before the password is checked, so an empty password still uses up
        // the validation and a new OTP is needed.
        if (account.remove("#otp_ok") == null) return fail("Please validate the OTP first");
        if (empty(password)) return fail("Please enter a password");
        account.addProperty("#pass", password);
        // Only celebrity records get password_resetted.
        if (account.has("celeb_mail")) account.addProperty("password_resetted", true);
        return ok("Password changed successfully");
    }

    private static void sendOtp(String number) {
        // nextInt(900000) gives 0 to 899999, so codes range from 100000 to 999999 and always have
        // six digits. A new code replaces any pending one for that number.
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        otps.put(number, code);
        System.out.println("OTP " + number + ": " + code);
    }

    private static boolean checkOtp(JsonObject account, String numberKey, String code) {
        // A wrong code leaves the pending OTP in place. A right code is removed, so it works only
        // once.
        if (account == null || code == null || !code.equals(otps.get(str(account, numberKey)))) return false;
        otps.remove(str(account, numberKey));
        account.addProperty("#otp_ok", true);
        return true;
    }

    private static Object editCeleb(Backend.Req r, String celebId) throws IOException {
        JsonObject c = celebs.get(celebId);
        if (c == null) return refuse(r, "No such celebrity");
        JsonObject other = find(celebs, "celeb_mail", r.s("celeb_mail"));
        if (other != null && other != c) return refuse(r, "This mail is already registered");
        copy(r.in, c, CELEB_FIELDS);
        // The password changes only when it is non-empty and not the text "null", the same text
        // copy skips.
        if (!empty(r.s("celeb_pass")) && !"null".equals(r.s("celeb_pass"))) c.addProperty("#pass", r.s("celeb_pass"));
        String pic = upload(r);
        if (pic != null) c.addProperty("profile_pic", pic);
        return with(ok("Profile updated"), "data", pub(c));
    }

    private static JsonObject sendGift(Backend.Req r) {
        JsonObject u = users.get(r.s("From")), c = celebs.get(r.s("To"));
        if (u == null || c == null) return fail("No such user or celebrity");
        if (blocked(c, u)) return with(fail("You are blocked by this celebrity"), "data", pub(u));
        // A gift id not in the seed is built from the request's own name, sub-name and giftValue.
        JsonObject gift = gifts.get(r.s("imageId"));
        if (gift == null) {
            gift = new JsonObject();
            gift.addProperty("_id", r.s("imageId"));
            gift.addProperty("gift_name", r.s("giftName"));
            gift.addProperty("gift_sub_name", r.s("giftSubName"));
            gift.addProperty("gift_value", lng(r.in, "giftValue"));
        }
        long value = lng(gift, "gift_value");
        // A gift worth 0 or less is refused, as is a balance below the gift's value.
        if (value <= 0 || lng(u, "credits") < value) return with(fail("Insufficient credits"), "data", pub(u));
        JsonObject t = spend(u, c, "gift", value, "earnt_on_gifts");
        t.addProperty("gift_value", value);
        t.addProperty("gift_name", str(gift, "gift_name"));
        t.addProperty("gift_sub_name", str(gift, "gift_sub_name"));
        t.addProperty("image_id", str(gift, "_id"));
        // The reply carries the fan's public record, a copy of the gift, and the celebrity's
        // public record under celeb_save.
        JsonObject out = with(ok("Gift sent"), "data", pub(u));
        out.add("gifts", gift.deepCopy());
        out.add("celeb_save", pub(c));
        return out;
    }

    private static JsonObject buyMedia(Backend.Req r) {
        JsonObject u = users.get(r.s("From")), c = celebs.get(r.s("To")), m = media.get(r.s("media_id"));
        if (u == null || c == null || m == null) return fail("No such user, celebrity or media");
        JsonArray bought = u.getAsJsonArray("#purchased_media");
        // a purchased item is not charged again
        if (!bought.contains(new JsonPrimitive(str(m, "_id")))) {
            // The price is media_credits from the request and must be positive and covered by the
            // balance.
            long credits = lng(r.in, "media_credits");
            if (credits <= 0 || lng(u, "credits") < credits) return with(fail("Insufficient credits"), "data", pub(u));
            JsonObject t = spend(u, c, "media", credits, "earnt_on_media");
            // Images, matched without case, record photo_credits; every other type records
            // video_credits.
            t.addProperty("image".equalsIgnoreCase(str(m, "type")) ? "photo_credits" : "video_credits", credits);
            t.addProperty("photo_id", str(m, "_id"));
            t.addProperty("photo_url", str(m, "file"));
            t.addProperty("media_type", str(m, "type"));
            bought.add(str(m, "_id"));
        }
        return with(ok("Media purchased"), "data", pub(u));
    }

    /** Takes credits from the fan, credits the celebrity's share and records the transaction. */
    private static JsonObject spend(JsonObject u, JsonObject c, String type, long credits, String earning) {
        // spend itself does not check the balance; each caller (messagecallback, sendGift,
        // buyMedia) checks it first.
        u.addProperty("credits", lng(u, "credits") - credits);
        // Example: 50 credits at a celeb_revenue_percentage of 70 give a share of 35.0, and 15
        // credits give 10.5. The share is kept as a double.
        double share = credits * num(c, "celeb_revenue_percentage") / 100;
        c.addProperty(earning, num(c, earning) + share);
        c.addProperty("total_earnings", num(c, "total_earnings") + share);
        JsonObject t = new JsonObject();
        t.addProperty("_id", newId());
        t.addProperty("user_id", str(u, "_id"));
        t.addProperty("user_name", str(u, "user_name"));
        t.addProperty("celeb_id", str(c, "_id"));
        t.addProperty("celeb_name", str(c, "celeb_name"));
        t.addProperty("credits_spent", credits);
        t.addProperty("Date", now());
        t.addProperty("transaction_type", type);
        t.addProperty("__v", 0);
        // Kept private, so fan history hides it while audit reports it as "transaction".
        t.addProperty("#share", share);
        spent.add(t);
        return t;
    }

    private static JsonObject history(String userId) {
        if (!users.containsKey(userId)) return fail("No such user");
        JsonArray bought = new JsonArray(), used = new JsonArray();
        long in = 0, out = 0;
        // Only this fan's records are collected, newest first. The totals count purchases and add
        // up the credits bought and spent.
        for (int i = purchases.size() - 1; i >= 0; i--) {
            if (!userId.equals(str(purchases.get(i), "user_id"))) continue;
            bought.add(pub(purchases.get(i)));
            in += lng(purchases.get(i), "credits_purchased");
        }
        for (int i = spent.size() - 1; i >= 0; i--) {
            if (!userId.equals(str(spent.get(i), "user_id"))) continue;
            used.add(pub(spent.get(i)));
            out += lng(spent.get(i), "credits_spent");
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("total_purchases", bought.size());
        totals.addProperty("total_credits_purchased", in);
        totals.addProperty("total_credits_spent", out);
        totals.add("purchased_transactions", bought);
        totals.add("spent_transactions", used);
        return with(ok(null), "data", totals);
    }

    /** One audit summary: the celebrity's transactions of one type, newest first, with its share. */
    private static JsonObject audit(String celebId, String type, String listKey, String countKey, String revenueKey) {
        if (!celebs.containsKey(celebId)) return fail("No such celebrity");
        JsonArray logs = new JsonArray();
        double revenue = 0;
        // Each log is a public copy with date, the fan's current profile_pic (null when the fan is
        // unknown) and the celebrity's share.
        for (int i = spent.size() - 1; i >= 0; i--) {
            JsonObject t = spent.get(i);
            if (!celebId.equals(str(t, "celeb_id")) || !type.equals(str(t, "transaction_type"))) continue;
            JsonObject log = pub(t), u = users.get(str(t, "user_id"));
            log.addProperty("date", str(t, "Date"));
            log.addProperty("profile_pic", u != null ? str(u, "profile_pic") : null);
            log.addProperty("transaction", num(t, "#share"));
            logs.add(log);
            revenue += num(t, "#share");
        }
        JsonObject summary = new JsonObject();
        summary.add(listKey, logs);
        summary.addProperty(countKey, logs.size());
        // Gift revenue is rounded to a whole number: shares 0.7 and 0.7 sum to 1.4 and report 1.
        // The other audits report the double sum.
        summary.addProperty(revenueKey, "gift_revenue".equals(revenueKey) ? (Number) Math.round(revenue) : (Number) revenue);
        return with(ok(null), "data", summary);
    }

    private static Map<String, String> callData(String mediaType, String status, String celebId, String userId, String room) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("media_type", mediaType);
        data.put("call_status", status);
        data.put("celeb_id", celebId);
        data.put("user_id", userId);
        // Without a room, the name is the celebrity id and the fan id joined by "_".
        data.put("room_name", room != null ? room : celebId + "_" + userId);
        data.put("date_time", now());
        return data;
    }

    /** A call token: "tw." + base64url of {"identity", "room"}. */
    private static String token(String identity, String room) {
        JsonObject claims = new JsonObject();
        claims.addProperty("identity", identity);
        // Example: identity "u1" with no room encodes {"identity":"u1"}, unpadded, after "tw.".
        if (room != null) claims.addProperty("room", room);
        return "tw." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject account(String mail) {
        // Fans are searched before celebrities. The result is a public copy, or null when neither
        // matches.
        JsonObject a = first(find(users, "user_mail", mail), find(celebs, "celeb_mail", mail));
        return a == null ? null : pub(a);
    }

    // ---- small helpers

    private static JsonObject celebDefaults(JsonObject c) {
        for (Map.Entry<String, JsonElement> e : CELEB_DEFAULTS.entrySet()) {
            // Values are deep-copied so that no two celebrities share one my_blocked_users array;
            // without the copy, blocking for one would block for all.
            if (!c.has(e.getKey())) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    /** Stores the request's uploaded file, if any, and returns its URL. */
    private static String upload(Backend.Req r) throws IOException {
        // Only the first uploaded file is stored; null when there is none.
        return r.files.isEmpty() ? null : Backend.store(r.files.get(0));
    }

    private static void device(JsonObject account, Backend.Req r) {
        // Without a token, both the device token and the platform stay as they were. With one,
        // platform defaults to "android".
        if (empty(r.s("device_token"))) return;
        account.addProperty("device_token", r.s("device_token"));
        account.addProperty("platform", first(r.s("platform"), "android"));
    }

    /**
     * Copies the named fields the request has; JSON null and the text "null" are skipped, and a
     * list sent as JSON text in a multipart field becomes a list again.
     */
    private static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String f : fields) {
            JsonElement v = from.get(f);
            // A missing field, a JSON null and the text "null" leave the target's value untouched.
            if (v == null || v.isJsonNull() || (v.isJsonPrimitive() && "null".equals(v.getAsString()))) continue;
            // Example: interested_in sent as the text ["music"] is stored as a one-element array.
            // Text that starts with "[" but does not parse is stored as sent.
            if (v.isJsonPrimitive() && v.getAsString().startsWith("[")) {
                try {
                    v = JsonParser.parseString(v.getAsString());
                } catch (JsonParseException ignored) {
                    // plain text after all
                }
            }
            // Deep-copied so the stored record shares no element with the request.
            to.add(f, v.deepCopy());
        }
    }

    private static boolean blocked(JsonObject c, JsonObject u) {
        // Matches the fan's _id as a JSON string in the celebrity's block list.
        return c.getAsJsonArray("my_blocked_users").contains(new JsonPrimitive(str(u, "_id")));
    }

    private static JsonObject find(Map<String, JsonObject> map, String key, String value) {
        // A blank value never matches, so records lacking the key are never returned. Comparison
        // ignores case, and the first match in insertion order wins.
        if (empty(value)) return null;
        for (JsonObject o : map.values()) if (value.equalsIgnoreCase(str(o, key))) return o;
        return null;
    }

    /** The record without its private "#" fields (passwords, social ids, purchases, shares). */
    private static JsonObject pub(JsonObject o) {
        // Deep copies mean a reply can be changed without touching stored state.
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("#")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    /** A refusal: a 400 for multipart uploads (the upload service reports it as an error), else FAILURE. */
    private static Object refuse(Backend.Req r, String message) {
        // Multipart requests get an HTTP 400; every other request gets a FAILURE body with the
        // usual success status.
        return r.multipart ? Backend.Reply.json(400, fail(message)) : fail(message);
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "SUCCESS");
        // A null message is stored as JSON null.
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "FAILURE");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        // Changes o itself and returns it, so calls can be nested.
        o.add(key, value);
        return o;
    }

    @SafeVarargs
    private static <T> T first(T... values) {
        // Returns null when every value is null.
        for (T v : values) if (v != null) return v;
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Primitives give their text (70 gives "70", true gives "true"), arrays and objects give
        // JSON text, and a missing key or JSON null gives null.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            // A missing key (parseDouble of null) and text that is not a number both throw and
            // give 0.
            return Double.parseDouble(str(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long lng(JsonObject o, String key) {
        // Truncates toward zero: "12.9" gives 12 and "-1.5" gives -1.
        return (long) num(o, key);
    }

    private static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    private static boolean empty(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().isEmpty();
    }

    static String newId() {
        // 8 hex digits of epoch seconds followed by 16 hex digits of seq, 24 characters in all;
        // seq 1 ends in 0000000000000001.
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++seq);
    }

    private static String now() {
        // UTC time with milliseconds and a literal Z, formatted with a new formatter on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
