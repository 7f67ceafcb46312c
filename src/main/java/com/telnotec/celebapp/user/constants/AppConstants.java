/*
 * Collects app-wide settings: image size and compression limits for profile and chat pictures,
 * call rates, storage folder names, Intent and Bundle extra keys for the chat and media screens,
 * and paging figures for the message list. Only the values live here, and the code that reads them
 * decides how each is applied.
 */
package com.telnotec.celebapp.user.constants;

public class AppConstants {
    /**
     * Width 400 and height 300 give a 4:3 box, while the ratio limit stays at 1.
     */
    public static final float PROFILE_IMAGE_MAX_RATIO = 1f;
    public static final int PROFILE_IMAGE_MAX_WIDTH = 400;
    public static final int PROFILE_IMAGE_MAX_HEIGHT = 300;
    public static final int PROFILE_IMAGE_COMPRESSION_QUALITY = 80;
    public static final int AUDIO_MSG_MAX_DURATION = 60000;
    /**
     * Lowercase, so an equals check against it differs from APIConstants.RESPONSE_STATE_SUCCESS,
     * which is uppercase.
     */
    public static final String RESPONSE_STATUS_SUCCESS = "success";
    public static final String CELEB = "celeb";

    /**
     * Video is set at twice the audio rate, 2 against 1.
     */
    public static final int VIDEO_CALL_RATE = 2;
    public static final int AUDIO_CALL_RATE = 1;

    //File directories
    public static final String PARENT_DIRECTORY = "/.CelebApp";
    /**
     * Each folder name starts with a slash and a dot, so joining PARENT_DIRECTORY and
     * IMAGE_DIRECTORY gives /.CelebApp/.Images, and the leading dot hides the folder under the
     * Unix naming convention.
     */
    public static final String IMAGE_DIRECTORY = "/.Images";
    public static final String THUMBNAIL_DIRECTORY = "/.Thumbnails";
    public static final String VIDEO_DIRECTORY = "/.Videos";
    public static final String AUDIO_DIRECTORY = "/.Audio";


    //chat
    public static final String INTENT_CONVERSATION_ID = "INTENT_CONVERSATION_ID";
    public static final String INTENT_CONVERSATION_IS_GROUP = "INTENT_CONVERSATION_IS_GROUP";
    public static final String INTENT_CONVERSATION_NAME = "INTENT_CONVERSATION_NAME";

    /**
     * Same value as Constants.FRAGMENT_TAG_TO_LOAD, so both constants address the same extra.
     */
    public static final String FRAGMENT_TAG_TO_LOAD = "fragmentTagToLoad";
    public static final String INTENT_MESSAGE_MEDIA_TYPE = "INTENT_MESSAGE_MEDIA_TYPE";
    public static final String INTENT_MESSAGE_FILE_MIMETYPE = "INTENT_MESSAGE_FILE_MIMETYPE";
    public static final String INTENT_MESSAGE_FILE_PATH = "INTENT_MESSAGE_FILE_PATH";
    public static final String INTENT_MESSAGE_FILE_NAME = "INTENT_MESSAGE_FILE_NAME";
    public static final String INTENT_MESSAGE_FILE_CAPTION = "INTENT_MESSAGE_FILE_CAPTION";
    public static final String INTENT_CAPTION = "INTENT_CAPTION";

    public static final String INTENT_MESSAGE_CONFIRM_FILE_SEND = "INTENT_MESSAGE_CONFIRM_FILE_SEND";
    public static final String INTENT_MESSAGE_LOCATION_ADDRESS = "INTENT_MESSAGE_LOCATION_ADDRESS";
    public static final String INTENT_MESSAGE_LOCATION_LATITUDE = "INTENT_MESSAGE_LOCATION_LATITUDE";
    public static final String INTENT_MESSAGE_LOCATION_LONGITUDE = "INTENT_MESSAGE_LOCATION_LONGITUDE";
    public static final String INTENT_MESSAGE_CONFIRM_LOCATION_SEND = "INTENT_MESSAGE_CONFIRM_LOCATION_SEND";

    public static final String INTENT_MESSAGING_USER_NAME = "INTENT_MESSAGING_USER_NAME";

    public static final String INTENT_HAS_ONLY_USER_ID = "INTENT_HAS_ONLY_USER_ID";
    public static final String INTENT_MESSAGING_USER_ID = "INTENT_MESSAGING_USER_ID";
    public static final String INTENT_REQUEST_BODY = "INTENT_REQUEST_BODY";
    public static final String INTENT_MESSAGE_UID = "INTENT_MESSAGE_UID";
    /**
     * The stored key is the value INTENT_MESSAGE_IMAGE_FILE_URL, not the constant's name, and
     * extras are looked up by that value.
     */
    public static final String INTENT_MESSAGE_FILE_URL = "INTENT_MESSAGE_IMAGE_FILE_URL";
    public static final String INTENT_MESSAGE_ID = "INTENT_MESSAGE_ID";
    public static final String INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS = "INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS";
    /**
     * Chat images get a 1200 by 900 box, three times the profile box on each side, at the same
     * quality of 80.
     */
    public static final int CHAT_IMAGE_MAX_WIDTH = 1200;
    public static final int CHAT_IMAGE_MAX_HEIGHT = 900;
    public static final int CHAT_IMAGE_COMPRESSION_QUALITY = 80;
    public static final String INTENT_UPLOAD_IMAGE_TYPE = "INTENT_UPLOAD_IMAGE_TYPE";
    public static final float CHAT_IMAGE_MAX_RATIO = 1f;
    /**
     * Held as a double, 5E06, that is 5,000,000, so comparisons against it use floating-point
     * arithmetic.
     */
    public static final double MESSAGE_ATTACHMENT_MAXIMUM_SIZE = 5E06;
    public static final String ATTACHMENTS_DIRECTORY = "/.Attachments";
    public static final String INTENT_USERID = "INTENT_USERID";


    //media
    public static final String MEDIA_FRAGMENT = "MEDIA_FRAGMENT";
    public static final String FRAGMENT_FOR_UPLOAD = "FRAGMENT_FOR_UPLOAD";
    public static final String SELECTED_MEDIA_URI = "SELECTED_MEDIA_URI";
    public static final String UPLOAD_DATE = "UPLOAD_DATE";
    public static final String MEDIA_URI = "MEDIA_URI";
    public static final String MEDIA_TYPE = "MEDIA_TYPE";
    public static final String MEDIA_POSITION = "MEDIA_POSITION";
    public static final String MEDIA_DATA = "MEDIA_DATA";
    public static final String MEDIA_TYPE_IMAGE = "MEDIA_TYPE_IMAGE";
    public static final String MEDIA_TYPE_VIDEO = "MEDIA_TYPE_VIDEO";
    public static final String MEDIA_CAPTION = "MEDIA_CAPTION";
    /**
     * A page size of 100 messages, with 5 as the threshold figure for loading more.
     */
    public static final int MESSAGE_PER_PAGE_IN_SCROLL = 100;
    public static final int MESSAGE_THRESHOLD_TO_LOAD_MORE = 5;
}
