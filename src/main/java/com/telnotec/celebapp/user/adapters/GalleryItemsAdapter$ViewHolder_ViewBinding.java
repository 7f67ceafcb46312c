/*
 * Binds and releases the single image view field of a gallery row holder. The view is fetched as a
 * plain View with no type check, because the adapter casts it to SimpleDraweeView or ImageView
 * depending on its media type.
 */
package com.telnotec.celebapp.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class GalleryItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryItemsAdapter.ViewHolder target;

  @UiThread
  public GalleryItemsAdapter$ViewHolder_ViewBinding(GalleryItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gridImageView = Utils.findRequiredView(source, R.id.gridImageView, "field 'gridImageView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridImageView = null;
  }
}
