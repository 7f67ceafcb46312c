/*
 * Mirrors a celebrity's chat notifications from the Firebase Realtime Database into local storage
 * and keeps the chat screens up to date. One child listener on the celebrity's notifications node,
 * ordered by timeStamp, handles adds, changes and removals. Each child key is used as the other
 * user's id in the stored notification and profile maps. Blocked notifications go into a separate
 * map. On an add with no cached profile, that user's profile is fetched over the database REST
 * endpoint. The static context and static listener are shared by every instance: each constructor
 * or addNotificationListener call replaces the context the static helpers use.
 */
package com.telnotec.celebapp.celeb.apihelpers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.fragments.ChatListFragment;
import com.telnotec.celebapp.celeb.fragments.DashboardFragment;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class FirebaseHelper_New {

    private  static final String TAG = "FirebaseHelper_New";
    /**
     * Static, so the latest context passed in is the one all static helpers and fragment refreshes
     * use.
     */
    private  static Context context;
    public  static ChildEventListener childEventListener;
    /**
     * Reloaded from CelebDAO on each added child, so it mirrors the stored profiles rather than
     * keeping its own state.
     */
    private LinkedHashMap<String, FirebaseUser> profilesMap = new LinkedHashMap<>();
    private CelebDAO celebDAO;
    public static ValueEventListener notificationsEventListner;

    public FirebaseHelper_New(Context context) {
        this.context = context;
        this.celebDAO = new CelebDAO(context);
    }

    /**
     * Attaches the notification listener at most once per process, because the listener is static.
     * Later calls only replace the shared context, even with a different celebrity id.
     */
    public void addNotificationListener(String celebId, Context context){
        this.context = context;
        String tempId = celebId;
        // A null or empty id falls back to the id in the stored celebrity details, so those
        // details must already be saved.
        if(celebId == null || celebId.isEmpty())  tempId = new CelebDAO(context).getCelebDetails().getCeleb().getId();
        try {
            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference().child("notifications").child("celebNotifications").child(tempId);
            // Keeps this path synced locally even when no listener is active.
            myRef.keepSynced(true);
            if(childEventListener == null) {
                childEventListener = new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        modifingLocalNotification(dataSnapshot);
                        celebDAO = new CelebDAO(context);
                        if(celebDAO.getChatListUsersProfiles()!= null) profilesMap = celebDAO.getChatListUsersProfiles();
                        else profilesMap = new LinkedHashMap<>();
                        // A profile is fetched only when it is not cached. For example, if key
                        // "u1" is already stored, no request is made for it.
                        if(!profilesMap.containsKey(dataSnapshot.getKey())) {
                            getFirebaseUser(dataSnapshot.getKey());
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                        modifingLocalNotification(dataSnapshot);
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        Log.d(TAG, "onChildRemoved : key = "+dataSnapshot.getKey());
                        // The stored data is cleaned before the adapter and fragments refresh, so
                        // they read the updated maps.
                        onDeleteChatConversation(dataSnapshot);
                        if (ChatListFragment.chatListAdapter != null)
                            ChatListFragment.chatListAdapter.notifyDataSetChanged();

                        try {
                            if (context instanceof DashboardActivity) {
                                Fragment f = ((DashboardActivity) context).getCurruntFragment();
                                if (f instanceof DashboardFragment) ((DashboardFragment) f).setMessagesFragment();
                                else if (f instanceof ChatListFragment) ((ChatListFragment) f).notifyUpdate();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                };

                // Only a newly created listener is attached, which avoids duplicate callbacks for
                // the same child.
                myRef.orderByChild("timeStamp").addChildEventListener(childEventListener);
            }

        }catch (Exception e){
            Log.e(TAG, "Error : addNotificationListener ", e);
        }
    }

    /**
     * Drops both the stored notification and the stored profile for the removed child's key.
     */
    private static void onDeleteChatConversation(DataSnapshot dataSnapshot) {
        try {
            CelebDAO celebDAO = new CelebDAO(context);
            LinkedHashMap<String, FirebaseUser> chatListUserProfiles = new LinkedHashMap<>();
            if(celebDAO.getChatListUsersProfiles()!= null) chatListUserProfiles = celebDAO.getChatListUsersProfiles();

            String user_Id = dataSnapshot.getKey();
            removeNotificationFromLocal(user_Id);
            chatListUserProfiles.remove(user_Id);

            celebDAO.saveChatListUsersProfile(chatListUserProfiles);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the map back even when the key was absent, so a missing store ends up as an empty map.
     */
    private static void removeNotificationFromLocal(String userId) {
        //get chat_list notification from local
        CelebDAO celebDAO = new CelebDAO(context);
        LinkedHashMap<String, FirebaseNotification> chatListNotifications;
        if(celebDAO.getChatListNotifications()!=null) {
            chatListNotifications = celebDAO.getChatListNotifications();
        }else{
            chatListNotifications = new LinkedHashMap<>();
        }
        if (chatListNotifications.containsKey(userId)) {
            chatListNotifications.remove(userId);
        }
        celebDAO.saveChatListNotifications(chatListNotifications);
    }

    /**
     * Stores a changed or added notification under its key, or moves it to the blocked map. It
     * then refreshes the chat list views.
     */
    private static void modifingLocalNotification(DataSnapshot dataSnapshot) {
        try {
            CelebDAO celebDAO = new CelebDAO(context);
            LinkedHashMap<String, FirebaseNotification> chatListNotifications;
            if(celebDAO.getChatListNotifications()!=null) {
                chatListNotifications = celebDAO.getChatListNotifications();
            }else{
                chatListNotifications = new LinkedHashMap<>();
            }

            //delete duplicate notifications after new data is getting
            if (chatListNotifications.containsKey(dataSnapshot.getKey())) {
                // Removing before put moves the key to the end of the LinkedHashMap. Put alone
                // keeps an existing key in its old position. For example, with order a, b, c, an
                // update to a gives b, c, a.
                chatListNotifications.remove(dataSnapshot.getKey());
            }

            FirebaseNotification notification = dataSnapshot.getValue(FirebaseNotification.class);
            if(notification.isBlockedUser()==false) {
                chatListNotifications.put(dataSnapshot.getKey(), notification);
                celebDAO.saveChatListNotifications(chatListNotifications);
            }
            else {
                // This branch does not save the in-memory map. removeNotificationFromLocal reads
                // the store again, deletes the key and saves.
                addToBlockedList(dataSnapshot);
                removeNotificationFromLocal(dataSnapshot.getKey());
            }

            if (ChatListFragment.chatListAdapter != null)
                ChatListFragment.chatListAdapter.notifyDataSetChanged();

            try {
                if (context instanceof DashboardActivity) {
                    Fragment f = ((DashboardActivity) context).getCurruntFragment();
                    if (f instanceof DashboardFragment) ((DashboardFragment) f).setMessagesFragment();
                    else if (f instanceof ChatListFragment) ((ChatListFragment) f).notifyUpdate();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first blocked entry for a key is kept. A later update for a key already in the map does
     * not replace the stored value.
     */
    private static void addToBlockedList(DataSnapshot dataSnapshot) {
        CelebDAO celebDAO = new CelebDAO(context);
        LinkedHashMap<String, FirebaseNotification> blockedNotifications;
        if(celebDAO.getBlockedNotifications()!=null) {
            blockedNotifications = celebDAO.getBlockedNotifications();
        }else{
            blockedNotifications = new LinkedHashMap<>();
        }
        if(!blockedNotifications.containsKey(dataSnapshot.getKey())){
            blockedNotifications.put(dataSnapshot.getKey(), dataSnapshot.getValue(FirebaseNotification.class));
        }
        celebDAO.saveBlockedNotifications(blockedNotifications);
    }

    /**
     * Fetches one user profile as JSON from the database REST endpoint. It adds the key as
     * user_id, maps the result to FirebaseUser and caches it if still absent. The instance
     * celebDAO is used, and the request goes on the queue of the shared context.
     */
    private void getFirebaseUser(final String userId){
        try {
            StringRequest myRequest = new StringRequest(Request.Method.GET,
                    "https://your-project-id.firebaseio.com/profiles/userProfiles/" + userId + ".json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.d(TAG, "getFirebaseUser response: userId = "+userId+"--------"+response);
                                // A missing profile comes back as the literal text null and is
                                // skipped, so nothing is cached for that user.
                                if (response != null && !"null".equalsIgnoreCase(response)) {
                                    JSONObject json_UserProfile = new JSONObject(response);
                                    // FirebaseUser only carries its id because it is written into
                                    // the JSON here before Gson maps it.
                                    json_UserProfile.put("user_id", userId);
                                    FirebaseUser user = new Gson().fromJson(new JsonParser().parse(json_UserProfile.toString()), FirebaseUser.class);
                                    LinkedHashMap<String, FirebaseUser> chatListUserProfiles;
                                    if(celebDAO.getChatListUsersProfiles()!= null) {
                                        chatListUserProfiles = celebDAO.getChatListUsersProfiles();
                                    }else{
                                        chatListUserProfiles = new LinkedHashMap<>();
                                    }
                                    // Checked again because another response may have cached this
                                    // user after the request was queued.
                                    if(!chatListUserProfiles.containsKey(userId)) {
                                        chatListUserProfiles.put(userId, user);
                                        Log.d(TAG, "chat list count = "+chatListUserProfiles.size());
                                        celebDAO.saveChatListUsersProfile(chatListUserProfiles);

                                        if (ChatListFragment.chatListAdapter != null)
                                            ChatListFragment.chatListAdapter.notifyDataSetChanged();

                                        try {
                                            if (context instanceof DashboardActivity) {
                                                Fragment f = ((DashboardActivity) context).getCurruntFragment();
                                                if (f instanceof DashboardFragment)
                                                    ((DashboardFragment) f).setMessagesFragment();
                                                else if (f instanceof ChatListFragment)
                                                    ((ChatListFragment) f).notifyUpdate();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "getFirebaseUser " + userId + " : response ", e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "getFirebaseUser : onErrorResponse" ,error );
                        }
                    }
            );

            RequestQueueUtil.getRequestqueue(context).add(myRequest);

        }catch (Exception e){
            Log.e(TAG, "getFirebaseUser : "+userId, e);
        }
    }

}
