/*
 * Connects ProfileFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the fragment's fields, and attaches debounced click listeners that forward to
 * setGallery, openEditProfile and onUploadMediaMedia. unbind reverses this: it clears the fields,
 * detaches the four listeners and drops the target, and it may run only once.
 */
package com.telnotec.celebapp.celeb.fragments.profileFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ProfileFragment target;

  /**
   * Each of these four view fields keeps a view that got a click listener, so unbind can detach it
   * later.
   */
  private View view2131362147;

  private View view2131362172;

  private View view2131362139;

  private View view2131361929;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here with an exception carrying the field
    // description.
    target.rv_galleryView = Utils.findRequiredViewAsType(source, R.id.rv_galleryView, "field 'rv_galleryView'", RecyclerView.class);
    // img_images and img_videos both forward to setGallery, which tells them apart by their view
    // tag.
    view = Utils.findRequiredView(source, R.id.img_images, "field 'img_images' and method 'setGallery'");
    target.img_images = Utils.castView(view, R.id.img_images, "field 'img_images'", ImageView.class);
    view2131362147 = view;
    // Debouncing ignores repeated clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGallery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_videos, "field 'img_videos' and method 'setGallery'");
    target.img_videos = Utils.castView(view, R.id.img_videos, "field 'img_videos'", ImageView.class);
    view2131362172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGallery(p0);
      }
    });
    target.img_profileUserPic = Utils.findRequiredViewAsType(source, R.id.img_profileUserPic, "field 'img_profileUserPic'", SimpleDraweeView.class);
    target.tv_profileUserName = Utils.findRequiredViewAsType(source, R.id.tv_profileUserName, "field 'tv_profileUserName'", TextView.class);
    target.tv_profileUserProfession = Utils.findRequiredViewAsType(source, R.id.tv_profileUserProfession, "field 'tv_profileUserProfession'", TextView.class);
    target.tv_profileUserAbout = Utils.findRequiredViewAsType(source, R.id.tv_profileUserAbout, "field 'tv_profileUserAbout'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabsLayout, "field 'tabsLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The edit and upload buttons get no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.img_editButton, "method 'openEditProfile'");
    view2131362139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onUploadMediaMedia'");
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadMediaMedia(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.rv_galleryView = null;
    target.img_images = null;
    target.img_videos = null;
    target.img_profileUserPic = null;
    target.tv_profileUserName = null;
    target.tv_profileUserProfession = null;
    target.tv_profileUserAbout = null;
    target.swipeToRefresh = null;
    target.tabsLayout = null;
    target.viewPager = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the target.
    view2131362147.setOnClickListener(null);
    view2131362147 = null;
    view2131362172.setOnClickListener(null);
    view2131362172 = null;
    view2131362139.setOnClickListener(null);
    view2131362139 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
  }
}
