/*
 * Wires the three views of a gift list row into a SpecialGiftsAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id under the given root and assigns it to
 * the matching holder field. unbind nulls the same three fields and works only once per binding.
 */
package com.telnotec.celebapp.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpecialGiftsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialGiftsAdapter.ViewHolder target;

  @UiThread
  public SpecialGiftsAdapter$ViewHolder_ViewBinding(SpecialGiftsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent from the row or the view
    // is not of the given class, and the quoted field name goes into that error message.
    target.img_giftImage = Utils.findRequiredViewAsType(source, R.id.img_giftImage, "field 'img_giftImage'", SimpleDraweeView.class);
    target.tv_giftCredits = Utils.findRequiredViewAsType(source, R.id.tv_giftCredits, "field 'tv_giftCredits'", TextView.class);
    target.tv_giftTitle = Utils.findRequiredViewAsType(source, R.id.tv_giftTitle, "field 'tv_giftTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialGiftsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_giftImage = null;
    target.tv_giftCredits = null;
    target.tv_giftTitle = null;
  }
}
