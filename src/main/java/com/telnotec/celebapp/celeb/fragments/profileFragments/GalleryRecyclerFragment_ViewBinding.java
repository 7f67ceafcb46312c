/*
 * Binds a GalleryRecyclerFragment's grid and empty-message views from its inflated layout by id,
 * throwing if either view is missing or of the wrong type. unbind clears both fields and throws if
 * it is called a second time.
 */
package com.telnotec.celebapp.celeb.fragments.profileFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class GalleryRecyclerFragment_ViewBinding implements Unbinder {
  private GalleryRecyclerFragment target;

  @UiThread
  public GalleryRecyclerFragment_ViewBinding(GalleryRecyclerFragment target, View source) {
    this.target = target;

    target.rv_gallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rv_gallery'", RecyclerView.class);
    target.tv_noMediaMsg = Utils.findRequiredViewAsType(source, R.id.tv_noMediaMsg, "field 'tv_noMediaMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the null check above.
    this.target = null;

    target.rv_gallery = null;
    target.tv_noMediaMsg = null;
  }
}
