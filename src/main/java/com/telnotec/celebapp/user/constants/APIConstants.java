/*
 * Gathers the string keys used for database paths and JSON fields, plus integer gift codes.
 * URLConstants builds its database references from the path keys. SpecialGift takes its JSON key
 * names from the SPECIAL_GIFT_* values, and the NOTF_* values equal the keys FirebaseNotification
 * declares.
 */
package com.telnotec.celebapp.user.constants;

public class APIConstants {

    public static final String MESSAGES = "messages";

    public static final String SPECIAL_GIFT_IMAGE = "specialGiftImage";
    public static final String SPECIAL_GIFT_SUB_NAME = "specialGiftSubName";
    public static final String SPECIAL_GIFT_NAME = "specialGiftName";

    /**
     * Realtime Database child keys are case-sensitive, so this uppercase value joins with the
     * lowercase celebProfiles and userProfiles to form paths such as PROFILES/celebProfiles,
     * exactly as written.
     */
    public static final String PROFILES = "PROFILES";
    public static final String CELEB_PROFILES = "celebProfiles";
    public static final String USER_PROFILES = "userProfiles";

    public static final String FIREBASE_NAME = "name";
    public static final String FIREBASE_EMAIL = "email";
    public static final String FIREBASE_ID = "id";
    public static final String FIREBASE_USER_TOKEN = "firebaseTocken";
    public static final String FIREBASE_USER_PIC = "pic";

    /**
     * These keys are a separate set from the NOTF_* keys below, and they are not the names
     * FirebaseNotification reads.
     */
    public static final String FIREBASE_NOTIFICATION_TIMESTAMP = "NotificationTimeStamp";
    public static final String FIREBASE_NOTIFICATION_LAST_MESSAGE = "notificationLastMessage";
    public static final String FIREBASE_NOTIFICATION_LAST_MESSAGER_NAME = "notificationLastMessagerName";
    public static final String FIREBASE_NOTIFICATION_UNREAD_MESSAGE_COUNT = "notificationUnreadCount";
    public static final String FIREBASE_NOTIFICATION_LAST_MESSAGE_TIME = "notificationLastMessageTime";

    public static final String FIREBASE_ACTIVE_FOR_LIVE_CAHT = "activeForLiveChat";
    /**
     * Compared as a string, so it matches only the uppercase form, unlike
     * AppConstants.RESPONSE_STATUS_SUCCESS.
     */
    public static final String RESPONSE_STATE_SUCCESS = "SUCCESS";

    public static final String CELEB_NOTIFICATIONS = "celebNotifications";
    public static final String USER_NOTIFICATIONS = "userNotifications";

    public static final String NOTIFICATIONS = "notifications";


    public static final String NOTF_TIME_STAMP = "timeStamp";
    public static final String NOTF_LAST_MESSAGE = "lastMessage";
    public static final String NOTF_LAST_MESSAGE_TIME = "lastMessageTime";
    public static final String NOTF_LAST_MESSAGER_NAME = "lastMessagerName";
    public static final String NOTF_UNREAD_COUNT = "unReadMessageCount";
    public static final String NOTF_BLOCKED_USER = "blockedUser";


    //Gifts
    public static final int PEONIES = 1;
    /**
     * Gift codes run from 1 to 4 and each is distinct, so a code outside that range matches none
     * of them.
     */
    public static final int CAKE = 2;
    public static final int DOUNAUT = 3;
    public static final int COFFEE = 4;

    //Message
    public static final String SENDER_ID = "senderId";
    /**
     * Field keys for a message record; the values, not the constant names, are what get stored.
     */
    public static final String SENDER_NAME = "senderName";
    public static final String RECEIVER_ID = "receiverId";
    public static final String MESSAGE_TIME = "messageTime";
    public static final String MESSAGE_TEXT = "messageText";
    public static final String IS_SPECIAL_GIFT = "isSpecialGift";
    public static final String REPLY_TO_GIFT = "replyForGift";
    public static final String SPECIAL_GIFT = "specialGift";
    public static final String DELETE_MESSAGE_FOR = "deleteMessageFor";
    public static final String PURCHASED_DETAILS = "purchasedDetails";
    public static final String SPECIAL_GIFT_CREDITS = "specialGiftCredits";
}
