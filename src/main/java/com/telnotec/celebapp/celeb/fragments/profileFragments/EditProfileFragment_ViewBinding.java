/*
 * Connects an EditProfileFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the matching fragment field, then routes clicks on the save view to
 * saveChanges. unbind reverses all of this and may run only once per binding.
 */
package com.telnotec.celebapp.celeb.fragments.profileFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hbb20.CountryCodePicker;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  /**
   * The save view is kept here so that unbind can remove its click listener.
   */
  private View viewEditProfileSave;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // error message names the field.
    target.img_celebProfilePic = Utils.findRequiredViewAsType(source, R.id.userProfilePic, "field 'img_celebProfilePic'", SimpleDraweeView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_editName, "field 'et_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_editEmail, "field 'et_email'", EditText.class);
    target.et_phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_editPhoneNumber, "field 'et_phoneNumber'", EditText.class);
    target.et_countryCode = Utils.findRequiredViewAsType(source, R.id.et_countryCode, "field 'et_countryCode'", CountryCodePicker.class);
    target.et_about = Utils.findRequiredViewAsType(source, R.id.et_editAbout, "field 'et_about'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_editProfileSave, "method 'saveChanges'");
    viewEditProfileSave = view;
    // The debouncing listener ignores clicks that follow right after an accepted one, so a fast
    // double tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveChanges(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // Because target is cleared below, a second unbind call throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_celebProfilePic = null;
    target.et_name = null;
    target.et_email = null;
    target.et_phoneNumber = null;
    target.et_countryCode = null;
    target.et_about = null;

    viewEditProfileSave.setOnClickListener(null);
    viewEditProfileSave = null;
  }
}
