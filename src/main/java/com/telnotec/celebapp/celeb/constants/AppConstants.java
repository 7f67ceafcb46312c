/*
 * Collects the shared keys and limits of the app: Intent extra and bundle keys passed between
 * screens, tags naming fragments, folder path segments for saved media, and numeric bounds for
 * image compression, message paging, attachment size and audio length. Sender and receiver must
 * use the same constant for an extra to be found.
 */
package com.telnotec.celebapp.celeb.constants;

public class AppConstants {

    public static final String FRAGMENT_TO_LOAD = "fragmentToLoad";
    public static final String FRAGMENT_TAG_TO_LOAD = "fragmentTagToLoad";
    public static final String INTENT_USERID = "INTENT_USERID";

    public static final String INTENT_CONVERSATION_NAME = "INTENT_CONVERSATION_NAME";
    /**
     * Extras that identify the conversation to open, by display name and by id.
     */
    public static final String INTENT_CONVERSATION_ID = "INTENT_CONVERSATION_ID";

    public static final String INTENT_UPLOAD_IMAGE_TYPE = "INTENT_UPLOAD_IMAGE_TYPE";

    /**
     * Fragment tags; the first five read as words while the rest are upper-case identifiers, and a
     * tag only matches when the exact same string is used both to add and to find a fragment.
     */
    public static final String FRAGMENT_HOME = "Home";
    public static final String FRAGMENT_MESSAGES = "Messages";
    public static final String FRAGMENT_SETTINGS = "Settings";
    public static final String FRAGMENT_PROFILE = "Profile";
    public static final String FRAGMENT_ABOUT = "About";
    public static final String FRAGMENT_GALLERY_VIEW = "FRAGMENT_GALLERY_VIEW";
    public static final String FRAGMENT_EDIT_PROFILE = "FRAGMENT_EDIT_PROFILE";
    public static final String FRAGMENT_DASHBOARD = "FRAGMENT_DASHBOARD";
    public static final String FRAGMENT_SIGNIN = "FRAGMENT_SIGNIN";
    public static final String FRAGMENT_REGISTRATION = "FRAGMENT_REGISTRATION";
    public static final String FRAGMENT_BLOCK_USERS = "FRAGMENT_BLOCK_USERS";
    public static final String FRAGMENT_FOR_UPLOAD = "FRAGMENT_FOR_UPLOAD";
    public static final String FRAGMENT_CHAT_CONVERSATION = "FRAGMENT_CHAT_CONVERSATION";
    public static final String FRAGMENT_AUDIT = "FRAGMENT_AUDIT";

    /**
     * Each segment begins with a slash and has none at the end, so they join by plain
     * concatenation: PARENT_DIRECTORY + IMAGE_DIRECTORY gives /CelebApp/Images.
     */
    public static final String PARENT_DIRECTORY = "/CelebApp";
    public static final String IMAGE_DIRECTORY = "/Images";
    public static final String VIDEO_DIRECTORY = "/Videos";
    public static final String AUDIO_DIRECTORY = "/Audio";
    public static final String THUMBNAIL_DIRECTORY = "/Thumbnails";
    public static final String ATTACHMENTS_DIRECTORY = "/Attachments";

    public static final String INTENT_REQUEST_BODY = "INTENT_REQUEST_BODY";
    public static final String SELECTED_MEDIA_URI = "SELECTED_MEDIA_URI";
    public static final String MEDIA_TYPE_VIDEO = "MEDIA_TYPE_VIDEO";
    public static final String MEDIA_TYPE_IMAGE = "MEDIA_TYPE_IMAGE";

    public static final String MEDIA_ID = "MEDIA_ID";
    public static final String MEDIA_POSITION = "MEDIA_POSITION";
    public static final String MEDIA_CAPTION = "MEDIA_CAPTION";
    public static final String MEDIA_URI = "MEDIA_URI";
    public static final String MEDIA_TYPE = "MEDIA_TYPE";
    public static final String MEDIA_FRAGMENT = "MEDIA_FRAGMENT";
    public static final String UPLOAD_DATE = "UPLOAD_DATE";
    public static final String INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS = "INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS";

