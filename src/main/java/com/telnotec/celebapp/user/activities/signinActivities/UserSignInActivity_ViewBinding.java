/*
 * Connects UserSignInActivity to its layout: the constructor finds the Google and Facebook image
 * views under the given root and sends their debounced clicks to the activity's click methods.
 * unbind detaches both listeners, drops the references and then lets the base binding clean up its
 * own views.
 */
package com.telnotec.celebapp.user.activities.signinActivities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity_ViewBinding;

public class UserSignInActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserSignInActivity target;

  /**
   * Kept only so unbind can remove the listener from this exact view.
   */
  private View view2131362145;

  private View view2131362140;

  @UiThread
  public UserSignInActivity_ViewBinding(UserSignInActivity target) {
    // With no root given, the activity's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSignInActivity_ViewBinding(final UserSignInActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout without this image
    // fails at bind time rather than on click.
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
    // A second unbind throws instead of silently doing nothing, because target is nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362145.setOnClickListener(null);
    view2131362145 = null;
    view2131362140.setOnClickListener(null);
    view2131362140 = null;

    // Called last so the base binding clears its views after this class has released its own.
    super.unbind();
  }
}
