/*
 * Shows one conversation between the signed-in celeb and one user, stored in the Realtime Database
 * under messages/<celebId>_<userId>. onActivityCreated resolves the user from the arguments and
 * watches the user's profile for token and picture changes. initialLoad then reads the newest 50
 * messages once and hands over to a child listener that appends each new message, and scrolling to
 * the top pages back 20 older messages at a time with lastMsgKey as the cursor. Sending pushes a
 * message, updates both sides' notification nodes (raising the user's unread count) and sends a
 * push through FcmNotificationBuilder. messagesList, lastMsgKey, db and receiverFirebaseToken are
 * shared by these callbacks, and db is usable only once initialLoad has run.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.fragments.BaseFragment;
import com.telnotec.celebapp.celeb.adapters.ChatConversationAdapter;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseMessage;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.constants;
import com.telnotec.celebapp.user.firebase.FcmNotificationBuilder;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.celeb.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Views are bound through the BindView annotations against the layout returned by
 * getFragmentLayoutID; rootView and context are inherited from BaseFragment.
 */
public class ChatConversationFragment extends BaseFragment {

    /**
     * Fragment Abstract methods
     */
    private final String TAG = "ChatConversationFragmnt";

    @Override
    protected int getFragmentLayoutID() {
        // Layout that holds the bound views, the message box and the delete controls looked up by
        // id further down.
        return R.layout.celeb_fragment_chat_conversation;
    }

    /**
     * Fragment Views
     */
    @BindView(R.id.recyclerView_chatConversation)
    RecyclerView recyclerView_chatConversation;
    @BindView(R.id.tv_chatUserName)
    TextView tv_chatUserName;
    @BindView(R.id.tv_typingStatus)
    TextView tv_typingStatus;
    @BindView(R.id.deleteButtonLayout)
    RelativeLayout deleteButtonLayout;
    @BindView(R.id.img_sendButton)
    ImageView img_sendButton;
    @BindView(R.id.img_chatUserPic)
    SimpleDraweeView img_chatUserPic;
    /**
     * Not annotated with BindView; onActivityCreated looks it up from rootView, so it is null
     * before that callback. sendMessage, onSendMessage and openKeyboard all read it.
     */
    public EditText et_messageBox;

    /**
     * Variables
     */

    private String conversationReference;
    /**
     * Replaced by a fresh instance on each setRecyclerView call, so always go through this field
     * rather than keeping a reference to an older adapter.
     */
    private ChatConversationAdapter chatConversationAdapter;
    private String userId;
    private String userName;
    private String userDP;
    /**
     * Layout manager of the current adapter; the scroll listener reads the first visible position
     * from it, so it must be the one set on the RecyclerView.
     */
    LinearLayoutManager llm;
    /**
     * Points at messages/<conversationReference>; set by initialLoad and conversationLisener and
     * written through by sendMessage, sendGiftReply and loadMoreMessages, which therefore need
     * initialLoad to have run first.
     */
    private DatabaseReference db;

