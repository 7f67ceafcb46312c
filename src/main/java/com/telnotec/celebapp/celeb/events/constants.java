/*
 * Holds the EventType enum that tags each BaseEvent subclass so subscribers can tell results
 * apart. In this document OnlineStatusEvent uses ONLINE_STATUS, SingleCelebProfileEvent uses
 * GET_CELEB_LIST and UpdateMediaEvent uses UPDATE_MEDIA.
 */
package com.telnotec.celebapp.celeb.events;

public class constants {

    public enum EventType {
        USER_LOGIN,
        UPLOAD_PROFILE_PIC,
        UPDATE_PROFILE,
        GET_USER_DETAILS,
        GET_CELEB_LIST,
        SEARCH_USERS,
        USER_SIGNUP,
        GET_MEDIA,
        ONLINE_STATUS,
        UPDATE_MEDIA,
        FORGOT_PASSWORD,
        OTP_VALIDATION,
        EDI_PROFILE,
        DELETE_MEDIA_FILE,
        MAIL_VALIDATION,
        PROFILE_SETTINGS,
        NUMBER_VALIDATION,
        GENERAL_SETTINGS,
        LIVE_CHAT,
        VIDEO_CALL_EVENT,
        CREATING_NEW_PASSWORD,
        BLOCK_EVENT,
        UNBLOCK_EVENT,
        VOICE_CALL_AUDIT_EVENT,
        VIDEO_CALL_AUDIT_EVENT,
        GIFTS_AUDIT_EVENT,
        MESSAGES_AUDIT_EVENT,
        CELEB_PROFILE,
        GALLERY_AUDIT_EVENT
    }


}
