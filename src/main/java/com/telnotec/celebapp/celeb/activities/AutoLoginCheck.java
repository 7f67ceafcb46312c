/*
 * Tries a silent login with stored credentials at startup and routes to the next screen. It shows
 * a non-cancelable progress dialog and sends the stored JSON as a login request. When nothing
 * usable is stored, it goes to the splash screen instead. The result arrives as a LoginEvent on
 * the event bus. Status 200 leads to the dashboard, and any other outcome leads to the home
 * screen. Every destination is started in a cleared task.
 */
package com.telnotec.celebapp.celeb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.telnotec.celebapp.CelebForeGroundService;
import com.telnotec.celebapp.celeb.activities.signinActivities.HomeScreenActivity;
import com.telnotec.celebapp.celeb.apihelpers.AuthHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebLoginRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebLoginResponse;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.LoginEvent;
import com.google.gson.Gson;

import java.net.CookieHandler;
import java.net.CookieManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoLoginCheck extends BaseActivity {

    private final String TAG = "AutoLoginCheck";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a new default CookieManager for the whole process, replacing any earlier one,
        // before the login request is sent.
        CookieHandler.setDefault(new CookieManager());
        processBar("Loading...", false);
        checkForAutoLogin();
        // This class does not opt into BaseActivity's onStart registration, so it registers here
        // and unregisters only in onDestroy.
        registerEventBus();
    }

    private void checkForAutoLogin() {
        CelebDAO celebDao = new CelebDAO(this);
        try {
            // A missing or short saved value (10 characters or fewer, e.g. "{}") counts as no
            // stored login and goes straight to the splash screen.
            if (celebDao.getLoginCredentials() == null || celebDao.getLoginCredentials().length() <= 10) {
                openNextPage(celebDao);
                return;
            }
            // Malformed JSON throws here and falls through to the catch, which also opens the
            // splash screen.
            CelebLoginRequest loginRequest = new Gson().fromJson(celebDao.getLoginCredentials(), CelebLoginRequest.class);

            if (loginRequest != null) {
                AuthHelper.celebLogin(this, loginRequest);
            } else {
                dismissProgressDialog();
                openNextPage(celebDao);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: checkForAutoLogin: ", e);
            dismissProgressDialog();
            openNextPage(celebDao);
        }
    }

    private void openNextPage(CelebDAO celebDAO) {
        openSplashPage();
    }

    private void openSplashPage() {
        startActivityClearTask(SplashScreenActivity.class);
    }

    private void gotoHomePage() {
        startActivityClearTask(HomeScreenActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponseReceived(LoginEvent event) {
        try {
            Log.d(TAG, "START of onLoginResponseReceived");
            CelebLoginResponse loginResponse = event.getLoginResponse();

            if (loginResponse != null) {
                if (loginResponse.getStatus() == 200) {
                    // Success starts the foreground service and sends ACTION_FCM_TOKEN as a local
                    // broadcast before the task is cleared for the dashboard.
                    startService(new Intent(this,CelebForeGroundService.class));
                    // For Twilio voice call registration, as after a sign-in
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_FCM_TOKEN"));
                    startActivityClearTask(DashboardActivity.class);
                } else {
                    gotoHomePage();
                }
            } else {
                gotoHomePage();
            }
        } catch (Exception e) {
            // Any exception while handling the response also lands on the home screen.
            gotoHomePage();
        }
        Log.d(TAG, "END of onLoginResponseReceived");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
        dismissProgressDialog();
    }
}
