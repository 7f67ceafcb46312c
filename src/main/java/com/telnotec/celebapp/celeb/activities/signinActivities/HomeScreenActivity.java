/*
 * Entry screen whose sign-in label, sign-up label and floating button each open BaseLoginActivity
 * with a "fragmentTagToLoad" extra, while Back sets the application type to 0 and relaunches
 * LauncherActivity as a new task.
 */
package com.telnotec.celebapp.celeb.activities.signinActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.BaseActivity;

public class HomeScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_home_screen);
        ButterKnife.bind(this);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the application type is then set and
        // the launcher started as the root of a cleared task.
        super.onBackPressed();
        CelebApp.setApplicationType(0);
        startActivityClearTask(LauncherActivity.class);
    }

    @Override
    protected void startActivityClearTask(Class activityClass) {
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so the started class
        // becomes the only one in it.
        Intent intent = new Intent(this, activityClass);
        // set the new task and clear flags
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @OnClick(R.id.tv_signin)
    public void onSignIn(View view) {
        startActivity(new Intent(this, BaseLoginActivity.class).putExtra("fragmentTagToLoad", "FRAGMENT_SIGNIN"));
    }

    @OnClick(R.id.tv_signUp)
    public void onSignUp(View view) {
        // BaseLoginActivity treats any tag other than "FRAGMENT_SIGNIN" as sign-up, so this extra
        // reaches SignUpFragment through that fallback.
        startActivity(new Intent(this, BaseLoginActivity.class).putExtra("fragmentTagToLoad", "FRAGMENT_REGISTRATION"));
    }

    @OnClick(R.id.fab_signinScreens)
    public void onNext(View view) {
        // Same target and extra as onSignIn.
        startActivity(new Intent(this, BaseLoginActivity.class).putExtra("fragmentTagToLoad", "FRAGMENT_SIGNIN"));
    }

}
