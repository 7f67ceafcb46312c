// Stand-in for Google Play services' sign-in screen (com.google.android.gms.auth.api.signin.internal.SignInHubActivity):
// it signs in the fixed local test account below at once and returns it as its result.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_REQUEST_EMAIL = "signin.requestEmail";
    public static final String EXTRA_ID = "signin.id";
    public static final String EXTRA_NAME = "signin.name";
    public static final String EXTRA_EMAIL = "signin.email";
    public static final String EXTRA_PHOTO_URL = "signin.photoUrl";

    /** The local test account. */
    public static final String TEST_ID = "100000000000000000001";
    public static final String TEST_NAME = "Google Tester";
    public static final String TEST_EMAIL = "google.tester@example.com";
    public static final String TEST_PHOTO_URL = "https://photos.example/google/" + TEST_ID + ".jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent()
                .putExtra(EXTRA_ID, TEST_ID)
                .putExtra(EXTRA_NAME, TEST_NAME)
                .putExtra(EXTRA_PHOTO_URL, TEST_PHOTO_URL);
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) result.putExtra(EXTRA_EMAIL, TEST_EMAIL);
        setResult(RESULT_OK, result);
        finish();
    }
}
