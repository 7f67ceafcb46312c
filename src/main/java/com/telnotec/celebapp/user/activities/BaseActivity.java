/*
 * Base activity that screens can extend for shared behaviour: immersive fullscreen on focus,
 * navigation and intent-extra helpers, toasts, optional EventBus registration, a cached credit
 * balance, a logout confirmation and Fresco image loading. It keeps one progress dialog and one
 * popup window in fields, so each new one replaces the last, and onDestroy dismisses whichever is
 * current. Google and Facebook sign-in both start with processBar and return through
 * onActivityResult. Each ends by filling a SocialLoginRequest, turning it into a JSONObject with
 * Gson, adding the provider's user id and handing it to AuthHelper.userLogin.
 */
package com.telnotec.celebapp.user.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.OnClick;
import butterknife.Optional;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.LauncherActivity;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.AuthHelper;
import com.telnotec.celebapp.user.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.SocialLoginRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.TempDAO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.celeb.firebase.MyFirebaseInstanceIDService;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Built from the literal BaseActivity class, so log lines from subclasses are also tagged with
     * the base class name.
     */
    private String TAG = BaseActivity.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance of every subclass; getCurruntFragment
     * returns it.
     */
    protected static Fragment curruntFragment;
    /**
     * Static and shared by all activities; logout purges, cancels and nulls it so a later screen
     * can create a new one.
     */
    protected static Timer timer;
    /**
     * Only the most recent popup is held; showPopup overwrites the field and dismissPopupWindow
     * acts on that one alone.
     */
    public PopupWindow popupWindow;
    /**
     * Holds only the latest dialog from processBar; an earlier dialog that was not dismissed first
     * can no longer be reached through this field.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in onFacebookClick; onActivityResult forwards every successful result whose request
     * code is not RC_SIGN_IN to it.
     */
    private CallbackManager callbackManager;
    /**
     * Request code that lets onActivityResult tell the Google account picker's result apart from
     * Facebook's.
     */
    private static final int RC_SIGN_IN = 3214;
    /**
     * Static cache shared across activities, refreshed in onResume from the stored user and
     * overwritten by setAvailableCredits.
     */
    public static long availableCredits;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set to true once a Google account has been received; after that onGoogleClick reuses the
     * existing client and signs it out before opening the picker again.
     */
    private boolean isGoogleSignIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the stored user on every resume; if the details or the user are null,
        // availableCredits keeps its previous value.
        UserDAO userDAO = new UserDAO(this);
        if (userDAO.getUserDetails() != null) {
            User user = userDAO.getUserDetails().getUser();
            if (user != null)
                availableCredits = user.getCredits();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus comes back, for example after a dialog closes, so the
        // fullscreen flags are set again.
        if (hasFocus) {
            setFullscreen();
        }
    }

    public Fragment getCurruntFragment() {
        return curruntFragment;
    }

    /**
     * to make activity into full screen mode
     */
    protected void setFullscreen() {
        // The LAYOUT_* flags lay content out behind the system bars so it does not shift when they
        // hide or show. HIDE_NAVIGATION and FULLSCREEN hide the bars, and IMMERSIVE_STICKY lets a
        // swipe reveal them only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // This is the framework ActionBar rather than the AppCompat one, and it may be null, hence
        // the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * When finishAffinity is true, only this activity is closed (finish()), not the rest of the
     * task.
     */
    protected void startActivity(Class toActivity, boolean finishAffinity) {
        startActivity(new Intent(this, toActivity));
        if (finishAffinity) finish();
        hideKeyboard();
    }

    /**
     * Toggle soft keyboard
     */
    protected void hideKeyboard() {
        try {
            // toggleSoftInput flips the keyboard's current visibility rather than forcing a
            // particular state. Any exception is printed and ignored.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startActivityClearTask(Class toActivity) {
        Intent intent = new Intent(this, toActivity);
        // Together these flags clear the whole task, so the target becomes its only activity and
        // Back does not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void toastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    @Optional
    @OnClick(R.id.backButton)
    public void onBackClick(View v) {
        finish();
    }

    protected void registerEventBus() {
        try {
            // The isRegistered check prevents a second registration, which EventBus rejects. Other
            // failures, such as a subscriber class with no @Subscribe methods, are only logged.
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

    /**
     * Defaults to false; a subclass returns true to have onStart register it with EventBus and
     * onStop unregister it.
     */
    protected boolean isSubscribedToEvents() {
        return false;
    }


    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        if (isSubscribedToEvents())
            registerEventBus();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        // Unregisters before super.onStop, mirroring the registration after super.onStart, so
        // events are delivered only between start and stop.
        if (isSubscribedToEvents()) {
            unRegisterEventBus();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog and popup after destruction so their windows do not outlive the
        // activity.
        dismissProgressDialog();
        dismissPopupWindow();
    }

    protected String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    protected int getIntExtra(String key) {
        // A missing extra yields 0, which cannot be told apart from an extra that really holds 0;
        // getBooleanExtra likewise falls back to false.
        return getIntent().getIntExtra(key, 0);
    }

    protected boolean getBooleanExtra(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    //================ ProgressDialog Functions =====================//
    public ProgressDialog processBar(String message, boolean cancelable) {
        // Every call builds and shows a new dialog and replaces the field. Callers that only want
        // to change the message, like getUserDataThroughGraphAPI, dismiss the current one first.
        progressDialog = new ProgressDialog(this, R.style.progressDialogStyle);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A horizontal bar set to indeterminate animates continuously instead of showing a fixed
        // amount of progress.
        progressDialog.setIndeterminate(true);
        progressDialog.getWindow();
        progressDialog.show();
        // Set after show(); null formats hide the "0/100" count and percentage text under the bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        return progressDialog;
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error : dismissProgressDialog :", e);
        }
    }

    //==================PopupWindow Functions ================//
    protected View showPopup(int layoutRes, int containerId, boolean interactable) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // If containerId matches no view, the root is null and the inflated layout itself is
        // returned. With a non-null root, the inflater attaches the layout to that root and
        // returns the root.
        View customView = layoutInflater.inflate(layoutRes, (ViewGroup) findViewById(containerId));

        // MATCH_PARENT in both directions makes the popup cover the whole window; interactable is
        // passed as the focusable flag.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, interactable);
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
        // Close the popup when touched outside the content layout
        customView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any tap on the outer view, that is outside contentLayout, closes the popup.
                popupWindow.dismiss();
            }
        });

        // Consume clicks on the content so the popup stays open
        customView.findViewById(R.id.contentLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return customView;
    }

    protected void dismissPopupWindow() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: dismissPopupWindow", e);
        }
    }

    public long getAvailableCredits() {
        // Reads the stored user on each call instead of using the static cache, and expects both
        // the stored details and their user to be non-null.
        return new UserDAO(this).getUserDetails().getUser().getCredits();
    }

    public void setAvailableCredits(long availableCredits) {

        // Updates the shared cache first, then saves the change by reading the stored user,
        // setting its credits and writing it back wrapped in a new UserVO.
        this.availableCredits = availableCredits;
        Log.d(TAG, "************* available credits  =  " + availableCredits);
        User user = new UserDAO(this).getUserDetails().getUser();
        user.setCredits(availableCredits);
        new UserDAO(this).saveUserDetails(new UserVO(user));
    }

    //==========================  Check Network Availability  ==========================//
    protected boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo is null when there is no active network.
            // isConnectedOrConnecting is also true while a connection is still being set up. Any
            // exception leads to false.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR in isNetworkAvailable", e);
        }
        return false;
    }

    //==========================  Logout ALERT for ALL ACTIVITY  ==========================//
    public void showLogoutAlert() {

        try {
            // The "No" button has a null listener, so it only closes the dialog and nothing is
            // changed.
            new AlertDialog.Builder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure want to Logout from your Account")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            UserDAO userDAO = new UserDAO(BaseActivity.this.getApplicationContext());
                            // The user id is read here, before userDAO.reset() clears the stored
                            // details, because it is needed for the logout call.
                            AuthHelper.logout(BaseActivity.this, userDAO.getUserDetails().getUser().getId());
                            userDAO.reset();
                            new TempDAO(getApplicationContext()).reset();
                            // Detaches the notifications listener only if one exists, then clears
                            // the static reference in every case.
                            if (FirebaseHelper_New.childEventListener != null)
                                FirebaseHelper_New.notificationsQuery.removeEventListener(FirebaseHelper_New.childEventListener);
                            FirebaseHelper_New.childEventListener = null;
                            // finishAffinity closes this activity and those below it in the task;
                            // the rest of the handler still runs afterwards.
                            finishAffinity();
                            MyFirebaseInstanceIDService.deleteUserToken();

                            if (timer != null) {
                                try {
                                    // purge drops cancelled tasks and cancel stops the timer;
                                    // setting it to null lets a new Timer be created later.
                                    timer.purge();
                                    timer.cancel();
                                    timer = null;
                                } catch (Exception e) {
                                    Log.e(TAG, "Error: " + e.getLocalizedMessage());
                                }
                            }

                            // Opens LauncherActivity with the same clear-task flags as
                            // startActivityClearTask, so no screen that needs a login stays on the
                            // back stack.
                            gotoLoginPage();
                            CelebApp.setApplicationType(0);
                            toastShort("you have logged out");
                        }
                    }).setNegativeButton("No", null).create().show();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

    }
    //==============      Image Setter for ALL ACTIVITY       ===============//

    public static void setImage(String imageUrl, SimpleDraweeView imageView, int size) {
        // Requests a square decode, for example size 200 asks Fresco for about 200x200.
        setImage(imageUrl, imageView, size, size);
    }

    public static void setImage(String imageUrl, SimpleDraweeView imageView, int width, int height) {
        try {
            // ResizeOptions makes Fresco decode a downsampled bitmap near width by height. A null
            // URL makes Uri.parse throw, and the catch below logs it.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setResizeOptions(new ResizeOptions(width, height)).build();
            // Passing the old controller lets Fresco reuse it instead of allocating a new one for
            // each image.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(imageView.getController()).setImageRequest(imageRequest).build();
            imageView.setController(controller);
        } catch (Exception e) {
            Log.e("BASE_ACTIVITY", "setImage  / Error: " + e.getLocalizedMessage());
        }
    }

    //===============================================//
    private void gotoLoginPage() {
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    ///////////////////////////// GOOGLE SIGN IN  ////////////////////////////////////////
    /**
     *Click Listener for google sign in
     */
    protected void onGoogleClick() {
        try {
            // The dialog can be cancelled and stays up while the account picker is open;
            // onActivityResult dismisses it whatever the result.
            processBar("Fetching Accounts...", true);
            // On the first click a client that asks for the email address is built. Later clicks
            // sign out the cached account first so the picker shows again instead of reusing the
            // last one.
            if (!isGoogleSignIn) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);

            } else {
                mGoogleSignInClient.signOut();
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        } catch (Exception e) {
            dismissProgressDialog();
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any result other than RESULT_OK, such as the user backing out of either provider,
            // only removes the progress dialog.
            if (resultCode == android.app.Activity.RESULT_OK) {
                if (requestCode == RC_SIGN_IN) {
                    dismissProgressDialog();
                    Log.d(TAG, "GOOGLE ACCOUNT : onActivityResult");
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleSignInResult(task, data);

                } else {
                    // Any other successful result goes to Facebook's CallbackManager, which must
                    // already have been created by onFacebookClick.
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                dismissProgressDialog();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    //==============    Methods to get Response from Google Sign in=============//

    private void handleSignInResult(Task<GoogleSignInAccount> task, Intent data) {
        try {
            GoogleSignInAccount account = null;
            try {
                Log.d(TAG, "GOOGLE ACCOUNT : Handle Result    =  getResult");
                // getResult throws ApiException when sign-in failed; the fallback reads the same
                // intent through the older Auth.GoogleSignInApi. If that result is null, the outer
                // catch shows the failure toast.
                account = task.getResult(ApiException.class);
            } catch (Exception e) {
                Log.d(TAG, "signInResult:failed code= ", e);
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                account = result.getSignInAccount();
            }
            if (account != null) {

                isGoogleSignIn = true;
                String email = account.getEmail();
                String name = account.getDisplayName();
                String googleId = account.getId();
                // Defaults to an empty string so the request always carries a profile picture
                // value even when the account has no photo.
                String profilePic = "";
                if (account.getPhotoUrl() != null)
                    profilePic = account.getPhotoUrl().toString();
                SocialLoginRequest socialLoginRequest = new SocialLoginRequest();
                try {
                    socialLoginRequest.setUserName(name);
                    socialLoginRequest.setUserMail(email);
                    socialLoginRequest.setProfilePic(profilePic);
                    socialLoginRequest.setLoginType("google");
                    // FirebaseInstanceId.getToken can return null if no token has been generated
                    // yet.
                    socialLoginRequest.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                    Gson gson = new Gson();
                    // Gson writes the request's fields to JSON, then the Google account id is
                    // added under "google_id" before the data is passed to AuthHelper.userLogin.
                    JSONObject params = new JSONObject(gson.toJson(socialLoginRequest));
                    params.put("google_id", googleId);

                    AuthHelper.userLogin(getApplicationContext(), params);
                    // Signs out right after the login is handed off, so the next click shows the
                    // account picker.
                    mGoogleSignInClient.signOut();

                } catch (JSONException je) {
                    je.printStackTrace();
                }

            } else {
                toastShort("Unable to get account details. Please try again later.!");
            }
        } catch (Exception e) {
            toastShort("SORRY! We are unable to login with your gmail");
            Log.e(TAG, "signInResult:failed ", e);
        }
    }


    ///////////////////////////// FACEBOOK LOGIN ////////////////////////////////////////

    /**
     * Click Listener for facebook sign In
     */
    public void onFacebookClick() {
        try {
            // Not cancelable; logOut first ends any earlier Facebook session so the permissions
            // are asked for again in this login.
            processBar("Please wait...", false);
            LoginManager.getInstance().logOut();  // clear any previous session before logging in
            LoginManager facebookLoginManager = LoginManager.getInstance();
            facebookLoginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "user_birthday", "email"));
            // Created and registered after the login is started. This still works because the
            // result only arrives later through onActivityResult, after this method has returned.
            callbackManager = CallbackManager.Factory.create();

            // Callback registration
            facebookLoginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    try {
                        // Proceeds only if the user granted email in this login; declining it
                        // stops the flow with an explanation toast.
                        if (loginResult.getRecentlyGrantedPermissions().contains("email")) {
                            Log.i(TAG, "SIGN-IN WITH FACEBOOK SUCCESS");
                            toastShort("logged in");
                            getUserDataThroughGraphAPI(loginResult.getAccessToken());
                        } else {
                            dismissProgressDialog();
                            toastShort("We need your permission to get your Facebook email.");
                        }
                    } catch (Exception e) {
                        dismissProgressDialog();
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                }

                @Override
                public void onCancel() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(FacebookException e) {
                    dismissProgressDialog();
                    Log.d("FACEBOOK LOGIN:", "HomeScreenActivity/ " + e.getLocalizedMessage());
                    toastShort("We are unable to login with your facebook account");
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    private void getUserDataThroughGraphAPI(AccessToken accessToken) {
        try {
            // processBar always creates a new dialog, so the current one is dismissed before a
            // dialog with the new message is shown.
            dismissProgressDialog();
            processBar("Getting Details...", false);
            //Creating a GraphRequest to fetch user details 'accessToken' should be the access token received from login result
            GraphRequest graphRequest = GraphRequest.newMeRequest(
                    accessToken, new GraphRequest.GraphJSONObjectCallback() {

                        @Override
                        public void onCompleted(JSONObject response, GraphResponse graphResponse) {
                            // A null JSON response means the Graph request failed, so the user is
                            // told to retry.
                            if (response != null) {
                                dismissProgressDialog();
                                processBar("Requesting for Signup...", false);
                                try {
                                    // getString throws JSONException if id or name is missing; the
                                    // catch below then dismisses the dialog and nothing is sent.
                                    String id = response.getString("id");
                                    // "name" is the full display name, and it is sent as the user
                                    // name.
                                    String first_name = response.getString("name");
                                    String email = "";
                                    if (response.has("email"))
                                        email = response.getString("email");

                                    String imageUrl = "";
                                    // That field is used only if the response contains it;
                                    // otherwise the URL comes from picture.data.url, filled
                                    // because the request asks for picture.type(large). If neither
                                    // is present, imageUrl stays empty.
                                    if (response.has("fieldname_of_type_CoverPhoto"))
                                        imageUrl = response.getString("fieldname_of_type_CoverPhoto");
                                    else {
                                        try {
                                            imageUrl = response.getJSONObject("picture").getJSONObject("data").getString("url");
                                        } catch (Exception e) {
                                            Log.e(TAG, "Error: getUserDataThroughGraphAPI : onCompleted", e);
                                        }
                                    }
                                    Log.i(TAG, "FACEBOOK response = " + id + "--" + first_name + "--" + email);

                                    SocialLoginRequest socialLoginRequest = new SocialLoginRequest();
                                    socialLoginRequest.setUserName(first_name);
                                    socialLoginRequest.setUserMail(email);
                                    socialLoginRequest.setProfilePic(imageUrl);
                                    socialLoginRequest.setLoginType("facebook");
                                    socialLoginRequest.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                                    Gson gson = new Gson();
                                    JSONObject params = new JSONObject(gson.toJson(socialLoginRequest));
                                    // As in the Google path, the serialized request gets the
                                    // provider id, here under "facebook_id".
                                    params.put("facebook_id", id);

                                    AuthHelper.userLogin(getApplicationContext(),params);

                                } catch (JSONException e) {
                                    dismissProgressDialog();
                                    e.printStackTrace();
                                }
                            } else {
                                dismissProgressDialog();
                                toastShort("unable to get the details, Please try again later...!");
                            }
                        }
                    });

            //Creating a Bundle and puts a parameter 'fields' with the values as id, names, picture and email requesting them from facebook
            Bundle bundle = new Bundle();
            // The "fields" parameter limits the /me response to these values. email can still be
            // absent, which is why the code checks has("email").
            bundle.putString("fields", "id, name, first_name, last_name, picture.type(large), email");

            //setting the parameters for GraphRequest
            graphRequest.setParameters(bundle);
            graphRequest.executeAsync();
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
