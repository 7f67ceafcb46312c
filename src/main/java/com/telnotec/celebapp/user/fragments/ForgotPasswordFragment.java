/*
 * Runs the sign-in and forgot-password screens as one multi-step flow, with the current step kept
 * as the tag on btn_next. onNext reads that tag and runs the matching validation. Each validation
 * sends a request through AuthHelper and shows a progress dialog. The reply comes back as an
 * EventBus event on the main thread, where a handler dismisses the dialog and moves to the next
 * step. The mail step has to succeed first: it stores user and fills tv_userEmail. The phone check
 * reads that user, and the OTP, login and new-password requests take their mail from tv_userEmail.
 * A successful login leads either to loading celeb profiles and then the dashboard, or to
 * UserSocialLoginActivity.
 */
package com.telnotec.celebapp.user.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignInActivity;
import com.telnotec.celebapp.user.activities.signinActivities.UserSocialLoginActivity;
import com.telnotec.celebapp.user.apihelpers.AuthHelper;
import com.telnotec.celebapp.user.apihelpers.DashboardHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserLoginRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.events.CelebProfilesEvent;
import com.telnotec.celebapp.user.events.CreatingNewPasswordEvent;
import com.telnotec.celebapp.user.events.LoginEvent;
import com.telnotec.celebapp.user.events.MailValidationEvent;
import com.telnotec.celebapp.user.events.NumberValidationEvent;
import com.telnotec.celebapp.user.events.OTPValidationEvent;
import com.telnotec.celebapp.user.utils.TextValidators;
import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment {
    private final static String TAG = "ForgotPasswordFragment";
    /**
     * These strings are the tags that mark btn_next's current step. They work as switch labels in
     * onNext because final fields with literal initializers are compile-time constants.
     */
    private final String MAIL_VALIDATION = "MAIL_VALIDATION",
            PHONE_NUMBER_VALIDATION = "PHONE_NUMBER_VALIDATION",
            OTP_VALIDATION = "OTP_VALIDATION",
            PASSWORD_VALIDATION = "PASSWORD_VALIDATION",
            CREATE_NEW_PASSWORD= "CREATE_NEW_PASSWORD";

    @BindView(R.id.et_celebEmail)
    EditText et_celebEmail;
    @BindView(R.id.et_celebPhone)
    EditText et_celebPhone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_otp)
    EditText et_otp;
    @BindView(R.id.et_newPassword)
    EditText et_newPassword;
    @BindView(R.id.et_confirmPassword)
    EditText et_confirmPassword;
    @BindView(R.id.et_countryCode)
    CountryCodePicker et_countryCode;

    @BindView(R.id.layout_mailValidation)
    LinearLayout layout_mailValidation;


    @BindView(R.id.fab_signinScreens)
    Button btn_next;
    @BindView(R.id.layout_otpScreens)
    LinearLayout layout_otpScreens;
    @BindView(R.id.layout_numberValidation)
    LinearLayout layout_numberValidation;
    @BindView(R.id.layout_otpValidation)
    RelativeLayout layout_otpValidation;
    @BindView(R.id.layout_password)
    LinearLayout layout_password;
    @BindView(R.id.layout_createNewPassword)
    LinearLayout layout_createNewPassword;
    @BindView(R.id.img_userPic)
    SimpleDraweeView img_userPic;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_userEmail)
    TextView tv_userEmail;
    @BindView(R.id.tv_resendOTP)
    TextView tv_resendOTP;
    @BindView(R.id.tv_pageTitle)
    TextView tv_pageTitle;

    /**
     * Set only by a successful mail validation. validatePhoneNumber and onResendOTP read it.
     */
    private User user;
    /**
     * Set to true by the forgot-password button. No code here sets it back, so the OTP step leads
     * to the new-password screen instead of the password screen.
     */
    private boolean  isForgotPassword=false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every visit to this fragment starts at the mail step.
        setUIForMailValidation();
    }


    /**
     * Each setUIFor method shows one step. It toggles the mail container against the OTP
     * container, shows exactly one of the four inner layouts, and retags btn_next so that onNext
     * runs the matching validation.
     */
    private void setUIForMailValidation() {

        layout_mailValidation.setVisibility(View.VISIBLE);
        layout_otpScreens.setVisibility(View.GONE);

        btn_next.setTag(MAIL_VALIDATION);

        tv_pageTitle.setText("Sign In");

    }

    private void setUIForPhoneNumber() {


        layout_mailValidation.setVisibility(View.GONE);
        layout_otpScreens.setVisibility(View.VISIBLE);

        layout_numberValidation.setVisibility(View.VISIBLE);
        layout_otpValidation.setVisibility(View.GONE);
        layout_password.setVisibility(View.GONE);
        layout_createNewPassword.setVisibility(View.GONE);

        btn_next.setTag(PHONE_NUMBER_VALIDATION);

        // The phone and OTP steps are shared by both flows, so their title follows
        // isForgotPassword.
        tv_pageTitle.setText(isForgotPassword?"Forgot Password":"Sign In");

    }

    private void setUserDetails(User user){

        BaseActivity.setImage(user.getProfilePic(),img_userPic,100);
        // This email text is later read back as user_mail for the OTP, login and new-password
        // requests.
        tv_userEmail.setText(user.getUserMail());
        tv_userName.setText(user.getUserName());
    }


    private void setUIForOTPValidation() {

        layout_mailValidation.setVisibility(View.GONE);
        layout_otpScreens.setVisibility(View.VISIBLE);

        layout_numberValidation.setVisibility(View.GONE);
        layout_otpValidation.setVisibility(View.VISIBLE);
        layout_password.setVisibility(View.GONE);
        layout_createNewPassword.setVisibility(View.GONE);

        btn_next.setTag(OTP_VALIDATION);

        tv_pageTitle.setText(isForgotPassword?"Forgot Password":"Sign In");

    }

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

    private void setUIForNewPassword(){

        layout_mailValidation.setVisibility(View.GONE);
        layout_otpScreens.setVisibility(View.VISIBLE);

        layout_numberValidation.setVisibility(View.GONE);
        layout_otpValidation.setVisibility(View.GONE);
        layout_password.setVisibility(View.GONE);
        layout_createNewPassword.setVisibility(View.VISIBLE);

        btn_next.setTag(CREATE_NEW_PASSWORD);

        tv_pageTitle.setText("Forgot Password");
    }


    @OnClick(R.id.img_backArrow)
    public void onBackClick(View view) {
         ((UserSignInActivity)context).openHomePage();
    }

    @OnClick(R.id.btn_signIn)
    public void onBottomActionButton(View view) {
        ((UserSignInActivity)context).openSignUpPage();
    }

    @OnClick(R.id.fab_signinScreens)
    public void onNext(View view) {
        try {
            // The tag set by the last setUIFor call picks the step. A tag matching no case does
            // nothing.
            switch (view.getTag().toString()) {
                case MAIL_VALIDATION:
                    validateMail();
                    break;

                case PHONE_NUMBER_VALIDATION:
                    validatePhoneNumber();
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

        }catch (Exception e){
            // Any exception thrown while validating or building a request lands here as a generic
            // toast.
            toastShort("something went wrong. Please try again.!");
            Log.e(TAG,"Error: onNext:",e);
        }
        }

    @OnClick(R.id.btn_forgetPassword)
    public void onForgotPassword(View view) {
        // Setting the flag before changing screens makes the phone step show the forgot-password
        // title.
        isForgotPassword=true;
        setUIForPhoneNumber();
    }

    @OnClick(R.id.tv_resendOTP)
    public void onResendOTP(View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            // This needs user from a successful mail validation. Without it the call throws and
            // the catch shows the toast. The number is the one the first OTP went to.
            jsonObject.put("user_number",user.getUserNumber());
            AuthHelper.validatePhoneNumber(context,jsonObject);
        }catch (Exception e){

            toastShort("something went wrong. Please try again.!");
            ((UserSignInActivity) context).dismissProgressDialog();

            Log.e(TAG,"Error: onResendOTP:",e);
        }
    }

    private void validateMail() {
     try{
         // A null result skips the request entirely, so no dialog is shown for an invalid email.
         String celebEmail = TextValidators.getValidEmail(et_celebEmail);
        if (celebEmail != null) {
            ((UserSignInActivity) context).processBar("Validating Email...",false);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_mail", celebEmail);

            // The reply arrives as a MailValidationEvent and is handled in
            // onMailValidationResponse.
            AuthHelper.validateEmail(context, jsonObject);
        }
    }catch (Exception e){
         toastShort("something went wrong. Please try again.!");
         ((UserSignInActivity) context).dismissProgressDialog();
         Log.e(TAG,"Error: validateMail:",e);
     }
    }

     private void validatePhoneNumber() {
         try{
        // The picker is linked to the phone field again on every call, so isValidFullNumber and
        // getFullNumberWithPlus read the current text together with the chosen country code.
        et_countryCode.registerCarrierNumberEditText(et_celebPhone);

        if (et_countryCode.isValidFullNumber()) {
            String phoneNumber = et_countryCode.getFullNumberWithPlus();
            // The number entered must match the one on record from the mail step, ignoring case,
            // with the country code and plus sign included. If user is still null, the catch below
            // reports a generic error.
            if(user.getUserNumber().equalsIgnoreCase(phoneNumber)) {
                ((UserSignInActivity) context).processBar("Validating Phone number...",false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_number", phoneNumber);

                // The reply is handled in onNumberValidationResponse, which moves to the OTP step
                // on success.
                AuthHelper.validatePhoneNumber(context, jsonObject);
            }else {
                et_celebPhone.setError("Phone number is not matched");
                et_celebPhone.requestFocus();
            }
        }else {
            et_celebPhone.setError("Invalid Phone number ");
            et_celebPhone.requestFocus();
        }
         }catch (Exception e){
             toastShort("something went wrong. Please try again.!");
             ((UserSignInActivity) context).dismissProgressDialog();
             Log.e(TAG,"Error: validatePhoneNumber:",e);
         }
    }

    private void validateOTP(){
        try{
            String otp= TextValidators.getString(et_otp, "Please enter valid OTP");

            if(otp!=null){
                ((UserSignInActivity) context).processBar("Validating OTP...",false);
                JSONObject jsonObject=new JSONObject();
                // The OTP is checked against the mail shown from the mail step, not against the
                // phone number.
                jsonObject.put("user_mail",tv_userEmail.getText().toString());
                jsonObject.put("otp_number",otp);

                AuthHelper.validateOTP(context,jsonObject);
            }
        }catch (Exception e){
            toastShort("something went wrong. Please try again.!");
            ((UserSignInActivity) context).dismissProgressDialog();
            Log.e(TAG,"Error: validateOTP:",e);
        }
    }

    private void validatePassword() {
        try {
            String password = TextValidators.getValidPassword(et_password);

            if(password!=null){
                UserLoginRequest userLoginRequest = new UserLoginRequest();
                userLoginRequest.setUserMail(tv_userEmail.getText().toString());
                userLoginRequest.setUserPass(password);
                String deviceId = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The request carries the Firebase instance token as the device token and marks
                // the login as a normal Android login.
                userLoginRequest.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                userLoginRequest.setPlatform("android");
                userLoginRequest.setLoginType("normal");

                // The reply arrives as a LoginEvent and is handled in
                // onPasswordValidationResponse.
                AuthHelper.userLogin(context, userLoginRequest);
                ((UserSignInActivity) context).processBar("Logging in...",false);
            }
        }catch (Exception e){
            ((UserSignInActivity) context).dismissProgressDialog();
            toastShort("something went wrong. Please try again.!");
            Log.e(TAG,"Error: validatePassword:",e);
        }
    }

    private void validateNewPassword(){
        try{
            String password = TextValidators.getValidPassword(et_newPassword);
            String confirmPassword = TextValidators.getValidPassword(et_confirmPassword);

            // Both fields go through the same password validator. The request is sent only when
            // the first one is valid and equals the second. Any other case, including an invalid
            // first field, puts the mismatch error on the confirm field.
            if(password!=null && password.equals(confirmPassword)){

                ((UserSignInActivity) context).processBar("Creating New Password...",false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_mail",tv_userEmail.getText().toString());
                jsonObject.put("user_pass",password);

                // The reply is handled in onCreateNewPasswordResponse.
                AuthHelper.createNewPassword(context,jsonObject);
            }else {
                et_confirmPassword.setError("Password not matched");
                et_confirmPassword.requestFocus();
            }
        }catch (Exception e){
            toastShort("something went wrong. Please try again.!");
            ((UserSignInActivity) context).dismissProgressDialog();
            Log.e(TAG,"Error: validateNewPassword:",e);
        }
    }
////////////////////////////////  Eventbus ///////////////////////////////////////////
    /********************** All the Network call Responses ***********/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailValidationResponse(MailValidationEvent mailValidationEvent) {
        try {
            if (mailValidationEvent.isSuccess()) {

                // Storing user here is what makes the phone and resend-OTP steps possible later.
                user = mailValidationEvent.getMailValidationResponse().getUser();

                setUserDetails(user);
                // After a known mail, the normal path asks for the password. The forgot-password
                // button leads to the phone step instead.
                setUIForPassword();

            } else {

                // The message is chosen in order: the server response's message, then the event's
                // error message, then a fixed retry text.
                String message = (mailValidationEvent.getMailValidationResponse()!=null)?mailValidationEvent.getMailValidationResponse().getMessage():
                        (mailValidationEvent.getErrorMessage()!=null)?mailValidationEvent.getErrorMessage():"Please try again ";
                        toastShort(message);
            }
            ((UserSignInActivity) context).dismissProgressDialog();

        }catch (Exception e){
            Log.e(TAG,"Error: onMailValidationResponse:",e);
            ((UserSignInActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberValidationResponse(NumberValidationEvent numberValidationEvent) {
        try {
            if (numberValidationEvent.isSuccess()) {

                // A verified number leads to the OTP entry step. The OTP itself is sent by the
                // server during the number check.
                setUIForOTPValidation();
            } else {
                toastShort(numberValidationEvent.getNumberValidationRespone().getMessage());
            }
            ((UserSignInActivity) context).dismissProgressDialog();

        }catch (Exception e){
            Log.e(TAG,"Error: onMailValidationResponse:",e);
            ((UserSignInActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTPValidationResponse(OTPValidationEvent otpValidationEvent) {
        try {
            if (otpValidationEvent.isSuccess()) {
           // The same OTP step serves both flows. Forgot password goes on to set a new password,
           // and sign-in goes on to the password field.
           if(isForgotPassword) {
               setUIForNewPassword();
           }else {
               setUIForPassword();
           }
            } else {
                et_otp.setError("Enter valid OTP");
                et_otp.requestFocus();
            }
            ((UserSignInActivity) context).dismissProgressDialog();

        }catch (Exception e){
            Log.e(TAG,"Error: onMailValidationResponse:",e);
            ((UserSignInActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordValidationResponse(LoginEvent loginEvent) {
        try {
            // Success needs the event flag, a response and a user. Missing any of them falls to
            // the error branch.
            if (loginEvent.isSuccess()&&loginEvent.getLoginResponse()!=null && loginEvent.getLoginResponse().getUser()!=null) {

                // This local user shadows the field, so the field keeps the user stored at the
                // mail step.
                User user=loginEvent.getLoginResponse().getUser();

                // A "normal" user, or any user past their first login, loads celeb profiles and
                // then reaches the dashboard through onCelebProfilesResponseReceived. A first-time
                // user of another type goes to UserSocialLoginActivity with the user as JSON.
                if("normal".equalsIgnoreCase(user.getUserType())||!user.isFirstTimeLogin()) {
                    DashboardHelper.getCelebProfiles(context);
                }else {
                    startActivity(new Intent(context, UserSocialLoginActivity.class).putExtra("user",new Gson().toJson(user)));
                }

            } else {
                // A non-empty message list from the server is treated as a wrong password.
                // Otherwise the fragment reports that no response was received.
                if(loginEvent.getLoginResponse().getMessage()!=null&&loginEvent.getLoginResponse().getMessage().size()>0){
                    et_password.setError("Enter a valid password");
                    et_password.requestFocus();
                }else{
                    toastShort("Unable to get the response from server.");
                }
            }
            ((UserSignInActivity) context).dismissProgressDialog();

        }catch (Exception e){
            ((UserSignInActivity) context).dismissProgressDialog();
            toastShort("something went wrong. Please try again.!");
            Log.e(TAG,"Error: onPasswordValidationResponse:",e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateNewPasswordResponse(CreatingNewPasswordEvent creatingNewPasswordEvent) {
        try {
            if (creatingNewPasswordEvent.isSuccess()) {
                // On success, the server's message is shown before going back to the sign-in page,
                // where the new password can be used.
                toastShort(creatingNewPasswordEvent.getNewPasswordResponse().getMessage());
                ((UserSignInActivity)context).openSignInPage();
            } else {
                toastShort(creatingNewPasswordEvent.getNewPasswordResponse().getMessage());
            }
            ((UserSignInActivity) context).dismissProgressDialog();

        }catch (Exception e){
            Log.e(TAG,"Error: onMailValidationResponse:",e);
            ((UserSignInActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCelebProfilesResponseReceived(CelebProfilesEvent event){
        try {
            // The dashboard opens only when a profiles response is present. A null response does
            // nothing here.
            if( event.getCelebProfilesResponse() != null){

                ((UserSignInActivity) context).openDashBoard();

            }
        }catch (Exception e){
            Log.e(TAG, "Error : onCelebProfilesResponseReceived :", e );
            toastShort("Something went wrong. Please try again!");
        }
    }
    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        // The @Subscribe response handlers above depend on event delivery, which this fragment
        // opts into by returning true.
        return true;
    }
}
