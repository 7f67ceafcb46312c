/*
 * Assigns AllUsersTabFragment's two view fields from views looked up by id in the inflated layout,
 * and clears them on unbind so the fragment drops those views.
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

public class AllUsersTabFragment_ViewBinding implements Unbinder {
  private AllUsersTabFragment target;

  @UiThread
  public AllUsersTabFragment_ViewBinding(AllUsersTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails here at bind time.
    target.recyclerView_allCeleb = Utils.findRequiredViewAsType(source, R.id.recyclerView_allCeleb, "field 'recyclerView_allCeleb'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUsersTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of passing silently.
    this.target = null;

    target.recyclerView_allCeleb = null;
    target.swipeRefreshLayout = null;
  }
}
