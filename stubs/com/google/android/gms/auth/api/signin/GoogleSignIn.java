// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Status code of a sign-in that ended without an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account in the sign-in screen's result, or a failure with SIGN_IN_CANCELLED. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = accountFromIntent(data);
        // Every intent without an account fails with SIGN_IN_CANCELLED, whatever the cause, and
        // the task is already complete.
        return account != null ? new Task<>(account, null)
                : new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
    }

    public static GoogleSignInAccount accountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SignInHubActivity.EXTRA_ID) == null) return null;
        String photo = data.getStringExtra(SignInHubActivity.EXTRA_PHOTO_URL);
        return new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.EXTRA_ID),
                data.getStringExtra(SignInHubActivity.EXTRA_NAME),
                data.getStringExtra(SignInHubActivity.EXTRA_EMAIL),
                photo != null ? Uri.parse(photo) : null);
    }
}
