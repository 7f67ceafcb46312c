/*
 * Landing screen for signed-out users, with links to sign in and sign up; Back resets the
 * application type to 0 and relaunches LauncherActivity as a fresh task.
 */
package com.telnotec.celebapp.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignInActivity;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignUpActivity;

public class HomeScreenActivity extends BaseActivity {
    @BindView(R.id.tv_signin)
    TextView tv_signIn;
    @BindView(R.id.tv_signUp)
    TextView tv_signUp;
    @BindView(R.id.fab_signinScreens)
    Button fab_next;
    private final String TAG=HomeScreenActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first; the launcher is then started in a fresh
        // task.
        super.onBackPressed();
        CelebApp.setApplicationType(0);
        startActivityClearTask(LauncherActivity.class);
    }

    @Override
    protected void startActivityClearTask(Class activity) {
        Intent i = new Intent(HomeScreenActivity.this, activity);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @OnClick(R.id.tv_signin)
    public void onSignIn(View view) {
        startActivity(UserSignInActivity.class,false);
    }

    @OnClick(R.id.tv_signUp)
    public void onSignUp(View view) {
        startActivity(UserSignUpActivity.class,false);
    }

    @OnClick(R.id.fab_signinScreens)
    public void onNext(View view) {
        // The forward button leads to sign up, the same target as tv_signUp.
        startActivity(UserSignUpActivity.class,false);
    }
}
