package com.telnotec.celebapp.user.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.activities.ChatConversationActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseMessage;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.SpecialGift;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one chat thread. It shows three row types, chosen per message, and supports
 * multi-select of messages for deletion. The list passed in is kept by reference, not copied, so
 * the add methods also change the caller's list.
 */
public class ChatConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = ChatConversationAdapter.class.getSimpleName() ;
    Context context;
    User user;
    List<DataSnapshot> messagesList = new ArrayList<>();
    private RecyclerView.ViewHolder holder;

    /**
     * The view-type ids only need to differ from each other; RecyclerView passes them back to
     * onCreateViewHolder unchanged.
     */
    private final int TEXT_MESSAGE = 21;
    private final int GIFT_MESSAGE = 31;
    private final int REPLY_MESSAGE = 41;

    private boolean enableLongclick = true;

    /**
     * Messages picked for deletion. This list and messagesKeys are added to and removed from
     * together, so the keys can re-highlight a row by snapshot key when it is bound again.
     */
    public List<DataSnapshot> deletingMessagesList = new ArrayList<>();
    private List<String> messagesKeys = new ArrayList<>();

    public ChatConversationAdapter(Context context, List<DataSnapshot> messagesList) {
        this.context = context;
        this.messagesList = messagesList;
        this.user = new UserDAO(context).getUserDetails().getUser();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch covers TEXT_MESSAGE and any other type value, so every position
        // always gets a holder.
        switch (viewType) {
            case GIFT_MESSAGE:
                return new SpecialGiftViewHolder(getRootView(parent, R.layout.list_item_chat_specilagift));
            case REPLY_MESSAGE:
                return new GiftReplyViewHolder(getRootView(parent, R.layout.list_item_chat_giftreply));
            default:
                return new TextMessageViewHolder(getRootView(parent, R.layout.message_layout));
        }

    }

    private View getRootView(ViewGroup parent, int resource) {
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    /**
     * The gift check comes first, so a message that has both gift details and a gift reply is
     * shown as a gift. A message with neither is plain text.
     */
    @Override
    public int getItemViewType(int position) {

        FirebaseMessage firebaseMessage = messagesList.get(position).getValue(FirebaseMessage.class);
        if (firebaseMessage.getSpecialGiftDetails() != null) {
            return GIFT_MESSAGE;
        } else if (firebaseMessage.getReplyForGift() != null) {
            return REPLY_MESSAGE;
        }
        return TEXT_MESSAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        this.holder = holder;
        // Binding only ever sets the selected state to true, never back to false. Keeping holders
        // out of the recycle pool stops a highlighted row from being reused for another message.
        holder.setIsRecyclable(false);
        View messageAligner = null;
        switch (holder.getItemViewType()) {
            case GIFT_MESSAGE:
                SpecialGiftViewHolder specialGiftViewHolder = (SpecialGiftViewHolder) holder;
                messageAligner = specialGiftViewHolder.messageAligner;
                setGiftUI(specialGiftViewHolder, position);
                break;
            case REPLY_MESSAGE:
                GiftReplyViewHolder giftReplyViewHolder = (GiftReplyViewHolder) holder;
                messageAligner = giftReplyViewHolder.messageAligner;
                setGiftReplyUI(giftReplyViewHolder, position);
                break;
            default:
                TextMessageViewHolder textMessageViewHolder = (TextMessageViewHolder) holder;
                messageAligner = textMessageViewHolder.messageAligner;
                setMessgeUI(textMessageViewHolder, position);

        }
        messageAligner.setOnClickListener(getClickListener(position, messagesList.get(position).getKey(), messageAligner));
        messageAligner.setOnLongClickListener(getLongClickListener(position, messagesList.get(position).getKey(), messageAligner));

        // Re-applies the highlight after a rebind, such as after notifyDataSetChanged, for rows
        // whose key is in the selection.
        if (deletingMessagesList != null && messagesKeys != null && !deletingMessagesList.isEmpty() && messagesKeys.contains(messagesList.get(position).getKey())) {
            messageAligner.setSelected(true);
        }

    }

    @Override
    public int getItemCount() {
        return messagesList.size();
    }

    private View.OnClickListener getClickListener(final int position, final String firebaseMessageKey, final View messageAligner) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!enableLongclick) {
                    selectedMessage(position, firebaseMessageKey, messageAligner);
                }

            }
        };

    }

    private View.OnLongClickListener getLongClickListener(final int position, final String firebaseMessageKey, final View messageAligner) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selectedMessage(position, firebaseMessageKey, messageAligner);
                return true;
            }
        };

    }

    /**
     * Own messages are right-aligned with a 100 px left margin. Received messages are left-aligned
     * with a 100 px right margin. setMargins takes pixels, so the gap in dp changes with screen
     * density.
     */
    private void setMessgeUI(TextMessageViewHolder holder, int position) {

        final FirebaseMessage message = messagesList.get(position).getValue(FirebaseMessage.class);
        String messageId = messagesList.get(position).getKey();

        // White text for own messages, dark text for others, to match the sender and receiver
        // bubble drawables set below.
        int color = message.getSenderId().equalsIgnoreCase(user.getId()) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.textColor_dark);
        holder.tv_messageText.setText(message.getMessageText());
        holder.tv_messageText.setTextColor(color);
        holder.tv_messageTime.setText(message.getMessageTime());
        holder.tv_messageTime.setTextColor(color);
        LinearLayout.LayoutParams backgroundViewLayoutPram = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (message.getSenderId().equalsIgnoreCase(user.getId())) {
            holder.messageBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_round_corners_sender));
            backgroundViewLayoutPram.setMargins(100, 2, 4, 2);
            holder.messageBackground.setLayoutParams(backgroundViewLayoutPram);
            holder.messageAligner.setGravity(Gravity.RIGHT);
        } else {
            holder.messageBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_round_corners_receiver));
            backgroundViewLayoutPram.setMargins(4, 2, 100, 2);
            holder.messageBackground.setLayoutParams(backgroundViewLayoutPram);
            holder.messageAligner.setGravity(Gravity.LEFT);
        }

    }

    private void setGiftUI(SpecialGiftViewHolder holder, int position) {


        final FirebaseMessage message = messagesList.get(position).getValue(FirebaseMessage.class);
        String messageId = messagesList.get(position).getKey();

        SpecialGift specialGift = message.getSpecialGiftDetails();
        // The third argument of setImage is passed straight through; here it is 100, and 150 in
        // the chat list.
        BaseActivity.setImage(specialGift.getSpecialGiftImage(), holder.img_specialGift, 100);
        holder.tv_specialGiftTitle.setText(specialGift.getSpecialGiftName());
        holder.tv_specialGiftName.setText(specialGift.getSpecialGiftSubName());
        // Appending "" turns the credit value into text. Passing an int to setText would instead
        // be read as a string resource id.
        holder.tv_speciaGiftCredits.setText(specialGift.getSpecialGiftCredits() + "");
        holder.tv_SpecMessageTime.setText(message.getMessageTime());
        // Tapping a gift row opens the full-screen gift popup for that message.
        holder.specGiftLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGiftPopup(message);
                    }
                }
        );
    }

    private void setGiftReplyUI(GiftReplyViewHolder holder, int position) {

        final FirebaseMessage message = messagesList.get(position).getValue(FirebaseMessage.class);
        String messageId = messagesList.get(position).getKey();

        holder.tv_giftMessage.setText(message.getMessageText());
        holder.tv_replyMessage.setText(message.getReplyForGift());
        holder.tv_messageTime.setText(message.getMessageTime());

    }

    class SpecialGiftViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView img_specialGift;
        TextView tv_specialGiftTitle;
        TextView tv_specialGiftName;
        TextView tv_speciaGiftCredits;
        TextView tv_SpecMessageTime;
        LinearLayout messageAligner;
        LinearLayout specGiftLayout;

        public SpecialGiftViewHolder(View itemView) {
            super(itemView);
            specGiftLayout = (LinearLayout) itemView.findViewById(R.id.specGiftLayout);
            img_specialGift = (SimpleDraweeView) itemView.findViewById(R.id.img_specialGift);
            tv_specialGiftTitle = (TextView) itemView.findViewById(R.id.tv_specialGiftTitle);
            tv_specialGiftName = (TextView) itemView.findViewById(R.id.tv_specialGiftName);
            tv_speciaGiftCredits = (TextView) itemView.findViewById(R.id.speciaGiftCredits);
            tv_SpecMessageTime = (TextView) itemView.findViewById(R.id.tv_SpecMessageTime);
            messageAligner = (LinearLayout) itemView.findViewById(R.id.messageAlignerLayout);

        }
    }

    class TextMessageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout messageBackground;
        TextView tv_messageText;
        TextView tv_messageTime;
        LinearLayout messageAligner;

        public TextMessageViewHolder(View itemView) {
            super(itemView);

            messageBackground = (LinearLayout) itemView.findViewById(R.id.messageBackground);
            tv_messageText = (TextView) itemView.findViewById(R.id.chat_messageText);
            tv_messageTime = (TextView) itemView.findViewById(R.id.chat_messageTime);
            messageAligner = (LinearLayout) itemView.findViewById(R.id.messageAlignerLayout);
        }
    }

    class GiftReplyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_replyMessage;
        TextView tv_giftMessage;
        TextView tv_messageTime;
        LinearLayout messageAligner;
        LinearLayout replyLayout;


        public GiftReplyViewHolder(View itemView) {
            super(itemView);

            tv_replyMessage = (TextView) itemView.findViewById(R.id.tv_replyMessage);
            tv_giftMessage = (TextView) itemView.findViewById(R.id.tv_giftMessage);
            tv_messageTime = (TextView) itemView.findViewById(R.id.chat_messageTime);
            messageAligner = (LinearLayout) itemView.findViewById(R.id.messageAlignerLayout);
            replyLayout = (LinearLayout) itemView.findViewById(R.id.replyLayout);
        }
    }

    /**
     * Requires context to be an Activity, because of the cast used to look up the popup root.
     */
    private void showGiftPopup(FirebaseMessage message) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_giftview, (ViewGroup) ((Activity) context).findViewById(R.id.popup_giftView));

        // Fills the screen and is focusable, so it takes input until it is dismissed, either by
        // the close icon or by Back.
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.findViewById(R.id.img_popupClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        SpecialGift specialGift = message.getSpecialGiftDetails();
        BaseActivity.setImage(specialGift.getSpecialGiftImage(), (SimpleDraweeView) customView.findViewById(R.id.img_gitftImage), 100);
        ((TextView) customView.findViewById(R.id.tv_giftTitle)).setText(specialGift.getSpecialGiftName());
        ((TextView) customView.findViewById(R.id.tv_giftName)).setText(specialGift.getSpecialGiftSubName());
        ((TextView) customView.findViewById(R.id.tv_giftMessage)).setText(message.getMessageText());
        ((TextView) customView.findViewById(R.id.tv_giftCredits)).setText(specialGift.getSpecialGiftCredits() + "");
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
    }

    /**
     * Selection state machine. While enableLongclick is true, the first call starts selection mode
     * with one message. Later calls toggle a message in or out. Removing the last selected message
     * ends the mode and restores enableLongclick. Every change is reported to the host activity.
     */
    private void selectedMessage(int position, String firebaseMessageKey, View messageAligner) {

        // The host must be a ChatConversationActivity. Any exception here, including a failed
        // cast, is only logged, and the selection may be left partly updated.
        try {
            if (enableLongclick) {
                enableLongclick = false;
                deletingMessagesList.add(messagesList.get(position));
                messagesKeys.add(firebaseMessageKey);
                messageAligner.setSelected(true);
                ((ChatConversationActivity) context).setUIForDeletingMessages(true, position);
            } else {
                if (deletingMessagesList != null && !deletingMessagesList.isEmpty()) {
                    // Membership is tested on the snapshot object from messagesList, not on the
                    // key, so it relies on the same instance still sitting at that position.
                    if (deletingMessagesList.contains(messagesList.get(position))) {
                        deletingMessagesList.remove(messagesList.get(position));
                        messagesKeys.remove(firebaseMessageKey);
                        messageAligner.setSelected(false);
                        if (deletingMessagesList.size() == 0) {
                            enableLongclick = true;
                            ((ChatConversationActivity) context).setUIForDeletingMessages(false, position);
                        } else {
                            ((ChatConversationActivity) context).setUIForDeletingMessages(true, position);
                        }
                    } else {
                        deletingMessagesList.add(messagesList.get(position));
                        messagesKeys.add(firebaseMessageKey);
                        messageAligner.setSelected(true);
                        ((ChatConversationActivity) context).setUIForDeletingMessages(true, holder.getAdapterPosition());
                    }
                }

            }
        } catch (Exception e) {
            Log.e(TAG,"Error: selectedMessage:",e);
        }


    }

    /**
     * Puts an earlier batch at the top while keeping its order. Every row is then rebound, so
     * selection highlights are re-applied.
     */
    public void add(List<DataSnapshot> snapshotList) {
        this.messagesList.addAll(0, snapshotList);
        notifyDataSetChanged();
    }

    /**
     * Appends one new message at the bottom.
     */
    public void add(DataSnapshot snapshot) {
        this.messagesList.add(snapshot);
        notifyDataSetChanged();
    }

}
