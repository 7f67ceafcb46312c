/*
 * Drives a celeb sign-in and password-reset screen through its steps: email check, then OTP, then
 * either login with an existing password or creation of a new one. Each setUIFor method shows one
 * panel and writes a step key into the next button's tag, and onNext dispatches on that tag to a
 * validator that sends a request through AuthHelper. Replies arrive as EventBus events on the main
 * thread. Their handlers dismiss the progress dialog and switch to the next panel. The celeb
 * profile and isForgotPassword are shared state that later steps read to build requests and choose
 * the route.
 */
package com.telnotec.celebapp.celeb.fragments.loginFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.signinActivities.BaseLoginActivity;
import com.telnotec.celebapp.celeb.activities.signinActivities.HomeScreenActivity;
import com.telnotec.celebapp.celeb.apihelpers.AuthHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebLoginRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.events.CreatingNewPasswordEvent;
import com.telnotec.celebapp.celeb.events.LoginEvent;
import com.telnotec.celebapp.celeb.events.MailValidationEvent;
import com.telnotec.celebapp.celeb.events.NumberValidationEvent;
import com.telnotec.celebapp.celeb.events.OTPValidationEvent;
import com.telnotec.celebapp.user.fragments.BaseFragment;
import com.telnotec.celebapp.celeb.utils.TextValidators;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment {

    private static final String TAG = "ForgotPasswordFragment";
    /**
     * Step keys written into btn_next's tag by the setUIFor methods and matched by string in the
     * onNext switch, so each key must stay equal to its case label.
     */
    private final String MAIL_VALIDATION = "MAIL_VALIDATION", PHONE_NUMBER_VALIDATION = "PHONE_NUMBER_VALIDATION",
            OTP_VALIDATION = "OTP_VALIDATION", PASSWORD_VALIDATION = "PASSWORD_VALIDATION", CREATE_NEW_PASSWORD = "CREATE_NEW_PASSWORD";
    private final String TEST_OTP = "test";
    @BindView(R.id.tv_pageTitle)
    TextView tv_pageTitle;

    @BindView(R.id.layout_mailValidation)
    LinearLayout layout_mailValidation;
    @BindView(R.id.et_celebEmail)
    EditText et_celebEmail;

    @BindView(R.id.layout_otpScreens)
    LinearLayout layout_otpScreens;

    @BindView(R.id.img_userPic)
    SimpleDraweeView img_userPic;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_userEmail)
    TextView tv_userEmail;

    @BindView(R.id.layout_numberValidation)
    LinearLayout layout_numberValidation;
    @BindView(R.id.et_celebPhone)
    EditText et_celebPhone;
    @BindView(R.id.et_countryCode)
    CountryCodePicker et_countryCode;

    @BindView(R.id.layout_otpValidation)
    RelativeLayout layout_otpValidation;
    @BindView(R.id.tv_resendOTP)
    TextView tv_resendOTP;
    @BindView(R.id.et_otp)
    EditText et_otp;

    @BindView(R.id.layout_password)
    LinearLayout layout_password;
    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.layout_createNewPassword)
    LinearLayout layout_createNewPassword;
    @BindView(R.id.et_newPassword)
    EditText et_newPassword;
    @BindView(R.id.et_confirmPassword)
    EditText et_confirmPassword;

    @BindView(R.id.fab_signinScreens)
    Button btn_next;

    /**
     * Set to true only by onForgotPassword, and nothing here sets it back, so it stays true for
     * the fragment's life. It picks the page titles and sends a successful OTP to the new-password
     * step instead of password login.
     */
    private boolean isForgotPassword = false;
    /**
     * Null until it is filled from the "celebProfile" argument or from a successful mail
     * validation. sendOTP, onResendOTP, setUIForOTPValidation and onOTPValidationResponse all read
     * it.
     */
    private Celeb celeb;

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_forgot_password;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the arguments carry a profile JSON string, the email step is skipped and the OTP
        // panel opens at once. No OTP request is sent from here. Without such a string, the screen
        // starts at email entry.
        if (getArguments() != null && getArguments().getString("celebProfile") != null) {
            celeb = new Gson().fromJson(getArguments().getString("celebProfile"), Celeb.class);
            setUIForOTPValidation();
        } else {
            setUIForMailValidation();
        }
    }

    /**
     * Only the outer OTP container is hidden here, so the inner step panels keep whatever
     * visibility they had and are not visible while their parent is gone.
     */
    private void setUIForMailValidation() {
        layout_mailValidation.setVisibility(View.VISIBLE);

        layout_otpScreens.setVisibility(View.GONE);

        btn_next.setTag(MAIL_VALIDATION);
        tv_pageTitle.setText("Sign In");
    }

    /**
     * Needs celeb to be non-null. The email written into tv_userEmail is later read back as
     * celeb_mail by the OTP, login and new-password requests, so this method must run before any
     * of them.
     */
    private void setUIForOTPValidation() {
        img_userPic.setImageURI(celeb.getProfilePic());
        tv_userEmail.setText(celeb.getCelebMail());
        tv_userName.setText(celeb.getCelebName());

        layout_mailValidation.setVisibility(View.GONE);

        layout_otpScreens.setVisibility(View.VISIBLE);
        layout_numberValidation.setVisibility(View.GONE);
        layout_otpValidation.setVisibility(View.VISIBLE);
        layout_password.setVisibility(View.GONE);
        layout_createNewPassword.setVisibility(View.GONE);

        btn_next.setTag(OTP_VALIDATION);
        tv_pageTitle.setText(isForgotPassword ? "Forgot Password" : "Sign In");
    }

    /**
     * Shown after OTP success when the account's password was already reset and this is not the
     * forgot-password route.
     */
    private void setUIForPassword() {
        layout_mailValidation.setVisibility(View.GONE);

        layout_otpScreens.setVisibility(View.VISIBLE);
        layout_numberValidation.setVisibility(View.GONE);
        layout_otpValidation.setVisibility(View.GONE);
        layout_password.setVisibility(View.VISIBLE);
        layout_createNewPassword.setVisibility(View.GONE);

        btn_next.setTag(PASSWORD_VALIDATION);
        tv_pageTitle.setText("Sign In");
    }

    /**
     * Reached after OTP success either on the forgot-password route or for an account whose
     * password has not yet been reset.
     */
    private void setUIForNewPassword() {
        layout_mailValidation.setVisibility(View.GONE);

        layout_otpScreens.setVisibility(View.VISIBLE);
        layout_numberValidation.setVisibility(View.GONE);
        layout_otpValidation.setVisibility(View.GONE);
        layout_password.setVisibility(View.GONE);
        layout_createNewPassword.setVisibility(View.VISIBLE);

        btn_next.setTag(CREATE_NEW_PASSWORD);
        tv_pageTitle.setText(isForgotPassword ? "Forgot Password" : "Sign In");
    }

    /**
     * Starts the home screen on top of the current activity without finishing it.
     */
    @OnClick(R.id.backButton)
    public void onBackClick(View v) {
        context.startActivity(new Intent(context, HomeScreenActivity.class));
    }

    @OnClick(R.id.bottomActionButton)
    public void onBottomActionButton(View view) {
        ((BaseLoginActivity) context).openSignUpPage();
    }

    @OnClick(R.id.fab_signinScreens)
    public void onNext(View v) {
        // A tag that matches no case does nothing. A null tag throws on toString and falls into
        // the catch below, which shows the generic toast.
        try {
            // The button's tag holds the current step of the flow
            switch (v.getTag().toString()) {
                case MAIL_VALIDATION:
                    validateMail();
                    break;
                case OTP_VALIDATION:
                    validateOTP();
                    break;
                case PASSWORD_VALIDATION:
                    validatePassword();
                    break;
                case CREATE_NEW_PASSWORD:
                    validateNewPassword();
                    break;
            }
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            Log.e(TAG, "Error: onNext:", e);
        }
    }

    /**
     * The flag must be set before sendOTP so that the OTP reply routes to the new-password panel.
     * If celeb is still null, sendOTP does nothing and no feedback is shown.
     */
    @OnClick(R.id.tv_forgotPassword)
    public void onForgotPassword(View v) {
        isForgotPassword = true;
        sendOTP();
    }

    /**
     * Repeats the phone-number request without showing a progress dialog. The success toast
     * appears as soon as the request is handed to AuthHelper, not when the server answers. A null
     * celeb throws here and is reported by the catch.
     */
    @OnClick(R.id.tv_resendOTP)
    public void onResendOTP(View v) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("celeb_number", celeb.getCelebNumber());
            AuthHelper.validatePhoneNumber(context, jsonObject);
            toastShort("Resend OTP requested");
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            ((BaseLoginActivity) context).dismissProgressDialog();
            Log.e(TAG, "Error: onResendOTP:", e);
        }
    }

    /**
     * A null result from getValidEmail means the input failed validation, and then no request or
     * dialog follows. The reply comes back as a MailValidationEvent and is handled in
     * onMailValidationResponse.
     */
    private void validateMail() {
        try {
            String email = TextValidators.getValidEmail(et_celebEmail);
            if (email != null) {
                ((BaseLoginActivity) context).processBar("Validating Email...", false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("celeb_mail", email);
                AuthHelper.validateEmail(context, jsonObject);
            }
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            ((BaseLoginActivity) context).dismissProgressDialog();
            Log.e(TAG, "Error: validateMail:", e);
        }
    }

    /**
     * Sends the celeb's stored number to request an OTP. The reply is a NumberValidationEvent,
     * which opens the OTP panel on success.
     */
    private void sendOTP() {
        try {
            if (celeb != null) {
                ((BaseLoginActivity) context).processBar("Validating Phone number...", false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("celeb_number", celeb.getCelebNumber());
                AuthHelper.validatePhoneNumber(context, jsonObject);
            }
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            ((BaseLoginActivity) context).dismissProgressDialog();
            Log.e(TAG, "Error: validatePhoneNumber:", e);
        }
    }

    private void validateOTP() {
        try {
            // A null result means the OTP field failed TextValidators.getString, and then no
            // request is sent.
            String otp = TextValidators.getString(et_otp, "Please enter valid OTP");
            if (otp != null) {
                ((BaseLoginActivity) context).processBar("Validating OTP...", false);
                JSONObject jsonObject = new JSONObject();
                // The email is taken from the header TextView filled by setUIForOTPValidation
                // rather than from et_celebEmail, so it works too when the screen started from a
                // passed-in profile.
                jsonObject.put("celeb_mail", tv_userEmail.getText().toString());
                jsonObject.put("otp_number", otp);
                AuthHelper.validateOTP(context, jsonObject);
            }
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            ((BaseLoginActivity) context).dismissProgressDialog();
            Log.e(TAG, "Error: validateOTP:", e);
        }
    }

    /**
     * Builds a login request from the displayed email, the password, the fixed platform "android"
     * and the current Firebase token. The LoginEvent reply is handled in
     * onPasswordValidationResponse.
     */
    private void validatePassword() {
        try {
            String password = TextValidators.getValidPassword(et_password);
            if (password != null) {
                CelebLoginRequest loginRequest = new CelebLoginRequest();
                loginRequest.setCelebMail(tv_userEmail.getText().toString());
                loginRequest.setCelebPass(password);
                loginRequest.setPlatform("android");
                loginRequest.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                AuthHelper.celebLogin(context, loginRequest);
                ((BaseLoginActivity) context).processBar("Logging in...", false);
            }
        } catch (Exception e) {
            ((BaseLoginActivity) context).dismissProgressDialog();
            toastShort("something went wrong. Please try again.!");
            Log.e(TAG, "Error: validatePassword:", e);
        }
    }

    private void validateNewPassword() {
        try {
            String password = TextValidators.getValidPassword(et_newPassword);
            String confirmPassword = TextValidators.getValidPassword(et_confirmPassword);
            // Both fields pass through getValidPassword, and the request goes out only when the
            // first is valid and both are equal. For example, "abc12345" and "abc12346" differ, so
            // the else branch marks the confirm field. An invalid first password also lands there.
            if (password != null && password.equals(confirmPassword)) {
                ((BaseLoginActivity) context).processBar("Creating New Password...", false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("celeb_mail", tv_userEmail.getText().toString());
                jsonObject.put("celeb_pass", password);
                AuthHelper.createNewPassword(context, jsonObject);
            } else {
                et_confirmPassword.setError("Password not matched");
                et_confirmPassword.requestFocus();
            }
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            ((BaseLoginActivity) context).dismissProgressDialog();
            Log.e(TAG, "Error: validateNewPassword:", e);
        }
    }

    /**
     * On success, the returned celeb replaces the stored one and the code chains straight into
     * sendOTP, which opens its own progress dialog. That is why the current dialog is dismissed
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailValidationResponse(MailValidationEvent mailValidationEvent) {
        try {
            ((BaseLoginActivity) context).dismissProgressDialog();
            if (mailValidationEvent.isSuccess()) {
                celeb = mailValidationEvent.getMailValidationResponse().getCeleb();
                sendOTP();
            } else {
                // The message comes from the first available of three sources: the server
                // response's message, then a non-empty event error message, then a fixed fallback.
                // For example, if there is no response and the error message is empty, the
                // fallback text is shown.
                String msg = mailValidationEvent.getMailValidationResponse() != null ?
                        mailValidationEvent.getMailValidationResponse().getMessage() :
                        !mailValidationEvent.getErrorMessage().isEmpty() ? mailValidationEvent.getErrorMessage() :
                                "Unable to get response from server";
                toastShort(msg);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: onMailValidationResponse:", e);
            ((BaseLoginActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberValidationResponse(NumberValidationEvent numberValidationEvent) {
        try {
            if (numberValidationEvent.isSuccess()) {
                // Success opens the OTP panel, and the progress dialog is dismissed after the
                // panel switch in either branch.
                setUIForOTPValidation();
            } else {
                toastShort(numberValidationEvent.getNumberValidationRespone().getMessage());
            }
            ((BaseLoginActivity) context).dismissProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, "Error: onMailValidationResponse:", e);
            ((BaseLoginActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTPValidationResponse(OTPValidationEvent otpValidationEvent) {
        try {
            if (otpValidationEvent.isSuccess()) {
                // Clears the accepted code so it is not left in the field if the OTP panel is
                // shown again.
                et_otp.setText("");
                // The route depends on two values. If the password was already reset and this is
                // not the forgot-password route, the user goes to password login. If it was
                // already reset and this is the forgot-password route, the user goes to the
                // new-password panel. If it was never reset, the user always goes to the
                // new-password panel, whatever the flag says.
                if (celeb.isPasswordResetted()) {
                    if (isForgotPassword) {
                        setUIForNewPassword();
                    } else {
                        setUIForPassword();
                    }
                } else {
                    setUIForNewPassword();
                }
            } else {
                et_otp.setError("Please enter valid OTP");
                et_otp.requestFocus();
            }
            ((BaseLoginActivity) context).dismissProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, "Error: onMailValidationResponse:", e);
            ((BaseLoginActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");
        }
    }

    /**
     * On success, the activity opens the dashboard. On failure, the password field is marked, and
     * the dialog is dismissed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordValidationResponse(LoginEvent loginEvent) {
        try {
            if (loginEvent.isSuccess()) {
                ((BaseLoginActivity) context).openDashBoard();
            } else {
                et_password.setError("Invalid Password");
                et_password.requestFocus();
            }
            ((BaseLoginActivity) context).dismissProgressDialog();
        } catch (Exception e) {
            ((BaseLoginActivity) context).dismissProgressDialog();
            toastShort("something went wrong. Please try again.!");
            Log.e(TAG, "Error: onPasswordValidationResponse:", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateNewPasswordResponse(CreatingNewPasswordEvent creatingNewPasswordEvent) {
        try {
            if (creatingNewPasswordEvent.isSuccess()) {
                toastShort(creatingNewPasswordEvent.getNewPasswordResponse().getMessage());
                // The popup's OK button first clears every activity in the task with
                // finishAffinity, then starts BaseLoginActivity with the sign-in fragment tag, so
                // the user starts a fresh sign-in with the new password.
                View popupView = ((BaseLoginActivity) context).showPopup(R.layout.celeb_change_password_success_lauout, R.id.contentLayout, false);
                popupView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseLoginActivity) context).dismissPopupWindow();
                        activity.finishAffinity();
                        context.startActivity(new Intent(context, BaseLoginActivity.class).putExtra("fragmentTagToLoad", "FRAGMENT_SIGNIN"));
                    }
                });
            } else {
                // A failed response is expected to carry a message. A null response throws here
                // and falls into the generic catch.
                toastShort(creatingNewPasswordEvent.getNewPasswordResponse().getMessage());
            }
            ((BaseLoginActivity) context).dismissProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, "Error: onMailValidationResponse:", e);
            ((BaseLoginActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");
        }
    }
}
