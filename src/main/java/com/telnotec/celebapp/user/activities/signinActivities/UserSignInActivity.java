/*
 * Hosts the sign-in screen: on creation it installs a process-wide cookie store, creates the user
 * store and puts a ForgotPasswordFragment into the fragmentViewer container. Its public open
 * methods let other code switch that fragment or move to the dashboard, sign-up or home screens.
 * The Google and Facebook image clicks are wired to this activity by the matching binding class.
 */
package com.telnotec.celebapp.user.activities.signinActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.activities.HomeScreenActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserLoginRequest;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.fragments.ForgotPasswordFragment;

import java.net.CookieHandler;
import java.net.CookieManager;

public class UserSignInActivity extends BaseActivity {

    private final String TAG = UserSignInActivity.class.getSimpleName();
    private UserDAO userDAO;
    public UserLoginRequest loginRequest;

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        // Sets the JVM-wide default CookieHandler, so every later HttpURLConnection-based request
        // in the process shares this one in-memory cookie store.
        CookieHandler.setDefault(new CookieManager());
        userDAO = new UserDAO(this);
        // The same fragment class is loaded by openSignInPage, so that method and first creation
        // show the same content.
        loadFragment(new ForgotPasswordFragment());
    }

    /**
     * replace removes whatever fragment currently sits in fragmentViewer, so repeated calls never
     * stack fragments.
     */
    private void loadFragment(final Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentViewer, fragment);
        transaction.commit();
    }

    public void openDashBoard() {
        // Uses the base class helper whose name indicates the task is cleared, so back should not
        // return to sign-in.
        startActivityClearTask(DashboardActivity.class);
    }

    public void openSignInPage() {
        loadFragment(new ForgotPasswordFragment());
    }

    public void openSignUpPage() {
        startActivity(UserSignUpActivity.class, true);
    }

    public void openHomePage() {
        startActivity(HomeScreenActivity.class, true);
    }

    @OnClick(R.id.img_google)
    public void onGoogleClick(final View view) {
        // Forwards to the inherited no-argument onGoogleClick; the View parameter exists only to
        // match the binding's call.
        onGoogleClick();
    }

    @OnClick(R.id.img_facebook)
    public void onFacebookClick(final View view) {
        // Same forwarding as the Google handler, to the inherited no-argument onFacebookClick.
        onFacebookClick();
    }

}
