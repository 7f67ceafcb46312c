/*
 * Binds BaseActivity's optional back button. The constructors look up R.id.backButton under the
 * given root, which defaults to the window's decor view, and if it exists they attach a debounced
 * click listener that calls onBackClick. unbind removes that listener and may run only once.
 */
package com.telnotec.celebapp.user.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.telnotec.celebapp.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Kept so unbind can remove the listener; stays null when the layout has no back button.
   */
  private View view2131361892;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.backButton);
    if (view != null) {
      view2131361892 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onBackClick(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (view2131361892 != null) {
      view2131361892.setOnClickListener(null);
      view2131361892 = null;
    }
  }
}
