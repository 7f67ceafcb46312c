/*
 * Builds the backend endpoint URLs, the Firebase path URLs and the Realtime Database references
 * the app reads and writes. Each endpoint string is formed by joining BASE_URL with a path. Those
 * that end in a slash or an equals sign expect the caller to append a value. The DatabaseReference
 * fields are created when the class is first loaded, each from the root reference plus child keys
 * from APIConstants.
 */
package com.telnotec.celebapp.user.constants;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class URLConstants {

    /**
     * Private, so other classes reach this database only through the path constants built from it.
     */
    private static final String FIREBASE_BASE_URL = "https://chat-db.example/";

    public static final String BASE_URL = "https://backend.example/";
    public static final String CREATE_NEW_PASSWORD = BASE_URL + "user/user_reset_password";
    public static final String NUMBER_VALIDATION = BASE_URL + "user/generate_otp_user";
    public static final String USER_LOGIN = BASE_URL + "authenticate/user-login";
    public static final String USER_SIGNUP = BASE_URL + "user/user-register";
    public static final String LOGOUT_URL = BASE_URL + "authenticate/user_logout";
    public static final String MAIL_VALIDATION = BASE_URL + "user/validate_user";
    public static final String UPDATE_USER = BASE_URL + "user/edit_user_details";
    public static final String PROFILE_SETTINGS = BASE_URL + "user/edit_user";
    /**
     * Ends with a slash so an id can be appended, as with USER_PROFILE, GET_SINGLE_CELEB_PROFILE
     * and GET_GALLERY_FOR_CELEB.
     */
    public static final String PURCHASE_HISTORY = BASE_URL + "user/get_user_transactions_by_id/";
    public static final String CONTACT_US = BASE_URL + "user/contact_us";
    public static final String SPECIAL_GIFTS = BASE_URL + "admin/get_gifts";
    public static final String USER_PROFILE = BASE_URL + "user/get_user_by_id/";
    public static final String UPDATE_DEVICE_TOKEN = BASE_URL + "celebrity/update_user_device_token";
    public static final String OTP_VALIDATION = BASE_URL + "user/validate_user_otp";
    public static final String UNFOLLOW_URL = BASE_URL + "user/unfollow_celebrity";
    public static final String FOLLOW_URL = BASE_URL + "user/follow_celebrity";
    public static final String PURCHASE_DETAILS_UPDATE_URL = BASE_URL + "user/purchase_credits";
    public static final String CALL_REJECT_NOTIFICATION_URL = BASE_URL + "celebrity/missed_call_notification_to_celebrity";
    public static final String SEND_LIVE_MESSAGE = BASE_URL + "celebrity/messageCallback";
    /**
     * Ends with input= so the search text is appended directly as the query value.
     */
    public static final String PLACE_API_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json?key=YOUR_PLACES_API_KEY&types(country)&input=";


    //firebase related urls
    public static final String FIREBASE_CELEB_NOTIFICATIONS = FIREBASE_BASE_URL + "notifications" + "/" + "celebNotifications";
    public static final String FIREBASE_USER_NOTIFICATIONS = FIREBASE_BASE_URL + "notifications" + "/" + "userNotifications";
    public static final String FIREBASE_CELEB_PROFILES = FIREBASE_BASE_URL + "profiles" + "/" + "celebProfiles";
    public static final String FIREBASE_USERS_PROFILES = FIREBASE_BASE_URL + "profiles" + "/" + "userProfiles";
    /**
     * Ends with a slash so a child key can be appended to reach one entry under messages.
     */
    public static final String FIREBASE_MESSAGES = FIREBASE_BASE_URL + "messages" + "/";

    //MEDIA related URLs
    public static final String GET_CELEB_PROFILES = BASE_URL + "celebrity/get_celebrities";
    public static final String GET_SINGLE_CELEB_PROFILE = BASE_URL + "celebrity/get_celebrities_by_id/";
    public static final String GET_GALLERY_FOR_CELEB = BASE_URL + "celebrity/get_gallery/";
    public static final String SEND_VIRTUAL_GIFT = BASE_URL + "user/send_gift";
    public static final String PURCHASE_MEDIA = BASE_URL + "user/gallery_download";


    //############################################## Firebase Table #############################################################//
    public static final DatabaseReference DATABSE_INSTANCE = FirebaseDatabase.getInstance().getReference();

    /**
     * FirebaseDatabase.getInstance() is called during static initialization, so the default
     * Firebase app has to exist before this class is first used.
     */
    public static final DatabaseReference CELEB_NOTIFICATIONS = DATABSE_INSTANCE.child(APIConstants.NOTIFICATIONS)
            .child(APIConstants.CELEB_NOTIFICATIONS);

    public static final DatabaseReference USER_NOTIFICATIONS = DATABSE_INSTANCE.child(APIConstants.NOTIFICATIONS)
            .child(APIConstants.USER_NOTIFICATIONS);

    public static final DatabaseReference CELEB_PROFILES = DATABSE_INSTANCE.child(APIConstants.PROFILES)
            .child(APIConstants.CELEB_PROFILES);

    public static final DatabaseReference USER_PROFILES = DATABSE_INSTANCE.child(APIConstants.PROFILES)
            .child(APIConstants.USER_PROFILES);

    /**
     * Each reference is a child of the root: CELEB_NOTIFICATIONS points at
     * notifications/celebNotifications, CELEB_PROFILES at PROFILES/celebProfiles and CONVERSATIONS
     * at messages.
     */
    public static final DatabaseReference CONVERSATIONS = DATABSE_INSTANCE.child(APIConstants.MESSAGES);

    /**
     * Points at purchasedDetails directly under the root.
     */
    public static final DatabaseReference USER_PURCHASED_MEDIA_IDS = DATABSE_INSTANCE.child(APIConstants.PURCHASED_DETAILS);
}
