/*
 * Hosts the sign-in, sign-up, password and OTP screens as fragments swapped into one container,
 * and reacts on the main thread to the results those screens post on the event bus. onCreate picks
 * the first fragment from the "fragmentTagToLoad" extra, and the open methods switch screens
 * through loadFragment. A successful login sends a local "ACTION_FCM_TOKEN" broadcast. A
 * successful registration upload shows a popup that restarts this activity on the sign-in screen.
 * showPopup and dismissPopupWindow share one popupWindow field.
 */
package com.telnotec.celebapp.celeb.activities.signinActivities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.BaseActivity;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebLoginResponse;
import com.telnotec.celebapp.celeb.events.ForgotPasswordEvent;
import com.telnotec.celebapp.celeb.events.LoginEvent;
import com.telnotec.celebapp.celeb.events.OTPValidationEvent;
import com.telnotec.celebapp.celeb.fragments.loginFragments.ForgotPasswordFragment;
import com.telnotec.celebapp.user.fragments.OTPVerificationFragment;
import com.telnotec.celebapp.celeb.fragments.loginFragments.SignUpFragment;
import com.telnotec.celebapp.celeb.uploadhelper.UploadEvent;

import java.net.CookieHandler;
import java.net.CookieManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLoginActivity extends BaseActivity  {

    private String TAG = "BaseLoginActivity";
    /**
     * Holds only the most recent popup from showPopup; showing a second one replaces the
     * reference, so dismissPopupWindow can close only the latest.
     */
    private PopupWindow popupWindow;

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_base_login);
        ButterKnife.bind(this);
        // Installs a fresh process-wide cookie store for java.net connections each time this
        // screen is created, so cookies kept by an earlier instance are discarded and later
        // java.net requests share this one.
        CookieHandler.setDefault(new java.net.CookieManager());
        Fragment fragmentToLoad = null;


        // Tag "FRAGMENT_SIGNIN" loads ForgotPasswordFragment; any other tag, such as
        // "FRAGMENT_REGISTRATION" from HomeScreenActivity, falls to SignUpFragment, as does an
        // intent without the extra.
        if (getIntent().hasExtra("fragmentTagToLoad")) {

           String fragmentTagToLoad =  getStringExtra("fragmentTagToLoad");

            if (fragmentTagToLoad.equalsIgnoreCase("FRAGMENT_SIGNIN")) {
                fragmentToLoad = new ForgotPasswordFragment();
            } else {
                fragmentToLoad = new SignUpFragment();
            }

            if (fragmentToLoad instanceof ForgotPasswordFragment) {
                // All intent extras become the fragment's arguments only when a "celebProfile"
                // extra is present; otherwise the fragment starts with no arguments.
                if (getIntent().hasExtra("celebProfile")) {
                    fragmentToLoad.setArguments(new Bundle(getIntent().getExtras()));
                }
            }
            loadFragment(fragmentToLoad);

        } else {
            loadFragment(new SignUpFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces whatever sits in R.id.fragmentViewer without adding to the back stack, so Back
     * leaves the activity instead of returning to the previous screen; commit is asynchronous, so
     * the fragment is not yet attached when this returns.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentViewer,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Opens the same fragment as openForgotPasswordPage.
     */
    public void openSignInPage() {
        loadFragment(new ForgotPasswordFragment());
    }

    public void openSignUpPage() {
        loadFragment(new SignUpFragment());
    }

    public void openForgotPasswordPage() {
        loadFragment(new ForgotPasswordFragment());
    }

    public void openOTPVerificationPage() {
        loadFragment(new OTPVerificationFragment());
    }

    /**
     * CLEAR_TASK with NEW_TASK empties the current task, so the dashboard becomes its root and
     * Back cannot return to the login screens.
     */
    public void openDashBoard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Inflates the layout against the view with id idToSytaxCcontainer, shows it full-screen and
     * centred, and returns the view inflate produced so callers can wire its buttons;
     * isToBeDismmised is passed as the PopupWindow focusable flag.
     */
    public View showPopup(int layout, int idToSytaxCcontainer, boolean isToBeDismmised) {
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(layout, (ViewGroup) findViewById(idToSytaxCcontainer));
         popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                isToBeDismmised);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        return popupView;
    }

    public void dismissPopupWindow( ) {
        // Does nothing when no popup was created or it is already hidden; an exception from
        // dismiss is logged and not rethrown.
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: dismissPopupWindow", e);
        }
    }



    /**
     * This method will listen to login response
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponseReceived(LoginEvent loginEvent) {
        try {
            Log.d(TAG, "START of onLoginResponseReceived");
            CelebLoginResponse loginResponse = loginEvent.getLoginResponse();

            // Only status 200 counts as success. ForgotPasswordFragment, the sign-in screen, opens
            // the dashboard; any other status or a null response leaves the user here with the
            // progress dialog closed.
            if (loginResponse != null) {
                if (loginResponse.getStatus() == 200L) {
                    // For Twilio voice call registration
                    Intent intent = new Intent("ACTION_FCM_TOKEN");
                    // LocalBroadcastManager delivers this only to receivers registered in this
                    // process for "ACTION_FCM_TOKEN", such as the filter built in
                    // registerBoradcastReceiver for VoiceBroadcastReceiver.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : onLoginResponseReceived :", e);
        }
        // Runs after the try block, so the progress dialog closes even when reading the response
        // throws.
        dismissProgressDialog();
        Log.d(TAG, "END of onLoginResponseReceived");
    }

    private void registerBoradcastReceiver() {
        Log.d(TAG, "START of registerBoradcastReceiver");
        VoiceBroadcastReceiver broadcastReceiver = new VoiceBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_INCOMING_CALL");
        intentFilter.addAction("ACTION_FCM_TOKEN");
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        instance.registerReceiver(broadcastReceiver, intentFilter);
        Log.d(TAG , "END of registerBoradcastReceiver");
    }


    /**
     * This method get invoked whenever an <code>UploadEvent</code> is received.
     * This method will check whether the registration is success or not. And it will handle the
     * event based on the result.
     *
     * @param uploadEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadResponseReceiced(UploadEvent uploadEvent) {

        // Registration is not success
        if (uploadEvent.getUploadId() == null || uploadEvent.getResponse() == null) {
            // Both the upload id and the response must be non-null to count as success; either one
            // missing takes this branch.
            dismissProgressDialog();
            toastShort("Please check the details and try again");
        } else {
            // Registration is success
            if (progressDialog.isShowing()) {
                // The success popup appears only while the progress dialog is still showing; if it
                // was already closed, a successful upload shows nothing.
                progressDialog.dismiss();
                View contentView = showPopup(R.layout.celeb_signup_success_lauout, R.id.contentLayout, false);
                contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopupWindow();
                        // finishAffinity closes this activity and those below it with the same
                        // affinity before a fresh BaseLoginActivity opens on the "FRAGMENT_SIGNIN"
                        // screen, so Back from there does not reach the sign-up form.
                        finishAffinity();
                        startActivity(new Intent(BaseLoginActivity.this, BaseLoginActivity.class).putExtra("fragmentTagToLoad", "FRAGMENT_SIGNIN"));

                    }
                });
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgotPasswordResponseReceived(ForgotPasswordEvent forgotPasswordEvent) {
        try {

            // Success with a response toasts the server message, success without one toasts a
            // server-down notice, failure with a response toasts its message, and failure without
            // one shows nothing; the progress dialog is closed only when handling throws.
            if (forgotPasswordEvent.isSuccess()) {
                if (forgotPasswordEvent.getForgotPasswordResponse() != null) {
                    String message = forgotPasswordEvent.getForgotPasswordResponse().getMessage();
                    toastShort(message);
                } else {
                    toastShort("Server is not responding. Please try again later.!");
                }
            } else {

                if (forgotPasswordEvent.getForgotPasswordResponse() != null) {
                    String message = forgotPasswordEvent.getForgotPasswordResponse().getMessage();
                    toastShort(message);
                }
            }
        } catch (Exception e) {
            toastShort("Something went wrong. Please try again!");
            dismissProgressDialog();
            Log.e(TAG, "Error: onForgotPasswordResponseReceived:", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTPValidationResponseReceived(OTPValidationEvent otpValidationEvent) {
        try {

            // A successful validation with a response shows nothing here; only a missing response
            // on success, or a failure carrying a response, produces a toast.
            if (otpValidationEvent.isSuccess()) {
                if (otpValidationEvent.getOtpValidationResponse() == null) {
                    toastShort("Server is not responding. Please try again later.!");
                }
            } else {

                if (otpValidationEvent.getOtpValidationResponse() != null) {
                    String message = otpValidationEvent.getOtpValidationResponse().getMessage();
                    toastShort(message);
                }
            }
        } catch (Exception e) {
            toastShort("Something went wrong. Please try again!");
            dismissProgressDialog();
            Log.e(TAG, "Error: onForgotPasswordResponseReceived:", e);
        }
    }
}
