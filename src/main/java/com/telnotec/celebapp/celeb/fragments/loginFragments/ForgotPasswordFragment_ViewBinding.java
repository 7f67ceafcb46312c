/*
 * Connects ForgotPasswordFragment to its layout. The constructor looks up each required view by ID
 * in the source view, casts it to the field's type and assigns it to the fragment. Five clickable
 * views get DebouncingOnClickListener wrappers that forward to the fragment's @OnClick methods.
 * unbind reverses all of this by nulling the fragment's fields and detaching those listeners, and
 * it may be called only once.
 */
package com.telnotec.celebapp.celeb.fragments.loginFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hbb20.CountryCodePicker;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null means the bindings were already cleared.
   */
  private ForgotPasswordFragment target;

  /**
   * Each of the five view fields below keeps one click-bound view, namely the back button, bottom
   * action button, next button, forgot-password text and resend text, so unbind can remove its
   * listener.
   */
  private View view2131361892;

  private View view2131361899;

  private View view2131362069;

  private View view2131362543;

  private View view2131362601;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
    // different type, and the quoted description names the failing field in that error.
    target.tv_pageTitle = Utils.findRequiredViewAsType(source, R.id.tv_pageTitle, "field 'tv_pageTitle'", TextView.class);
    target.layout_mailValidation = Utils.findRequiredViewAsType(source, R.id.layout_mailValidation, "field 'layout_mailValidation'", LinearLayout.class);
    target.et_celebEmail = Utils.findRequiredViewAsType(source, R.id.et_celebEmail, "field 'et_celebEmail'", EditText.class);
    target.layout_otpScreens = Utils.findRequiredViewAsType(source, R.id.layout_otpScreens, "field 'layout_otpScreens'", LinearLayout.class);
    target.img_userPic = Utils.findRequiredViewAsType(source, R.id.img_userPic, "field 'img_userPic'", SimpleDraweeView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_userEmail = Utils.findRequiredViewAsType(source, R.id.tv_userEmail, "field 'tv_userEmail'", TextView.class);
    target.layout_numberValidation = Utils.findRequiredViewAsType(source, R.id.layout_numberValidation, "field 'layout_numberValidation'", LinearLayout.class);
    target.et_celebPhone = Utils.findRequiredViewAsType(source, R.id.et_celebPhone, "field 'et_celebPhone'", EditText.class);
    target.et_countryCode = Utils.findRequiredViewAsType(source, R.id.et_countryCode, "field 'et_countryCode'", CountryCodePicker.class);
    target.layout_otpValidation = Utils.findRequiredViewAsType(source, R.id.layout_otpValidation, "field 'layout_otpValidation'", RelativeLayout.class);
    // The resend text is both a field and a click target, so a single lookup serves both. castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_resendOTP, "field 'tv_resendOTP' and method 'onResendOTP'");
    target.tv_resendOTP = Utils.castView(view, R.id.tv_resendOTP, "field 'tv_resendOTP'", TextView.class);
    view2131362601 = view;
    // The debouncing wrapper drops clicks that arrive before the previous click's reset runs, so a
    // quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendOTP(p0);
      }
    });
    target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", EditText.class);
    target.layout_password = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layout_password'", LinearLayout.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.layout_createNewPassword = Utils.findRequiredViewAsType(source, R.id.layout_createNewPassword, "field 'layout_createNewPassword'", LinearLayout.class);
    target.et_newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'et_newPassword'", EditText.class);
    target.et_confirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirmPassword, "field 'et_confirmPassword'", EditText.class);
    // The next button is both the btn_next field, whose tag the fragment uses as its step key, and
    // the click target for onNext.
    view = Utils.findRequiredView(source, R.id.fab_signinScreens, "field 'btn_next' and method 'onNext'");
    target.btn_next = Utils.castView(view, R.id.fab_signinScreens, "field 'btn_next'", Button.class);
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    // The back button, bottom action button and forgot-password text are bound only for clicks and
    // have no fragment field.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomActionButton, "method 'onBottomActionButton'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomActionButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotPassword, "method 'onForgotPassword'");
    view2131362543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    target.tv_pageTitle = null;
    target.layout_mailValidation = null;
    target.et_celebEmail = null;
    target.layout_otpScreens = null;
    target.img_userPic = null;
    target.tv_userName = null;
    target.tv_userEmail = null;
    target.layout_numberValidation = null;
    target.et_celebPhone = null;
    target.et_countryCode = null;
    target.layout_otpValidation = null;
    target.tv_resendOTP = null;
    target.et_otp = null;
    target.layout_password = null;
    target.et_password = null;
    target.layout_createNewPassword = null;
    target.et_newPassword = null;
    target.et_confirmPassword = null;
    target.btn_next = null;

    // Removing each listener drops the anonymous wrapper, which captures the fragment, from the
    // view.
    view2131362601.setOnClickListener(null);
    view2131362601 = null;
    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131362543.setOnClickListener(null);
    view2131362543 = null;
  }
}
