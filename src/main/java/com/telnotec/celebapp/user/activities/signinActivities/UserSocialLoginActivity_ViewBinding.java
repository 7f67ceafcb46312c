/*
 * Adds to the sign-up binding a second debounced click listener on the next button, routed to
 * UserSocialLoginActivity.onNext. unbind removes that listener and then defers to the sign-up
 * binding.
 */
package com.telnotec.celebapp.user.activities.signinActivities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class UserSocialLoginActivity_ViewBinding extends UserSignUpActivity_ViewBinding {
  private UserSocialLoginActivity target;

  private View view2131362069;

  @UiThread
  public UserSocialLoginActivity_ViewBinding(UserSocialLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSocialLoginActivity_ViewBinding(final UserSocialLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The parent constructor has already set a listener on this view; setting another replaces it,
    // and because onNext is overridden both would reach the same method.
    view = Utils.findRequiredView(source, R.id.fab_signinScreens, "method 'onNext'");
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // As in the parent, a repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362069.setOnClickListener(null);
    view2131362069 = null;

    // The parent then nulls the form fields and clears its own listeners, including this same
    // view's.
    super.unbind();
  }
}
