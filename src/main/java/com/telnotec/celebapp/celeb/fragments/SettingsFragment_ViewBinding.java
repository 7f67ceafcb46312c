/*
 * Binds SettingsFragment's annotated fields to views in the inflated layout and sends clicks on
 * the logout and save views to onLogoutClick and onSaveClick through debouncing click listeners.
 * The constructor does every lookup, and each lookup fails if the id is missing or the view has
 * the wrong type. unbind clears the fields and the listeners and may run only once per binding.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.hbb20.CountryCodePicker;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * The two clickable views are held so unbind can remove their listeners. The save view has no
   * field of its own in the fragment.
   */
  private View view7f0c02b4;

  private View view7f0c02c5;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_profileSettingTitle, "field 'tv_title'", TextView.class);
    // The description string names both the field and the method, and it appears only in the error
    // raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_settings_logout, "field 'tv_settings_logout' and method 'onLogoutClick'");
    target.tv_settings_logout = Utils.castView(view, R.id.tv_settings_logout, "field 'tv_settings_logout'", TextView.class);
    view7f0c02b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick(p0);
      }
    });
    target.settings_name = Utils.findRequiredViewAsType(source, R.id.settings_name, "field 'settings_name'", EditText.class);
    target.settings_email = Utils.findRequiredViewAsType(source, R.id.settings_email, "field 'settings_email'", EditText.class);
    target.settings_password = Utils.findRequiredViewAsType(source, R.id.settings_password, "field 'settings_password'", Button.class);
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.settings_notificationSwitch, "field 'notificationSwitch'", Switch.class);
    target.et_phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_editPhoneNumber, "field 'et_phoneNumber'", EditText.class);
    target.et_countryCode = Utils.findRequiredViewAsType(source, R.id.et_countryCode, "field 'et_countryCode'", CountryCodePicker.class);
    // Only a click handler is bound for the save view, which is why the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_settings_save, "method 'onSaveClick'");
    view7f0c02c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_settings_logout = null;
    target.settings_name = null;
    target.settings_email = null;
    target.settings_password = null;
    target.notificationSwitch = null;
    target.et_phoneNumber = null;
    target.et_countryCode = null;

    view7f0c02b4.setOnClickListener(null);
    view7f0c02b4 = null;
    view7f0c02c5.setOnClickListener(null);
    view7f0c02c5 = null;
  }
}
