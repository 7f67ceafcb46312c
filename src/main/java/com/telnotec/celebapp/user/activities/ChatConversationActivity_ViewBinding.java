/*
 * Binds the chat conversation screen's views into the activity's fields and routes taps on the
 * send view to the activity's send handler through a debounced listener. unbind clears those
 * fields, detaches the listener and then releases the base binding's views.
 */
package com.telnotec.celebapp.user.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatConversationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatConversationActivity target;

  private View sendButton;

  @UiThread
  public ChatConversationActivity_ViewBinding(ChatConversationActivity target) {
    // The decor view is the root searched, so the layout must already be on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatConversationActivity_ViewBinding(final ChatConversationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.img_chatUserPic = Utils.findRequiredViewAsType(source, R.id.img_chatUserPic, "field 'img_chatUserPic'", SimpleDraweeView.class);
    target.tv_chatUserName = Utils.findRequiredViewAsType(source, R.id.tv_chatUserName, "field 'tv_chatUserName'", TextView.class);
    target.et_messageBox = Utils.findRequiredViewAsType(source, R.id.et_messageBox, "field 'et_messageBox'", EditText.class);
    target.deleteButtonLayout = Utils.findRequiredViewAsType(source, R.id.deleteButtonLayout, "field 'deleteButtonLayout'", RelativeLayout.class);
    // The send view is bound only for its click, so no field on the activity receives it; it is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.img_sendButton, "method 'onSendMessage'");
    sendButton = view;
    // Debouncing makes a fast double tap call onSendMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessage(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatConversationActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_chatUserPic = null;
    target.tv_chatUserName = null;
    target.et_messageBox = null;
    target.deleteButtonLayout = null;

    // The listener holds the activity, so it is removed before the reference is dropped.
    sendButton.setOnClickListener(null);
    sendButton = null;

    super.unbind();
  }
}
