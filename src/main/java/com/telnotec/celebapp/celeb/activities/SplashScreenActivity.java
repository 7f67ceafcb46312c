/*
 * Entry screen that routes the user onward from its buttons: sign-in opens in a new task, and the
 * other button shows onboarding on first run or tries an automatic login from stored credentials.
 * The login is asynchronous: AuthHelper.celebLogin sends the request and the result returns as a
 * LoginEvent on the main thread, which onLoginResponseReceived turns into the dashboard or the
 * home screen. A failure before the request is sent falls back to the home screen.
 */
package com.telnotec.celebapp.celeb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.signinActivities.BaseLoginActivity;
import com.telnotec.celebapp.celeb.activities.signinActivities.HomeScreenActivity;
import com.telnotec.celebapp.celeb.apihelpers.AuthHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebLoginRequest;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.LoginEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = "SplashScreenActivity";

    public SplashScreenActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_splash_screen);
    }

    public void gotoSignInPage(View view) {
        // Opens sign-in in a fresh task (clear-task holds only with new-task), so Back does not
        // return to the splash screen.
        startActivity(new Intent(SplashScreenActivity.this, BaseLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("fragmentTagToLoad", "FRAGMENT_SIGNIN"));
    }

    public void gotoOnboardingPages(View view) {

        CelebDAO celebDAO = new CelebDAO(this);
        // Onboarding not yet shown: open it and finish the splash screen so Back cannot return
        // here.
        if (!celebDAO.isOnboardingScreensShowed()) {
            startActivity(new Intent(SplashScreenActivity.this, OnboardingScreensActivity.class));
            finish();
        } else {
            try {
                // Saved credentials are stored as JSON and parsed back into the same request type
                // used for a login; when nothing is parsed, the home screen opens instead.
                String stringData = celebDAO.getLoginCredentials();
                CelebLoginRequest celebLoginRequest = new Gson().fromJson(stringData, CelebLoginRequest.class);
                if (celebLoginRequest != null) {
                    AuthHelper.celebLogin(SplashScreenActivity.this, celebLoginRequest);
                    // onLoginResponseReceived takes over from here. Returning skips gotoHomePage so
                    // two screens are not started.
                    return;
                }
                gotoHomePage();
            } catch (Exception e) {
                Log.e(TAG, "Error: gotoOnboardingPages: ", e);
                /* Move to home screen.*/
                gotoHomePage();
            }
        }
    }

    private void gotoHomePage() {
        startActivityClearTask(HomeScreenActivity.class);
    }

    @Override
    protected boolean isSubscribedToEvents() {
        // Opts into event delivery; onLoginResponseReceived relies on it to receive the result of
        // the automatic login.
        return true;
    }

    /**
     * The stored credentials' login: the dashboard on success, the home screen otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponseReceived(LoginEvent event) {
        if (event.isSuccess()) {
            startActivityClearTask(DashboardActivity.class);
        } else {
            gotoHomePage();
        }
    }
}
