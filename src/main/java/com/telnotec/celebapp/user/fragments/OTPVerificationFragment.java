/*
 * Supplies BaseFragment with the OTP verification layout and declares four click handlers: next,
 * back arrow, sign-up button and resend-OTP text. All four bodies are empty, so taps on those
 * views have no effect here.
 */
package com.telnotec.celebapp.user.fragments;

import android.view.View;

import butterknife.OnClick;

import com.telnotec.celebapp.R;

public class OTPVerificationFragment extends BaseFragment {

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_otpverification;
    }

    @OnClick(R.id.fab_signinScreens)
    public void onNext(View view) {

    }

    @OnClick(R.id.leftarrow)
    public void onBackPressed(View itemView) {

    }

    @OnClick(R.id.bottomSignupButton)
    public void openSignupPage(View itemView) {

    }

    @OnClick(R.id.tv_resendOTP)
    public void openForgotPasswordPage(View itemView) {

    }
}
