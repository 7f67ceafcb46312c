/*
 * Caches four celebrity lists in the "TEMP_PREFS" file: online, trending, all and search results.
 * Each list is kept whole as Gson JSON of a CelebListVO under its own key. A display-picture URL
 * is kept in the same file. Save methods log and swallow errors, so a failed save leaves the
 * previous value in place. Get methods return null when the key is unset or the JSON will not
 * parse. The static helpers build a fresh TempDAO on each call, and reset empties the whole file.
 */
package com.telnotec.celebapp.user.datahelpers.sharedprefs;

import android.content.Context;
import android.util.Log;

import com.telnotec.celebapp.user.datahelpers.Entities.CelebListVO;
import com.google.gson.Gson;

public class TempDAO extends BaseDAO {

    private static final String TAG = "TempDAO";

    public TempDAO(Context context) {
        // Assigns the BaseDAO fields before any store or get helper can run.
        prefs = context.getSharedPreferences(Constants.TEMP_PREFS, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    ///ONLINE///

    public void saveOnlineCelebList(CelebListVO celebListVO) {
        try {
            // A null celebListVO is written as the text "null", which later reads back as a null
            // list.
            storeString(Constants.TEMP_ONLINE_LIST_JSON, new Gson().toJson(celebListVO));
        } catch (Exception e) {
            Log.d(TAG, "ERROR in saveCelebList");
        }
    }

    public CelebListVO getOnlineCelebList() {
        CelebListVO celebList = null;
        try {
            // A null default lets Gson return null for an unset key. Malformed JSON throws
            // instead, and the catch returns null.
            String celebListJson = getString(Constants.TEMP_ONLINE_LIST_JSON, null);
            celebList = new Gson().fromJson(celebListJson, CelebListVO.class);
        } catch (Exception e) {
            Log.d(TAG, "ERROR in getCelebList");
        }
        return celebList;
    }
    ///ONLINE///


    ///TRENDING///

    public void saveTrendingCelebList(CelebListVO celebListVO) {
        try {
            storeString(Constants.TEMP_TRENDING_LIST_JSON, new Gson().toJson(celebListVO));
        } catch (Exception e) {
            Log.d(TAG, "ERROR in saveCelebList");
        }
    }

    public CelebListVO getTrendingCelebList() {
        CelebListVO celebList = null;
        try {
            String celebListJson = getString(Constants.TEMP_TRENDING_LIST_JSON, null);
            celebList = new Gson().fromJson(celebListJson, CelebListVO.class);
        } catch (Exception e) {
            Log.d(TAG, "ERROR in getCelebList");
        }
        return celebList;
    }
    ///TRENDING///


    ///OFFLINE///

    public void saveAllCelebList(CelebListVO celebListVO) {
        try {
            storeString(Constants.TEMP_OFFLINE_LIST_JSON, new Gson().toJson(celebListVO));
        } catch (Exception e) {
            Log.d(TAG, "ERROR in saveCelebList");
        }
    }

    public CelebListVO getAllCelebList() {
        CelebListVO celebList = null;
        try {
            String celebListJson = getString(Constants.TEMP_OFFLINE_LIST_JSON, null);
            celebList = new Gson().fromJson(celebListJson, CelebListVO.class);
            // Returning here gives the same result as falling through to the final return.
            return celebList;
        } catch (Exception e) {
            Log.d(TAG, "ERROR in getCelebList");
        }
        return celebList;
    }

    ///OFFLINE///

    ///SEARCH///

    public void saveSearchUsersList(CelebListVO celebListVO) {
        try {
            storeString(Constants.TEMP_PREFS_SEARCH_USERS_LIST_JSON, new Gson().toJson(celebListVO));
        } catch (Exception e) {
            Log.d(TAG, "ERROR in saveSearchUsersList");
        }
    }

    public CelebListVO getSearchUsersList() {
        CelebListVO celebList = null;
        try {
            String celebJSonString = getString(Constants.TEMP_PREFS_SEARCH_USERS_LIST_JSON, null);
            celebList = new Gson().fromJson(celebJSonString, CelebListVO.class);
            return celebList;
        } catch (Exception e) {
            Log.d(TAG, "ERROR in getSearchUsersList");
        }
        return celebList;
    }



    ///SEARCH///

    public static void saveUserDPUrl(Context context, String imageUrl) {
        try {
            // Opens the file on each call. Any failure is printed and the URL is not saved.
            new TempDAO(context).setUserDPUrl(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserDPUrl(String url) {
        storeString("userDPUrl", url);
    }

    public static String getUserDPUrl(Context context) {
        try {
            return new TempDAO(context).getUserDPUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. An unset URL already comes back as "" from the helper.
        return "";
    }

    private String getUserDPUrl() {
        return getString("userDPUrl", "");
    }

    /**
     * Empties only TEMP_PREFS: all four cached lists and the picture URL go at once. UserDAO's
     * file is left untouched.
     */
    public void reset() {
        //Clears Temp preference.
        clearAllPreferences();
    }
}
