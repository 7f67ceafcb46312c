/*
 * Shows the signed-in celeb's name, email, phone number and notification flag, read from CelebDAO,
 * and lets the user edit them. Changes to email and number are gated behind a one-time code.
 * Before a code has been accepted, focusing or typing in those fields or opening the country list
 * reverts the fields, asks the server for a code and shows an entry popup. A successful
 * OTPValidationEvent sets isOTPValidated, which lifts the gate until the fragment is recreated.
 * The password button uses the same send call with isPasswordChange set, so a successful send logs
 * the user out and opens the login screen. Save posts the fields, and server replies come back as
 * events to the @Subscribe methods on the main thread.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.fragments.BaseFragment;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.activities.signinActivities.BaseLoginActivity;
import com.telnotec.celebapp.celeb.apihelpers.AuthHelper;
import com.telnotec.celebapp.celeb.apihelpers.CommonHelper;
import com.telnotec.celebapp.celeb.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.TempDAO;
import com.telnotec.celebapp.celeb.events.GeneralSettingsEvent;
import com.telnotec.celebapp.celeb.events.NumberValidationEvent;
import com.telnotec.celebapp.celeb.events.OTPValidationEvent;
import com.telnotec.celebapp.celeb.firebase.MyFirebaseInstanceIDService;
import com.telnotec.celebapp.celeb.utils.TextValidators;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SettingsFragment extends BaseFragment {

    /**
     * Log tag used by the error paths below.
     */
    private final String TAG = "SettingsFragment";

    @BindView(R.id.tv_profileSettingTitle)
    TextView tv_title;

    @BindView(R.id.tv_settings_logout)
    TextView tv_settings_logout;

    @BindView(R.id.settings_name)
    EditText settings_name;

    @BindView(R.id.settings_email)
    EditText settings_email;

    @BindView(R.id.settings_password)
    Button settings_password;

    @BindView(R.id.settings_notificationSwitch)
    Switch notificationSwitch;

    @BindView(R.id.et_editPhoneNumber)
    EditText et_phoneNumber;

    @BindView(R.id.et_countryCode)
    CountryCodePicker et_countryCode;

    /**
     * Profile snapshot read once in onActivityCreated. Unvalidated edits are reverted to its mail
     * and number, and it supplies the id and password sent on save.
     */
    private Celeb celeb;
    /**
     * Kept in fields so the same watcher instances can be detached while the fields are reset from
     * code, then attached again.
     */
    private TextWatcher tw_mail, tw_number;
    /**
     * isOTPValidated becomes true only after a successful OTP validation event, and the popup's
     * cancel sets it back to false. isPasswordChange makes the next successful code send end in
     * logout, and a failed send clears it.
     */
    private boolean isOTPValidated = false, isPasswordChange = false;


    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_settings;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Texts are filled before any focus or text listener is attached; setting them afterwards
        // would fire the watchers and open the OTP popup at once.
        celeb = new CelebDAO(context).getCelebDetails().getCeleb();
        settings_name.setText(celeb.getCelebName());
        settings_email.setText(celeb.getCelebMail());

        settings_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show dialog first
                showPasswordChangeAlert();
            }
        });

        // Linking the picker to the number field lets setFullNumber split the stored full number
        // into a country code and the local digits shown in et_phoneNumber.
        et_countryCode.registerCarrierNumberEditText(et_phoneNumber);
        et_countryCode.setNumberAutoFormattingEnabled(false);
        et_countryCode.setFullNumber(celeb.getCelebNumber());

        settings_email.setOnFocusChangeListener(getFocusListener());
        et_phoneNumber.setOnFocusChangeListener(getFocusListener());

        // The assignment inside the call keeps each watcher reference so it can be removed later.
        settings_email.addTextChangedListener(tw_mail = getTextWatcher());
        et_phoneNumber.addTextChangedListener(tw_number = getTextWatcher());

        notificationSwitch.setChecked(celeb.isNotification());

        // Opening the country list before validation closes it immediately and starts the code
        // flow, so the country code cannot change without a code either.
        et_countryCode.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
                if (!isOTPValidated) {
                    dialog.dismiss();
                    sendOTP();
                    setOTPValidationPopup();
                }
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialog) { }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) { }
        });
    }

    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the OTP is validated, edits are reverted and the OTP popup is shown
                if (!isOTPValidated) {
                    // Both watchers are detached first so the reverting setText and setFullNumber
                    // calls do not re-enter onTextChanged. They are attached again once the code
                    // has been requested.
                    settings_email.removeTextChangedListener(tw_mail);
                    et_phoneNumber.removeTextChangedListener(tw_number);
                    settings_email.setText(celeb.getCelebMail());
                    et_countryCode.setFullNumber(celeb.getCelebNumber());
                    sendOTP();
                    setOTPValidationPopup();
                    settings_email.addTextChangedListener(tw_mail);
                    et_phoneNumber.addTextChangedListener(tw_number);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private View.OnFocusChangeListener getFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires only when a field gains focus, so each new focus before validation
                // requests another code and opens another popup.
                if (hasFocus && !isOTPValidated) {
                    sendOTP();
                    setOTPValidationPopup();
                }
            }
        };
    }

    /**
     * The confirmation dialog only sets isPasswordChange and requests a code; onOTPSended performs
     * the logout and redirect once the server confirms the send.
     */
    private void showPasswordChangeAlert() {
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Reset Password")
                    .setMessage("This process will logout you from the application and redirects you to OTP")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // send otp and redirect to otp page
                            isPasswordChange = true;
                            sendOTP();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        } catch (Exception e) {
            toastShort("Unable to process your request. Please try again later.!");
        }
    }

    /**
     * Requests a code for the stored number, not the one being edited. Does nothing when celeb is
     * null. The progress bar shown here is dismissed in onOTPSended, or in the catch if building
     * or sending the request throws.
     */
    private void sendOTP() {
        try {
            if (celeb != null) {
                ((DashboardActivity) context).processBar("Sending OTP to your Phone number...", false);
                JSONObject request = new JSONObject();
                request.put("celeb_number", celeb.getCelebNumber());
                AuthHelper.validatePhoneNumber(context, request);
            }
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            ((DashboardActivity) context).dismissProgressDialog();
            Log.e(TAG, "Error: validatePhoneNumber:", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTPSended(NumberValidationEvent event) {
        try {
            ((DashboardActivity) context).dismissProgressDialog();
            if (event.isSuccess()) {
                if (isPasswordChange) {
                    redirectToOTPPage();
                } else {
                    tv_title.requestFocus();
                }
            } else {
                isPasswordChange = false;
                toastShort(event.getNumberValidationRespone().getMessage());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: onMailValidationResponse:", e);
            toastShort("Something went wrong. Please try again.!");
        }
    }

    /**
     * Wipes the stored profile and temp data, clears the shared Firebase listener and the celeb
     * token, closes the activity stack, and starts the login activity with the profile as JSON and
     * the sign-in fragment tag.
     */
    private void redirectToOTPPage() {
        CelebDAO celebDAO = new CelebDAO(FacebookSdk.getApplicationContext());
        celebDAO.reset();
        // Reset Temp Data
        TempDAO temp = new TempDAO(FacebookSdk.getApplicationContext());
        temp.reset();

        FirebaseHelper_New.childEventListener = null;

        activity.finishAffinity();
        MyFirebaseInstanceIDService.deleteCelebToken();
        // The flag is cleared on the in-memory copy before that copy is serialised into the intent
        // extra.
        celeb.setPasswordResetted(false);
        context.startActivity(new Intent(context, BaseLoginActivity.class)
                .putExtra("celebProfile", new Gson().toJson(celeb))
                .putExtra("fragmentTagToLoad", "FRAGMENT_SIGNIN"));
        // Written after celebDAO.reset, so the onboarding flag survives the wipe.
        celebDAO.saveOnboardingScreensShowed();

        toastShort("OTP has been sended to your registered mobile number");
    }

    @OnClick(R.id.tv_settings_logout)
    public void onLogoutClick(View v) {
        try {
            ((DashboardActivity) context).showLogoutAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a validated code, email and number are put back to the stored values first, so only
     * name and notification changes can reach the server.
     */
    @OnClick(R.id.tv_settings_save)
    public void onSaveClick(View v) {
        try {
            if (!isOTPValidated) {
                settings_email.removeTextChangedListener(tw_mail);
                et_phoneNumber.removeTextChangedListener(tw_number);
                settings_email.setText(celeb.getCelebMail());
                et_countryCode.setFullNumber(celeb.getCelebNumber());
            }

            String celebName = TextValidators.getValidName(settings_name);
            String celebMail = TextValidators.getValidEmail(settings_email);
            boolean isNotificationEnabled = notificationSwitch.isChecked();

            // Sends nothing unless the name and email come back non-null and the picker accepts
            // the full number. Only the invalid-number case sets an error here; a null name or
            // email with a valid number leaves the form silent in this method.
            if (celebName != null && celebMail != null && et_countryCode.isValidFullNumber()) {
                JSONObject request = new JSONObject();
                request.put("celeb_id", celeb.getId());
                request.put("celeb_name", celebName);
                request.put("celeb_mail", celebMail);
                // The password is resent unchanged from the stored profile.
                request.put("celeb_pass", celeb.getCelebPass());
                request.put("notification", isNotificationEnabled);
                // Sent with a leading plus and the country code, e.g. a number typed with the
                // picker on a +1 country becomes "+1" followed by the digits.
                request.put("celeb_number", et_countryCode.getFullNumberWithPlus());
                CommonHelper.generalSettings(context, request);
            } else if (!et_countryCode.isValidFullNumber()) {
                et_phoneNumber.setError("Please enter valid number");
                et_phoneNumber.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
            toastShort("unable to save changes");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsResponseReceived(GeneralSettingsEvent event) {
        try {
            if (event.isSuccess()) {
                if (event.getResponse() != null) {
                    new CelebDAO(context).saveCelebDetails(new CelebVO(event.getResponse().getCeleb()));
                    ((DashboardActivity) context).replaceFragment(new DashboardFragment(), "Home");
                }
            } else {
                toastShort("unable to save the changes. Please Try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOTPValidationPopup() {
        // The popup stays open until the cancel button is pressed or a successful validation
        // dismisses it.
        final View popup = showPopup(R.layout.celeb_popup_otp_validation, R.id.popup_otp_validation, true);
        popup.findViewById(R.id.tv_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et_otp = popup.findViewById(R.id.et_otp);
                // Proceeds only with a non-null, non-empty code; the message passed in is what
                // TextValidators uses for the empty case.
                String otp = TextValidators.getString(et_otp, "Please enter OTP");
                if (otp != null && !otp.isEmpty()) {
                    ((DashboardActivity) context).processBar("Please wait...", false);
                    validateOTP(otp);
                }
            }
        });

        popup.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // Cancelling keeps the gate closed, and focus moves to the name field, which has
                // no OTP listener.
                isOTPValidated = false;
                settings_name.requestFocus();
            }
        });

        popup.findViewById(R.id.tv_resendOTP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOTP();
                toastShort("New OTP requested");
            }
        });

        // An empty click listener makes the popup root clickable, so taps on its background are
        // consumed rather than passed to views behind it.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sends the stored email together with the entered code. The bar it shows is dismissed in
     * onOTPValidationResponse.
     */
    private void validateOTP(String otp) {
        try {
            ((DashboardActivity) context).dismissProgressDialog();
            if (otp != null) {
                ((DashboardActivity) context).processBar("Validating OTP...", false);
                JSONObject request = new JSONObject();
                request.put("celeb_mail", celeb.getCelebMail());
                request.put("otp_number", otp);
                AuthHelper.validateOTP(context, request);
            }
        } catch (Exception e) {
            toastShort("something went wrong. Please try again.!");
            ((DashboardActivity) context).dismissProgressDialog();
            Log.e(TAG, "Error: validateOTP:", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTPValidationResponse(OTPValidationEvent event) {
        try {
            if (event.getOtpValidationResponse() != null && event.getOtpValidationResponse().getMessage() != null) {
                toastShort(event.getOtpValidationResponse().getMessage());
            }
            if (event.isSuccess()) {
                isOTPValidated = true;
                dismissPopupWindow();
            }
            ((DashboardActivity) context).dismissProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, "Error: onMailValidationResponse:", e);
            ((DashboardActivity) context).dismissProgressDialog();
            toastShort("Something went wrong. Please try again.!");
        }
    }
}
