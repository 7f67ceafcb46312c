/*
 * Attaches OTPVerificationFragment's four click handlers to their views and removes them on
 * unbind. The constructor finds each view by id and throws if the view is absent. It then sets a
 * debounced listener that calls the matching method on target and keeps the view in a field. No
 * fragment fields are bound, so unbind only has to null target and clear each listener and view
 * reference. It may run only once.
 */
package com.telnotec.celebapp.user.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class OTPVerificationFragment_ViewBinding implements Unbinder {
  private OTPVerificationFragment target;

  private View view7f0900e6;

  private View view7f0901dc;

  private View view7f0902bf;

  private View view7f090184;

  @UiThread
  public OTPVerificationFragment_ViewBinding(final OTPVerificationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bottomSignupButton, "method 'openSignupPage'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSignupPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_signinScreens, "method 'onNext'");
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    // Clicks on tv_resendOTP go to openForgotPasswordPage, as the fragment's @OnClick annotation
    // pairs them.
    view = Utils.findRequiredView(source, R.id.tv_resendOTP, "method 'openForgotPasswordPage'");
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openForgotPasswordPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftarrow, "method 'onBackPressed'");
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Repeat calls fail here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captured target, so it is removed before the view reference is dropped.
    // Otherwise a view that outlives the fragment would keep it reachable.
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
  }
}
