package com.telnotec.celebapp.celeb.firebase;

import android.util.Log;

import com.telnotec.celebapp.celeb.apihelpers.CommonHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Registers refreshed tokens for the stored celeb account and resets the device instance ID on
 * logout.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where the token is retrieved.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Send the Instance ID token to the app server, for whichever account is stored.
        sendCelebRegistrationToServer(refreshedToken);
        sendUserRegistrationToServer(refreshedToken);
    }

    /**
     * Runs on a background thread because deleteInstanceId and getToken block. Requesting a token
     * after deletion creates a new one, which leads to onTokenRefresh again. The log at the end is
     * written as soon as the thread starts, not when deletion finishes. Failures inside the thread
     * show only as a stack trace.
     */
    public static void deleteCelebToken() {
        try {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Clear the existing registered token
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                        // Get / register new token
                        FirebaseInstanceId.getInstance().getToken();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            Log.d(TAG, "FirebaseToken deleted successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error : deleteCelebToken : FirebaseToken delete failed", e);
        }
    }
    /**
     * Sends the token to the app server, associated with the stored celeb account.
     *
     * @param token The new token.
     */
    private void sendCelebRegistrationToServer(String token) {

        try {
            CelebDAO celebDAO = new CelebDAO(getApplicationContext());

            // Sends nothing when no celeb is stored, for example while logged out, so a token
            // refreshed then is not registered by this path.
            if (celebDAO != null && celebDAO.getCelebDetails() != null && celebDAO.getCelebDetails().getCeleb() != null) {

                Celeb celebDetails = celebDAO.getCelebDetails().getCeleb();

                JSONObject requestJson = new JSONObject();
                requestJson.put("user_id", celebDetails.getId());
                // Tells the server which account type owns the token; the user path sends
                // "follower".
                requestJson.put("user_type", "celebrity");
                requestJson.put("device_token", token);
                requestJson.put("platform", "android");

                CommonHelper.updateFirebaseToken(getApplicationContext(), requestJson);

            }


        } catch (Exception e) {
            // Any failure, including JSON or request errors, is swallowed, and the token is not
            // retried.
            e.printStackTrace();
        }


    }


    // For User Side
    public static void deleteUserToken() {
        // Resets the same app-wide instance ID as deleteCelebToken, so calling either one
        // invalidates the token for both account types.
        try {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Clear the existing registered token
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                        // Get / register new token
                        FirebaseInstanceId.getInstance().getToken();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            Log.d(TAG, "FirebaseToken deleted successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error : deleteCelebToken : FirebaseToken delete failed", e);
        }
    }
    /**
     * Sends the token to the app server, associated with the stored user account.
     *
     * @param token The new token.
     */
    private void sendUserRegistrationToServer(String token) {

        try {
            UserDAO userDAO = new UserDAO(getApplicationContext());

            if (userDAO != null && userDAO.getUserDetails() != null && userDAO.getUserDetails().getUser() != null) {

                User userDetails = userDAO.getUserDetails().getUser();

                JSONObject requestJson = new JSONObject();
                requestJson.put("user_id", userDetails.getId());
                requestJson.put("user_type", "follower");
                requestJson.put("device_token", token);
                requestJson.put("platform", "android");

                // Fully qualified because the celeb-side CommonHelper is the one imported.
                com.telnotec.celebapp.user.apihelpers.CommonHelper.updateFirebaseToken(getApplicationContext(), requestJson);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
