/*
 * Keeps the logged-in user's state in the "LOGGED_USER_PREFS" file through BaseDAO's committing
 * helpers. Values are saved as Gson JSON: user details, chat users, notification and profile maps,
 * blocked notifications, purchased media ids and a map of video durations. The Firebase token and
 * a boolean flag are stored too. Update methods read the whole JSON value, change one part and
 * write it all back. Several getters default to "", which Gson turns into null, so callers get
 * null until something is saved. The static helpers open a new UserDAO on each call and swallow
 * errors.
 */
package com.telnotec.celebapp.user.datahelpers.sharedprefs;

import android.content.Context;
import android.util.Log;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserDAO extends BaseDAO {

    private static final String TAG = "UserDAO";

    public UserDAO(Context context) {
        prefs = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void saveUserDetails(UserVO userVO) {
        try {
            // Replaces the whole stored user details with this object. A failed save is only
            // logged.
            storeString(Constants.USER_PREFS_USER_DETAILS_JSON, new Gson().toJson(userVO));
        } catch (Exception e) {
            Log.d(TAG, "ERROR in saveUserDetails");
        }
    }

    public UserVO getUserDetails() {
        UserVO userVO = null;
        try {
            String userDetailsJson = getString(Constants.USER_PREFS_USER_DETAILS_JSON, null);
            // An unset key gives null. Unparseable JSON is caught and also gives null.
            userVO = new Gson().fromJson(userDetailsJson, UserVO.class);
        } catch (Exception e) {
            Log.d(TAG, "ERROR in getUserDetails");
        }
        return userVO;
    }

    public void reset() {
        // Removes every key in this file, including the token, chat maps, purchased ids and video
        // durations.
        clearAllPreferences();
    }

    public static void updateUserDP(Context context, String imageUrl) {
        try {
            final UserDAO userDAO = new UserDAO(context);
            // When no details are saved, userVO is null and the next line throws. The same happens
            // if getUser() is null. The catch then prints the error and nothing is written.
            UserVO userVO = userDAO.getUserDetails();
            User user = userVO.getUser();
            user.setProfilePic(imageUrl);
            userVO.setUser(user);
            userDAO.saveUserDetails(userVO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLoginCredentials(String credentials) {
        // A null credentials throws NullPointerException, which is not caught.
        storeString("loginCredentials", credentials.toString());
    }

    public String getLoginCredentials() {
        return getString("loginCredentials", Constants.EMPTY_STRING);
    }

    public static UserVO getUserDetails(Context context) {
        UserVO userVO = null;
        try {
            userVO = new UserDAO(context).getUserDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userVO;
    }

    public void saveFirebaseToken(String token) {
        storeString(Constants.FIREBASE_TOKEN, token);
    }

    public String getFirebaseToken() {
        String token = Constants.EMPTY_STRING;
        try {
            // The live token is preferred. Only an exception falls back to the saved token, so a
            // null returned here is passed through unchanged.
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage());
            token = getString(Constants.FIREBASE_TOKEN, Constants.EMPTY_STRING);
        }
        return token;
    }

    public void saveChatListUsers(List<FirebaseUser> users) {
        storeString(Constants.CHAT_LIST_USERS, new Gson().toJson(users));
    }

    public List<FirebaseUser> getChatListUsers() {
        // Reads "" when nothing was saved, which Gson returns as null, not an empty list.
        return new Gson().fromJson(getString(Constants.CHAT_LIST_USERS, Constants.EMPTY_STRING), new TypeToken<List<FirebaseUser>>() {
        }.getType());
    }

    public void saveChatListNotifications(LinkedHashMap<String, FirebaseNotification> lists) {
        storeString("notificationMap", new Gson().toJson(lists));
    }

    public LinkedHashMap<String, FirebaseNotification> getChatListNotifications() {
        // Gson writes and reads map entries in order, so a LinkedHashMap keeps its insertion order
        // across the round trip. An unset key gives null.
        return new Gson().fromJson(getString("notificationMap", Constants.EMPTY_STRING), new TypeToken<LinkedHashMap<String, FirebaseNotification>>() {
        }.getType());
    }

    public void saveChatListUsersProfile(LinkedHashMap<String, FirebaseUser> lists) {
        storeString("profileMap", new Gson().toJson(lists));
    }

    public LinkedHashMap<String, FirebaseUser> getChatListUsersProfiles() {
        return new Gson().fromJson(getString("profileMap", Constants.EMPTY_STRING), new TypeToken<LinkedHashMap<String, FirebaseUser>>() {
        }.getType());
    }

    public void saveBlockedNotifications(LinkedHashMap<String, FirebaseNotification> lists) {
        storeString("blockedNotificationsMap", new Gson().toJson(lists));
    }

    public LinkedHashMap<String, FirebaseNotification> getBlockedNotifications() {
        return new Gson().fromJson(getString("blockedNotificationsMap", Constants.EMPTY_STRING), new TypeToken<LinkedHashMap<String, FirebaseNotification>>() {
        }.getType());
    }

    public List<String> getPurchasedMediaIds() {
        List<String> purchasedMedia = new Gson().fromJson(getString("purchasedMedia", Constants.EMPTY_STRING), new TypeToken<List<String>>(){}.getType());
        // An unset key gives null from Gson, which is replaced by an empty list so callers can
        // iterate.
        return purchasedMedia != null ? purchasedMedia : new ArrayList<>();
    }

    public void setPurchasedMediaIds(List<String> ids) {
        storeString("purchasedMedia", new Gson().toJson(ids));
    }

    public void autostartAlertShowed(boolean isShowed) {
        storeBoolean("autostartAlertShowed",isShowed);
    }

    public boolean isAutostartAlertShowed() {
        return getBoolean("autostartAlertShowed", false);
    }

    private Map<String, String> getVideosTime() {
        // The default is the JSON of an empty map, so an unset key yields an empty map rather than
        // null.
        return new Gson().fromJson(getString("videostime", new Gson().toJson(new HashMap<String, String>())), new TypeToken<Map<String, String>>(){}.getType());
    }

    private void storeVideoTimes(Map<String, String> videoTimes) {
        storeString("videostime", new Gson().toJson(videoTimes));
    }

    public String getVideoDuration(String videoId) {
        Map<String, String> videoTimes = getVideosTime();
        // For example, after putVideoDuration("v1", "03:15"), "v1" returns "03:15" and an id never
        // stored returns "--:--".
        return videoTimes != null && videoTimes.containsKey(videoId) ? videoTimes.get(videoId) : "--:--";
    }

    public void putVideoDuration(String videoId, String time) {
        Map<String, String> videoTimes = getVideosTime();
        // Guards against a null map from Gson, so the put below cannot throw.
        if (videoTimes == null) {
            videoTimes = new HashMap<>();
        }
        videoTimes.put(videoId, time);
        // Rewrites the whole map on each call, not just the one entry.
        storeVideoTimes(videoTimes);
    }
}
