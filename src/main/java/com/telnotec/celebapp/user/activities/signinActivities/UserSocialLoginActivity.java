/*
 * Completes a profile after social login, reusing the sign-up form. setViews hides the password,
 * photo and social-login controls and fills name and email from a JSON User passed in the "user"
 * extra. onNext validates the form into an UpdateUser request and hands it to AuthHelper. The
 * answer comes back as an UpdateUserEvent on the main thread, which closes the progress dialog and
 * then either loads celebrity profiles or shows a retry toast. Back presses are swallowed until
 * the update succeeds.
 */
package com.telnotec.celebapp.user.activities.signinActivities;

import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.AuthHelper;
import com.telnotec.celebapp.user.apihelpers.DashboardHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UpdateUser;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.events.UpdateUserEvent;
import com.telnotec.celebapp.user.utils.TextValidators;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSocialLoginActivity extends UserSignUpActivity {

    private final String TAG = UserSocialLoginActivity.class.getSimpleName();
    private User user;
    UpdateUser request;

    /**
     * Overrides the parent's view setup hook to strip the form down to the fields a social account
     * still lacks.
     */
    @Override
    protected void setViews() {
        signInOptions.setVisibility(View.GONE);
        bottomSignInButtons.setVisibility(View.GONE);
        tv_password.setVisibility(View.GONE);
        tv_confirmPassword.setVisibility(View.GONE);
        et_password.setVisibility(View.GONE);
        et_confirmPassword.setVisibility(View.GONE);
        img_profilePic.setVisibility(View.GONE);
        setValues();
    }

    private void setValues() {
        try {
            // If the extra is missing or not valid JSON, the exception is only logged, and user
            // may stay null; later request building then fails in its inner try and returns null.
            user = new Gson().fromJson(getStringExtra("user"), User.class);
            et_userName.setText(user.getUserName());
            et_userName.setEnabled(false);
            String userMail = user.getUserMail();
            // A social account without an email leaves the field editable so one can be typed;
            // otherwise it is shown and locked, like the name.
            if (null== userMail || userMail.isEmpty()){
                et_userEmail.setEnabled(true);
            }else{
                et_userEmail.setText(user.getUserMail());
                et_userEmail.setEnabled(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error:  " + e.getLocalizedMessage());
        }
    }

    @OnClick(R.id.fab_signinScreens)
    @Override
    public void onNext(final View view) {
        Log.d(TAG, "START of signupProcess");
        // A null body means validation or request building failed, and nothing is sent.
        UpdateUser requestBdoy = getUpdateRequestBody();
        if (null != requestBdoy) {
            AuthHelper.updateUser(this,requestBdoy);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back cannot leave this screen.
        toastShort("Please complete your registration process");
    }

    private UpdateUser getUpdateRequestBody() {
        try {
            String name = TextValidators.getValidName(et_userName);
            String email =  TextValidators.getValidEmail(et_userEmail);
            String countryCode = et_countryCode.getSelectedCountryCodeWithPlus();
            // Attaching the phone field must happen before isValidFullNumber and
            // getFullNumberWithPlus, which read the number from it.
            et_countryCode.registerCarrierNumberEditText(et_phoneNumber);
            String dob = et_dob.getText().toString();
            String gender = spinnerGender.getSelectedItem().toString();
            String city = TextValidators.getString(et_city, "Please enter your City");
            String country = TextValidators.getString(et_country, "Please select your Country");
            ArrayList<String> interest = selectedInterests;
            // Every value must be present; dob is only checked for being non-empty, not for its
            // format.
            if (name != null && email != null && countryCode != null && et_countryCode.isValidFullNumber()
                    && !dob.isEmpty() && gender != null && city != null && country != null && interest != null) {
                // The dialog shown here is dismissed in onUpdateResponse, or below when the request
                // cannot be built.
                progressDialog = processBar("Please wait...", false);
                try {

                    request = new UpdateUser();
                    request.setUserName(name.trim());
                    request.setUserMail(email.trim());
                    request.setCity(city.trim());
                    request.setCountry(country.trim());
                    request.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                    request.setDob(dob);
                    request.setInterestedIn(interest);
                    request.setUserGender(gender);
                    request.setUserNumber(et_countryCode.getFullNumberWithPlus());
                    // If user is null this throws, the catch below closes the dialog, and null is
                    // returned.
                    request.setUserId(user.getId());
                    return request;

                } catch (final Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    return null;
                }
            } if(!et_countryCode.isValidFullNumber()) {
                et_phoneNumber.setError("Invalid Phone Number");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateResponse(UpdateUserEvent event) {
        // Closed first so the dialog from getUpdateRequestBody goes away whatever the outcome.
        dismissProgressDialog();
        try {
            if (event.isSuccess()) {
                DashboardHelper.getCelebProfiles(this);
            } else {
                toastShort("Unable to update the Details. Please try again...");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }
    }
}
