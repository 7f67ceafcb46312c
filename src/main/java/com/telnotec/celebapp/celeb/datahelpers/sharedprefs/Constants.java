/*
 * Holds the preference file names and key strings shared by the DAOs. USER_PREFS names the file
 * CelebDAO opens, and TEMP_PREFS names the file TempDAO opens. Changing any value here makes data
 * already stored under the old name unreachable.
 */
package com.telnotec.celebapp.celeb.datahelpers.sharedprefs;

public class Constants {
    //User Details
    public static final String USER_PREFS = "LOGGED_USER_PREFS";
    /**
     * A key into a preferences file, like the other USER_PREFS_ keys that follow.
     */
    public static final String USER_PREFS_IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    public static final String USER_PREFS_MSISDN = "USER_MSISDN";
    public static final String USER_PREFS_USER_NAME = "USER_NAME";
    public static final String USER_PREFS_USER_PASS = "USER_PASS";
    /**
     * The key under which CelebDAO stores the serialized CelebVO.
     */
    public static final String USER_PREFS_USER_DETAILS_JSON = "USER_DETAILS_JSON";

    /**
     * Used by CelebDAO.getFirebaseToken as the default when no stored token exists.
     */
    public static final String EMPTY_STRING = "";

    // Firebase details
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String FIREBASE_UID = "FIREBASE_UID";

    /**
     * A separate file from USER_PREFS, so CelebDAO.reset leaves the values stored by TempDAO in
     * place, and the reverse holds too.
     */
    public static final String TEMP_PREFS = "TEMP_PREFS";
    public static final String TEMP_PREFS_SEARCH_USERS_LIST_JSON = "TEMP_PREFS_SEARCH_USERS_LIST_JSON";
    public static final String CHAT_LIST_USERS = "CHAT_LIST_USERS";


    //Users list preference
    public static final String TEMP_PREFS_USERS_LIST_JSON = "USERS_LIST_JSON";

    // Chat users List
    public static final String USER_CHATLIST = "USER_CHATLIST";

    //user messages list
    public static final String USER_MESSAGES = "USER_MESSAGES";

    //user notifications list
    public static final String USER_NOTIFICATIONS = "USER_NOTIFICATIONS";
    /**
     * A key string, with the same rule as the other keys here: a new value leaves earlier data
     * behind under the old key.
     */
    public static final String USER_NOTIFICATIONS_LIST = "USER_NOTIFICATIONS_LIST";

    //user status
    public static final String USER_STATUS = "USER_STATUS";

    //to store last message
    public static final String USER_LASTMESSAGE = "USER_LASTMESSAGE";


}
