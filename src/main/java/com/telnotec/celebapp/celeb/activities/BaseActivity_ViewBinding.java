/*
 * Connects an optional backButton view on a BaseActivity to onBackClick through a debouncing click
 * listener, and unbind detaches it again.
 */
package com.telnotec.celebapp.celeb.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.telnotec.celebapp.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View backButtonView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Looks the button up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.backButton);
    // A layout without backButton is simply left unbound.
    if (view != null) {
      backButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (backButtonView != null) {
      backButtonView.setOnClickListener(null);
      backButtonView = null;
    }
  }
}
