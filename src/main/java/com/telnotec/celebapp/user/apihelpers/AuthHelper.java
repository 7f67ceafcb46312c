/*
 * Sends account requests to the backend over Volley: sign-up, login, email check, OTP generation
 * and check, password reset, profile edit and logout. Each public method builds a GsonRequest with
 * a success listener and a VolleyErrorListener, enqueues it, and returns at once. Results are not
 * returned; they are posted later as events on the default EventBus, so a subscriber must be
 * registered before the reply arrives. A reply counts as a success only when its state equals
 * "SUCCESS", ignoring case. After a successful sign-up or login, the returned user is written to
 * shared prefs through UserDAO and copied to a per-user Firebase node, and the login credentials
 * are stored as JSON.
 */
package com.telnotec.celebapp.user.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UpdateUser;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserLoginRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserSignUpRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.MailValidationResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.OTPValidationResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.ProfileSettingResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.UserLoginResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.UserSignUpResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.CreatingNewPasswordEvent;
import com.telnotec.celebapp.user.events.LoginEvent;
import com.telnotec.celebapp.user.events.MailValidationEvent;
import com.telnotec.celebapp.user.events.NumberValidationEvent;
import com.telnotec.celebapp.user.events.OTPValidationEvent;
import com.telnotec.celebapp.user.events.SignUpEvent;
import com.telnotec.celebapp.user.events.UpdateUserEvent;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.RequestqueueHelper;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;
import com.firebase.client.Firebase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * All members are static and no instance state is kept, so any caller with a Context can use them.
 */
public class AuthHelper extends BaseAPIHelper{
    private static final String TAG = "AuthHelper";

    /**
     * Each path posts a SignUpEvent. The flag is false with the server reply when its state is not
     * SUCCESS, false with null on a transport error or when building or enqueuing throws, and true
     * once the local saves are done.
     */
    public static void userSignup(final Context context, final UserSignUpRequest requestBody) {
        Log.d(TAG, "START of UserSignUpResponse");
        try {
            // create a signup request object.
            GsonRequest<UserSignUpResponse> signupRequest = new GsonRequest<>(
                    "https://api.backend.example/user/user-register",
                    requestBody, UserSignUpResponse.class, new Response.Listener<UserSignUpResponse>() {
                @Override
                public void onResponse(final UserSignUpResponse response) {
                    Log.d(TAG, "onResponse of UserSignUpResponse");
                    // The rejected reply is still passed on, so subscribers can read the server's
                    // state and message.
                    if (!"SUCCESS".equalsIgnoreCase(response.getState())) {
                        EventBus.getDefault().post(new SignUpEvent(false, response));
                        return;
                    }
                    /** save data in local and firebase **/
                    saveUserInLocal(context,response.getUser());
                    // Its own exceptions are caught and only printed, so sign-up still reports
                    // success if storing the credentials fails.
                    saveUserCredentials(context,requestBody);
                    EventBus.getDefault().post(new SignUpEvent(true, response));
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    Log.d(TAG, "errorMsg::" + msg);
                    // A null reply lets subscribers tell a transport failure from a server
                    // rejection.
                    EventBus.getDefault().post(new SignUpEvent(false, null));
                }
            });
            // Singleton object enqueue this request.
            RequestQueueUtil.getRequestqueue(context).add(signupRequest);
        } catch (Exception e) {
            // This only covers exceptions thrown while the request is built or enqueued; the
            // listeners run later and are outside this try.
            Log.e(TAG,e.getLocalizedMessage());
            EventBus.getDefault().post(new SignUpEvent(false, null));
        }
    }

