/*
 * Stores the celeb's session data in the USER_PREFS preferences file. This covers the serialized
 * CelebVO, login credentials, the Firebase token, chat notification and profile maps, blocked user
 * IDs, media lists, UI flags and per-video durations. Most complex values are turned into JSON
 * with Gson and saved under one string key, then parsed back with a TypeToken when read. Static
 * helpers make a fresh DAO from a Context for callers that hold no instance. Any read-modify-write
 * sequence here loads the stored value, changes it and stores the whole value again.
 */
package com.telnotec.celebapp.celeb.datahelpers.sharedprefs;

import android.content.Context;
import android.util.Log;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.UserImage;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CelebDAO extends BaseDAO {

    private final static String TAG = "CelebDAO";

    /**
     * Opens the USER_PREFS file, so every instance, static helper included, reads and writes the
     * same keys.
     */
    public CelebDAO(Context context) {
        prefs = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Serializes the whole wrapper, Celeb included, into one JSON string. If serializing fails,
     * only a debug log is written and the stored value is left as it was.
     */
    public void saveCelebDetails(CelebVO celebVO) {
        try {
            Gson gson = new Gson();
            String jsonUserDetails = gson.toJson(celebVO);
            storeString(Constants.USER_PREFS_USER_DETAILS_JSON, jsonUserDetails);
        } catch (Exception e) {
            Log.d(TAG, "ERROR in saveCelebDetails");
        }
    }

    /**
     * When the key is absent, getString yields null and Gson's fromJson(null) returns null, so
     * callers must handle a null CelebVO.
     */
    public CelebVO getCelebDetails() {
        try {
            String userDetailsJson = getString(Constants.USER_PREFS_USER_DETAILS_JSON, null);
            Gson gson = new Gson();
            return gson.fromJson(userDetailsJson, CelebVO.class);
        } catch (Exception e) {
            Log.d(TAG, "ERROR in getCelebDetails");

            return null;
        }

    }

    /**
     * Clears the whole USER_PREFS file, which also removes the credentials, the stored token, the
     * maps, the lists and the flags kept by this class.
     */
    public void reset() {
        clearAllPreferences();
    }

    /**
     * Loads the stored details, sets the new profile picture URL and saves them again. If no
     * details are stored, celebVO is null, the dereference throws, the exception is printed and
     * nothing is written.
     */
    public static void updateCelebDP(Context context, String photoUrl) {
        try {
            CelebDAO celebDAO = new CelebDAO(context);
            CelebVO celebVO = celebDAO.getCelebDetails();
            Celeb celeb = celebVO.getCeleb();
            celeb.setProfilePic(photoUrl);
            celebVO.setCeleb(celeb);
            celebDAO.saveCelebDetails(celebVO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateUserDP(Context context, String photoUrl) {
    }

    public static void updateUserImages(Context context, List<UserImage> images) {
    }

    public void updateLoginCredentials(String credentials) {
        storeString("loginCredentials", credentials.toString());
    }

    public String getLoginCredentials() {
        return getString("loginCredentials", null);
    }


    /**
     * Convenience for callers holding only a Context. It gives null when nothing is stored or
     * parsing fails.
     */
    public static CelebVO getCelebDetails(Context context) {
        try {
            CelebDAO celebDAO = new CelebDAO(context);
            CelebVO celebVO = celebDAO.getCelebDetails();
            return celebVO;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void saveFirebaseToken(String token) {
        storeString(Constants.FIREBASE_TOKEN, token);
    }

    /**
     * Asks Firebase for the current token first. The value saved by saveFirebaseToken is read only
     * when that call throws, and then EMPTY_STRING is used if no token was saved.
     */
    public String getFirebaseToken() {
        try {
            return FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e1) {
            Log.e(TAG, e1.getLocalizedMessage());
            return getString(Constants.FIREBASE_TOKEN, Constants.EMPTY_STRING);
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, Gson writes the entries in that order, and reading
     * back into a LinkedHashMap restores it.
     */
    public void saveChatListNotifications(LinkedHashMap<String, FirebaseNotification> chatListNotificationsMap) {
        Gson gson = new Gson();
        String chatListNotificationsJson = gson.toJson(chatListNotificationsMap);
        storeString("notificationMap", chatListNotificationsJson);
    }

    public LinkedHashMap<String, FirebaseNotification> getChatListNotifications() {
        Gson gson = new Gson();
        String chatListNotificationsJson = getString("notificationMap", "");
        // The anonymous TypeToken subclass carries the full generic type, so Gson rebuilds the
        // values as FirebaseNotification objects instead of generic maps.
        LinkedHashMap<String, FirebaseNotification> chatListNotificationsMap = gson.fromJson(chatListNotificationsJson, new TypeToken<LinkedHashMap<String, FirebaseNotification>>() {
        }.getType());
        return chatListNotificationsMap;
    }

    public void saveChatListUsersProfile(LinkedHashMap<String, FirebaseUser> userProfileMap) {
        Gson gson = new Gson();
        String profileMapJson = gson.toJson(userProfileMap);
        storeString("profileMap", profileMapJson);
    }

    public LinkedHashMap<String, FirebaseUser> getChatListUsersProfiles() {
        Gson gson = new Gson();
        String profileMapJson = getString("profileMap", "");
        LinkedHashMap<String, FirebaseUser> profileMap = gson.fromJson(profileMapJson, new TypeToken<LinkedHashMap<String, FirebaseUser>>() {
        }.getType());
        return profileMap;
    }

    public void saveBlockedNotifications(LinkedHashMap<String, FirebaseNotification> blockedNotificationsMap) {
        Gson gson = new Gson();
        String blockedNotificationsJson = gson.toJson(blockedNotificationsMap);
        storeString("blockedNotificationsMap", blockedNotificationsJson);
    }

    public LinkedHashMap<String, FirebaseNotification> getBlockedNotifications() {
        Gson gson = new Gson();
        String blockedNotificationsJson = getString("blockedNotificationsMap", "");
        LinkedHashMap<String, FirebaseNotification> blockedNotifications = gson.fromJson(blockedNotificationsJson, new TypeToken<LinkedHashMap<String, FirebaseNotification>>() {
        }.getType());
        return blockedNotifications;
    }

    /**
     * When no set is stored, a new empty HashSet is returned. Android expects the returned set not
     * to be changed in place, so build a new set and pass it to saveBlockedUserIDs.
     */
    public Set<String> getBlokedUserIDs() {
        return getStringSet("blockedUserIds", new HashSet<String>());
    }

    public void saveBlockedUserIDs(Set<String> blockedUserIDs) {
        storeStringSet("blockedUserIds", blockedUserIDs);
    }

    public void saveOnboardingScreensShowed() {
        storeBoolean("isOnboardingScreensShowed", true);
    }

    public boolean isOnboardingScreensShowed() {
        return getBoolean("isOnboardingScreensShowed", false);
    }

    /**
     * Image and video lists are stored under separate keys, so saving one never replaces the
     * other.
     */
    public void saveVideosList(List<MediaData> mediaVideos) {
        Gson gson = new Gson();
        String jsonVideos = gson.toJson(mediaVideos);
        storeString("videoList", jsonVideos);
    }

    public List<MediaData> getVideoList() {
        Gson gson = new Gson();
        String videoJson = getString("videoList", "");
        List<MediaData> videosList = gson.fromJson(videoJson, new TypeToken<List<MediaData>>() {
        }.getType());
        return videosList;
    }

    public void saveImagesList(List<MediaData> mediaImages) {
        Gson gson = new Gson();
        String jsonImages = gson.toJson(mediaImages);
        storeString("imageList", jsonImages);
    }

    public List<MediaData> getImageList() {
        Gson gson = new Gson();
        String imagesJson = getString("imageList", "");
        List<MediaData> imagesList = gson.fromJson(imagesJson, new TypeToken<List<MediaData>>() {
        }.getType());
        return imagesList;
    }

    public void autostartAlertShowed(boolean isShowed) {
        storeBoolean("autostartAlertShowed", isShowed);
    }

    public boolean isAutostartAlertShowed() {
        return getBoolean("autostartAlertShowed", false);
    }

    /**
     * Stores the whole videoId-to-duration map as one JSON string, replacing the previous map.
     */
    private void storeVideoTimes(Map<String, String> videosMap) {
        Gson gson = new Gson();
        String videotime = gson.toJson(videosMap);
        storeString("videostime", videotime);
    }

    private Map<String, String> getVideosTime() {
        Gson gson = new Gson();
        // The default is the JSON of an empty map, so when nothing is stored yet the parse gives
        // an empty map.
        String videosTime = getString("videostime", gson.toJson(new HashMap<String, String>()));
        Map<String, String> timeMap = gson.fromJson(videosTime, new TypeToken<Map<String, String>>() {
        }.getType());
        return timeMap;
    }

    public String getVideoDuration(String videoId) {
        // A placeholder returned when no duration is known for the ID. For example, if only "v1"
        // is stored, asking for "v2" returns "--:--".
        String duration = "--:--";
        Map<String, String> videosMap = getVideosTime();
        if (videosMap != null && videosMap.containsKey(videoId))
            duration = videosMap.get(videoId);
        return duration;
    }

    /**
     * Reads the full map, puts the entry and writes the full map back, so a repeated key
     * overwrites. For example, putVideoDuration("v1", "03:20") followed by getVideoDuration("v1")
     * returns "03:20".
     */
    public void putVideoDuration(String key, String value) {
        Map<String, String> videosDuration = getVideosTime();
        if (videosDuration == null)
            videosDuration = new HashMap<>();
        videosDuration.put(key, value);
        storeVideoTimes(videosDuration);
    }
}
