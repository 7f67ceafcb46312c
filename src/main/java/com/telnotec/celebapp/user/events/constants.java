/*
 * Defines the EventType tags that BaseEvent subclasses pass to their base constructor, nested in a
 * class whose lowercase name callers write as constants.EventType.
 */
package com.telnotec.celebapp.user.events;

public class constants {

    /**
     * Declaration order fixes the order of ordinal() and values(), so inserting a constant
     * mid-list shifts every later ordinal.
     */
    public enum EventType {
        USER_LOGIN,
        UPLOAD_PROFILE_PIC,
        UPDATE_PROFILE,
        GET_USER_DETAILS,
        GET_CELEB_LIST,
        SEARCH_USERS,
        USER_SIGNUP,
        GET_MEDIA,
        FCM_PUSH_NOTIFICATION,
        PROFILE_SETTINGS,
        NUMBER_VALIDATION,
        MAIL_VALIDATION,
        CREATING_NEW_PASSWORD,
        OTP_VALIDATION,
        GET_GIFTS,
        VIDEO_CALL_EVENT,
        LIVE_CHAT,
        GET_CELEB_FOLLOW,
        VIRTUAL_GIFT,
        LIVE_CHAT_RESPONSE,
        MEDIA_PURCHASE,
        USER_PROFILE,
        SPECIAL_GIFT_EVENT,
        PURCHASE_UPDATE_EVENT,
        FOLLOW_EVENT,
        PURCHASE_HISTORY_EVENT,
        UPDATE_USER_EVENT,
        UNFOLLOW_EVENT,
        PAYMENT_STATUS_EVENT;
    }
}