    /**
     * Stores the sign-up mail and password as a login request, with type "normal", platform
     * "android" and the current instance token, serialized by Gson and written with
     * updateLoginCredentials.
     */
    private static void saveUserCredentials(Context context, UserSignUpRequest requestBody) {
        try{
            UserDAO userDAO = new UserDAO(context);
            UserLoginRequest userLoginRequest = new UserLoginRequest();
            userLoginRequest.setLoginType("normal");
            userLoginRequest.setPlatform("android");
            // FirebaseInstanceId.getToken() returns null while no token has been issued yet, so
            // the stored device token may be null.
            userLoginRequest.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
            userLoginRequest.setUserPass(requestBody.getUserPass());
            userLoginRequest.setUserMail(requestBody.getUserMail());
            String loginRequest = new Gson().toJson(userLoginRequest);
            userDAO.updateLoginCredentials(loginRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * requestBody may be a plain object or an org.json JSONObject; either way it is sent as the
     * body and later stored as the saved credentials.
     */
    public static void userLogin(final Context context, final Object requestBody) {
        Log.d(TAG, "START of UserSignUpResponse");
        try {
            // create a login request object.
            GsonRequest<UserLoginResponse> loginRequest = new GsonRequest<>(
                    "https://api.backend.example/authenticate/user-login",
                    requestBody, UserLoginResponse.class, new Response.Listener<UserLoginResponse>() {
                @Override
                public void onResponse(UserLoginResponse response) {
                    Log.d(TAG, "onResponse of UserLoginResponse");
                    if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                        // The user is stored locally and in Firebase before the credentials and
                        // before the event, matching the order used after sign-up.
                        saveUserInLocal(context, response.getUser());
                        try {
                            // Worked example: a JSONObject holding {"user_mail":"a@b"} becomes
                            // {"nameValuePairs":{"user_mail":"a@b"}} through Gson. The unwrap
                            // below turns it back into {"user_mail":"a@b"}, while a plain object
                            // has no such key and is stored as Gson wrote it.
                            String reqsBodyStr = new Gson().toJson(requestBody);
                            JSONObject reqsBody = new JSONObject(reqsBodyStr);
                            // a serialized JSONObject keeps its fields under "nameValuePairs"
                            if (reqsBody.has("nameValuePairs")) {
                                reqsBody = reqsBody.getJSONObject("nameValuePairs");
                            }
                            UserDAO userDAO = new UserDAO(context);
                            userDAO.updateLoginCredentials(reqsBody.toString());
                        } catch (Exception e) {
                            // A failure to store the credentials is only printed; the login still
                            // posts a true LoginEvent.
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new LoginEvent(true, response));
                    } else {
                        // A rejected login carries the server reply, while the error listener
                        // below posts null instead.
                        EventBus.getDefault().post(new LoginEvent(false, response));
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    Log.d(TAG, "errorMsg::" + msg);
                    EventBus.getDefault().post(new LoginEvent(false, null));
                }
            });
            // Singleton object enqueue this request.
            RequestQueueUtil.getRequestqueue(context).add(loginRequest);
        } catch (Exception e) {
            Log.e(TAG,e.getLocalizedMessage());
            EventBus.getDefault().post(new LoginEvent(false, null));
        }
    }

    /**
     * Writes the user as a UserVO to shared prefs first, then mirrors it to Firebase.
     */
    private static void saveUserInLocal(Context context, User user) {
        UserDAO userDAO = new UserDAO(context);
        userDAO.saveUserDetails(new UserVO(user));
        saveUserInFirebase(user);
    }

    private static void saveUserInFirebase(User user) {
        Log.d(TAG, "saveUserInFirebase is started");
        // A null user skips the Firebase write; only the two log lines run.
        if (user != null) {
            // Each user gets its own child keyed by the server id. setValue replaces everything at
            // that node, so any field not set on FirebaseUser is removed there.
            Firebase usersRef = new Firebase("https://profiles-db.example/profiles/userProfiles").child(user.getId());
            FirebaseUser firebaseUser = new FirebaseUser();
            firebaseUser.setName(user.getUserName());
            firebaseUser.setEmail(user.getUserMail());
            firebaseUser.setPic(user.getProfilePic());
            // Like the stored credentials, this token may be null before one has been issued.
            firebaseUser.setTocken(FirebaseInstanceId.getInstance().getToken());
            firebaseUser.setId(user.getId());
            // The write is asynchronous and has no completion listener, so a failed write is not
            // reported to the caller.
            usersRef.setValue(firebaseUser);
        }
        Log.d(TAG, "saveUserInFirebase is ended");
    }

    /**
     * Posts jsObject unchanged. The MailValidationEvent carries the success flag, the reply and a
     * message, which is null when a reply arrived and the Volley message or a fixed text
     * otherwise.
     */
    public static void validateEmail(Context context, JSONObject jsObject) {
        try {
            String url = "http://api.backend.example/user/validate_user";
            // create a mail validation request object.
            GsonRequest<MailValidationResponse> mailValidatoinRequest = new GsonRequest<>(url,
                    jsObject, MailValidationResponse.class, new Response.Listener<MailValidationResponse>() {
                @Override
                public void onResponse(MailValidationResponse response) {
                    // If reading the reply or posting throws, the exception is only logged and
                    // subscribers get no event from this reply.
                    try {
                        EventBus.getDefault().post(new MailValidationEvent("SUCCESS".equalsIgnoreCase(response.getState()), response, null));
                    } catch (Exception e) {
                        Log.e(TAG, "Error: mailValidatoinRequest / onResponse: ", e);
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    Log.d(TAG, "mailValidatoinRequest / errorMsg::" + msg);
                    EventBus.getDefault().post(new MailValidationEvent(false, null, msg));
                }
            });
            // Singleton object enqueue this request.
            RequestqueueHelper.getInstance(context).addToRequestQueue(mailValidatoinRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new MailValidationEvent(false, null, "Something went wrong..."));
            Log.e(TAG, "Error: validateEmail:", e);
        }
    }

    /**
     * Asks the backend to generate an OTP for the number in jsObject. Unlike validateEmail, an
     * exception while handling the reply still posts a failure event with a fixed message.
     */
    public static void validatePhoneNumber(Context context, JSONObject jsObject) {
        try {
            String url = "http://api.backend.example/user/generate_otp_user";
            // create an OTP generation request object.
            GsonRequest<CommonResponse> mobileValidatoinRequest = new GsonRequest<>(
                    url, jsObject, CommonResponse.class, new Response.Listener<CommonResponse>() {
                @Override
                public void onResponse(CommonResponse response) {
                    try {
                        EventBus.getDefault().post(new NumberValidationEvent("SUCCESS".equalsIgnoreCase(response.getState()), response, null));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new NumberValidationEvent(false, null, "Something went wrong. Please try again.!"));
                        Log.e(TAG, "Error: mailValidatoinRequest / onResponse: ", e);
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    Log.d(TAG, "mailValidatoinRequest / errorMsg::" + msg);
                    EventBus.getDefault().post(new NumberValidationEvent(false, null, msg));
                }
            });
            // Singleton object enqueue this request.
            RequestqueueHelper.getInstance(context).addToRequestQueue(mobileValidatoinRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new NumberValidationEvent(false, null, "Something went wrong. Please try again.!"));
            Log.e(TAG, "Error: validateEmail:", e);
        }
    }

    /**
     * OTPValidationEvent has no message field, so every failure, whether rejection, transport
     * error or exception, reaches subscribers only as a false flag, and only a rejection also
     * carries the reply.
     */
    public static void validateOTP(Context context, JSONObject reqsJson) {
        try {
            String url = "http://api.backend.example/user/validate_user_otp";
            // create an OTP validation request object.
            GsonRequest<OTPValidationResponse> otpValidationRequest = new GsonRequest<>(
                    url, reqsJson, OTPValidationResponse.class, new Response.Listener<OTPValidationResponse>() {
                @Override
                public void onResponse(OTPValidationResponse response) {
                    // When a reply arrived, the event holds it whether the state is SUCCESS or
                    // not; only an exception replaces it with null.
                    try {
                        EventBus.getDefault().post(new OTPValidationEvent("SUCCESS".equalsIgnoreCase(response.getState()), response));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new OTPValidationEvent(false, null));
                        Log.e(TAG, "Error: otpValidationRequest / onResponse:", e);
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    Log.d(TAG, "otpValidationRequest / errorMsg::" + msg);
                    EventBus.getDefault().post(new OTPValidationEvent(false, null));
                }
            });
            // Singleton object enqueue this request.
            RequestqueueHelper.getInstance(context).addToRequestQueue(otpValidationRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new OTPValidationEvent(false, null));
            Log.e(TAG, "Error: otpValidation:", e);
        }
    }

    /**
     * Uses the GsonRequest overload that takes an explicit HTTP method, here PUT, with reqsJson as
     * the body.
     */
    public static void createNewPassword(Context context, JSONObject reqsJson) {
        try {
            String url = "https://api.backend.example/user/user_reset_password";
            // create a password reset request object.
            GsonRequest<CommonResponse> newPassRequest = new GsonRequest<>(Request.Method.PUT, url,
                    reqsJson, CommonResponse.class, null, new Response.Listener<CommonResponse>() {
                @Override
                public void onResponse(CommonResponse response) {
                    // An exception here is only logged, so subscribers may get no
                    // CreatingNewPasswordEvent for this reply.
                    try {
                        EventBus.getDefault().post(new CreatingNewPasswordEvent("SUCCESS".equalsIgnoreCase(response.getState()), response));
                    } catch (Exception e) {
                        Log.e(TAG, "Error: mailValidatoinRequest / onResponse: ", e);
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    Log.d(TAG, "mailValidatoinRequest / errorMsg::" + msg);
                    EventBus.getDefault().post(new CreatingNewPasswordEvent(false, null));
                }
            });
            // Singleton object enqueue this request.
            RequestqueueHelper.getInstance(context).addToRequestQueue(newPassRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new CreatingNewPasswordEvent(false, null));
            Log.e(TAG, "Error: validateEmail:", e);
        }
    }

    /**
     * Sends the edited profile with PUT. Nothing is written to UserDAO or Firebase here; the reply
     * reaches subscribers only through UpdateUserEvent.
     */
    public static void updateUser(Context context, final UpdateUser updatedProfile) {
        try {
            String url = "http://api.backend.example/user/edit_user_details";
            // create a profile update request object.
            GsonRequest<ProfileSettingResponse> updateUserRequest = new GsonRequest<>(Request.Method.PUT,
                    url, updatedProfile, ProfileSettingResponse.class, null, new Response.Listener<ProfileSettingResponse>() {
                @Override
                public void onResponse(ProfileSettingResponse response) {
                    try {
                        EventBus.getDefault().post(new UpdateUserEvent("SUCCESS".equalsIgnoreCase(response.getState()), response, null));
                    } catch (Exception e) {
                        Log.e(TAG, "Error: updateUser / onResponse: ", e);
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    Log.d(TAG, "updateUser / errorMsg::" + msg);
                    // On a transport error the Volley message is passed as the event's third
                    // field, so subscribers can show it.
                    EventBus.getDefault().post(new UpdateUserEvent(false, null, msg));
                }
            });
            // Singleton object enqueue this request.
            RequestqueueHelper.getInstance(context).addToRequestQueue(updateUserRequest);
        } catch (Exception e) {
            // The fixed text tells subscribers that the request could not be built or enqueued.
            EventBus.getDefault().post(new UpdateUserEvent(false, null, "Something went wrong..."));
            Log.e(TAG, "Error: updateUser:", e);
        }
    }

    /**
     * Sends the logout request and posts no event; the outcome is only logged.
     */
    public static void logout(Context context,String userID) {
        try {
            final JSONObject requestBody = new JSONObject();
            requestBody.put("user_id", userID);
            // JSONObject.NULL keeps the device_token key in the body with a JSON null value,
            // whereas putting a Java null would remove the key.
            requestBody.put("device_token", JSONObject.NULL);
            // create a logout request object.
            GsonRequest<CommonResponse> logoutRequest = new GsonRequest<>(
                    "http://api.backend.example/authenticate/user_logout",
                    requestBody, CommonResponse.class, new Response.Listener<CommonResponse>() {
                @Override
                public void onResponse(final CommonResponse response) {
                    Log.d(TAG, "Logout response + " + String.valueOf(requestBody));
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String msg) {
                    // Leaves error handling to VolleyErrorListener's default.
                    super.volleyMessage(msg);
                }
            });
            // Singleton object enqueue this request.
            RequestQueueUtil.getRequestqueue(context).add(logoutRequest);
        } catch (Exception e) {
            Log.e(TAG,"Error: " + e.getLocalizedMessage());
        }
    }


}
