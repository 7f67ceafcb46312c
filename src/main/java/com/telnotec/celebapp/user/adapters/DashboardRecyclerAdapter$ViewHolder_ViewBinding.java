/*
 * Binds the eight view fields of a dashboard row holder to their views in the row, and clears them
 * again. The constructor finds each field by a layout id that does not always match the field
 * name. For example, img_celebProfilePic comes from img_profilePic, and the three option icons
 * come from btn_ ids. It fails at once if an id is absent or the view has another type. unbind
 * releases the fields and can succeed only once per binding.
 */
package com.telnotec.celebapp.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DashboardRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardRecyclerAdapter.ViewHolder target;

  @UiThread
  public DashboardRecyclerAdapter$ViewHolder_ViewBinding(DashboardRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dashboardCelebProfileLayout = Utils.findRequiredViewAsType(source, R.id.dashboardCelebProfileLayout, "field 'dashboardCelebProfileLayout'", RelativeLayout.class);
    target.img_celebProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profilePic, "field 'img_celebProfilePic'", SimpleDraweeView.class);
    target.tv_celebName = Utils.findRequiredViewAsType(source, R.id.tv_profileName, "field 'tv_celebName'", TextView.class);
    target.tv_celebIndustry = Utils.findRequiredViewAsType(source, R.id.tv_celebIndusrty, "field 'tv_celebIndustry'", TextView.class);
    target.img_videoOption = Utils.findRequiredViewAsType(source, R.id.btn_videoCall, "field 'img_videoOption'", ImageView.class);
    target.img_audioOption = Utils.findRequiredViewAsType(source, R.id.btn_audioCall, "field 'img_audioOption'", ImageView.class);
    target.img_chatOption = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'img_chatOption'", ImageView.class);
    target.img_onlineDot = Utils.findRequiredViewAsType(source, R.id.img_onlineDot, "field 'img_onlineDot'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version, as the CallSuper mark requires, so the
   * fields are still nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    DashboardRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashboardCelebProfileLayout = null;
    target.img_celebProfilePic = null;
    target.tv_celebName = null;
    target.tv_celebIndustry = null;
    target.img_videoOption = null;
    target.img_audioOption = null;
    target.img_chatOption = null;
    target.img_onlineDot = null;
  }
}
