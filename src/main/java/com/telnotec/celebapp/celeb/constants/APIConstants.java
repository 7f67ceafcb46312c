/*
 * Holds the string keys and node names used to read and write database records and API payloads,
 * plus four integer gift codes. Nothing here runs; callers combine these names into paths and map
 * keys, so each value must match what is stored remotely.
 */
package com.telnotec.celebapp.celeb.constants;

public class APIConstants {

    public static final String RESPONSE_STATE_SUCCESS = "SUCCESS";

    /**
     * These node names also appear inside the path strings and references in URLConstants, for
     * example profiles/celebProfiles, and a rename here does not update those.
     */
    public static final String CELEB_PROFILES = "celebProfiles";
    public static final String USER_PROFILES = "userProfiles";
    public static final String PROFILES = "profiles";

    public static final String CELEB_NOTIFICATIONS = "celebNotifications";
    public static final String USER_NOTIFICATIONS = "userNotifications";
    public static final String NOTIFICATIONS = "notifications";
    public static final String MESSAGES = "messages";

    /**
     * Field keys stored on profile records; each value is the literal key in the database, so it
     * must stay exactly as spelled, including firebaseTocken.
     */
    public static final String FIREBASE_USER_TOKEN = "firebaseTocken";
    public static final String FIREBASE_USER_PIC = "pic";
    public static final String FIREBASE_ACTIVE_FOR_LIVE_CAHT = "activeForLiveChat";
    public static final String FIREBASE_NAME = "name";
    public static final String FIREBASE_ID = "id";
    public static final String FIREBASE_EMAIL = "email";
    public static final String FIREBASE_NOTIFICATION_TIMESTAMP = "NotificationTimeStamp";
    public static final String FIREBASE_NOTIFICATION_LAST_MESSAGE = "notificationLastMessage";
    public static final String FIREBASE_NOTIFICATION_LAST_MESSAGER_NAME = "notificationLastMessagerName";
    public static final String FIREBASE_NOTIFICATION_UNREAD_MESSAGE_COUNT = "notificationUnreadCount";
    public static final String FIREBASE_NOTIFICATION_LAST_MESSAGE_TIME = "notificationLastMessageTime";

    public static final String NOTF_TIME_STAMP = "timeStamp";
    public static final String NOTF_UNREAD_COUNT = "unReadMessageCount";
    public static final String NOTF_LAST_MESSAGE = "lastMessage";
    public static final String NOTF_LAST_MESSAGE_TIME = "lastMessageTime";
    public static final String NOTF_LAST_MESSAGER_NAME = "lastMessagerName";
    public static final String NOTF_BLOCKED_USER = "blockedUser";

    public static final String MESSAGE_TEXT = "messageText";
    public static final String MESSAGE_TIME = "messageTime";
    public static final String SENDER_ID = "senderId";
    public static final String RECEIVER_ID = "receiverId";
    public static final String SENDER_NAME = "senderName";
    public static final String DELETE_MESSAGE_FOR = "deleteMessageFor";

    public static final String IS_SPECIAL_GIFT = "isSpecialGift";
    public static final String REPLY_TO_GIFT = "replyForGift";

    /**
     * Keys for a nested gift object; the four field keys below match the serialized names in
     * SpecialGift.
     */
    public static final String SPECIAL_GIFT = "specialGift";
    public static final String SPECIAL_GIFT_NAME = "specialGiftName";
    public static final String SPECIAL_GIFT_SUB_NAME = "specialGiftSubName";
    public static final String SPECIAL_GIFT_IMAGE = "specialGiftImage";
    public static final String SPECIAL_GIFT_CREDITS = "specialGiftCredits";

    public static final String AVAILABLE_FOR_LIVE_CHAT = "available_for_live_chat";
    public static final String AVAILABLE_FOR_VOICE_CALL = "available_for_voice_call";
    public static final String AVAILABLE_FOR_VIDEO_CALL = "available_for_video_call";

    public static final String CELEB_ID = "celeb_id";
    public static final String ONLINE_STATUS = "online_status";

    /**
     * Distinct integer codes, one per gift kind, numbered from 1.
     */
    public static final int PEONIES = 1;
    public static final int CAKE = 2;
    public static final int DOUNAUT = 3;
    public static final int COFFEE = 4;
}
