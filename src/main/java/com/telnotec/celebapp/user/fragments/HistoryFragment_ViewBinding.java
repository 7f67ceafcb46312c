/*
 * Binds HistoryFragment's rv_history to R.id.rv_purchaseHistory3 and tv_noRecords to its view,
 * then clears both on unbind. The field name and the id differ; the lookup uses the id. unbind may
 * run only once; a second call throws.
 */
package com.telnotec.celebapp.user.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_purchaseHistory3, "field 'rv_history'", RecyclerView.class);
    target.tv_noRecords = Utils.findRequiredViewAsType(source, R.id.tv_noRecords, "field 'tv_noRecords'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.tv_noRecords = null;
  }
}
