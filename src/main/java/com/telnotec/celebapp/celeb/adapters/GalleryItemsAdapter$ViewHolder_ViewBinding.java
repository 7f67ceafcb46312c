/*
 * Sets a GalleryItemsAdapter.ViewHolder's gridImageView from its row view and, on unbind, clears
 * it again; a second unbind throws.
 */
package com.telnotec.celebapp.celeb.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class GalleryItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GalleryItemsAdapter.ViewHolder target;

    @UiThread
    public GalleryItemsAdapter$ViewHolder_ViewBinding(GalleryItemsAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws when the row has no view with this id, so every layout the
        // holder is built from needs a gridImageView.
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
