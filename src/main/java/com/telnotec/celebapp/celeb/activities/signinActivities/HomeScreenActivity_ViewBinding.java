/*
 * Wires HomeScreenActivity's three click handlers to their views at construction and detaches them
 * in unbind, keeping each looked-up view in a field so unbind can reach it.
 */
package com.telnotec.celebapp.celeb.activities.signinActivities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.BaseActivity_ViewBinding;

public class HomeScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeScreenActivity target;

  private View view2131362613;

  private View view2131362612;

  private View view2131362069;

  @UiThread
  public HomeScreenActivity_ViewBinding(HomeScreenActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreenActivity_ViewBinding(final HomeScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, naming the method in its message;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts one
    // BaseLoginActivity.
    view = Utils.findRequiredView(source, R.id.tv_signin, "method 'onSignIn'");
    view2131362613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signUp, "method 'onSignUp'");
    view2131362612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUp(p0);
      }
    });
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
    // A second unbind throws; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity so it can be collected after
    // unbind.
    view2131362613.setOnClickListener(null);
    view2131362613 = null;
    view2131362612.setOnClickListener(null);
    view2131362612 = null;
    view2131362069.setOnClickListener(null);
    view2131362069 = null;

    super.unbind();
  }
}
