/*
 * Binds BuyCreditsFragment's eight views and the Proceed click through Butter Knife. The
 * constructor fills the fragment's fields and unbind clears them, so the fragment holds no views
 * after unbinding.
 */
package com.telnotec.celebapp.user.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class BuyCreditsFragment_ViewBinding implements Unbinder {
  private BuyCreditsFragment target;

  private View view2131362583;

  @UiThread
  public BuyCreditsFragment_ViewBinding(final BuyCreditsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name appears in that error.
    target.tv_buyCreditsTitle = Utils.findRequiredViewAsType(source, R.id.tv_buyCreditsTitle, "field 'tv_buyCreditsTitle'", TextView.class);
    target.cb_credits100 = Utils.findRequiredViewAsType(source, R.id.cb_credits100, "field 'cb_credits100'", CheckBox.class);
    target.cb_credits150 = Utils.findRequiredViewAsType(source, R.id.cb_credits150, "field 'cb_credits150'", CheckBox.class);
    target.cb_credits200 = Utils.findRequiredViewAsType(source, R.id.cb_credits200, "field 'cb_credits200'", CheckBox.class);
    target.cb_credits250 = Utils.findRequiredViewAsType(source, R.id.cb_credits250, "field 'cb_credits250'", CheckBox.class);
    target.tv_selectedCreditsValue = Utils.findRequiredViewAsType(source, R.id.tv_selectedCreditsValue, "field 'tv_selectedCreditsValue'", TextView.class);
    target.tv_selectedAmount = Utils.findRequiredViewAsType(source, R.id.tv_selectedCreditsAmount, "field 'tv_selectedAmount'", TextView.class);
    target.tv_availableBalance = Utils.findRequiredViewAsType(source, R.id.tv_availableBalance, "field 'tv_availableBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_proceedToBuy, "method 'onProceedToBuy'");
    view2131362583 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one quick double tap does not
    // start two purchase requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedToBuy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because this.target is cleared before the fragment's fields are nulled.
    // A second unbind finds null and throws.
    BuyCreditsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. It also means the fragment must not touch them after
    // unbinding.
    target.tv_buyCreditsTitle = null;
    target.cb_credits100 = null;
    target.cb_credits150 = null;
    target.cb_credits200 = null;
    target.cb_credits250 = null;
    target.tv_selectedCreditsValue = null;
    target.tv_selectedAmount = null;
    target.tv_availableBalance = null;

    // Removing the click listener stops the view from keeping the anonymous listener, and through
    // it the fragment, alive.
    view2131362583.setOnClickListener(null);
    view2131362583 = null;
  }
}
