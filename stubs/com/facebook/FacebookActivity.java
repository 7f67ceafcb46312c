// Stand-in for the Facebook SDK's login screen (com.facebook.FacebookActivity): it signs in the fixed
// local test account below at once, granting the permissions asked for, and returns the access token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";
    public static final String EXTRA_TOKEN = "facebook.token";
    public static final String EXTRA_USER_ID = "facebook.userId";

    /** The local test account. */
    public static final String TEST_USER_ID = "10000000000000001";
    public static final String TEST_FIRST_NAME = "Facebook";
    public static final String TEST_LAST_NAME = "Tester";
    public static final String TEST_EMAIL = "facebook.tester@example.com";
    public static final String TEST_PICTURE_URL = "https://photos.example/facebook/" + TEST_USER_ID + ".jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_TOKEN, "fb." + TEST_USER_ID)
                .putExtra(EXTRA_USER_ID, TEST_USER_ID)
                .putExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS)));
        finish();
    }
}
