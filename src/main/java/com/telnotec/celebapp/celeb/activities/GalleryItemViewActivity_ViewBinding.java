/*
 * Binds the gallery screen's seven views onto the activity's fields and routes clicks on the
 * options icon to showPopup, after the base class has bound its own views. unbind clears all of
 * these again.
 */
package com.telnotec.celebapp.celeb.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.utils.WrapContentDraweeView2;
import com.facebook.drawee.view.SimpleDraweeView;

public class GalleryItemViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GalleryItemViewActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View imgOptionsView;

  @UiThread
  public GalleryItemViewActivity_ViewBinding(GalleryItemViewActivity target) {
    // With no view given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryItemViewActivity_ViewBinding(final GalleryItemViewActivity target, View source) {
    // The base binding runs first, so its fields are set before these.
    super(target, source);

    this.target = target;

    target.img_userProfilePic = Utils.findRequiredViewAsType(source, R.id.img_userProfilePic, "field 'img_userProfilePic'", SimpleDraweeView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.img_selectedImage = Utils.findRequiredViewAsType(source, R.id.img_selectedImage, "field 'img_selectedImage'", WrapContentDraweeView2.class);
    target.vid_selectedVideo = Utils.findRequiredViewAsType(source, R.id.vid_selectedVideo, "field 'vid_selectedVideo'", VideoView.class);
    target.et_photoCaption = Utils.findRequiredViewAsType(source, R.id.et_photoCaption, "field 'et_photoCaption'", EditText.class);
    target.tv_photoUploadDate = Utils.findRequiredViewAsType(source, R.id.tv_photoUploadDate, "field 'tv_photoUploadDate'", TextView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageView.class);
    // Throws an exception naming showPopup if the options icon is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.img_options, "method 'showPopup'");
    imgOptionsView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a rapid double tap
    // opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopup(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GalleryItemViewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_userProfilePic = null;
    target.tv_userName = null;
    target.img_selectedImage = null;
    target.vid_selectedVideo = null;
    target.et_photoCaption = null;
    target.tv_photoUploadDate = null;
    target.playButton = null;

    // Removing the listener drops its reference to the activity, together with the view reference.
    imgOptionsView.setOnClickListener(null);
    imgOptionsView = null;

    super.unbind();
  }
}
