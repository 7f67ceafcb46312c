/*
 * Binds the three clickable views of HomeScreenActivity and routes each click to its handler; it
 * keeps each view so that unbind can detach the listener again.
 */
package com.telnotec.celebapp.user.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class HomeScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeScreenActivity target;

  private View signInClickView;
  private View signUpClickView;
  private View nextClickView;

  @UiThread
  public HomeScreenActivity_ViewBinding(HomeScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreenActivity_ViewBinding(final HomeScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks the view's
    // class.
    view = Utils.findRequiredView(source, R.id.tv_signin, "field 'tv_signIn' and method 'onSignIn'");
    target.tv_signIn = Utils.castView(view, R.id.tv_signin, "field 'tv_signIn'", TextView.class);
    signInClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signUp, "field 'tv_signUp' and method 'onSignUp'");
    target.tv_signUp = Utils.castView(view, R.id.tv_signUp, "field 'tv_signUp'", TextView.class);
    signUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUp(p0);
      }
    });
    // The view bound from fab_signinScreens must be a Button, which castView checks.
    view = Utils.findRequiredView(source, R.id.fab_signinScreens, "field 'fab_next' and method 'onNext'");
    target.fab_next = Utils.castView(view, R.id.fab_signinScreens, "field 'fab_next'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeScreenActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_signIn = null;
    target.tv_signUp = null;
    target.fab_next = null;

    // Listeners are removed so the views no longer point at the activity after unbinding.
    signInClickView.setOnClickListener(null);
    signInClickView = null;
    signUpClickView.setOnClickListener(null);
    signUpClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;

    super.unbind();
  }
}
