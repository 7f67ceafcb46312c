/*
 * Connects a ChatConversationFragment to its inflated layout. The constructor finds each required
 * view in the source hierarchy, assigns it to the matching fragment field, and sends taps on the
 * send image to onSendMessage through a debouncing listener. unbind reverses this by nulling every
 * field and detaching that listener. It may run only once per binding.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatConversationFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared. It is set to null afterwards, which is how a
   * repeated unbind is detected.
   */
  private ChatConversationFragment target;

  /**
   * Holds the send image so unbind can still remove its click listener after the fragment's own
   * field has been nulled.
   */
  private View view2131362163;

  @UiThread
  public ChatConversationFragment_ViewBinding(final ChatConversationFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView_chatConversation = Utils.findRequiredViewAsType(source, R.id.recyclerView_chatConversation, "field 'recyclerView_chatConversation'", RecyclerView.class);
    // Fetched as a plain View first because one lookup serves both the field cast and the click
    // wiring. A missing required id throws here, during binding.
    view = Utils.findRequiredView(source, R.id.img_sendButton, "field 'img_sendButton' and method 'onSendMessage'");
    target.img_sendButton = Utils.castView(view, R.id.img_sendButton, "field 'img_sendButton'", ImageView.class);
    view2131362163 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // dispatched, so a quick double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendMessage(clickedView);
      }
    });
    target.tv_typingStatus = Utils.findRequiredViewAsType(source, R.id.tv_typingStatus, "field 'tv_typingStatus'", TextView.class);
    target.tv_chatUserName = Utils.findRequiredViewAsType(source, R.id.tv_chatUserName, "field 'tv_chatUserName'", TextView.class);
    target.img_chatUserPic = Utils.findRequiredViewAsType(source, R.id.img_chatUserPic, "field 'img_chatUserPic'", SimpleDraweeView.class);
    target.deleteButtonLayout = Utils.findRequiredViewAsType(source, R.id.deleteButtonLayout, "field 'deleteButtonLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationFragment target = this.target;
    // The target is cleared on the next line, so any second call to unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_chatConversation = null;
    target.img_sendButton = null;
    target.tv_typingStatus = null;
    target.tv_chatUserName = null;
    target.img_chatUserPic = null;
    target.deleteButtonLayout = null;

    // The retained view is used because the fragment's field was already nulled above.
    view2131362163.setOnClickListener(null);
    view2131362163 = null;
  }
}
