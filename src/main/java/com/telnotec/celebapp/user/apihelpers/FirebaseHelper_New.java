/*
 * Keeps a locally stored chat list in step with the signed-in user's notification nodes in the
 * Firebase Realtime Database, and writes notification and profile nodes when messages are sent or
 * celebs are added. addNotificationListener attaches one child listener. Its add, change and
 * remove events update the notification, blocked and profile maps stored through UserDAO, then
 * refresh the chat list screen if it is showing. Profiles missing from the local map are fetched
 * over the database's REST endpoint with Volley. The static context, set by the constructor and by
 * addNotificationListener, is shared by every static helper, so one of those two entry points has
 * to have run first.
 */
package com.telnotec.celebapp.user.apihelpers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.user.activities.ChatConversationActivity;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseMessage;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.firebase.FcmNotificationBuilder;
import com.telnotec.celebapp.user.fragments.ChatListFragment;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.firebase.client.Firebase;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class FirebaseHelper_New {

    /**
     * Static, so at most one notifications listener is attached per process.
     * addNotificationListener skips attaching while this is non-null, so a later call with another
     * user id keeps listening on the first user's node until this is cleared.
     */
    public static ChildEventListener childEventListener;
    /** The query childEventListener listens on, so logout can detach it. */
    public static Query notificationsQuery;
    /**
     * Shared by all the static helpers. Each constructor call and each addNotificationListener
     * call overwrites it, so the most recent caller's context is the one used.
     */
    private static Context context;

    private UserDAO userDAO;
    /**
     * Working copy of the stored chat-list profiles keyed by user id, reloaded from UserDAO on
     * each child-added event.
     */
    private LinkedHashMap<String, FirebaseUser> profilesMap = new LinkedHashMap<>();

    private static final String TAG = "FirebaseHelper_New";

    /**
     * Holds the pending token lookup in getReceiverFBToken so that its callback can detach itself
     * and clear this field.
     */
    private static ValueEventListener listener;
    public static ValueEventListener notificationsEventListner;

    public FirebaseHelper_New(final Context context) {
        this.context = context;
        userDAO = new UserDAO(context);
    }

    /**
     * A null or empty userId falls back to the stored signed-in user's id. Firebase reports every
     * existing child through onChildAdded when a listener is attached, then each new one, so the
     * local maps are rebuilt from the server at start and kept current afterwards.
     */
    public void addNotificationListener(String userId, final Context context) {
        Log.d(TAG, "****** child listener added   " + userId);
        this.context = context;
        if (userId == null || userId.isEmpty()) {
            userId = new UserDAO(context).getUserDetails().getUser().getId();
        }
        try {
            final DatabaseReference ref = FirebaseDatabase.getInstance().getReference().
                    child("notifications").child("userNotifications").child(userId);
            // Keeps this user's notification node cached locally, so events can be served from the
            // local copy while offline.
            ref.keepSynced(true);
            if (childEventListener == null) {
                // Children are delivered in timeStamp order, the value that setNotifications
                // writes on each message. The query is kept in the static field so the listener
                // can later be removed from it.
                Query query = notificationsQuery = ref.orderByChild("timeStamp");
                childEventListener = new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        Log.d(TAG, "****** child added   " + dataSnapshot.getKey());
                        // The child key is the other party's user id, and it indexes both the
                        // notification map and the profile map.
                        modifingLocalNotification(dataSnapshot);
                        userDAO = new UserDAO(context);
                        profilesMap = userDAO.getChatListUsersProfiles() != null ?
                                userDAO.getChatListUsersProfiles() : new LinkedHashMap<String, FirebaseUser>();

                        // Only unknown ids trigger a network fetch. getFirebaseUser checks the map
                        // again when its answer arrives, because several fetches for the same id
                        // can be in flight at once.
                        if (!profilesMap.containsKey(dataSnapshot.getKey())) {
                            //Call API and get profile
                            getFirebaseUser(dataSnapshot.getKey());
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                        Log.d(TAG, "****** child changed  " + dataSnapshot.getKey());
                        modifingLocalNotification(dataSnapshot);
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        Log.e(TAG, "onChildRemoved : key = " + dataSnapshot.getKey());
                        // A removed conversation loses both its stored notification and its cached
                        // profile before the list is refreshed.
                        onDeleteChatConversation(dataSnapshot);
                        if (ChatListFragment.chatListAdapter != null) {
                            ChatListFragment.chatListAdapter.notifyDataSetChanged();
                        }
                        // The fragment refresh happens only when the context is the dashboard and
                        // its current fragment is the chat list; any other context gets just the
                        // adapter refresh.
                        if (context instanceof DashboardActivity) {
                            Fragment fragment = ((DashboardActivity) context).getCurruntFragment();
                            if (fragment != null && fragment instanceof ChatListFragment) {
                                ((ChatListFragment) fragment).notifyUpdates();
                            }
                        }
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                // Attached inside the null check, so repeated calls never stack duplicate
                // listeners on the query.
                query.addChildEventListener(childEventListener);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error : addNotificationListener ", e);
        }

    }




    /**
     * The notification map is saved by removeNotificationFromLocal and the profile map here. Any
     * exception is printed and swallowed, leaving whatever was already saved in place.
     */
    private static void onDeleteChatConversation(DataSnapshot dataSnapshot) {
        try {
            Log.d(TAG, "****** onDeleteChatConversation   " + dataSnapshot.getKey());
            UserDAO userDAO = new UserDAO(context);
            LinkedHashMap<String, FirebaseUser> mUsersMap = userDAO.getChatListUsersProfiles() != null ?
                    userDAO.getChatListUsersProfiles() : new LinkedHashMap<String, FirebaseUser>();
            String key = dataSnapshot.getKey();
            removeNotificationFromLocal(key);
            mUsersMap.remove(key);
            userDAO.saveChatListUsersProfile(mUsersMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the stored map rather than taking one as a parameter, so a caller's unsaved
     * in-memory copy is not what gets written. A key that is not present leaves the map unchanged,
     * but it is still saved.
     */
    private static void removeNotificationFromLocal(String key) {
        Log.d(TAG, "****** removeNotificationFromLocal   " + key);
        UserDAO userDAO = new UserDAO(context);
        LinkedHashMap<String, FirebaseNotification> notificationMap = userDAO.getChatListNotifications() != null ?
                userDAO.getChatListNotifications() : new LinkedHashMap<String, FirebaseNotification>();
        notificationMap.remove(key);
        userDAO.saveChatListNotifications(notificationMap);
    }

    /**
     * Stores or replaces the notification for one conversation, or diverts it to the blocked map
     * when it is marked blocked, then refreshes the chat list.
     */
    private static void modifingLocalNotification(DataSnapshot dataSnapshot) {
        Log.d(TAG, "****** modifingLocalNotification   " + dataSnapshot.getKey());
        String key = dataSnapshot.getKey();
        try {
            UserDAO userDAO = new UserDAO(context);
            LinkedHashMap<String, FirebaseNotification> notificationMap = userDAO.getChatListNotifications() != null ?
                    userDAO.getChatListNotifications() : new LinkedHashMap<String, FirebaseNotification>();
            // Removing before putting moves the key to the end of the LinkedHashMap's insertion
            // order, because a plain put on an existing key keeps its old position. Example: with
            // the map [a, b, c], a change to a gives [b, c, a], so the most recently updated
            // conversation comes last.
            if (notificationMap.containsKey(dataSnapshot.getKey())) {
                notificationMap.remove(dataSnapshot.getKey());
            }
            // A snapshot with no value makes getValue return null, and the next line then throws
            // into the catch, leaving the stored map untouched.
            FirebaseNotification notification = dataSnapshot.getValue(FirebaseNotification.class);
            if (!notification.isBlockedUser()) {
                notificationMap.put(dataSnapshot.getKey(), notification);
                userDAO.saveChatListNotifications(notificationMap);
            } else {
                // A blocked conversation goes into the blocked map and out of the chat list. The
                // in-memory removal above is not saved on this branch; removeNotificationFromLocal
                // reloads the map and saves it instead.
                addToBlockedList(dataSnapshot);
                removeNotificationFromLocal(dataSnapshot.getKey());
            }
            if (ChatListFragment.chatListAdapter != null) {
                ChatListFragment.chatListAdapter.notifyDataSetChanged();
            }
            if (context instanceof DashboardActivity) {
                Fragment fragment = ((DashboardActivity) context).getCurruntFragment();
                if (fragment != null && fragment instanceof ChatListFragment) {
                    ((ChatListFragment) fragment).notifyUpdates();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void addToBlockedList(DataSnapshot dataSnapshot) {
        Log.d(TAG, "****** addToBlockedList   " + dataSnapshot.getKey());

        UserDAO userDAO = new UserDAO(context);
        LinkedHashMap<String, FirebaseNotification> notificationMap = userDAO.getBlockedNotifications() != null ?
                userDAO.getBlockedNotifications() : new LinkedHashMap<String, FirebaseNotification>();
        // The first stored copy is kept and later updates for an already blocked key are ignored,
        // though the map is saved either way.
        if (!notificationMap.containsKey(dataSnapshot.getKey())) {
            notificationMap.put(dataSnapshot.getKey(), dataSnapshot.getValue(FirebaseNotification.class));
        }
        userDAO.saveBlockedNotifications(notificationMap);

    }

    /**
     * Fetches one profile as JSON and adds it to the stored chat-list profiles, refreshing the
     * list only when it was newly added.
     */
    private void getFirebaseUser(final String userId) {
        try {
            Log.d(TAG, "****** getFirebaseUser   " + userId);
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    "https://your-project-id.firebaseio.com/profiles/celebProfiles/" + userId + ".json", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d(TAG, "getFirebaseUser response: userId = " + userId + "--------" + response);
                        // The REST endpoint answers with the literal text null when no node exists
                        // at the path. Such ids are skipped and are fetched again on a later
                        // child-added event, because they never enter the map.
                        if (response == null || "null".equalsIgnoreCase(response)) {
                            return;
                        }

                        JSONObject jsonObject = new JSONObject(response);
                        // The id from the request path is added as user_id, so the parsed profile
                        // carries the id it was fetched under.
                        jsonObject.put("user_id", userId);
                        FirebaseUser user = new Gson().fromJson(
                                new com.google.gson.JsonParser().parse(jsonObject.toString()), FirebaseUser.class);
                        // Uses the instance userDAO, which onChildAdded replaces on each event,
                        // and reloads the stored map because the response arrives later than the
                        // check that started the fetch.
                        LinkedHashMap<String, FirebaseUser> map = userDAO.getChatListUsersProfiles() != null ?
                                userDAO.getChatListUsersProfiles() : new LinkedHashMap<String, FirebaseUser>();
                        if (!map.containsKey(userId)) {
                            map.put(userId, user);
                            Log.i(TAG, "chat list count = " + map.size());
                            userDAO.saveChatListUsersProfile(map);
                            if (ChatListFragment.chatListAdapter != null) {
                                ChatListFragment.chatListAdapter.notifyDataSetChanged();
                            }
                            if (context instanceof DashboardActivity) {
                                Fragment fragment = ((DashboardActivity) context).getCurruntFragment();
                                if (fragment != null && fragment instanceof ChatListFragment) {
                                    ((ChatListFragment) fragment).notifyUpdates();
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "getFirebaseUser " + userId + " : response ", e);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "getFirebaseUser : onErrorResponse", error);
                }
            });
            RequestQueueUtil.getRequestqueue(context).add(stringRequest);
        } catch (Exception e) {
            Log.e(TAG, "getFirebaseUser : " + userId, e);
        }
    }


    /**
     * Replaces the whole profile node for the celeb with setValue, writing empty token and email
     * strings, so any token stored there before is overwritten.
     */
    public static void addCelebInFirebase(Celeb celeb) {
        Firebase firebase_profile = new Firebase("https://your-project-id.firebaseio.com/profiles/celebProfiles").child(celeb.getId());
        FirebaseUser user = new FirebaseUser();
        user.setId(celeb.getId());
        user.setTocken("");
        user.setPic(celeb.getProfilePic());
        user.setEmail("");
        user.setName(celeb.getCelebName());
        firebase_profile.setValue(user);
    }


    /**
     * Updates both ends of a conversation. The receiver's entry is read and rewritten
     * asynchronously by setNotficationToReceiver, while the sender's entry at
     * userNotifications/sender/receiver is written directly. Both writes use the same timeStamp,
     * the field the child listener orders by.
     */
    public static void setNotifications(FirebaseMessage firebaseMessage, boolean clearCount, String blocked) {
        try {
            long timeStamp = new Date().getTime();
            Firebase firebase_nofications = new Firebase("https://your-project-id.firebaseio.com/notifications/userNotifications");

            setNotficationToReceiver(firebaseMessage, timeStamp, blocked);

            Firebase sendernotification = firebase_nofications.child(firebaseMessage.getSenderId()).child(firebaseMessage.getReceiverId());
            FirebaseNotification notifi = new FirebaseNotification();
            notifi.setLastMessage(firebaseMessage.getMessageText());
            // setValue replaces the sender's node, so without clearCount the unread count is
            // whatever a new FirebaseNotification holds, not the value stored before.
            if (clearCount) {
                notifi.setUnReadMessageCount(0);
            }
            notifi.setLastMessageTime(firebaseMessage.getMessageTime());
            notifi.setLastMessagerName(firebaseMessage.getSenderName());
            notifi.setTimeStamp(timeStamp);
            sendernotification.setValue(notifi);

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * Read-modify-write of the receiver's entry under celebNotifications/receiver/sender. A GET
     * fetches the current unread count and blocked flag, and the entry is then replaced with the
     * new last message and count + 1.
     */
    private static void setNotficationToReceiver(final FirebaseMessage firebaseMessage, final long timeStamp, String blocked) {
        try {


            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    "https://your-project-id.firebaseio.com/notifications/celebNotifications/"
                            + firebaseMessage.getReceiverId() + "/" + firebaseMessage.getSenderId() + ".json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                int count = 0;
                                boolean isBlockedUser = false;
                                // A missing node comes back as the text null and leaves count at 0
                                // and blocked false. Example: a stored count of 3 writes 4, and no
                                // stored node writes 1.
                                if (response != null && !"null".equalsIgnoreCase(response)) {
                                    FirebaseNotification fbnota = new Gson().fromJson(
                                            new com.google.gson.JsonParser().parse(response), FirebaseNotification.class);
                                    count = fbnota.getUnReadMessageCount();
                                    isBlockedUser = fbnota.isBlockedUser();
                                }

                                // When the stored entry is marked blocked nothing is written, so a
                                // blocked sender's messages leave the receiver's entry and count
                                // unchanged.
                                if (!isBlockedUser) {
                                    Firebase firebase_nofications = new Firebase("https://your-project-id.firebaseio.com/notifications/celebNotifications");
                                    Firebase receivernotification = firebase_nofications.child(firebaseMessage.getReceiverId())
                                            .child(firebaseMessage.getSenderId());
                                    FirebaseNotification notifi1 = new FirebaseNotification();
                                    notifi1.setTimeStamp(timeStamp);
                                    notifi1.setLastMessagerName(firebaseMessage.getSenderName());
                                    notifi1.setLastMessage(firebaseMessage.getMessageText());
                                    notifi1.setLastMessageTime(firebaseMessage.getMessageTime());
                                    notifi1.setUnReadMessageCount(count + 1);
                                    receivernotification.setValue(notifi1);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e(TAG, "setNotification : ErrorListener :", volleyError);
                        }
                    });
            RequestQueueUtil.getRequestqueue(context).add(stringRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the receiver's messaging token once. If one is found, it is published through
     * ChatConversationActivity's static field and the prepared FCM builder is sent with it. A
     * missing token leaves that field null and sends nothing.
     */
    private static void getReceiverFBToken(final FcmNotificationBuilder fcm, String receiverId) {
        try {
            final DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("PROFILES")
                    .child("celebProfiles").child(receiverId);
            listener = new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        ChatConversationActivity.receiverFirebaseToken =
                                dataSnapshot.child("firebaseTocken").getValue(String.class);
                        if (ChatConversationActivity.receiverFirebaseToken != null)
                            fcm.receiverFirebaseToken(ChatConversationActivity.receiverFirebaseToken).send();
                        // The listener detaches itself and clears the static field, so a later
                        // lookup starts with a fresh listener.
                        if (listener != null) {
                            ref.removeEventListener(listener);
                            listener = null;
                        }
                    } catch (Exception e) {
                        try {
                            Log.e(TAG, "Error : getReceiverFBToken", e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            ref.addListenerForSingleValueEvent(listener);

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

    }

}
