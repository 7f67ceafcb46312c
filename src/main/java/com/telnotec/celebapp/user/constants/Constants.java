/*
 * Holds fragment tag strings and an empty string; FRAGMENT_TAG_TO_LOAD equals the AppConstants key
 * of that name, so either one names the same extra.
 */
package com.telnotec.celebapp.user.constants;

public class Constants {

    public static final String FRAGMENT_TAG_TO_LOAD = "fragmentTagToLoad";
    public static final String FRAGMENT_MESSAGES = "Messages";
    public static final String FRAGMENT_BUY_CREDITS = "BUY CREDITS";
    public static final String FRAGMENT_PROFILE_SETTINGS = "Profile Settings";
    public static final String FRAGMENT_PURCHASE_HYSTORY = "Purchase History";
    public static final String FRAGMENT_ABOUT = "About";
    public static final String EMPTY_STRING = "";

}
