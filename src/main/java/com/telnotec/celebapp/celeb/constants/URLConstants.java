/*
 * Gathers the remote locations the app talks to: database path strings built on a Firebase base
 * address, DatabaseReference objects for the same nodes, and REST endpoint strings built on
 * BASE_URL. The String fields are compile-time constants, so reading them alone does not
 * initialise the class; the references are created only when the class is initialised, such as on
 * the first read of one of them.
 */
package com.telnotec.celebapp.celeb.constants;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class URLConstants {


    private static final String FIREBASE_BASE_URL = "https://firebase-db.example/";
    public static final String BASE_URL = "https://api-server.example/";

    /** ##### Firebase Node Start #########**/

    public static final String FIREBASE_CELEB_NOTIFICATIONS = FIREBASE_BASE_URL+"notifications/celebNotifications";
    /**
     * Each string is the base address plus the node path that the matching DatabaseReference below
     * builds with child calls, so the two forms must change together.
     */
    public static final String FIREBASE_USER_NOTIFICATIONS = FIREBASE_BASE_URL+"notifications/userNotifications";
    public static final String FIREBASE_CELEB_PROFILES = FIREBASE_BASE_URL+"profiles/celebProfiles";
    public static final String FIREBASE_USERS_PROFILES = FIREBASE_BASE_URL+"profiles/userProfiles";
    public static final String FIREBASE_MESSAGES = FIREBASE_BASE_URL+"messages/";

    /**
     * FirebaseDatabase.getInstance() runs during static initialisation, so the default Firebase
     * app has to be set up before any code first touches one of these reference fields.
     */
    public static final DatabaseReference DATABSE_INSTANCE = FirebaseDatabase.getInstance().getReference();
    /**
     * child() returns a reference one level deeper without reading data, so these fields only fix
     * paths such as notifications/celebNotifications; listeners and writes are added by callers.
     */
    public static final DatabaseReference CELEB_NOTIFICATIONS = DATABSE_INSTANCE.child("notifications").child("celebNotifications");
    public static final DatabaseReference USER_NOTIFICATIONS = DATABSE_INSTANCE.child("notifications").child("userNotifications");
    public static final DatabaseReference CELEB_PROFILES = DATABSE_INSTANCE.child("profiles").child("celebProfiles");
    public static final DatabaseReference USER_PROFILES = DATABSE_INSTANCE.child("profiles").child("userProfiles");
    public static final DatabaseReference CONVERSATIONS = DATABSE_INSTANCE.child("messages");


    /** ##### Firebase Node END #########**/

    public static final String CREATE_NEW_PASSWORD = BASE_URL +"celebrity/celeb_reset_password";
    public static final String LOGOUT_URL = BASE_URL + "authenticate/celeb_logout";
    public static final String CELEB_LOGIN = BASE_URL + "authenticate/celeb-login";
    public static final String CELEB_SIGNUP = BASE_URL +"celebrity/request_celebrity";
    public static final String MAIL_VALIDATION = BASE_URL + "celebrity/validate_celebrity";
    public static final String OTP_VALIDATION = BASE_URL + "celebrity/validate_celebrity_otp";
    public static final String NUMBER_VALIDATION = BASE_URL + "celebrity/generate_otp_celebrity";
    public static final String USER_MEDIA_UPLOAD_URL = BASE_URL + "celebrity/upload_gallery";
    public static final String DELETE_MEDIA_FILE = BASE_URL + "celebrity/delete_gallery/";
    public static final String UPDATE_MEDIA_FILE = BASE_URL + "celebrity/edit_gallery";
    public static final String USER_PROFILE_PIC = BASE_URL + "celebrity/edit_celebrity";
    public static final String GET_CELEB_PROFILE = BASE_URL + "celebrity/get_celebrities_by_id/";
    /**
     * Holds the same path as GET_CELEB_PROFILE, so both constants reach one endpoint.
     */
    public static final String GET_SINGLE_CELEB_PROFILE = BASE_URL + "celebrity/get_celebrities_by_id/";
    public static final String SET_CELEB_ONLINE_STATUS = BASE_URL + "celebrity/change_celebrity_online_status";
    /**
     * Unlike USER_PROFILE_PIC, which targets celebrity/edit_celebrity, this one goes under admin/.
     */
    public static final String EDIT_PROFILE = BASE_URL + "admin/edit_celebrity";
    public static final String GET_GALLERY_FOR_USER = BASE_URL + "celebrity/get_gallery/";
    public static final String GET_MESSAGES_AUDIT_LOGS = BASE_URL + "celebrity/get_messages_by_id/";
    public static final String GET_VOICE_CALLS_AUDIT_LOGS = BASE_URL + "celebrity/get_voice_calls_by_id/";
    public static final String GET_VIDEO_CALLS_AUDIT_LOGS = BASE_URL + "celebrity/get_video_calls_by_id/";
    public static final String GET_GIFTS_AUDIT_LOGS = BASE_URL + "user/get_gifts_by_id/";
    public static final String GET_GALLERY_AUDIT_LOGS = BASE_URL + "user/get_gallery_by_id/";
    public static final String UPDATE_DEVICE_TOKEN = BASE_URL + "celebrity/update_user_device_token";
    public static final String UNBLOCK_USER = BASE_URL + "celebrity/unblock_user";
    public static final String BLOCK_USER = BASE_URL + "celebrity/block_user";
    public static final String CONTACT_US = BASE_URL + "user/contact_us";
    public static final String GENERAL_SETTINGS = BASE_URL + "celebrity/edit_celebrity_profile_settings";
    public static final String BUSY_NOTIFICATION_URL = BASE_URL + "celebrity/busy_notification_to_user";


}
