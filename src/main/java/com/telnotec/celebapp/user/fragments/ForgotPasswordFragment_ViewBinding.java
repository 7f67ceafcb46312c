/*
 * Connects ForgotPasswordFragment's fields to the views in its layout and sends clicks on five of
 * those views to its handler methods. The constructor looks up each view in source and assigns it
 * to a field on target. For each clickable view it also keeps a reference in a view7f… field so
 * that unbind can detach the listener later. The constructor runs on the UI thread once the layout
 * exists. unbind undoes all of this exactly once: afterwards the fragment's fields are null, and a
 * second call throws.
 */
package com.telnotec.celebapp.user.fragments;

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
   * Holds the fragment until unbind runs. It is null afterwards, which is how unbind detects a
   * repeated call.
   */
  private ForgotPasswordFragment target;

  /**
   * The five View fields exist only so unbind can remove the listeners set in the constructor.
   * Nothing else reads them.
   */
  private View view7f0902bf;

  private View view7f0901dc;

  private View view7f090184;

  private View view7f0900e6;

  private View view7f0902d3;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text becomes part of that error message.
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
    // A view that has both a field and a click handler is found once as a plain View and then
    // cast, so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.tv_resendOTP, "field 'tv_resendOTP' and method 'onResendOTP'");
    target.tv_resendOTP = Utils.castView(view, R.id.tv_resendOTP, "field 'tv_resendOTP'", TextView.class);
    view7f0902bf = view;
    // The debouncing listener keeps a quick double tap from calling onResendOTP twice. The
    // anonymous class captures the final target parameter.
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
    // The field is named btn_next but is bound to R.id.fab_signinScreens. The id, not the field
    // name, decides which view is found.
    view = Utils.findRequiredView(source, R.id.fab_signinScreens, "field 'btn_next' and method 'onNext'");
    target.btn_next = Utils.castView(view, R.id.fab_signinScreens, "field 'btn_next'", Button.class);
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    // backButton, bottomActionButton and tv_forgotPassword have click handlers but no field, so
    // the fragment reaches these views only through the callbacks.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomActionButton, "method 'onBottomActionButton'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomActionButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotPassword, "method 'onForgotPassword'");
    view7f0902d3 = view;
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
    // A second unbind fails fast here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is being torn
    // down.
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

    // Each listener captured target, so it is removed before the view reference is dropped.
    // Otherwise a view that is still alive would keep the fragment reachable through its listener.
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f0902d3.setOnClickListener(null);
    view7f0902d3 = null;
  }
}
