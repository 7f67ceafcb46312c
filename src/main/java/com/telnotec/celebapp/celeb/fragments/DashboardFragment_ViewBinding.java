/*
 * Connects the dashboard fragment's layout to its view fields and click handlers, and later undoes
 * that link. The constructor looks up each required view in the given root view, casts it and
 * stores it in the target's field. Clickable views get debouncing listeners that forward to
 * onGoLive or openAuditPage. Each of those views is also kept in its own field so unbind can
 * detach the listener. unbind clears everything once; a second call throws.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here marks the bindings as already cleared.
   */
  private DashboardFragment target;

  /**
   * Each of these fields keeps one clickable view only so unbind can remove its listener.
   */
  private View view7f090017;

  private View view7f090020;

  private View view7f090023;

  private View view7f090024;

  private View view7f090025;

  private View view7f090026;

  private View view7f090027;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing or wrongly typed view
    // produces an error that points at them.
    view = Utils.findRequiredView(source, R.id.tv_goLive, "field 'tv_goLive' and method 'onGoLive'");
    target.tv_goLive = Utils.castView(view, R.id.tv_goLive, "field 'tv_goLive'", TextView.class);
    view7f090017 = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onGoLive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoLive(p0);
      }
    });
    // These views are bound as fields only, with no listener, so nothing extra is kept for unbind.
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_videoEarnedMoney = Utils.findRequiredViewAsType(source, R.id.tv_videoEarnedMoney, "field 'tv_videoEarnedMoney'", TextView.class);
    target.tv_audioEarnedMoney = Utils.findRequiredViewAsType(source, R.id.tv_audioEarnedMoney, "field 'tv_audioEarnedMoney'", TextView.class);
    target.tv_chatEarnedMoney = Utils.findRequiredViewAsType(source, R.id.tv_chatEarnedMoney, "field 'tv_chatEarnedMoney'", TextView.class);
    target.tv_mediaEarnedMoney = Utils.findRequiredViewAsType(source, R.id.tv_mediaEarnedMoney, "field 'tv_mediaEarnedMoney'", TextView.class);
    target.tv_giftEarnedMoney = Utils.findRequiredViewAsType(source, R.id.tv_giftEarnedMoney, "field 'tv_giftEarnedMoney'", TextView.class);
    target.tv_totlaEarnedMoney = Utils.findRequiredViewAsType(source, R.id.tv_totlaEarnedMoney, "field 'tv_totlaEarnedMoney'", TextView.class);
    target.messagesFragmentViewer = Utils.findRequiredViewAsType(source, R.id.messagesFragmentViewer, "field 'messagesFragmentViewer'", LinearLayout.class);
    target.switch_goLive = Utils.findRequiredViewAsType(source, R.id.switch_goLive, "field 'switch_goLive'", Switch.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    // The progress layout and the five audit views all call openAuditPage, which tells them apart
    // by the tapped view's tag. Each of them needs a tag in the layout.
    view = Utils.findRequiredView(source, R.id.progressLayout, "method 'openAuditPage'");
    view7f090020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAuditPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_videoAudit, "method 'openAuditPage'");
    view7f090023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAuditPage(p0);
      }
    });
    // The voice view is stored in view7f090025 and the chat view in view7f090024. unbind pairs
    // each field with its own view, so this order does not matter.
    view = Utils.findRequiredView(source, R.id.id_voiceAudit, "method 'openAuditPage'");
    view7f090025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAuditPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_chatAudit, "method 'openAuditPage'");
    view7f090024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAuditPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mediaAudit, "method 'openAuditPage'");
    view7f090026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAuditPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_giftAudit, "method 'openAuditPage'");
    view7f090027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAuditPage(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it so these bindings are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a failure part-way still counts as
    // unbound.
    this.target = null;

    // After this the fragment's view fields are null. Fragment code that reads them, such as its
    // event handlers, must only run while the views are bound.
    target.tv_goLive = null;
    target.tv_userName = null;
    target.tv_videoEarnedMoney = null;
    target.tv_audioEarnedMoney = null;
    target.tv_chatEarnedMoney = null;
    target.tv_mediaEarnedMoney = null;
    target.tv_giftEarnedMoney = null;
    target.tv_totlaEarnedMoney = null;
    target.messagesFragmentViewer = null;
    target.switch_goLive = null;
    target.swipeToRefresh = null;

    // Each listener is removed before its reference is dropped, so the view no longer reaches the
    // fragment through the listener.
    view7f090017.setOnClickListener(null);
    view7f090017 = null;
    view7f090020.setOnClickListener(null);
    view7f090020 = null;
    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f090025.setOnClickListener(null);
    view7f090025 = null;
    view7f090024.setOnClickListener(null);
    view7f090024 = null;
    view7f090026.setOnClickListener(null);
    view7f090026 = null;
    view7f090027.setOnClickListener(null);
    view7f090027 = null;
  }
}
