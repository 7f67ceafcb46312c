/*
 * Runs the celebrity sign-in and account-recovery calls: login, email check, OTP generation for a
 * phone number, OTP check, password reset and logout. Each public method builds a Gson-parsed
 * Volley request, queues it and returns at once. Results reach the UI only as events on the
 * default EventBus, and the success flag is set when the server state equals SUCCESS, ignoring
 * case. The recovery steps each post their own event type, so the calling screens decide the order
 * they run in. Of these methods, only login writes local state, through CelebDAO.
 */
package com.telnotec.celebapp.celeb.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebLoginRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebLoginResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.MailValidationResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.OTPValidationResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.CreatingNewPasswordEvent;
import com.telnotec.celebapp.celeb.events.LoginEvent;
import com.telnotec.celebapp.celeb.events.MailValidationEvent;
import com.telnotec.celebapp.celeb.events.NumberValidationEvent;
import com.telnotec.celebapp.celeb.events.OTPValidationEvent;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.RequestqueueHelper;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Inherits the static helpers of BaseAPIHelper, though the methods here queue requests and post
 * events directly.
 */
public class AuthHelper extends BaseAPIHelper {
    private static final String TAG = "AuthHelper";


    /**
     * On success, saves the returned celebrity, starts a media fetch for its id and stores the
     * login request before posting LoginEvent(true), so subscribers can already read the stored
     * details when the event arrives. Failure paths post LoginEvent(false) with the parsed server
     * reply when there is one, otherwise null.
     */
    public static void celebLogin(final Context c, final CelebLoginRequest requestBody) {

        Log.d(TAG, "START of CelebSignUpResponse");
        try {

            GsonRequest<CelebLoginResponse> celebLoginRequest = new GsonRequest<CelebLoginResponse>("https://api.celebapp.example/authenticate/celeb-login"
                    , requestBody, CelebLoginResponse.class, new Response.Listener<CelebLoginResponse>() {
                @Override
                public void onResponse(CelebLoginResponse response) {
                    try {

                        Log.d(TAG, "onResponse of CelebLoginResponse");

                        if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                            CelebDAO celebDAO = new CelebDAO(c);

                            celebDAO.saveCelebDetails(new CelebVO(response.getCeleb()));

                            CommonHelper.getCelebMedia(c, response.getCeleb().getId());

                            // The whole request body is serialized with Gson and kept as the
                            // stored login credentials.
                            celebDAO.updateLoginCredentials(new Gson().toJson(requestBody));
                            EventBus.getDefault().post(new LoginEvent(true, response));
                        } else {
                            EventBus.getDefault().post(new LoginEvent(false, response));
                        }

                    } catch (Exception e) {
                        // An exception while saving or starting the media fetch turns the login
                        // into a failure event even when the server reported success, and steps
                        // before the exception may already have been written.
                        EventBus.getDefault().post(new LoginEvent(false, null));
                        Log.e(TAG, "Error: celebLoginRequest: onResponse", e);
                    }

                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.d(TAG, "errorMsg::" + errorMsg);
                    // The Volley error text is only logged; subscribers get a null response and no
                    // message.
                    EventBus.getDefault().post(new LoginEvent(false, null));
                }
            });
            RequestQueueUtil.getRequestqueue(c).add(celebLoginRequest);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            EventBus.getDefault().post((new LoginEvent(false, null)));
        }

    }

    /**
     * Posts MailValidationEvent with the parsed reply. Its message is empty on a server reply, the
     * Volley error text on a network failure, and a fixed retry prompt when building or queueing
     * fails.
     */
    public static void validateEmail(Context c, JSONObject reqBody) {

        try {
            GsonRequest mailValidationRequest = new GsonRequest<MailValidationResponse>("https://api.celebapp.example/celebrity/validate_celebrity", reqBody, MailValidationResponse.class
                    , new Response.Listener<MailValidationResponse>() {
                @Override
                public void onResponse(MailValidationResponse responseData) {
                    try {
                        EventBus.getDefault().post(new MailValidationEvent("SUCCESS".equalsIgnoreCase(responseData.getState()),
                                responseData, ""));
                    } catch (Exception e) {
                        Log.e(TAG, "Error: mailValidatoinRequest / onResponse: ", e);
                    }

                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.d(TAG, "mailValidatoinRequest / errorMsg::" + errorMsg);
                    EventBus.getDefault().post(new MailValidationEvent(false, null, errorMsg));
                }
            });
            // The recovery calls queue through RequestqueueHelper, whereas login, logout and the
            // other helpers use RequestQueueUtil.
            RequestqueueHelper.getInstance(c).addToRequestQueue(mailValidationRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new MailValidationEvent(false, null, "Something went wrong. Please try again"));
            Log.e(TAG, "Error: validateEmail:", e);
        }
    }

    /**
     * Asks the server to generate an OTP for the phone number in reqBody. The outcome is a
     * NumberValidationEvent carrying the common response, or false and null on any failure, with
     * no error text.
     */
    public static void validatePhoneNumber(Context c, JSONObject reqBody) {

        try {
            GsonRequest numberValidationRequest = new GsonRequest<CommonResponse>("https://api.celebapp.example/celebrity/generate_otp_celebrity", reqBody, CommonResponse.class
                    , new Response.Listener<CommonResponse>() {
                @Override
                public void onResponse(CommonResponse responseData) {
                    try {
                        EventBus.getDefault().post(new NumberValidationEvent("SUCCESS".equalsIgnoreCase(responseData.getState()),
                                responseData));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new NumberValidationEvent(false, null));
                        Log.e(TAG, "Error: mailValidatoinRequest / onResponse: ", e);
                    }

                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.d(TAG, "mailValidatoinRequest / errorMsg::" + errorMsg);
                    EventBus.getDefault().post(new NumberValidationEvent(false, null));
                }
            });
            RequestqueueHelper.getInstance(c).addToRequestQueue(numberValidationRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new NumberValidationEvent(false, null));
            Log.e(TAG, "Error: validateEmail:", e);
        }

    }

    /**
     * Checks the OTP in reqBody and posts OTPValidationEvent; failure paths post false with a null
     * response.
     */
    public static void validateOTP(Context c, JSONObject reqBody) {
        try {
            GsonRequest otpValidationRequest = new GsonRequest<OTPValidationResponse>("https://api.celebapp.example/celebrity/validate_celebrity_otp", reqBody, OTPValidationResponse.class
                    , new Response.Listener<OTPValidationResponse>() {
                @Override
                public void onResponse(OTPValidationResponse responseData) {
                    try {
                        EventBus.getDefault().post(new OTPValidationEvent("SUCCESS".equalsIgnoreCase(responseData.getState()),
                                responseData));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new OTPValidationEvent(false, null));
                        Log.e(TAG, "Error: otpValidationRequest / onResponse:", e);
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.d(TAG, "otpValidationRequest / errorMsg::" + errorMsg);
                    EventBus.getDefault().post(new OTPValidationEvent(false, null));
                }
            });
            RequestqueueHelper.getInstance(c).addToRequestQueue(otpValidationRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new OTPValidationEvent(false, null));
            Log.e(TAG, "Error: otpValidation:", e);
        }
    }

    /**
     * Sends the new-password payload in reqBody and posts CreatingNewPasswordEvent with the
     * server's verdict, or false and null after a network or setup error.
     */
    public static void createNewPassword(Context c, JSONObject reqBody) {

        try {
            // Unlike the other requests in this document, this one names its HTTP method
            // explicitly, as PUT.
            GsonRequest newPasswordRequest = new GsonRequest<CommonResponse>(Request.Method.PUT, "https://api.celebapp.example/celebrity/celeb_reset_password", reqBody, CommonResponse.class
                    , new Response.Listener<CommonResponse>() {
                @Override
                public void onResponse(CommonResponse responseData) {
                    try {
                        EventBus.getDefault().post(new CreatingNewPasswordEvent("SUCCESS".equalsIgnoreCase(responseData.getState()),
                                responseData));
                    } catch (Exception e) {
                        Log.e(TAG, "Error: mailValidatoinRequest / onResponse: ", e);
                    }

                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.d(TAG, "mailValidatoinRequest / errorMsg::" + errorMsg);
                    EventBus.getDefault().post(new CreatingNewPasswordEvent(false, null));
                }
            });
            RequestqueueHelper.getInstance(c).addToRequestQueue(newPasswordRequest);
        } catch (Exception e) {
            EventBus.getDefault().post(new CreatingNewPasswordEvent(false, null));
            Log.e(TAG, "Error: validateEmail:", e);
        }

    }


    /**
     * Posts no event. The response is only logged, and any exception while building the body or
     * queueing is logged and dropped.
     */
    public static void logout(Context c, String celebId) {
        try {
            JSONObject reqBody = new JSONObject();
            reqBody.put("celeb_id", celebId);
            // JSONObject.NULL keeps the device_token key in the body as an explicit JSON null;
            // putting a Java null would remove the key instead.
            reqBody.put("device_token", JSONObject.NULL);

            final GsonRequest<CommonResponse> logoutCall = new GsonRequest<CommonResponse>("https://api.celebapp.example/authenticate/celeb_logout", reqBody, CommonResponse.class
                    , new Response.Listener<CommonResponse>() {
                @Override
                public void onResponse(CommonResponse responseData) {
                    Log.d(TAG, "Logout response + " + responseData);
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    // Leaves error handling to VolleyErrorListener's own implementation.
                    super.volleyMessage(errorMsg);
                }
            });
            RequestQueueUtil.getRequestqueue(c).add(logoutCall);

        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }

    }



}
