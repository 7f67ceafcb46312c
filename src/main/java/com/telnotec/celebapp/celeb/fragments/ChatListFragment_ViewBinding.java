/*
 * Binds ChatListFragment's fields to views in its layout. It also routes taps on the block, spam
 * and delete images and on the title-bar back button to the matching fragment methods. The
 * constructor resolves each id once. Each view that has a click handler is kept in its own field
 * so unbind can detach the listener after the fragment's fields are nulled. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ChatListFragment target;

  /**
   * Each of these view fields holds one clickable view and is used only to detach its listener in
   * unbind.
   */
  private View view2131361909;

  private View view2131361925;

  private View view2131361913;

  private View view2131362484;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if its id is missing from the layout, instead of
    // leaving a null field.
    target.rv_chatlistUsers = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'rv_chatlistUsers'", RecyclerView.class);
    target.selectionLayout = Utils.findRequiredViewAsType(source, R.id.conversation_longpress, "field 'selectionLayout'", RelativeLayout.class);
    // Fetched as a plain View so the same instance serves both the field cast and the click
    // wiring.
    view = Utils.findRequiredView(source, R.id.btn_blockChat, "field 'btn_block' and method 'onBlockConversation'");
    target.btn_block = Utils.castView(view, R.id.btn_blockChat, "field 'btn_block'", ImageView.class);
    view2131361909 = view;
    // Debouncing drops a second tap that arrives before the first has been dispatched, so one
    // quick double tap opens a single block dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBlockConversation(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spam, "field 'btn_spam' and method 'onSpam'");
    target.btn_spam = Utils.castView(view, R.id.btn_spam, "field 'btn_spam'", ImageView.class);
    view2131361925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSpam(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deleteChat, "field 'btn_deleteChat' and method 'onDeleteConversations'");
    target.btn_deleteChat = Utils.castView(view, R.id.btn_deleteChat, "field 'btn_deleteChat'", ImageView.class);
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteConversations(clickedView);
      }
    });
    target.selectedUsersCount = Utils.findRequiredViewAsType(source, R.id.selectedUsersCount, "field 'selectedUsersCount'", TextView.class);
    target.tv_NoMessagesTitle = Utils.findRequiredViewAsType(source, R.id.tv_NoMessagesTitle, "field 'tv_NoMessagesTitle'", TextView.class);
    // The back button has no fragment field, only a handler, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.titleBar_backButton, "method 'clearSelectedConversations'");
    view2131362484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearSelectedConversations(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // this.target is cleared right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chatlistUsers = null;
    target.selectionLayout = null;
    target.btn_block = null;
    target.btn_spam = null;
    target.btn_deleteChat = null;
    target.selectedUsersCount = null;
    target.tv_NoMessagesTitle = null;

    // Listeners are removed through the retained views because the fragment fields were already
    // cleared above.
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
    view2131361925.setOnClickListener(null);
    view2131361925 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131362484.setOnClickListener(null);
    view2131362484 = null;
  }
}
