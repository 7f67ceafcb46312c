/*
 * Shows the signed-in user's chat list from the conversation and profile maps that UserDAO stores,
 * both keyed by user id. On creation it loads the user, opens a progress dialog and clears the
 * app's notifications. setRecycler then either builds a ChatListAdapter over both maps or shows
 * the empty-state text. A tapped row is turned back into a user id by list position. That user's
 * profile is then sent as JSON to ChatConversationActivity. notifyUpdates reruns the same reload
 * so new data can be shown.
 */
package com.telnotec.celebapp.user.fragments;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.ChatConversationActivity;
import com.telnotec.celebapp.user.activities.NavigationFragmentsActivity;
import com.telnotec.celebapp.user.adapters.ChatListAdapter;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.utils.RecyclerViewItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatListFragment extends BaseFragment {
    private final String TAG = "ChatListFragment";

    @BindView(R.id.rv_chatList)
    RecyclerView rv_chatlistUsers;
    @BindView(R.id.tv_NoMessagesTitle)
    TextView tv_NoMessagesTitle;

    private UserDAO userDAO;
    private User user;

    /**
     * Static, so it can be reached without a reference to this fragment. It stays null until
     * setRecycler finds entries in both maps, and an empty reload leaves the last adapter
     * assigned.
     */
    public static ChatListAdapter chatListAdapter;

    /**
     * LinkedHashMap keeps insertion order, which getSelectedUserId relies on to turn a list
     * position back into a user id.
     */
    private LinkedHashMap<String, FirebaseUser> chatListProfilesMap= new LinkedHashMap<>();
    private LinkedHashMap<String, FirebaseNotification> chatListNotificationMap= new LinkedHashMap<>();
    private ProgressDialog process;
    RecyclerViewItemClickListener recyclerViewItemClickListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // userDAO has to be set before setRecycler runs, because setRecycler reads both maps
        // through it.
        userDAO=new UserDAO(context.getApplicationContext());
        user=userDAO.getUserDetails().getUser();
        // setRecycler dismisses this dialog once it has chosen between the list and the empty
        // text.
        process= ((NavigationFragmentsActivity) context).processBar("loading Chat List",false);

        setRecycler();

        // cancelAll removes every notification this app has posted, so opening the list clears any
        // pending chat alerts.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public void setRecycler(){
        try{
            // This has its own try so that a failure while clearing old rows does not stop the
            // reload below.
            rv_chatlistUsers.removeAllViews();
        }catch (Exception e){
            Log.e(TAG,"set recycler",e);
        }
        try{
            // A null from UserDAO becomes an empty map, so the size checks below see an empty map
            // instead of null.
            chatListNotificationMap=userDAO.getChatListNotifications()!=null?userDAO.getChatListNotifications():new LinkedHashMap<>();
            chatListProfilesMap=userDAO.getChatListUsersProfiles()!=null?userDAO.getChatListUsersProfiles():new LinkedHashMap<>();

            // The list is shown only when both maps have entries. If either one is empty, the next
            // branch shows the "no messages" text instead.
            if(chatListNotificationMap!=null && chatListProfilesMap!=null && chatListNotificationMap.size()>0 && chatListProfilesMap.size()>0){

                tv_NoMessagesTitle.setVisibility(View.GONE);
                rv_chatlistUsers.setVisibility(View.VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // With reverse layout, position 0 sits at the bottom, so the last entry in the
                // maps is drawn at the top.
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);
                rv_chatlistUsers.setLayoutManager(layoutManager);

                chatListAdapter = new ChatListAdapter(context,chatListNotificationMap,chatListProfilesMap);
                rv_chatlistUsers.setAdapter(chatListAdapter);

                setClickListeners();

            }else if(chatListNotificationMap.size()==0 ||chatListProfilesMap.size()==0) {
                rv_chatlistUsers.setVisibility(View.GONE);
                tv_NoMessagesTitle.setVisibility(View.VISIBLE);
            }else{
                toastShort("Sorry!.Problem with loading conversations list");
            }

            // The dialog is dismissed after either branch. An exception earlier in this try skips
            // the dismiss and goes straight to the log.
            if(process.isShowing()){
                process.dismiss();
            }
        }catch (Exception e){
            Log.e(TAG,e.getLocalizedMessage());
        }
    }

    private void setClickListeners() {
        // The null guard adds the touch listener only once, even though setRecycler can run many
        // times. The callback reads the map fields when a row is tapped, so it sees whatever maps
        // the latest reload stored.
        if(recyclerViewItemClickListener==null)

            rv_chatlistUsers.addOnItemTouchListener(recyclerViewItemClickListener=new RecyclerViewItemClickListener(context, rv_chatlistUsers, new RecyclerViewItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    String userID = getSelectedUserId(position);

                    // Blocked users are not opened. For anyone else, the conversation opens only
                    // if a profile exists for that id.
                    if(!getFirebaseNotification(userID).isBlockedUser()) {
                        FirebaseUser firebaseUser = getFirebaseUser(userID);

                        if (firebaseUser != null) {
                            // The profile travels as Gson JSON, and isFromChatList marks where the
                            // screen was opened from.
                            startActivity(new Intent(context, ChatConversationActivity.class)
                                    .putExtra("user", new Gson().toJson(firebaseUser))
                                    .putExtra("isFromChatList",true)
                            );
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
    }

    private String getSelectedUserId(int position) {
        // When the notification map is strictly larger, keys come from the profile map, otherwise
        // from the notification map. For example, with 5 notifications and 4 profiles, position 2
        // gives the third profile key. With 4 and 4, it gives the third notification key.
        if(chatListNotificationMap.size()!=chatListProfilesMap.size() && chatListNotificationMap.size()>=chatListProfilesMap.size()){
            return new ArrayList<Map.Entry<String,FirebaseUser>>(chatListProfilesMap.entrySet()).get(position).getKey();
        }
        return new ArrayList<Map.Entry<String,FirebaseNotification>>(chatListNotificationMap.entrySet()).get(position).getKey();
    }

    private FirebaseUser getFirebaseUser(String userId){
        return chatListProfilesMap.get(userId);
    }

    private FirebaseNotification getFirebaseNotification(String userId){
        return chatListNotificationMap.get(userId);
    }

    /**
     * Reloads both maps from UserDAO and rebuilds the adapter, then tells the adapter, if any, its
     * data changed.
     */
    public void  notifyUpdates(){
        setRecycler();
        // No adapter exists until both maps have entries.
        if (chatListAdapter != null) chatListAdapter.notifyDataSetChanged();
    }



    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_chat_list;
    }
}
