/*
 * Collects a celebrity join request and hands it to a background upload. onActivityCreated looks
 * up the views, links the country code picker to the phone field, and wires the picture, sign-up
 * and sign-in taps. Tapping the picture asks for storage permission and then opens the picker, and
 * the chosen Uri is kept in profilePicUri. Sign-up checks name, mail, number and picture in that
 * order and stops at the first failure.
 */
package com.telnotec.celebapp.celeb.fragments.loginFragments;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hbb20.CountryCodePicker;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.signinActivities.BaseLoginActivity;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebSignUpRequest;
import com.telnotec.celebapp.celeb.services.CompressImageService;
import com.telnotec.celebapp.celeb.uploadhelper.UploadUtil;
import com.telnotec.celebapp.celeb.utils.TextValidators;
import com.telnotec.celebapp.user.fragments.BaseFragment;

/**
 * Request to join as a celebrity: picture, name, mail and phone number. The request is uploaded
 * by CompressImageService, and BaseLoginActivity shows the result when the UploadEvent arrives.
 */
public class SignUpFragment extends BaseFragment {

    private SimpleDraweeView img_profilePic;
    private EditText et_name;
    private EditText et_email;
    private EditText et_phoneNumber;
    private CountryCodePicker et_countryCode;
    /**
     * profilePicUri is null until a picture is chosen, and sendSignUpRequest refuses to send while
     * it is null.
     */
    private String profilePicUri;

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_sign_up;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        img_profilePic = rootView.findViewById(R.id.img_signUpProfilePic);
        et_name = rootView.findViewById(R.id.et_signUpName);
        et_email = rootView.findViewById(R.id.et_signUpEmail);
        et_phoneNumber = rootView.findViewById(R.id.et_signUpPhoneNumber);
        et_countryCode = rootView.findViewById(R.id.et_countryCode);
        // Linking lets the picker read the phone field, so that isValidFullNumber and
        // getFullNumberWithPlus work on the typed number together with the chosen country code.
        et_countryCode.registerCarrierNumberEditText(et_phoneNumber);
        img_profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once storage access is granted, onPermissionGranted opens the picker.
                requestFeaturePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        rootView.findViewById(R.id.btn_signUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSignUpRequest();
            }
        });
        rootView.findViewById(R.id.tv_signIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseLoginActivity) activity).openSignInPage();
            }
        });
    }

    @Override
    protected void onPermissionGranted() {
        openPhoneLibrary("image/*");
    }

    @Override
    protected void onFileSelected(Uri uri) {
        // The Uri is kept in string form, which CelebSignUpRequest carries on to
        // CompressImageService.
        profilePicUri = uri.toString();
        img_profilePic.setImageURI(uri);
    }

    private void sendSignUpRequest() {
        // The validators return null for invalid input. Both are called before the check, so the
        // mail field is validated even when the name fails.
        String name = TextValidators.getValidName(et_name);
        String email = TextValidators.getValidEmail(et_email);
        if (name == null || email == null)
            return;
        if (!et_countryCode.isValidFullNumber()) {
            et_phoneNumber.setError("Enter valid number");
            return;
        }
        if (profilePicUri == null) {
            toastShort("Please choose your profile picture");
            return;
        }
        CelebSignUpRequest request = new CelebSignUpRequest();
        request.setCelebName(name);
        request.setCelebMail(email);
        // The full number starts with a plus sign and the country code, followed by the national
        // number.
        request.setCelebNumber(et_countryCode.getFullNumberWithPlus());
        request.setProfilePic(profilePicUri);
        // BaseLoginActivity dismisses this dialog when the upload result arrives
        ((BaseLoginActivity) activity).processBar("Sending your request...", false);
        // The upload runs in the service, outside this fragment, and its result reaches
        // BaseLoginActivity as an UploadEvent.
        CompressImageService.startImageCompressService(context, UploadUtil.UploadType.SIGNUP, request);
    }
}
