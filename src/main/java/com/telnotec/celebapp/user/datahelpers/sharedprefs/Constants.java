/*
 * Names the two SharedPreferences files and the keys written to them. The USER_PREFS group belongs
 * to UserDAO's file and the TEMP group to TempDAO's file. The string values are what is written to
 * disk. Changing a value makes data saved under the old value unreachable, while renaming a
 * constant leaves stored data intact.
 */
package com.telnotec.celebapp.user.datahelpers.sharedprefs;

public class Constants {

    /**
     * UserDAO reads with this default, and Gson turns the empty text into null.
     */
    public final static String EMPTY_STRING = "";

    //User Preference Keys
    public static final String USER_PREFS = "LOGGED_USER_PREFS";
    public static final String USER_PREFS_IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    public static final String USER_PREFS_USER_NAME = "USER_NAME";
    public static final String USER_PREFS_USER_PASS = "USER_PASS";
    public static final String USER_PREFS_MSISDN = "USER_MSISDN";
    public static final String USER_PREFS_USER_DETAILS_JSON = "USER_DETAILS_JSON";
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String FIREBASE_UID = "FIREBASE_UID";
    public static final String USER_CHATLIST = "USER_CHATLIST";
    public static final String USER_MESSAGES = "USER_MESSAGES";
    public static final String USER_STATUS = "USER_STATUS";
    public static final String CHAT_LIST_USERS = "CHAT_LIST_USERS";
    public static final String USER_NOTIFICATIONS = "USER_NOTIFICATIONS";
    public static final String USER_LASTMESSAGE = "USER_LASTMESSAGE";
    public static final String USER_NOTIFICATIONS_LIST = "USER_NOTIFICATIONS_LIST";

    //Temp Preferences Keys
    public static final String TEMP_PREFS = "TEMP_PREFS";
    /**
     * The stored key is this value, which differs from the constant's name.
     */
    public static final String TEMP_ONLINE_LIST_JSON = "ONLINE_CELEB_LIST_JSON";
    public static final String TEMP_OFFLINE_LIST_JSON = "OFFLINE_CELEB_LIST_JSON";
    public static final String TEMP_TRENDING_LIST_JSON = "TEMP_TRENDING_LIST_JSON";
    public static final String TEMP_PREFS_SEARCH_USERS_LIST_JSON = "TEMP_PREFS_SEARCH_USERS_LIST_JSON";

}
