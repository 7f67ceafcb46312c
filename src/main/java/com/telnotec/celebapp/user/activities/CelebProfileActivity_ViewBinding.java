/*
 * Binds the celebrity profile screen's views from the window's view tree into the activity's
 * fields and sends taps on seven of them to the activity's handlers, using Butter Knife helpers.
 * The constructor looks up each view by resource id, casts it and stores it on the activity; for
 * clickable views it also keeps the view here so a debounced listener can be detached later.
 * unbind reverses this: it nulls the activity's fields, removes each listener and then lets the
 * base binding clean up its own views.
 */
package com.telnotec.celebapp.user.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.utils.WrapContentDraweeView2;

public class CelebProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set for the life of the binding; unbind nulls it, and a null value marks the binding as
   * already cleared.
   */
  private CelebProfileActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove the listener that was installed on
   * it.
   */
  private View videoCallButton;

  private View audioCallButton;

  private View chatButton;

  private View followButton;

  private View imagesButton;

  private View videosButton;

  private View giftsButton;

  @UiThread
  public CelebProfileActivity_ViewBinding(CelebProfileActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CelebProfileActivity_ViewBinding(final CelebProfileActivity target, View source) {
    // The base binding binds its own views on the same activity and root before this class adds
    // its fields.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field if the id is absent or the
    // view has a different type.
    target.rv_galleryItems = Utils.findRequiredViewAsType(source, R.id.rv_galleryItems, "field 'rv_galleryItems'", RecyclerView.class);
    target.tv_profileCelebName = Utils.findRequiredViewAsType(source, R.id.tv_profileCelebName, "field 'tv_profileCelebName'", TextView.class);
    target.img_profileCelebPic = Utils.findRequiredViewAsType(source, R.id.img_profileCelebPic, "field 'img_profileCelebPic'", WrapContentDraweeView2.class);
    // Looked up and cast in two steps because the same view is both stored in a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_videoCall, "field 'img_videoCall' and method 'requestForVideoCall'");
    target.img_videoCall = Utils.castView(view, R.id.btn_videoCall, "field 'img_videoCall'", ImageView.class);
    videoCallButton = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so a double tap
    // starts one call request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestForVideoCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audioCall, "field 'img_audioCall' and method 'requestForAudioCall'");
    target.img_audioCall = Utils.castView(view, R.id.btn_audioCall, "field 'img_audioCall'", ImageView.class);
    audioCallButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestForAudioCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'img_chat' and method 'requestForChat'");
    target.img_chat = Utils.castView(view, R.id.btn_chat, "field 'img_chat'", ImageView.class);
    chatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestForChat(p0);
      }
    });
    target.tv_profileCelebProfession = Utils.findRequiredViewAsType(source, R.id.tv_profileCelebProfession, "field 'tv_profileCelebProfession'", TextView.class);
    target.tv_profileCelebAbout = Utils.findRequiredViewAsType(source, R.id.tv_profileCelebAbout, "field 'tv_profileCelebAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onFollow'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    followButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow(p0);
      }
    });
    // The images, videos and gifts views all route to setGallery, which receives the tapped view
    // as its argument and can tell them apart from it.
    view = Utils.findRequiredView(source, R.id.img_images, "field 'img_images' and method 'setGallery'");
    target.img_images = Utils.castView(view, R.id.img_images, "field 'img_images'", ImageView.class);
    imagesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGallery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_videos, "field 'img_videos' and method 'setGallery'");
    target.img_videos = Utils.castView(view, R.id.img_videos, "field 'img_videos'", ImageView.class);
    videosButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGallery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gifts, "field 'img_gifts' and method 'setGallery'");
    target.img_gifts = Utils.castView(view, R.id.img_gifts, "field 'img_gifts'", ImageView.class);
    giftsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGallery(p0);
      }
    });
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabsLayout, "field 'tabsLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CelebProfileActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; its code must not
    // touch them from this point on.
    target.rv_galleryItems = null;
    target.tv_profileCelebName = null;
    target.img_profileCelebPic = null;
    target.img_videoCall = null;
    target.img_audioCall = null;
    target.img_chat = null;
    target.tv_profileCelebProfession = null;
    target.tv_profileCelebAbout = null;
    target.tv_follow = null;
    target.img_images = null;
    target.img_videos = null;
    target.img_gifts = null;
    target.tabsLayout = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;

    // Each listener captures target, so removing it keeps the views from keeping the activity
    // reachable.
    videoCallButton.setOnClickListener(null);
    videoCallButton = null;
    audioCallButton.setOnClickListener(null);
    audioCallButton = null;
    chatButton.setOnClickListener(null);
    chatButton = null;
    followButton.setOnClickListener(null);
    followButton = null;
    imagesButton.setOnClickListener(null);
    imagesButton = null;
    videosButton.setOnClickListener(null);
    videosButton = null;
    giftsButton.setOnClickListener(null);
    giftsButton = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
