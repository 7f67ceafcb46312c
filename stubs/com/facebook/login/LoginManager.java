// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: starts the login screen for a result and
// hands that result to the callback registered on the CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LoginManager {
    /** The request code of the login screen. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void logOut() {
        // Clears only the token; the SDK also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * A manager not made by CallbackManager.Factory fails here with ClassCastException, where the
     * SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(FacebookActivity.EXTRA_TOKEN) == null) {
                    callback.onError(new FacebookException("Login failed"));
                } else {
                    List<String> granted = data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS);
                    HashSet<String> permissions = new HashSet<>(granted != null ? granted : Collections.<String>emptyList());
                    AccessToken token = new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_TOKEN),
                            data.getStringExtra(FacebookActivity.EXTRA_USER_ID), permissions);
                    AccessToken.setCurrentAccessToken(token);
                    // All requested permissions count as granted and none as denied.
                    callback.onSuccess(new LoginResult(token, permissions, new HashSet<String>()));
                }
                return true;
            }
        });
    }
}
