/*
 * Connects UserSignUpActivity to its layout: the constructor looks up each form widget under the
 * root, casts it to the field's type and stores it in the activity, then attaches debounced click
 * listeners for next, photo choice, the bottom button strip and the Google and Facebook images.
 * unbind reverses this by nulling every activity field, removing each listener and finally calling
 * the base unbind. A subclass binding may add listeners of its own after this constructor runs.
 */
package com.telnotec.celebapp.user.activities.signinActivities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hbb20.CountryCodePicker;

public class UserSignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserSignUpActivity target;

  private View view2131362069;

  private View view2131362159;

  private View view2131361901;

  private View view2131362145;

  private View view2131362140;

  @UiThread
  public UserSignUpActivity_ViewBinding(UserSignUpActivity target) {
    // Defaults the search root to the decor view so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSignUpActivity_ViewBinding(final UserSignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // e.g. if et_countryCode were not a CountryCodePicker.
    target.et_userName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'et_userName'", EditText.class);
    target.et_userEmail = Utils.findRequiredViewAsType(source, R.id.et_userEmail, "field 'et_userEmail'", EditText.class);
    target.et_phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'et_phoneNumber'", EditText.class);
    target.et_countryCode = Utils.findRequiredViewAsType(source, R.id.et_countryCode, "field 'et_countryCode'", CountryCodePicker.class);
    // The layout id is spinnergender in lower case while the field is spinnerGender; the
    // description string names the field for error messages.
    target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spinnergender, "field 'spinnerGender'", Spinner.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // One lookup serves both the fab_next field and its click listener, so the field and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.fab_signinScreens, "field 'fab_next' and method 'onNext'");
    target.fab_next = Utils.castView(view, R.id.fab_signinScreens, "field 'fab_next'", Button.class);
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    target.signInOptions = Utils.findRequiredViewAsType(source, R.id.signin_options, "field 'signInOptions'", RelativeLayout.class);
    target.et_dob = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'et_dob'", EditText.class);
    // Tapping the profile picture itself calls onPhotoChooser; no separate button is involved.
    view = Utils.findRequiredView(source, R.id.img_profilePic, "field 'img_profilePic' and method 'onPhotoChooser'");
    target.img_profilePic = Utils.castView(view, R.id.img_profilePic, "field 'img_profilePic'", SimpleDraweeView.class);
    view2131362159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoChooser(p0);
      }
    });
    // The listener sits on the whole LinearLayout, so a tap anywhere in the strip calls
    // onBottomActionButton with that layout as the argument.
    view = Utils.findRequiredView(source, R.id.bottomSignInButtons, "field 'bottomSignInButtons' and method 'onBottomActionButton'");
    target.bottomSignInButtons = Utils.castView(view, R.id.bottomSignInButtons, "field 'bottomSignInButtons'", LinearLayout.class);
    view2131361901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomActionButton(p0);
      }
    });
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.tv_confirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirmPassword, "field 'tv_confirmPassword'", TextView.class);
    // These two ids match those in the sign-in binding, so both screens can share the same
    // social-login image layout.
    view = Utils.findRequiredView(source, R.id.img_google, "method 'onGoogleClick'");
    view2131362145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_facebook, "method 'onFacebookClick'");
    view2131362140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the activity's fields can still be nulled after this.target is
    // cleared.
    UserSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the destroyed activity stop referencing its views; any access after
    // unbind sees null.
    target.et_userName = null;
    target.et_userEmail = null;
    target.et_phoneNumber = null;
    target.et_countryCode = null;
    target.spinnerGender = null;
    target.et_city = null;
    target.et_password = null;
    target.fab_next = null;
    target.signInOptions = null;
    target.et_dob = null;
    target.img_profilePic = null;
    target.bottomSignInButtons = null;
    target.tv_password = null;
    target.tv_confirmPassword = null;

    // Listeners are removed as well, because each anonymous listener holds the final target
    // parameter and would otherwise keep the activity reachable from the views.
    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131362159.setOnClickListener(null);
    view2131362159 = null;
    view2131361901.setOnClickListener(null);
    view2131361901 = null;
    view2131362145.setOnClickListener(null);
    view2131362145 = null;
    view2131362140.setOnClickListener(null);
    view2131362140 = null;

    // Runs after this class's fields are cleared, so the base binding releases its views last.
    super.unbind();
  }
}
