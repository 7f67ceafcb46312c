/*
 * Builds the list of conversations. Each row joins a notification record (last message, time,
 * unread count, blocked flag) with a user profile (name, picture), both taken from
 * insertion-ordered maps keyed by user id. getItemCount and getSelectedUserId pick the same map to
 * index by position, and onBindViewHolder looks that id up in both maps to fill the row. Selection
 * ticks come from selectedUserIds, and the unblock button calls back into BlockedUsersListActivity
 * when that is the host.
 */
package com.telnotec.celebapp.celeb.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.BlockedUsersListActivity;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private Context context;
    /**
     * The insertion order of these LinkedHashMaps sets the row order. The constructor stores the
     * caller's maps, so the caller and this adapter share them.
     */
    private LinkedHashMap<String, FirebaseNotification> chatListNotificationMap = new LinkedHashMap<>();
    private LinkedHashMap<String, FirebaseUser> chatListProfileMap = new LinkedHashMap<>();
    /**
     * Ids of the selected rows; each bound row shows its tick from this list, so a reused row
     * view never keeps another row's tick.
     */
    public List<String> selectedUserIds = new ArrayList<>();

    /**
     * Initializing variables
     * Setting to UI
     * @param context
     * @param chatListNotificationMap
     * @param chatListProfileMap
     */
    public ChatListAdapter(Context context, LinkedHashMap<String, FirebaseNotification> chatListNotificationMap, LinkedHashMap<String, FirebaseUser> chatListProfileMap) {
        this.context = context;
        this.chatListNotificationMap = chatListNotificationMap;
        this.chatListProfileMap = chatListProfileMap;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView img_chatUserPic;
        TextView tv_chatUserName;
        TextView tv_chatLastMessage;
        TextView tv_chatLastMessageTime;
        TextView tv_newMsgCount;
        ImageView btn_unblock;

        private ViewHolder (View view) {
            super(view);
            img_chatUserPic = (SimpleDraweeView) view.findViewById(R.id.img_chatUserPic);
            tv_chatUserName = (TextView) view.findViewById(R.id.tv_chatUserName);
            tv_chatLastMessage = (TextView) view.findViewById(R.id.tv_chatLastMessage);
            tv_chatLastMessageTime = (TextView) view.findViewById(R.id.tv_chatLastMessageTime);
            tv_newMsgCount = (TextView) view.findViewById(R.id.tv_newMsgCount);
            btn_unblock = (ImageView) view.findViewById(R.id.btn_unblock);
        }
    }

    @Override
    public ChatListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.celeb_list_item_chatlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatListAdapter.ViewHolder holder, int position) {
        try {
            // With no data the row is left unfilled.
            if(chatListNotificationMap == null || chatListProfileMap.isEmpty())
                return;
            //initialization
            final String selectedUserId = getSelectedUserId(position);
            // The tick is set on every bind, shown or hidden, so a reused row view never keeps the
            // tick of another row.
            holder.itemView.findViewById(R.id.img_conversationSelected)
                    .setVisibility(selectedUserIds.contains(selectedUserId) ? View.VISIBLE : View.GONE);
            final FirebaseUser finalFirebaseUser = getFirebaseUser(selectedUserId);
            FirebaseNotification firebaseNotification = getFirebaseNotification(selectedUserId);

            // Without a profile for this id, only the tick is set on the row.
            if (finalFirebaseUser != null) {
                String profilepic = finalFirebaseUser.getPic();
                if (profilepic != null && !profilepic.isEmpty()) {
                    holder.img_chatUserPic.setImageURI(Uri.parse(profilepic));
                }
                holder.tv_chatUserName.setText(finalFirebaseUser.getName());
                String lastMessage = firebaseNotification.getLastMessage();
                holder.tv_chatLastMessage.setText(lastMessage);
                // The unread count and bold name appear only when the count is non-zero and the
                // user is not blocked, so a blocked user's count is hidden.
                if (firebaseNotification.getUnReadMessageCount() != 0 && !firebaseNotification.isBlockedUser()) {
                    holder.tv_chatUserName.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_chatUserName.setTypeface(holder.tv_chatUserName.getTypeface(), Typeface.BOLD);
                    holder.tv_newMsgCount.setVisibility(View.VISIBLE);
                    holder.tv_newMsgCount.setText(String.valueOf(firebaseNotification.getUnReadMessageCount()));
                } else {
                    holder.tv_newMsgCount.setVisibility(View.GONE);
                }

                holder.tv_chatLastMessageTime.setText(firebaseNotification.getLastMessageTime());

                // The unblock button shows only for blocked users. Its tap works only when context
                // is BlockedUsersListActivity; in any other host it does nothing.
                if (firebaseNotification.isBlockedUser()) {
                    holder.btn_unblock.setVisibility(View.VISIBLE);
                    holder.btn_unblock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (context instanceof BlockedUsersListActivity) {
                                ((BlockedUsersListActivity) context).unblockUser(selectedUserId, finalFirebaseUser.getName());
                            }
                        }
                    });
                } else {
                    holder.btn_unblock.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // An error while filling a row is printed, and the row keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * getting user id
     * @param position
     * @return
     */
    private String getSelectedUserId(int position) {
        String selectedUserId;
        // Together the two checks mean the notification map is strictly larger. Example: 5
        // notifications and 3 profiles index the profile map at positions 0 to 2, while 3 and 3,
        // or 3 and 5, index the notification map. Each call copies the entry set into a new list
        // to reach the position.
        if(chatListNotificationMap.size() != chatListProfileMap.size()
                && chatListNotificationMap.size() >= chatListProfileMap.size()) {
            selectedUserId = new ArrayList<>(chatListProfileMap.entrySet()).get(position).getKey();
        } else {
            selectedUserId = new ArrayList<>(chatListNotificationMap.entrySet()).get(position).getKey();
        }
        return selectedUserId;
    }

    /**
     * Getting user Details
     * @param selectedUserId
     * @return
     */
    private FirebaseUser getFirebaseUser(String selectedUserId) {
        return chatListProfileMap.get(selectedUserId);
    }

    /**
     * Getting notification details of user
     * @param selectedUserId
     * @return
     */
    private FirebaseNotification getFirebaseNotification(String selectedUserId) {
        return chatListNotificationMap.get(selectedUserId);
    }

    @Override
    public int getItemCount() {
        // The row count follows the map that getSelectedUserId indexes: the profile map when the
        // notification map is strictly larger, else the notification map.
        if (chatListProfileMap != null && chatListNotificationMap.size() > chatListProfileMap.size())
            return chatListProfileMap.size();
        return chatListNotificationMap.size();
    }
}