    private Celeb celeb;
    private CelebDAO celebDAO;
    private String receiverFirebaseToken;
    private FirebaseUser firebaseUser;
    private CelebVO celebVO;
    private int recyclerViewPosition; //this will have current recycler position which is used for showing selected messages.
    /**
     * Attached once to the newest-message query; the null check in conversationLisener keeps later
     * reloads from attaching a second copy, and onDestroy detaches it.
     */
    private ChildEventListener conversationLisener;
    /**
     * Legacy-client reference for the receiver's profile, attached together with userNodeListener
     * in addListenerToReceiver and detached in onDestroyView.
     */
    private Firebase userNode;
    private com.firebase.client.ValueEventListener userNodeListener;
    ValueEventListener listener;
    /**
     * Held in fields so each value callback can detach itself after its first delivery, which
     * makes those reads one-shot.
     */
    ValueEventListener VEListener1, VEListener2;
    /**
     * Backing list handed to each new adapter; initialLoad swaps in a new list rather than
     * clearing this one.
     */
    List<DataSnapshot> messagesList = new ArrayList<>();
    /**
     * Key of the oldest loaded message; loadMoreMessages reads older messages up to this key and
     * then moves it back. It is "" when nothing is loaded.
     */
    public String lastMsgKey;
    /**
     * Lets the child listener ignore its first event, which repeats the newest message already
     * read by initialLoad.
     */
    private boolean isFirstListenCompleted;
    /**
     * True while a page request is pending, so repeated scroll events at the top start only one
     * request.
     */
    private boolean loadingMessages = false;
    /**
     * Cleared once a page returns fewer than 20 messages; initialLoad and conversationLisener set
     * it back to true.
     */
    private boolean hasMoreMessages = true;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_messageBox = (EditText) rootView.findViewById(R.id.et_messageBox);
        // celeb stays null when no celeb details are stored; sendMessage and sendGiftReply read
        // its id and name.
        celebDAO = new CelebDAO(context);
        celebVO = celebDAO.getCelebDetails();
        if (celebVO != null) {
            celeb = celebVO.getCeleb();
        }
        // Gives the RecyclerView an adapter over the still-empty list before the database answers;
        // setRecyclerView later replaces both the adapter and the layout manager.
        chatConversationAdapter = new ChatConversationAdapter(context, messagesList, this);
        LinearLayoutManager llmTemp = new LinearLayoutManager(context);
        llmTemp.setStackFromEnd(true);
        recyclerView_chatConversation.setLayoutManager(llmTemp);
        recyclerView_chatConversation.setAdapter(chatConversationAdapter);
        try {
            celebVO = new CelebDAO(context.getApplicationContext()).getCelebDetails();
            Bundle bundle = getArguments();
            // Three argument shapes are handled: INTENT_HAS_ONLY_USER_ID gives id and name from
            // extras with no picture or token; isFromChatList gives a JSON FirebaseUser with
            // picture and token; otherwise id, name and picture are empty strings. A missing
            // bundle throws here and the catch below skips the rest of the setup.
            boolean hasOnlyUserId = bundle.getBoolean("INTENT_HAS_ONLY_USER_ID");
            if (!hasOnlyUserId) {
                boolean isChatListClick = bundle.getBoolean("isFromChatList", false);
                if (isChatListClick) {
                    String user = bundle.getString("user");
                    firebaseUser = new Gson().fromJson(user, FirebaseUser.class);
                    userId = firebaseUser.getId();
                    userName = firebaseUser.getName();
                    userDP = firebaseUser.getPic();
                    receiverFirebaseToken = firebaseUser.getTocken();
                } else {
                    userId = "";
                    userName = "";
                    userDP = "";
                }
            } else {
                userId = bundle.getString("INTENT_MESSAGING_USER_ID");
                userName = bundle.getString("INTENT_MESSAGING_USER_NAME");
            }
            // Started before the conversation loads; its callback fills receiverFirebaseToken and
            // userDP later, which covers the case where the arguments carried neither.
            addListenerToReceiver(userId);
            tv_chatUserName.setText(userName);
            img_chatUserPic.setImageURI(userDP);
            // The conversation key is celeb id, underscore, user id: celeb "c1" and user "u9" give
            // "c1_u9", and an empty userId gives "c1_".
            conversationReference = celebVO.getCeleb().getId() + "_" + userId;
            // initialLoad answers asynchronously, so setRecyclerView here binds the list as it is
            // now; the load callback calls setRecyclerView again with the fetched messages.
            initialLoad();
            setRecyclerView();
            // Clears every notification this app shows, not only those of this chat.
            NotificationManager notificationManager =
                    (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            // Records in CelebApp that the chat with this user is open; onStop calls
            // setCelebChatActivityClosed.
            CelebApp.setCelebChatActivityOpen(true, userId);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop resets this to "0", so it is set again each time the fragment returns to the
        // foreground.
        CelebApp.celebcChatWith = userId;
    }

    /**
     * Reads the newest 50 messages once and then hands over to conversationLisener for live
     * updates. Also called after deleting messages and after a gift reply to rebuild the list from
     * the database.
     */
    private void initialLoad() {
        try {
            // keepSynced keeps this path cached on the device, so the queries below can be
            // answered from the local copy.
            db = FirebaseDatabase.getInstance().getReference("messages").child(conversationReference);
            db.keepSynced(true);
            hasMoreMessages = true;
            // orderByKey with limitToLast(50) gives the 50 largest keys in ascending order; push
            // keys grow with creation time, so this is the newest 50, oldest first.
            db.orderByKey().limitToLast(50)
                    .addValueEventListener(VEListener1 = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Iterating through the returned keys/messages,
                            Iterator iterator = dataSnapshot.getChildren().iterator();
                            // The first child is the oldest message in the window and becomes the
                            // paging cursor; setRecyclerView sets the same value again, or "" when
                            // the node is empty.
                            if (iterator.hasNext()) {
                                DataSnapshot snapshot = (DataSnapshot) iterator.next();
                                lastMsgKey = snapshot.getKey();
                            }
                            iterator = dataSnapshot.getChildren().iterator();
                            // A new list is built instead of clearing the old one; setRecyclerView
                            // then wraps it in a new adapter.
                            messagesList = new ArrayList<>();
                            while (iterator.hasNext()) {
                                DataSnapshot snapshot = (DataSnapshot) iterator.next();
                                messagesList.add(snapshot);
                            }
                            setRecyclerView();
                            chatConversationAdapter.notifyDataSetChanged();
                            // Detaching after the first delivery stops later writes from
                            // rebuilding the whole list; new messages arrive through the child
                            // listener instead.
                            db.removeEventListener(VEListener1);
                            conversationLisener();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * Listens to the newest message only: the query first reports the current last message and
     * then each message that becomes last, such as a newly pushed one. db is reassigned on every
     * call, but the listener is attached only while conversationLisener is null.
     */
    private void conversationLisener() {
        try {
            db = FirebaseDatabase.getInstance().getReference("messages").child(conversationReference);
            db.keepSynced(true);
            hasMoreMessages = true;
            if (conversationLisener==null) {
                db.orderByKey().limitToLast(1)
                        .addChildEventListener(conversationLisener = new ChildEventListener() {
                            @Override
                            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                                // The first event repeats the last message already in
                                // messagesList, so it is dropped and the flag set; when
                                // messagesList is empty the event is shown instead and the flag
                                // stays false.
                                if (!isFirstListenCompleted) {
                                    if (messagesList.size() != 0) {
                                        isFirstListenCompleted = true;
                                        return;
                                    }
                                }
                                chatConversationAdapter.add(dataSnapshot);
                                chatConversationAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                            }

                            @Override
                            public void onChildRemoved(DataSnapshot dataSnapshot) {

                            }

                            @Override
                            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds adapter and layout manager around messagesList, scrolls to the bottom and installs
     * the paging scroll listener. Stacking from the end keeps a short conversation at the bottom
     * of the screen.
     */
    private void setRecyclerView() {
        try {
            chatConversationAdapter = new ChatConversationAdapter(context, messagesList, this);
            llm = new LinearLayoutManager(context);
            llm.setStackFromEnd(true);
            recyclerView_chatConversation.setLayoutManager(llm);
            recyclerView_chatConversation.setAdapter(chatConversationAdapter);
            recyclerView_chatConversation.scrollToPosition(messagesList.size());
            // Resets the paging cursor to the oldest loaded key.
            lastMsgKey = (messagesList == null || messagesList.size() <= 0) ? "" : messagesList.get(0).getKey();
            recyclerView_chatConversation.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Reaching item 0 means the top of the loaded history is visible; the three
                    // guards allow one page request at a time and none once the history is
                    // exhausted.
                    recyclerViewPosition = llm.findFirstVisibleItemPosition();
                    if (recyclerViewPosition == 0)
                        if (!loadingMessages)
                            if (hasMoreMessages)
                                loadMoreMessages();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Loads the page before lastMsgKey. limitToLast(21).endAt(lastMsgKey) includes the cursor
     * itself, which is dropped: with cursor k50 the query returns k30 to k50, k50 is removed, 20
     * messages remain and k30 becomes the new cursor.
     */
    private void loadMoreMessages() {
        try {
            loadingMessages = true;
            db.orderByKey().limitToLast(21).endAt(lastMsgKey)
                    .addValueEventListener(VEListener2 = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Iterating through the returned keys/messages,
                            Iterator iterator = dataSnapshot.getChildren().iterator();
                            List<DataSnapshot> tempMessagesList = new ArrayList<>();
                            while (iterator.hasNext()) {
                                DataSnapshot snapshot = (DataSnapshot) iterator.next();
                                if (!snapshot.getKey().equalsIgnoreCase(lastMsgKey))
                                    tempMessagesList.add(snapshot);
                            }
                            // The cursor moves only when older messages came back.
                            if (!(tempMessagesList == null || tempMessagesList.isEmpty()))
                                lastMsgKey = tempMessagesList.get(0).getKey();
                            chatConversationAdapter.add(tempMessagesList);
                            loadingMessages = false;
                            // A page of fewer than 20 means the start of the conversation was
                            // reached, so scrolling to the top stops requesting.
                            if (tempMessagesList.size() < 20)
                                hasMoreMessages = false;
                            // One-shot read, like the one in initialLoad.
                            db.removeEventListener(VEListener2);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Marks this chat as read on the celeb's side by rewriting
     * celebNotifications/<celebId>/<userId> from the locally stored chat-list entry, with the
     * unread count set to 0 and blocked set to false. Nothing is written when no local entry
     * exists for this user.
     */
    private void setNotificationCountToZero() {
        try {
            CelebDAO cDao = new CelebDAO(context.getApplicationContext());
            // A null result from the store is replaced by an empty map, which leaves
            // firebaseNotification null.
            LinkedHashMap<String, FirebaseNotification> lhmNotification = cDao.getChatListNotifications() != null ? cDao.getChatListNotifications() : new LinkedHashMap<String, FirebaseNotification>();
            FirebaseNotification firebaseNotification = lhmNotification.get(userId);
            if (firebaseNotification != null) {
                Firebase notificationRef = new Firebase("https://chat-app.firebaseio.example/notifications/celebNotifications");
                Firebase userNotficationRef = notificationRef.child(celebVO.getCeleb().getId()).child(userId);
                FirebaseNotification userNotification = new FirebaseNotification();
                userNotification.setLastMessage(firebaseNotification.getLastMessage());
                userNotification.setBlockedUser(false);
                userNotification.setLastMessagerName(firebaseNotification.getLastMessagerName());
                userNotification.setLastMessageTime(firebaseNotification.getLastMessageTime());
                userNotification.setTimeStamp(firebaseNotification.getTimeStamp());
                userNotification.setUnReadMessageCount(0);
                // setValue replaces the whole node, which is why every field is copied from the
                // stored entry.
                userNotficationRef.setValue(userNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty string; onSendMessage passes trimmed text, so a message of only
     * spaces is dropped here. Writes go to db, so initialLoad must have run.
     */
    public void sendMessage(String etMessage) {
        try {
            if (!etMessage.equals("")) {
                FirebaseMessage chatMessage = new FirebaseMessage();
                chatMessage.setMessageText(etMessage);
                chatMessage.setSenderId(celeb.getId());
                chatMessage.setReceiverId(userId);
                chatMessage.setSenderName(celeb.getCelebName());
                String currentTime = StringUtils.getCurrentTime();
                chatMessage.setMessageTime(currentTime);
                // push creates a child with a new time-ordered key, which the child listener then
                // reports as the newest message.
                db.push().setValue(chatMessage);
                // Milliseconds since the epoch, stored beside the formatted time string in both
                // notification nodes.
                long timeStamp = new Date().getTime();
                setNotifications(etMessage, currentTime, timeStamp);
                et_messageBox.setText("");
                // Showing the keyboard after clearing the box keeps it open for the next message.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_messageBox, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Starts the asynchronous update of the user's node first, then writes the celeb's own
     * notification node for this chat with the sent text and an unread count of 0, since the celeb
     * wrote the message.
     */
    private void setNotifications(String etMessage, String currentTime, long timeStamp) {
        try {
            Firebase notificationRef = new Firebase("https://chat-app.firebaseio.example/notifications/celebNotifications");
            setNotficationToReceiver(etMessage, currentTime, timeStamp);

            Firebase userNotficationRef = notificationRef.child(celebVO.getCeleb().getId()).child(userId);
            FirebaseNotification userNotification = new FirebaseNotification();
            userNotification.setLastMessage(etMessage);
            userNotification.setUnReadMessageCount(0);
            userNotification.setLastMessageTime(currentTime);
            userNotification.setLastMessagerName(celebVO.getCeleb().getCelebName());
            userNotification.setTimeStamp(timeStamp);

            userNotficationRef.setValue(userNotification);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Reads the user's notification node over REST, then writes it back with the new message and
     * the unread count plus one and sends a push, unless the node marks the chat as blocked.
     * Example: a stored count of 3 becomes 4, and a missing node (body "null") gives a count of 1.
     */
    private void setNotficationToReceiver(final String etMessage, final String currentTime, final long timeStamp) {
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://chat-app.firebaseio.example/notifications/userNotifications/" + userId + "/" + celebVO.getCeleb().getId() + ".json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            int unReadMessageCount = 0;
                            boolean isBlockedUser = false;
                            FirebaseNotification firebaseUserNotification = null;
                            try {
                                // The REST endpoint answers the literal text null for a path
                                // without data, which keeps the defaults of 0 unread and not
                                // blocked.
                                if (response != null && !"null".equalsIgnoreCase(response)) {
                                    firebaseUserNotification = new Gson().fromJson(new JsonParser().parse(response), FirebaseNotification.class);
                                    unReadMessageCount = firebaseUserNotification.getUnReadMessageCount();
                                    isBlockedUser = firebaseUserNotification.isBlockedUser();
                                }
                                // A blocked chat gets neither the notification write nor the push.
                                if (!isBlockedUser) {
                                    Firebase notificationRef = new Firebase("https://chat-app.firebaseio.example/notifications/userNotifications");
                                    Firebase userNotficationRef = notificationRef.child(userId).child(celebVO.getCeleb().getId());
                                    FirebaseNotification userNotification = new FirebaseNotification();
                                    userNotification.setTimeStamp(timeStamp);
                                    userNotification.setLastMessagerName(celebVO.getCeleb().getCelebName());
                                    userNotification.setLastMessage(etMessage);
                                    userNotification.setLastMessageTime(currentTime);
                                    userNotification.setUnReadMessageCount(++unReadMessageCount);
                                    userNotficationRef.setValue(userNotification);
                                    try {
                                        FcmNotificationBuilder fcmNotificationBuilder = FcmNotificationBuilder.initialize()
                                                .buildNotification(celebVO.getCeleb().getCelebName(),
                                                        etMessage,
                                                        celebVO.getCeleb().getId(),
                                                        celebDAO.getFirebaseToken(),
                                                        receiverFirebaseToken,
                                                        constants.EventType.LIVE_CHAT);
                                        // With a known token the push goes out at once; otherwise
                                        // getReceiverFBToken reads the token from the profile and
                                        // then sends.
                                        if (!StringUtils.isEmpty(receiverFirebaseToken))
                                            fcmNotificationBuilder.send();
                                        else
                                            getReceiverFBToken(fcmNotificationBuilder);
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error : fcmNotificationBuilder", e);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "setNotification : ErrorListener :", error);
                        }
                    });
            // Volley delivers onResponse and onErrorResponse on the main thread, so both callbacks
            // can touch fragment state.
            RequestQueueUtil.getRequestqueue(context).add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the trimmed box text to sendMessage, which performs the empty check; focus is
     * requested again so the user can keep typing.
     */
    @OnClick(R.id.img_sendButton)
    public void onSendMessage(View view) {
        try {
            if (et_messageBox.getText() != null && et_messageBox.getText().toString() != "") {
                sendMessage(et_messageBox.getText().toString().trim());
                et_messageBox.requestFocus();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }


    }

    /**
     * Runs whenever the fragment stops, such as when the app goes to the background: it clears the
     * chat-with marker, resets the celeb's unread count for this chat and marks the chat closed.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            CelebApp.celebcChatWith = "0";
            setNotificationCountToZero();
            CelebApp.setCelebChatActivityClosed();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the live message listener; the profile listener is detached in onDestroyView
        // instead.
        if (db != null && conversationLisener != null)
            db.removeEventListener(conversationLisener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListenerToReceiver call in onActivityCreated.
        if (userNode != null && userNodeListener != null)
            userNode.removeEventListener(userNodeListener);
    }


    /**
     * Watches profiles/userProfiles/<userId> with the legacy client. Each change stores the
     * receiver's push token, reloads the picture only when its URL changed, and refreshes this
     * user's entry in the locally stored chat-list profiles when one exists. The parameter shadows
     * the field and receives the field's value from its one caller.
     */
    private void addListenerToReceiver(final String userId) {
        try {
            // Added with each view (onActivityCreated) and removed with it (onDestroyView).
            userNode = new Firebase("https://chat-app.firebaseio.example/profiles/userProfiles/" + userId);
            userNode.addValueEventListener(userNodeListener = new com.firebase.client.ValueEventListener() {
                @Override
                public void onDataChange(com.firebase.client.DataSnapshot dataSnapshot) {
                    try {
                        receiverFirebaseToken = dataSnapshot.child("firebaseTocken").getValue(String.class);
                        String pic = dataSnapshot.child("pic").getValue(String.class);

                        // userDP is null when the arguments carried only the user id, so the first
                        // profile delivery sets the picture.
                        if (userDP == null || !userDP.equals(pic)) {
                            userDP = pic;
                            img_chatUserPic.setImageURI(userDP);
                        }
                        // Users missing from the local store are not added; only an existing entry
                        // is updated and saved.
                        LinkedHashMap<String, FirebaseUser> lhmProfileUsers = celebDAO.getChatListUsersProfiles() != null ? celebDAO.getChatListUsersProfiles() : new LinkedHashMap<String, FirebaseUser>();
                        FirebaseUser localFirebaseUser = lhmProfileUsers.get(userId);
                        if (localFirebaseUser != null) {
                            localFirebaseUser.setTocken(dataSnapshot.child("firebaseTocken").getValue(String.class));
                            localFirebaseUser.setPic(dataSnapshot.child("pic").getValue(String.class));
                            localFirebaseUser.setEmail(dataSnapshot.child("email").getValue(String.class));
                            localFirebaseUser.setName(dataSnapshot.child("name").getValue(String.class));
                            lhmProfileUsers.put(userId, localFirebaseUser);
                            celebDAO.saveChatListUsersProfile(lhmProfileUsers);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the receiver's profile once, keeps its token in receiverFirebaseToken for later sends,
     * and sends the prepared push with it. If the profile is missing, firebaseUser is null, the
     * exception is logged and no push is sent.
     */
    private void getReceiverFBToken(final FcmNotificationBuilder fcmNotificationBuilder) {
        try {
            final DatabaseReference userProfileRef = FirebaseDatabase.getInstance().getReference().child("profiles").child("userProfiles").child(userId);
            userProfileRef. addListenerForSingleValueEvent(listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        FirebaseUser firebaseUser = dataSnapshot.getValue(FirebaseUser.class);
                        receiverFirebaseToken = firebaseUser.getTocken();
                        fcmNotificationBuilder.receiverFirebaseToken(receiverFirebaseToken).send();
                        if (listener != null)
                            userProfileRef.removeEventListener(listener);
                    } catch (Exception e) {
                        Log.e(TAG, "Error : getReceiverFBToken", e);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    //Delete selected Messages

    public void setUIForDeletingMessages(boolean setTheVisibilty, int recyclerViewPosition) {
        // Shows the delete bar when setTheVisibilty is true and hides it otherwise.
        int visibility = View.GONE;
        if (setTheVisibilty) {
            visibility = View.VISIBLE;
        }
        deleteButtonLayout.setVisibility(visibility);
        View img_chatMessagesDelete = rootView.findViewById(R.id.img_chatMessagesDelete);
        // The click listener is set again on each call; it asks for confirmation before deleting
        // the adapter's selected messages.
        img_chatMessagesDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessageAlert(chatConversationAdapter.deletingMessagesList);
            }
        });
        TextView tv_selectedMessagesCount = (TextView) rootView.findViewById(R.id.tv_selectedMessagesCount);
        // Shows the selection size, for example "3 selected" for three messages.
        tv_selectedMessagesCount.setText(chatConversationAdapter.deletingMessagesList.size() + " selected");
        chatConversationAdapter.notifyDataSetChanged();
        // Uses this.recyclerViewPosition, the first visible position last recorded by the scroll
        // listener, so the list stays where the user was after the refresh.
        recyclerView_chatConversation.scrollToPosition(this.recyclerViewPosition);
    }

    /**
     * On confirmation, removes each message in the adapter's deletingMessagesList from
     * messages/<conversationReference> by key through the legacy client, then reloads the newest
     * 50 with initialLoad. "No" closes the dialog without changes.
     */
    public void deleteMessageAlert(final List<DataSnapshot> dataSnapshotList) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("Delete")
                    .setMessage("Are you sure want to Delete messeges from your chat?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Firebase messagesRef = new Firebase("https://chat-app.firebaseio.example/messages/");
                            Firebase rdb = messagesRef.child(conversationReference);
                            for (DataSnapshot dataSnapshot : chatConversationAdapter.deletingMessagesList) {
                                // The message is decoded only for the debug log line below.
                                FirebaseMessage localFirebaseMessage = dataSnapshot.getValue(FirebaseMessage.class);

                                Log.d(TAG, "+++++++++++++++++++++++++++++++++++ " + localFirebaseMessage.getMessageText());
                                Firebase messageRef = rdb.child(dataSnapshot.getKey());
                                messageRef.removeValue();
                            }
                            initialLoad();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Focuses the message box and asks the input method to show the keyboard for it.
     */
    public void openKeyboard() {
        et_messageBox.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_messageBox, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Pushes a new message carrying the reply and its text, sets replyForGift on the original
     * message given by messageKey, then rebuilds the list with initialLoad. No notification nodes
     * or push are written for this message.
     */
    public void sendGiftReply(String giftReply, String giftMessage, String messageKey, int recyclerViewPosition) {
        try {
            FirebaseMessage chatMessage = new FirebaseMessage();
            chatMessage.setReplyForGift(giftReply);
            chatMessage.setMessageText(giftMessage);
            chatMessage.setMessageTime(StringUtils.getCurrentTime());
            chatMessage.setReceiverId(userId);
            chatMessage.setSenderId(celeb.getId());
            chatMessage.setSenderName(celeb.getCelebName());
            db.push().setValue(chatMessage);
            // Both writes go through db, so the conversation must already have been loaded.
            db.child(messageKey).child("replyForGift").setValue(giftReply);
            initialLoad();
        } catch (Exception e) {
            Log.e(TAG, "Error: sendGiftReply: " + e.getLocalizedMessage());
        }
    }
}
