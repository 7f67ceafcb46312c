/*
 * Base for the preference stores. Subclasses get typed put and get helpers over the protected
 * prefs and editor. A subclass constructor must assign both fields before any helper runs, or the
 * first call throws NullPointerException. Each store helper commits synchronously, so the value is
 * on disk when it returns.
 */
package com.telnotec.celebapp.user.datahelpers.sharedprefs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseDAO {

    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;


    protected void storeInt(String key, int value) {
        editor.putInt(key, value).commit();
        editor.commit();
    }

    protected void storeLong(String key, long value) {
        editor.putLong(key, value).commit();
        editor.commit();
    }

    protected long getLong(String key, long defaultValue){
        return prefs.getLong(key, defaultValue);
    }

    protected void storeString(String key, String value) {
        editor.putString(key, value).commit();
        editor.commit();
    }

    protected void storeBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
        editor.commit();
    }

    protected void storeStringSet(String key, Set<String> set) {
        editor.putStringSet(key, set).commit();
        editor.commit();
    }

    protected void storeStringSet(String key, List<String> set) {
        // Converting to a HashSet drops duplicates and order: ["a","a","b"] is stored as
        // {"a","b"}.
        storeStringSet(key, new HashSet<>(set));
    }

    protected Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    protected String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    protected int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    protected void clearAllPreferences() {
        // Commit applies the clear, so every key in the subclass's own file is removed. Files of
        // other subclasses are not touched.
        editor.clear();
        editor.commit();
    }
}
