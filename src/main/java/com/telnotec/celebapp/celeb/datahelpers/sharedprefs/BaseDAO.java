/*
 * Base class for SharedPreferences access that puts typed get and store helpers over one
 * preferences file and its editor. Subclasses pick the file in their constructors, and the helpers
 * read or write keys inside that file only. Each store helper commits right away, so the write is
 * done on the calling thread before the method returns.
 */
package com.telnotec.celebapp.celeb.datahelpers.sharedprefs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseDAO {

    /**
     * Null until a subclass constructor assigns it, so every helper needs the subclass to set this
     * and the editor before any call.
     */
    protected SharedPreferences prefs;
    /**
     * Taken once from prefs and reused for every write, so the helpers share one editor.
     */
    protected SharedPreferences.Editor editor;

    protected void storeInt(String key, int value) {
        editor.putInt(key, value).commit();
        editor.commit();
    }

    protected void storeString(String key, String value) {
        editor.putString(key, value).commit();
        editor.commit();
    }

    protected void storeBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
        editor.commit();
    }

    protected void storeStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value).commit();
        editor.commit();
    }

    /**
     * Copying into a HashSet drops duplicates and order, so ["a", "a", "b"] is stored as a
     * two-element set.
     */
    protected void storeStringSet(String key, List<String> value) {
        Set<String> stringSet = new HashSet<>(value);
        storeStringSet(key, stringSet);
    }

    protected Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    protected String getString(String key, String defaultString) {
        return prefs.getString(key, defaultString);
    }

    protected int getInt(String key, int defaultInt) {
        return prefs.getInt(key, defaultInt);
    }

    /**
     * Removes every key in this object's preferences file, but not keys in other files.
     */
    protected void clearAllPreferences() {
        editor.clear();
        editor.commit();
    }
}
