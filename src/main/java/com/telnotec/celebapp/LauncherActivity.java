/*
 * Routes each launch to one side of the app. A stored application type skips the chooser;
 * otherwise two buttons pick fan or celebrity. openSide stores the choice before starting the next
 * screen, then finishes so that Back does not return here.
 */
package com.telnotec.celebapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telnotec.celebapp.celeb.activities.AutoLoginCheck;
import com.telnotec.celebapp.user.activities.HomeScreenActivity;

/**
 * Lets the user choose a side: fans go to the user home screen, celebrities to AutoLoginCheck. A
 * side chosen before opens at once; logout clears the choice.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getApplicationType returns 0 when nothing is stored. Any non-zero value opens a side
        // without inflating the layout, and any value other than USER_APPLICATION goes to
        // AutoLoginCheck.
        if (CelebApp.getApplicationType() != 0) {
            openSide(CelebApp.getApplicationType());
            return;
        }
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.btn_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSide(CelebApp.USER_APPLICATION);
            }
        });
        findViewById(R.id.btn_celeb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSide(CelebApp.CELEB_APPLICATION);
            }
        });
    }

    private void openSide(int applicationType) {
        // Storing the choice also registers the matching upload receiver, so it is in place before
        // the next screen starts an upload.
        CelebApp.setApplicationType(applicationType);
        startActivity(new Intent(this, applicationType == CelebApp.USER_APPLICATION
                ? HomeScreenActivity.class : AutoLoginCheck.class));
        finish();
    }
}
