/*
 * Assigns OnlineUsersTabFragment's grid and refresh-layout fields from views looked up by id in
 * the inflated layout, and sets them back to null on unbind so the fragment no longer holds those
 * views.
 */
package com.telnotec.celebapp.user.fragments.homePageFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class OnlineUsersTabFragment_ViewBinding implements Unbinder {
  private OnlineUsersTabFragment target;

  @UiThread
  public OnlineUsersTabFragment_ViewBinding(OnlineUsersTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // mismatch between layout and fields fails here at bind time.
    target.recyclerView_onlineCeleb = Utils.findRequiredViewAsType(source, R.id.recyclerView_onlineCeleb, "field 'recyclerView_onlineCeleb'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineUsersTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of passing silently.
    this.target = null;

    target.recyclerView_onlineCeleb = null;
    target.swipeRefreshLayout = null;
  }
}
