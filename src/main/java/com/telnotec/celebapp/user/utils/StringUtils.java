/*
 * Static helpers for form text, JSON and simple formatting: blank checks and regex validators,
 * JSON getters that log and return a fallback instead of throwing, CSV conversion, URI parsing and
 * current date and time strings. Most of them catch every exception, print it and return an empty,
 * zero or null default, so callers check the result rather than catch. TextValidators builds its
 * field checks on getText(EditText) and the validators here.
 */
package com.telnotec.celebapp.user.utils;

import android.net.Uri;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotec.celebapp.celeb.utils.Utils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    private static final String TAG = "StringUtils";

    //Empty Text
    public static boolean isEmpty(String s){
        try{
            // Whitespace-only input counts as empty, e.g. "   " trims to length 0.
            if(s == null || s.trim().length()<=0) {
                return true;
            }else return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static String getSimpleRelation(String s){
        // Keeps the first character as is and lowercases the rest, e.g. "FATHER" gives "Father";
        // an empty string throws from charAt.
        return s.charAt(0)+ s.substring(1,s.length()).toLowerCase();
    }

    //Valid Email
    public  static  boolean isValidMail(String email){
        return email.matches("[\\w-]+([\\.]?[\\w-])*\\@[\\w-]+([\\.][\\w-]+)+");
    }

    //Valid Name
    public static boolean isValidName(String text){
        // Must start with a letter, may continue with letters, spaces or punctuation, and must be
        // over three characters, so "Ann" fails and "Anna" passes.
        return text.matches("^\\p{L}+[\\p{L}\\p{Z}\\p{P}]{0,}") && text.length()>3;
    }

    public static boolean isValidString(String text){
        return text.matches("^[A-Za-z]+$");
    }

    public static boolean isValitText(String text){
        // Matches the empty string too, because the class is repeated zero or more times.
        return text.matches("^[a-zA-Z\\s]*$");
    }

    public static String getStringFromJSON(JSONObject object,String key){
        try{
            return object.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key or a value that cannot be read as text gives null, so callers must
            // null-check.
            return null;
        }
    }

    public static int getIntFromJSON(JSONObject object,String key){
        try{
            return object.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or non-numeric value gives 0, which looks the same as a stored zero.
            return 0;
        }
    }

    public static JSONArray getArrayFromJSON(JSONObject object, String key) {
        try {
            return object.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty array rather than null so callers can loop over the result without a
        // check.
        return new JSONArray();
    }

    public static JSONObject getObjectFromJSON(JSONObject object, String key) {
        try {
            return object.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray getArrayFromJSONArrayORobject(JSONObject object, String key) {
        // Accepts a key that holds either an array or a single object; a single object is wrapped
        // into a one-element array, and if neither is present the empty array comes back.
        JSONArray ret = getArrayFromJSON(object, key);
        if (ret.length() == 0)
        {
            JSONObject obj = getObjectFromJSON(object, key);
            if (obj != null)
                ret.put(obj);
        }
        return ret;
    }

    public static int parseInt(String value, Integer defaultval){
        Integer intval = defaultval;
        try {
            intval = Integer.parseInt(value);
        }
        catch (Exception e){
            intval = defaultval;
        }
        return intval;
    }

    public static List<String> csvStringToList(String string) {
        List<String> list = new ArrayList<>();
        try {
            // Arrays.asList gives a fixed-size list, so adding to the result throws; split drops
            // trailing empties, e.g. "a,b," gives [a, b]. A null string throws here and the catch
            // returns a one-element list holding null.
            list = Arrays.asList(string.split(","));
        }
        catch (Exception e)
        {
            list = Arrays.asList(string);
        }
        return  list;
    }


    public static String getCSVfromStringList(List<String> list) {
        String result = "";
        try {
            List<String> copy =  new ArrayList<>(list);
            for (String item : copy)
                result += item + ",";
            // Strips the trailing comma, e.g. [a, b] builds "a,b," and returns "a,b"; a list
            // holding only an empty string leaves "," because its length is 1.
            if (result.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    public static String getText(TextView t) {
        String result ="";
        try {
            result = t.getText().toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    public static String getText(EditText t) {
        String ret = "";
        boolean valid = false;
        try {
            ret = t.getText().toString().trim();
            valid = !isEmpty(ret);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Returns null, not "", when the field is blank or unreadable; TextValidators treats that
        // null as a failed field.
        return valid ? ret : null;
    }

    public static List<Uri> getUris(List<String> uristrings) {
        List<Uri> uris = new ArrayList<>();
        try {
            if (uristrings != null) {
                for (String s : uristrings)
                    uris.add(Uri.parse(s));
            }
        }
        catch (Exception e) {
            // A failing entry stops the loop, but URIs parsed before it are still returned.
            Log.e(TAG,"ERROR in getUris ", e);
        }
        return uris;
    }

    public static String cleanJsonString(String str){
        try{
            // Removes every pair of adjacent double quotes, so an empty JSON string value
            // disappears along with its quotes.
            str = str.replaceAll("\"\"","");
        }catch (Exception e){
            e.printStackTrace();
        }

        return str;
    }
    public static String getObjectJSON(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getCurrentTime(){
        // 12-hour clock with an AM/PM marker, using the default locale and time zone, e.g. "03.07
        // PM".
        return new SimpleDateFormat("hh.mm aa").format(new Date()).toString();
    }
    public static String getDate() {
        Calendar calobj = Calendar.getInstance();
        // Calendar months start at zero, hence the +1; parts are not zero-padded, so day 5 of
        // month 3 prints as "5/3/" followed by the year.
        return calobj.get(Calendar.DAY_OF_MONTH) + "/" + (calobj.get(Calendar.MONTH) + 1) + "/" + calobj.get(Calendar.YEAR);
    }

    public static String getString(Editable text){
        if(text !=null){
            try{
                return text.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }
    public static String getString(CharSequence text){
        if(text !=null){
            try{
                return text.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    public static int getMsgNotificationId(String counter_str){
        try{
            // A null or non-numeric counter falls back to an id from Utils instead of failing.
            return Integer.parseInt(counter_str);
        }catch (Exception e){
            Log.e(TAG,e.getLocalizedMessage());
            return Utils.getUniqueNotificationId();
        }
    }

}
