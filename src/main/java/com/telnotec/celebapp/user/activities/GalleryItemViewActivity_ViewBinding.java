/*
 * Looks up every required view of GalleryItemViewActivity in the source tree and assigns it to the
 * matching field; unbind clears those fields once and then lets the base binding clear its own.
 */
package com.telnotec.celebapp.user.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.utils.WrapContentDraweeView2;
import com.facebook.drawee.view.SimpleDraweeView;

public class GalleryItemViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GalleryItemViewActivity target;

  @UiThread
  public GalleryItemViewActivity_ViewBinding(GalleryItemViewActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryItemViewActivity_ViewBinding(GalleryItemViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws with the quoted field description if the id is absent or the view is not of the
    // requested class.
    target.img_userProfilePic = Utils.findRequiredViewAsType(source, R.id.img_userProfilePic, "field 'img_userProfilePic'", SimpleDraweeView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.img_selectedImage = Utils.findRequiredViewAsType(source, R.id.img_selectedImage, "field 'img_selectedImage'", WrapContentDraweeView2.class);
    target.vid_selectedVideo = Utils.findRequiredViewAsType(source, R.id.vid_selectedVideo, "field 'vid_selectedVideo'", VideoView.class);
    target.tv_photoCaption = Utils.findRequiredViewAsType(source, R.id.tv_photoCaption, "field 'tv_photoCaption'", TextView.class);
    target.tv_photoUploadDate = Utils.findRequiredViewAsType(source, R.id.tv_photoUploadDate, "field 'tv_photoUploadDate'", TextView.class);
    // blurView is a plain View, so no type check or cast is needed.
    target.blurView = Utils.findRequiredView(source, R.id.view_blur, "field 'blurView'");
    target.img_options = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'img_options'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryItemViewActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_userProfilePic = null;
    target.tv_userName = null;
    target.img_selectedImage = null;
    target.vid_selectedVideo = null;
    target.tv_photoCaption = null;
    target.tv_photoUploadDate = null;
    target.blurView = null;
    target.img_options = null;
    target.playButton = null;

    // The base binding is cleared last, after this class's fields.
    super.unbind();
  }
}
