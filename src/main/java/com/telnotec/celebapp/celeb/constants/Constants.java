/*
 * Holds fragment tags, their extra key and a shared empty-string constant.
 */
package com.telnotec.celebapp.celeb.constants;

public class Constants {

    /**
     * Same text as AppConstants.FRAGMENT_TAG_TO_LOAD, so either constant reads the same extra.
     */
    public static final String FRAGMENT_TAG_TO_LOAD = "fragmentTagToLoad";

    public static final String FRAGMENT_ABOUT = "About";
    public static final String FRAGMENT_BUY_CREDITS = "Buy Credits";
    public static final String FRAGMENT_MESSAGES = "Messages";
    public static final String FRAGMENT_PROFILE_SETTINGS = "Profile Settings";
    public static final String FRAGMENT_PURCHASE_HYSTORY = "Purchase Hystory";

    public static final String EMPTY_STRING = "";

}
