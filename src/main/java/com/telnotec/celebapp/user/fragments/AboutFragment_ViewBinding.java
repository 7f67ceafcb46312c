/*
 * Connects the About screen's three text entries to their click handlers through Butter Knife and
 * keeps each view so unbind can remove its listener.
 */
package com.telnotec.celebapp.user.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View view2131362530;

  private View view2131362581;

  private View view2131362624;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_contactUs, "method 'onContactUs'");
    view2131362530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUs(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onPrivacyPolicy'");
    view2131362581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_termsofService, "method 'onTermsOfService'");
    view2131362624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfService(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice is an error. Nulling target first marks the bindings as cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from keeping the anonymous classes, and with them the
    // fragment, alive.
    view2131362530.setOnClickListener(null);
    view2131362530 = null;
    view2131362581.setOnClickListener(null);
    view2131362581 = null;
    view2131362624.setOnClickListener(null);
    view2131362624 = null;
  }
}
