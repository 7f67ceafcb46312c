/*
 * Reads trimmed EditText input through StringUtils.getText and checks it against a rule. On
 * failure most methods put an error message on the field, move focus to it and return null, or 0
 * for numbers, so callers treat that value as "stop, the user has been told". getValidText is the
 * exception and sets no error.
 */
package com.telnotec.celebapp.user.utils;

import android.util.Log;
import android.widget.EditText;

public class TextValidators {
    private static final String TAG = "TextValidators";
    public static String getValidEmail(EditText et){
        String ret = null;
        boolean valid = false;
        try {
            ret = StringUtils.getText(et);

            if(ret!=null && StringUtils.isValidMail(ret)) {
                valid = true;
            } else {
                et.setError("Enter valid Email");
                et.requestFocus();
            }
        }catch (Exception e){
            Log.e(TAG, "Error : getValidEmail :", e);
        }
        return valid ? ret : null;
    }

    public static String getValidName(EditText et){
        String ret = null;
        boolean valid = false;
        try {
            ret = StringUtils.getText(et);
            if(ret!=null && StringUtils.isValidName(ret)) {
                valid = true;
            } else {
                et.setError("Enter valid Name");
                et.requestFocus();
            }
        }catch (Exception e){
            Log.e(TAG, "Error : getValidName :", e);
        }
        return valid ? ret : null;
    }

    public static String getValidPassword(EditText et){
        String ret = null;
        boolean valid = false;
        try {
            ret = StringUtils.getText(et);
            // Only a minimum of four characters is checked; the message mentions 15 but no upper
            // limit is applied.
            if(ret!=null && ret.length()>3) {
                valid = true;
            } else {
                et.setError("Enter valid Password(4-15 characters)");
                et.requestFocus();
            }
        }catch (Exception e){
            Log.e(TAG, "Error : getValidPassword :", e);
        }
        return valid ? ret : null;
    }

    public static long getValidNumber(EditText et){
        long ret = 0;
        try {
            String number = StringUtils.getText(et);
            // Requires exactly ten characters; anything parseLong rejects lands in the
            // NumberFormatException branch with the same message. Callers must treat the 0 return
            // as invalid.
            if(number!=null && number.length()==10)
                ret = Long.parseLong(number);
            else {
                et.setError("Enter a valid number");
                et.requestFocus();
            }
        }catch (NumberFormatException nfe){
            et.setError("Enter a valid number");
            et.requestFocus();
        }catch (Exception e){
            Log.e(TAG, "Error : getValidNumber :", e);
        }
        return ret;
    }

    public static String getValidText(EditText et){
        String ret = null;
        boolean valid = false;
        try {
            ret = StringUtils.getText(et);
            // Blank input returns null without marking the field.
            if(ret!=null) {
                valid = true;
            }
        }catch (Exception e){
            Log.e(TAG, "Error : getValidName :", e);
        }
        return valid ? ret : null;
    }

    /**
     * Same non-blank check as getValidText, but shows the caller's message and takes focus when
     * the field is blank.
     */
    public static String getString(EditText et, String errorMsg) {
        String ret = null;
        try {
            String text = StringUtils.getText(et);
            if (text != null) {
                ret = text;
            } else {
                et.setError(errorMsg);
                et.requestFocus();
            }
        }catch (Exception e){
            Log.e(TAG,"Error: getString: ",e);
        }
        return ret;
    }
}
