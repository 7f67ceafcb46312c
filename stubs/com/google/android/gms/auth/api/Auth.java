// Stand-in for Google Play services' com.google.android.gms.auth.api.Auth (its GoogleSignInApi only).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // A missing account is the only failure; no status is kept.
            return new GoogleSignInResult(GoogleSignIn.accountFromIntent(data));
        }
    };

    private Auth() {
    }
}
