/*
 * Shared base for the app's screens, offering navigation, toasts, intent-extra getters, a progress
 * dialog, keyboard hiding, a connectivity check and the logout flow. Subclasses that return true
 * from isSubscribedToEvents are put on the default EventBus in onStart and taken off in onStop.
 * Other subclasses call registerEventBus and unRegisterEventBus themselves. Logout calls the
 * server, wipes both preference stores and closes the task's activities. It then restarts at the
 * launcher in a fresh task.
 */
package com.telnotec.celebapp.celeb.activities;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.OnClick;
import butterknife.Optional;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.apihelpers.AuthHelper;
import com.telnotec.celebapp.celeb.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.TempDAO;
import com.telnotec.celebapp.celeb.firebase.MyFirebaseInstanceIDService;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {
    private String TAG = BaseActivity.class.getSimpleName();
    /**
     * Holds only the latest dialog: each processBar call replaces the reference, so
     * dismissProgressDialog can close only the most recent one.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, so bars swiped into view hide
     * again, and hides the action bar when present.
     */
    protected void setFullscreen() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    protected void startActivity(Class activityClass, boolean finishCurrent) {
        startActivity(new Intent(this, activityClass));
        if (finishCurrent)
            finish();
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the target the only activity in a fresh task, so Back cannot
     * return to the caller or anything before it.
     */
    protected void startActivityClearTask(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);
        startActivity(intent);
    }


    protected void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void toastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Optional // extending BaseActivity doesn't necessarily mean, every screen should implement this
    @OnClick(R.id.backButton)
    public void onBackClick(View view) {
        // Runs only on screens whose layout has backButton; the binding skips the listener
        // otherwise.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void registerEventBus() {
        try {
            // EventBus throws when the same object registers twice, so this check lets subclasses
            // call it manually as well as through onStart; any other registration error is only
            // logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Log.d(TAG, "EXCEPTION IN registerEventBus");
        }
    }

    protected void unRegisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Log.d(TAG, "EXCEPTION IN unRegisterEventBus");
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Registration follows visibility: on in onStart, and off in onStop before super runs.
        if (isSubscribedToEvents()) {
            registerEventBus();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        if (isSubscribedToEvents()) {
            unRegisterEventBus();
        }
        super.onStop();
    }

    /**
     * Subclasses return true to be registered on the event bus between onStart and onStop.
     */
    protected boolean isSubscribedToEvents() {
        return false;
    }


    protected void hideOnTouchKeyboard(int parentViewID) {
        View rl = findViewById(parentViewID);
        // Any touch on the parent view hides the soft keyboard, and returning false lets the touch
        // continue to other handlers; with no focused view, getCurrentFocus returns null and the
        // exception is printed.
        rl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                try {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return false;
            }
        });
    }

    protected static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void showLogoutAlert() {
        try {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setTitle("Logout")
                    .setMessage("Are you sure want to Logout from your Account")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            CelebDAO celebDAO = new CelebDAO(getApplicationContext());
                            // The logout call reads the celeb id before reset clears the stored
                            // details, so this order must stay.
                            AuthHelper.logout(BaseActivity.this, celebDAO.getCelebDetails().getCeleb().getId());
                            celebDAO.reset();
                            TempDAO tempDAO = new TempDAO(getApplicationContext());
                            tempDAO.reset();
                            // Clears the static listener reference so a later login starts without
                            // one.
                            FirebaseHelper_New.childEventListener=null;
                            // Closes every activity in this task's affinity before the launcher is
                            // started in a cleared task.
                            finishAffinity();
                            MyFirebaseInstanceIDService.deleteCelebToken();
                            gotoLoginPage();
                            // Saved after the reset so the onboarding-seen flag survives logout.
                            celebDAO.saveOnboardingScreensShowed();
                            CelebApp.setApplicationType(0);
                            toastShort("your logged out!!");
                        }
                    })
                    .setNegativeButton("No", null).create().show();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    private void gotoLoginPage() {
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * These getters fall back to null, 0 and false when the key is absent.
     */
    protected String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    protected int getIntExtra(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    protected boolean getBooleanExtra(String key) {
        return getIntent().getBooleanExtra(key, false);
    }


    /**
     * Shows an indeterminate horizontal progress dialog; cancelable sets whether the user can cancel it.
     * Number and percent formats are cleared after show, so no figures are displayed.
     */
    public void processBar(String msg,boolean cancelable)
    {
        try{
            progressDialog = new ProgressDialog(this,R.style.celeb_progressDialogStyle);
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(msg);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(true);
            progressDialog.getWindow();
            progressDialog.show();
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setProgressPercentFormat(null);
        }catch (Exception e)
        {
            Log.e(TAG,"Error: "+e.getLocalizedMessage());
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so it may be called on every
     * exit path.
     */
    public void dismissProgressDialog()
    {
        try {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch(Exception e) {
            Log.e(TAG,"Error : dismissProgressDialog :" ,e);
        }
    }
}
