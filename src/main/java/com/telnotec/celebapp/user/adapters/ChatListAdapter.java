package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat list with one row per conversation, keyed by user id. Notification data, meaning the last
 * message, its time and the unread count, and profile data come from two maps that share those
 * keys.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private Context context;
    private LinkedHashMap<String, FirebaseNotification> chatListNotificationMap = new LinkedHashMap<>();
    private LinkedHashMap<String, FirebaseUser> chatListProfilesMap = new LinkedHashMap<>();
    public ChatListAdapter(Context context, LinkedHashMap<String, FirebaseNotification> chatListNotificationMap, LinkedHashMap<String, FirebaseUser> chatListProfilesMap) {
        this.context=context;
        this.chatListNotificationMap = chatListNotificationMap;
        this.chatListProfilesMap = chatListProfilesMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chatlist, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public  void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while binding, for example a user id with no notification entry, is
        // printed and leaves the row partly filled.
        try {
            if (chatListNotificationMap != null && !chatListNotificationMap.isEmpty()) {
                String userId = getSelectedUserId(position);
                FirebaseUser firebaseUser = getFirebaseUser(userId);
                FirebaseNotification firebaseNotification = getFirebaseNotification(userId);

                // A key with no profile shows an empty row.
                if (firebaseUser != null) {

                    String userPic = firebaseUser.getPic();
                    if (userPic != null && !userPic.isEmpty()) {
                        BaseActivity.setImage(userPic, holder.img_chatUserPic, 150);
                    } else {
                        holder.img_chatUserPic.setImageURI((String) null);
                    }

                    holder.tv_chatUserName.setText(firebaseUser.getName());
                    String lastMessage = firebaseNotification.getLastMessage();
                    holder.tv_chatLastMessage.setText(lastMessage);

                    // A count of zero hides the badge and draws the name as the layout does. Any
                    // other count shows it and draws the name in bold black.
                    if (firebaseNotification.getUnReadMessageCount() == 0) {
                        holder.tv_newMsgCount.setVisibility(View.GONE);
                        holder.tv_chatUserName.setTextColor(context.getResources().getColor(R.color.textColor_light));
                        holder.tv_chatUserName.setTypeface(Typeface.create(holder.tv_chatUserName.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    } else {
                        holder.tv_chatUserName.setTextColor(context.getResources().getColor(R.color.black));
                        holder.tv_chatUserName.setTypeface(holder.tv_chatUserName.getTypeface(), Typeface.BOLD);
                        holder.tv_newMsgCount.setVisibility(View.VISIBLE);
                        holder.tv_newMsgCount.setText(String.valueOf(firebaseNotification.getUnReadMessageCount()));
                    }
                    holder.tv_chatLastMessageTime.setText(firebaseNotification.getLastMessageTime());


                } else {
                    holder.img_chatUserPic.setImageURI((String) null);
                    holder.tv_chatUserName.setText("");
                    holder.tv_chatLastMessage.setText("");
                    holder.tv_chatLastMessageTime.setText("");
                    holder.tv_newMsgCount.setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The row count is the size of the map that supplies the keys, the smaller one.
     */
    @Override
    public int getItemCount() {
        return Math.min(chatListNotificationMap.size(), chatListProfilesMap.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView img_chatUserPic;
        TextView tv_chatUserName;
        TextView tv_chatLastMessage;
        TextView tv_chatLastMessageTime;
        TextView tv_newMsgCount;

        private ViewHolder(View itemView) {
            super(itemView);

            img_chatUserPic = (SimpleDraweeView) itemView.findViewById(R.id.img_chatUserPic);
            tv_chatUserName = (TextView) itemView.findViewById(R.id.tv_chatUserName);
            tv_chatLastMessage = (TextView) itemView.findViewById(R.id.tv_chatLastMessage);
            tv_chatLastMessageTime = (TextView) itemView.findViewById(R.id.tv_chatLastMessageTime);
            tv_newMsgCount = (TextView) itemView.findViewById(R.id.tv_newMsgCount);
        }
    }

    /**
     * Row order comes from map insertion order, which LinkedHashMap keeps. Keys are taken from the
     * notification map when it is no larger than the profile map, and from the profile map
     * otherwise. The entry set is copied into a list on every call, which is linear in the map
     * size.
     */
    private String getSelectedUserId(int position) {
        String selectedUserId = "";
        if (chatListNotificationMap.size() == chatListProfilesMap.size() || chatListNotificationMap.size() < chatListProfilesMap.size()) {
            selectedUserId = new ArrayList<Map.Entry<String, FirebaseNotification>>(chatListNotificationMap.entrySet()).get(position).getKey();

        } else if (chatListNotificationMap.size() >= chatListProfilesMap.size()) {
            selectedUserId =  new ArrayList<Map.Entry<String, FirebaseUser>>(chatListProfilesMap.entrySet()).get(position).getKey();
        }
        return selectedUserId;

    }

    private FirebaseUser getFirebaseUser(String userId){
        return chatListProfilesMap.get(userId);
    }
    private FirebaseNotification getFirebaseNotification(String userId){
        return chatListNotificationMap.get(userId);
    }
}