    public static final String INTENT_MESSAGE_UID = "INTENT_MESSAGE_UID";
    public static final String INTENT_MESSAGE_ID = "INTENT_MESSAGE_ID";
    public static final String INTENT_MESSAGING_USER_NAME = "INTENT_MESSAGING_USER_NAME";
    public static final String INTENT_MESSAGING_USER_ID = "INTENT_MESSAGING_USER_ID";
    /**
     * The stored key text is INTENT_MESSAGE_IMAGE_FILE_URL, not the constant's own name, so code
     * must read this extra through the constant rather than a typed string.
     */
    public static final String INTENT_MESSAGE_FILE_URL = "INTENT_MESSAGE_IMAGE_FILE_URL";
    public static final String INTENT_MESSAGE_FILE_PATH = "INTENT_MESSAGE_FILE_PATH";
    public static final String INTENT_MESSAGE_CONFIRM_FILE_SEND = "INTENT_MESSAGE_CONFIRM_FILE_SEND";

    public static final String INTENT_CONVERSATION_IS_GROUP = "INTENT_CONVERSATION_IS_GROUP";
    public static final String INTENT_HAS_ONLY_USER_ID = "INTENT_HAS_ONLY_USER_ID";
    public static final String INTENT_MESSAGE_FILE_NAME = "INTENT_MESSAGE_FILE_NAME";
    public static final String INTENT_MESSAGE_FILE_MIMETYPE = "INTENT_MESSAGE_FILE_MIMETYPE";
    public static final String INTENT_MESSAGE_FILE_CAPTION = "INTENT_MESSAGE_FILE_CAPTION";
    public static final String INTENT_MESSAGE_MEDIA_TYPE = "INTENT_MESSAGE_MEDIA_TYPE";
    public static final String INTENT_CAPTION = "INTENT_CAPTION";

    public static final String INTENT_MESSAGE_CONFIRM_LOCATION_SEND = "INTENT_MESSAGE_CONFIRM_LOCATION_SEND";
    public static final String INTENT_MESSAGE_LOCATION_ADDRESS = "INTENT_MESSAGE_LOCATION_ADDRESS";
    public static final String INTENT_MESSAGE_LOCATION_LONGITUDE = "INTENT_MESSAGE_LOCATION_LONGITUDE";
    public static final String INTENT_MESSAGE_LOCATION_LATITUDE = "INTENT_MESSAGE_LOCATION_LATITUDE";

    // IMAGE COMPRESSION CONSTANTS
    public static final int PROFILE_IMAGE_MAX_WIDTH = 400;
    /**
     * With the width above, the profile bounds form a 4:3 box, since 400 / 300 is about 1.33.
     */
    public static final int PROFILE_IMAGE_MAX_HEIGHT = 300;
    public static final float PROFILE_IMAGE_MAX_RATIO = 1.0f;
    public static final int PROFILE_IMAGE_COMPRESSION_QUALITY = 80;

    /**
     * Chat image bounds are three times the profile box in each direction, 1200 = 3 × 400 and 900
     * = 3 × 300, keeping the same 4:3 shape.
     */
    public static final int CHAT_IMAGE_MAX_WIDTH = 1200;
    public static final int CHAT_IMAGE_MAX_HEIGHT = 900;
    public static final float CHAT_IMAGE_MAX_RATIO = 1.0f;
    public static final int CHAT_IMAGE_COMPRESSION_QUALITY = 80;

    /**
     * Messages are fetched 100 per page, with 5 as the threshold for loading the next page.
     */
    public static final int MESSAGE_PER_PAGE_IN_SCROLL = 100;
    public static final int MESSAGE_THRESHOLD_TO_LOAD_MORE = 5;
    /**
     * A byte count held as a double; 5000000 is the decimal 5 MB, which is less than 5 × 1024 ×
     * 1024 = 5242880.
     */
    public static final double MESSAGE_ATTACHMENT_MAXIMUM_SIZE = 5000000; // 5 mb
    /**
     * Milliseconds: 60000 ms is 60 s.
     */
    public static final int AUDIO_MSG_MAX_DURATION = 60000; // One Minute Time

}
