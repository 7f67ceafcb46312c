/*
 * Renders one chat conversation as a RecyclerView of Firebase DataSnapshots, each read as a
 * FirebaseMessage and shown as a plain text bubble, a special-gift card or a gift reply.
 * getItemViewType picks the kind, and onCreateViewHolder and onBindViewHolder switch on the same
 * codes to inflate and fill the matching layout. All three binders attach click and long-click
 * listeners that lead into selectedMessage. There, a first long press starts selecting messages
 * for deletion, later taps toggle messages, and the fragment is told after each change. Tapping a
 * gift card opens a popup that can ask the fragment to send a reply, and the two add methods put
 * new snapshots in front of or behind the current ones.
 */
package com.telnotec.celebapp.celeb.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseMessage;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.SpecialGift;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.fragments.ChatConversationFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

public class ChatConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "ChatConversationAdapter";
    /**
     * View type codes returned by getItemViewType; both create and bind switch on them, and any
     * other code falls back to the text layout.
     */
    private final int TEXT_MESSAGE = 21;
    private final int GIFT_MESSAGE = 31;
    private final int REPLY_MESSAGE = 41;

    /**
     * Snapshots in display order: older pages are put at the front and new messages at the end.
     * The constructor stores the caller's list itself, so the caller and this adapter share one
     * list.
     */
    public List<DataSnapshot> messagesList = new ArrayList<>();
    private ChatConversationFragment chatConversationFragment;
    /**
     * True while no selection is active. The first long press sets it false; while false, plain
     * taps toggle messages too. It turns true again when the last selected message is removed.
     */
    private boolean enableLongclick = true;
    private Context context;
    private Celeb user;
    private RecyclerView.ViewHolder holder;
    /**
     * Snapshots currently selected for deletion, kept in step with messagesKeys by
     * selectedMessage.
     */
    public List<DataSnapshot> deletingMessagesList = new ArrayList<>();
    /**
     * Keys of the selected snapshots; onBindViewHolder checks a row's key here to redraw its
     * highlight after a rebind.
     */
    private List<String> messagesKeys = new ArrayList<>();

    /**
     * Initializing variables
     * Getting user Id
     * @param context
     * @param messagesList
     * @param chatConversationFragment
     */
    public ChatConversationAdapter(Context context, List<DataSnapshot> messagesList, ChatConversationFragment chatConversationFragment) {
        this.context = context;
        this.messagesList = messagesList;
        // The celeb's id is read once here; setMessgeUI compares every sender id with it to choose
        // the side of each bubble.
        user = new CelebDAO(context).getCelebDetails().getCeleb();
        this.chatConversationFragment = chatConversationFragment;
    }

    /**
     * Setting text message of object 'FirebaseMessage' to UI item 'celeb_message_layout.xml'
     */
    class TextMessageViewHolder extends RecyclerView.ViewHolder{
        LinearLayout messageBackground;
        LinearLayout messageAligner;
        TextView tv_messageText;
        TextView tv_messageTime;

        public TextMessageViewHolder(View itemView) {
            super(itemView);
            messageBackground = (LinearLayout) itemView.findViewById(R.id.messageBackground);
            tv_messageText = (TextView) itemView.findViewById(R.id.chat_messageText);
            tv_messageTime = (TextView) itemView.findViewById(R.id.chat_messageTime);
            messageAligner = (LinearLayout) itemView.findViewById(R.id.messageAlignerLayout);
        }
    }

    class SpecialGiftViewHolder extends RecyclerView.ViewHolder {
        LinearLayout specGiftLayout, messageAligner;
        SimpleDraweeView img_specialGift;
        TextView tv_specialGiftTitle;
        TextView tv_specialGiftName;
        TextView tv_speciaGiftCredits;
        TextView tv_SpecMessageTime;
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
     * UI for chat conversation
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case GIFT_MESSAGE:
                holder = new SpecialGiftViewHolder(getRootView(parent, R.layout.celeb_list_item_chat_specilagift));
                break;
            case REPLY_MESSAGE:
                holder = new GiftReplyViewHolder(getRootView(parent, R.layout.celeb_list_item_chat_giftreply));
                break;
            case TEXT_MESSAGE:
            default:
                holder = new TextMessageViewHolder(getRootView(parent, R.layout.celeb_message_layout));
                break;
        }
        return holder;
    }

    /**
     * inflating UI
     * @param parent
     * @param layout
     * @return
     */
    private View getRootView(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are not recycled, so each bind gets fresh views. Bind only ever sets the
        // highlight to true, so a reused view could otherwise keep another message's highlight.
        holder.setIsRecyclable(false);
        View messageAligner;
        switch (holder.getItemViewType()) {
            case GIFT_MESSAGE:
                messageAligner = ((SpecialGiftViewHolder) holder).messageAligner;
                setGiftUI((SpecialGiftViewHolder) holder, position);
                break;
            case REPLY_MESSAGE:
                messageAligner = ((GiftReplyViewHolder) holder).messageAligner;
                setGiftReplyUI((GiftReplyViewHolder) holder, position);
                break;
            case TEXT_MESSAGE:
            default:
                messageAligner = ((TextMessageViewHolder) holder).messageAligner;
                setMessgeUI((TextMessageViewHolder) holder, position);
                break;
        }

        // Restores the highlight of rows that are already selected, for example after add calls
        // notifyDataSetChanged; rows whose key is not in messagesKeys stay unhighlighted.
        if (deletingMessagesList != null && messagesKeys != null && !deletingMessagesList.isEmpty() ) {
            if(messagesKeys.contains(messagesList.get(position).getKey()))
                messageAligner.setSelected(true);
        }
    }

    /**
     * Finding item view type of chat conversation
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Gift details are checked before the reply field, so a message carrying both is shown as
        // a gift card, and a message with neither is a text bubble.
        FirebaseMessage message = messagesList.get(position).getValue(FirebaseMessage.class);
        if(message.getSpecialGiftDetails() != null) {
            return GIFT_MESSAGE;
        } else if(message.getReplyForGift() !=null) {
            return REPLY_MESSAGE;
        } else {
            return TEXT_MESSAGE;
        }
    }

    @Override
    public int getItemCount() {
        return messagesList.size();
    }

    /**
     * click listener
     * @param position
     * @param firebaseMessageKey
     * @param messageAligner
     * @return
     */
    private View.OnClickListener getClickListener(final int position, final String firebaseMessageKey, final View messageAligner) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain taps only toggle selection after a long press has switched enableLongclick
                // off; outside selection mode a tap does nothing.
                if(!enableLongclick) {
                    selectedMessage(position, firebaseMessageKey, messageAligner);
                }
            }
        };
    }

    /**
     * long click listener
     * @param position
     * @param firebaseMessageKey
     * @param messageAligner
     * @return
     */
    private View.OnLongClickListener getLongClickListener(final int position, final String firebaseMessageKey, final View messageAligner) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press always reaches selectedMessage: it starts selection, or during
                // selection it toggles this message like a tap. Returning true consumes the event,
                // so no click follows it.
                selectedMessage(position, firebaseMessageKey, messageAligner);
                return true;
            }
        };
    }

    /**
     * Setting data to UI of normal message
     * @param holder
     * @param position
     */
    private void setMessgeUI(final TextMessageViewHolder holder, final int position) {
        FirebaseMessage firebaseMessage = messagesList.get(position).getValue(FirebaseMessage.class);
        final String firebaseMessageKey = messagesList.get(position).getKey();
        holder.tv_messageText.setText(firebaseMessage.getMessageText());
        holder.tv_messageTime.setText(firebaseMessage.getMessageTime());
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The celeb's own messages get the sender drawable, a 100px left margin and right gravity.
        // Other messages mirror this with a 100px right margin and left gravity, so own messages
        // sit on the right.
        if (firebaseMessage.getSenderId().equalsIgnoreCase(user.getId())) {
            holder.messageBackground.setBackground(context.getResources().getDrawable(R.drawable.celeb_shape_round_corners_sender));
            mlp.setMargins(100, 2, 4, 2);
            holder.messageBackground.setLayoutParams(mlp);
            holder.messageAligner.setGravity(Gravity.RIGHT);
        } else {
            holder.messageBackground.setBackground(context.getResources().getDrawable(R.drawable.celeb_shape_round_corners_receiver));
            mlp.setMargins(4, 2, 100, 2);
            holder.messageBackground.setLayoutParams(mlp);
            holder.messageAligner.setGravity(Gravity.LEFT);
        }

        // Position and key are fixed at bind time; add calls notifyDataSetChanged, which rebinds
        // every row, so these listeners are replaced after the list shifts. The aligner row and
        // the bubble both get listeners, and both highlight the aligner.
        holder.messageAligner.setOnClickListener(getClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.messageAligner.setOnLongClickListener(getLongClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.messageBackground.setOnClickListener(getClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.messageBackground.setOnLongClickListener(getLongClickListener(position, firebaseMessageKey, holder.messageAligner));
    }

    /**
     * Setting data to UI of gift message
     * @param holder
     * @param position
     */
    private void setGiftUI(final SpecialGiftViewHolder holder, final int position) {

        FirebaseMessage firebaseMessage = messagesList.get(position).getValue(FirebaseMessage.class);
        final String firebaseMessageKey = messagesList.get(position).getKey();

        // Only GIFT_MESSAGE rows reach this method, and getItemViewType gives that type only when
        // gift details are non-null.
        SpecialGift specialGift = firebaseMessage.getSpecialGiftDetails();

        holder.img_specialGift.setImageURI(specialGift.getSpecialGiftImage());
        holder.tv_specialGiftTitle.setText(specialGift.getSpecialGiftName());
        holder.tv_specialGiftName.setText(specialGift.getSpecialGiftSubName());
        // Concatenation turns the credit value into a String before it is shown.
        holder.tv_speciaGiftCredits.setText(""+specialGift.getSpecialGiftCredits());
        holder.tv_SpecMessageTime.setText(firebaseMessage.getMessageTime());

        // gift card on click listener
        holder.specGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap on the card always opens the popup, even during selection; only a
                // long press on the card takes part in selection.
                showGiftPopup(position);
            }
        });

        // gift card on long listener
        holder.specGiftLayout.setOnLongClickListener(getLongClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.messageAligner.setOnClickListener(getClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.messageAligner.setOnLongClickListener(getLongClickListener(position, firebaseMessageKey, holder.messageAligner));

    }

    /**
     * Setting data to UI of message reply
     * @param holder
     * @param position
     */
    private void setGiftReplyUI(final GiftReplyViewHolder holder, final int position) {
        FirebaseMessage firebaseMessage = messagesList.get(position).getValue(FirebaseMessage.class);
        String firebaseMessageKey = messagesList.get(position).getKey();

        holder.tv_giftMessage.setText( firebaseMessage.getMessageText());
        holder.tv_replyMessage.setText( firebaseMessage.getReplyForGift());
        holder.tv_messageTime.setText( firebaseMessage.getMessageTime());

        // The reply layout and the aligner row share the same listeners, so a tap or long press on
        // either toggles the same message.
        holder.replyLayout.setOnClickListener(getClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.replyLayout.setOnLongClickListener(getLongClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.messageAligner.setOnClickListener(getClickListener(position, firebaseMessageKey, holder.messageAligner));
        holder.messageAligner.setOnLongClickListener(getLongClickListener(position, firebaseMessageKey, holder.messageAligner));
    }

    /**
     * Show popup for gift card
     * @param position
     */
    private void showGiftPopup(final int position) {

        // Reads the message again from messagesList at tap time, using the position captured at
        // bind time.
        final FirebaseMessage firebaseMessage = messagesList.get(position).getValue(FirebaseMessage.class);
        final String firebaseMessageKey = messagesList.get(position).getKey();

        final LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflation root is looked up through the hosting activity, so context must be an
        // Activity or the cast throws.
        final View popupView = layoutInflater.inflate(R.layout.celeb_popup_specialgift, (ViewGroup) ((Activity)context).findViewById(R.id.popup_specialgift));
        // Full screen and focusable (last argument true), so the popup takes touch and keyboard
        // input; a tap on its root view dismisses it.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        SpecialGift specialGift = firebaseMessage.getSpecialGiftDetails();

        SimpleDraweeView img_specialGiftImage = (SimpleDraweeView) popupView.findViewById(R.id.img_specialGiftImage);
        img_specialGiftImage.setImageURI(specialGift.getSpecialGiftImage());

        TextView tv_specialGiftType = (TextView) popupView.findViewById(R.id.tv_specialGiftType);
        tv_specialGiftType.setText(specialGift.getSpecialGiftName());

        TextView tv_specialGiftName = (TextView) popupView.findViewById(R.id.tv_specialGiftName);
        tv_specialGiftName.setText(specialGift.getSpecialGiftSubName());

        TextView tv_specialGiftMessage = (TextView) popupView.findViewById(R.id.tv_specialGiftMessage);
        tv_specialGiftMessage.setText(firebaseMessage.getMessageText());
        // Reply button sends the reply when the gift has not been replied to yet
        if(firebaseMessage.getReplyForGift() == null) {
            popupView.findViewById(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reply button on click listener
                    //call function from chat conversation fragment to send reply
                    String replayMsg = ((EditText)popupView.findViewById(R.id.specialGiftReplay)).getText().toString().trim();
                    // An empty or whitespace-only reply falls back to a fixed thank-you text. The
                    // fragment receives the reply, the gift's message text, the snapshot key and
                    // the position, and the popup then closes.
                    if(replayMsg.isEmpty())
                        replayMsg = "Thank you for the lovely gift!.";
                    chatConversationFragment.sendGiftReply(replayMsg, firebaseMessage.getMessageText(), firebaseMessageKey, position);
                    popupWindow.dismiss();
                }
            });
        } else {
            // When the gift already has a reply, the reply button is hidden and the stored reply
            // is shown in a disabled field, restyled in the dark text colour at 14.
            popupView.findViewById(R.id.tv_replay).setVisibility(View.GONE);
            EditText et_specialGiftReplay = (EditText) popupView.findViewById(R.id.specialGiftReplay);
            et_specialGiftReplay.setEnabled(false);
            et_specialGiftReplay.setTextColor(context.getResources().getColor(R.color.textColor_dark));
            et_specialGiftReplay.setTextSize(14.0F);
            et_specialGiftReplay.setText(firebaseMessage.getReplyForGift());
        }

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Adding older messages to the start of the list
     * @param list
     */
    public void add(List<DataSnapshot> list){
        // Older messages go in front of the current ones. Every existing position shifts, so the
        // whole list is redrawn.
        messagesList.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * Adding the messages to the list
     * @param snapshot
     */
    public void add(DataSnapshot snapshot){
        // A new message is appended at the end, and the whole list is redrawn.
        messagesList.add(snapshot);
        notifyDataSetChanged();
    }

    /**
     * Updating UI on selecting the messages for delete and un long press
     * @param position
     * @param firebaseMessageKey
     * @param messageAligner
     */
    private void selectedMessage(int position, String firebaseMessageKey, View messageAligner) {
        try {
            // Starts selection mode: this message is added and highlighted, and the fragment is
            // told with true. Example: long press A, then tap B, tap A, tap B gives [A], [A,B],
            // [B], [], and selection mode ends.
            if (enableLongclick) {
                enableLongclick = false;
                deletingMessagesList.add(messagesList.get(position));
                messagesKeys.add(firebaseMessageKey);
                messageAligner.setSelected(true);
                chatConversationFragment.setUIForDeletingMessages(true, position);
            } else {
                // Returns without change when selection mode is on but nothing is selected.
                if(deletingMessagesList == null || deletingMessagesList.isEmpty())
                    return;
                // A message that is already selected is removed. When the list empties, selection
                // mode ends and the fragment gets false; otherwise the fragment gets true.
                if (deletingMessagesList.contains(messagesList.get(position))) {
                    deletingMessagesList.remove(messagesList.get(position));
                    messagesKeys.remove(firebaseMessageKey);
                    messageAligner.setSelected(false);
                    if (deletingMessagesList.size() == 0) {
                        enableLongclick = true;
                        chatConversationFragment.setUIForDeletingMessages(false, position);
                    } else {
                        chatConversationFragment.setUIForDeletingMessages(true, position);
                    }
                } else {
                    deletingMessagesList.add(messagesList.get(position));
                    messagesKeys.add(firebaseMessageKey);
                    messageAligner.setSelected(true);
                    chatConversationFragment.setUIForDeletingMessages(true, position);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so a bad tap does not crash the screen.
            Log.e(TAG, "Error: selectedMessage:", e);
        }
    }
}
