/*
 * Binds ChatListFragment's RecyclerView and empty-state TextView to their layout ids. unbind
 * clears both fields again. findRequiredViewAsType looks each view up by id and casts it to the
 * given class.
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

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  @UiThread
  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    this.target = target;

    target.rv_chatlistUsers = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'rv_chatlistUsers'", RecyclerView.class);
    target.tv_NoMessagesTitle = Utils.findRequiredViewAsType(source, R.id.tv_NoMessagesTitle, "field 'tv_NoMessagesTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // target is set to null below, so a second unbind call ends here with an exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chatlistUsers = null;
    target.tv_NoMessagesTitle = null;
  }
}
