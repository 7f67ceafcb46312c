/*
 * Keeps the user's display picture URL in the TEMP_PREFS preferences file. Static helpers build a
 * DAO from a Context and catch exceptions, so callers do not have to handle them.
 */
package com.telnotec.celebapp.celeb.datahelpers.sharedprefs;

import android.content.Context;

public class TempDAO extends BaseDAO {

    private final static String TAG = "TempDAO";

    public TempDAO(Context context) {
        // Opens TEMP_PREFS, which CelebDAO.reset does not clear.
        prefs = context.getSharedPreferences(Constants.TEMP_PREFS, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void saveUserDPUrl(Context context, String userDPUrl) {
        try {
            TempDAO tempDAO = new TempDAO(context);
            tempDAO.setUserDPUrl(userDPUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserDPUrl(String userDPUrl) {
        storeString("userDPUrl", userDPUrl);
    }

    /**
     * Falls back to an empty string when the key is absent or the read throws.
     */
    public static String getUserDPUrl(Context context) {
        String userDPUrl = "";
        try {
            TempDAO tempDAO = new TempDAO(context);
            return tempDAO.getUserDPUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDPUrl;
    }

    private String getUserDPUrl() {
        return getString("userDPUrl", "");
    }

    /**
     * Clears only TEMP_PREFS. The USER_PREFS data kept by CelebDAO stays in place.
     */
    public void reset() {
        clearAllPreferences();
    }
}
