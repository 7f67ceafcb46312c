/*
 * Shows a one-to-one chat between the logged-in user and one receiver, backed by a Realtime
 * Database node named after both ids, and sends a message only after a credit deduction succeeds.
 * onCreate resolves the receiver from the launching intent and starts watching the receiver's
 * profile for a push token and picture. onResume runs initialLoad, whose one-shot read of the
 * newest 30 messages builds the adapter and then starts a live listener for later messages;
 * scrolling to the top pages older messages in through loadMoreMessages. Sending runs from
 * onSendMessage to deductCreditsForChat, then a LiveChatEvent, then sendMessage, then the
 * unread-count summaries and a push notification. A message a user deletes is marked with that
 * user's id and hidden from them, and removed from the database once both sides have deleted it.
 */
package com.telnotec.celebapp.user.activities;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.adapters.ChatConversationAdapter;
import com.telnotec.celebapp.user.apihelpers.AuditHelper;
import com.telnotec.celebapp.user.apihelpers.FirebaseHelper_New;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseMessage;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.LiveChatEvent;
import com.telnotec.celebapp.user.events.constants;
import com.telnotec.celebapp.user.firebase.FcmNotificationBuilder;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.utils.StringUtils;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatConversationActivity extends BaseActivity {


    private static final String TAG = "ChatConversation_Acvty";


    ProgressDialog process;
    private UserVO userVO;
    /**
     * celebLastSeen starts as an empty string while the other three stay null until onCreate fills
     * them; celebDP stays null when the intent carries only an id and a name.
     */
    String celebId, celebName, celebDP,celebLastSeen="";
    @BindView(R.id.tv_chatUserName)
    TextView tv_chatUserName;
    @BindView(R.id.img_chatUserPic)
    SimpleDraweeView img_chatUserPic;
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    private DatabaseReference db;
    private UserDAO userDAO;
    ValueEventListener listener;
    private ChildEventListener conversationLisener;
    /**
     * Snapshots currently shown, oldest first, after dropping messages the current user has
     * deleted; initialLoad replaces it wholesale and setRecyclerView hands it to a new adapter.
     */
    List<DataSnapshot> messagesList = new ArrayList<>();
    /**
     * Paging cursor holding the key of the oldest shown message; loadMoreMessages queries up to
     * and including this key and then moves it back to the oldest key it fetched.
     */
    public String lastMsgKey;
    private ChatConversationAdapter chatConversationAdapter;
    @BindView(R.id.et_messageBox)
    EditText et_messageBox;
    /**
     * True while a page request is in flight, so repeated scroll events at the top don't start
     * overlapping queries.
     */
    private boolean loadingMessages = false;
    /**
     * Becomes false when a page returns fewer than 20 older messages; initialLoad and
     * conversationLisener set it back to true.
     */
    private boolean hasMoreMessages = true;
    private Celeb receiver;
    /**
     * Database child for this conversation: celebId, then an underscore, then the user's id.
     */
    private String conversationReference;
    /**
     * Push token of the receiver, static so it outlives this instance; it is filled from the
     * intent, the profile listener or getReceiverFBToken, and read whenever a push is built.
     */
    public static String receiverFirebaseToken;
    /**
     * Set once the live listener's first callback, which repeats an already loaded message, has
     * been skipped.
     */
    private boolean isFirstListenCompleted;
    @BindView(R.id.deleteButtonLayout)
    RelativeLayout deleteButtonLayout;
    /**
     * First visible row, recorded on each scroll and restored after the delete-selection UI
     * refreshes the list.
     */
    private int recyclerViewPosition;


    @Override
    protected boolean isSubscribedToEvents() {
        // Returns true so this activity counts as subscribed to events; onMessageResponseReceived
        // depends on that delivery.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_conversation);
        ButterKnife.bind(this);
        try {
            userDAO = new UserDAO(getApplicationContext());
            userVO = new UserDAO(getApplicationContext()).getUserDetails();
            // an earlier conversation's token is not this receiver's
            receiverFirebaseToken = null;

            // There are three launch modes: only an id and a name in the extras, with no picture
            // until the profile listener supplies one; a FirebaseUser JSON from the chat list that
            // also carries the push token; or a Celeb JSON.
            if (!getIntent().getBooleanExtra("INTENT_HAS_ONLY_USER_ID", false)) {

                if (getIntent().getBooleanExtra("isFromChatList",false)){

                    firebaseCeleb = new Gson().fromJson(getIntent().getStringExtra("user"), FirebaseUser.class);
                    celebId = firebaseCeleb.getId();
                    celebName = firebaseCeleb.getName();
                    celebDP = firebaseCeleb.getPic();
                    receiverFirebaseToken = firebaseCeleb.getTocken();

                }else {
                    receiver = new Gson().fromJson(getIntent().getStringExtra("celeb"), Celeb.class);
                    celebId = receiver.getId();
                    celebName = receiver.getCelebName();
                    celebDP = receiver.getProfilePic();
                }
            } else {
                celebId = getIntent().getStringExtra("INTENT_MESSAGING_USER_ID");
                celebName = getIntent().getStringExtra("INTENT_MESSAGING_USER_NAME");
            }
            // Started before the views are filled, so the profile listener can supply the token
            // and picture; it also creates the profile when none exists.
            addListenerToReceiver(celebId);
            tv_chatUserName.setText(celebName);
            img_chatUserPic.setImageURI(celebDP);
            setImage(celebDP, img_chatUserPic, 80);

            // For example, receiver c7 and user u3 give the node c7_u3; every read, write and
            // delete in this class goes through it.
            conversationReference = celebId + "_" + userVO.getUser().getId();

            // The list view is only looked up here; setRecyclerView, called from onResume,
            // configures it.
            recyclerView = findViewById(R.id.recyclerView_chatConversation);


        } catch (Exception e) {
            // Failures are only logged, and the screen stays open with whatever fields were set
            // before the exception.
            Log.e(TAG, e.getLocalizedMessage());
        }


    }

    /**
     * Reads the newest 30 messages once and rebuilds the list from them. It runs from onResume and
     * again after a deletion, and its callback is what starts the live listener.
     */
    private void initialLoad() {
        try {

            // db is reused by sendMessage, loadMoreMessages and onDestroy, so this assignment has
            // to happen before any of them runs.
            db = FirebaseDatabase.getInstance().getReference("messages").child(conversationReference);
            // keepSynced keeps this node mirrored in the local cache, so repeat loads can be
            // answered from it.
            db.keepSynced(true);
            hasMoreMessages = true;

            // Registered as a value listener but removed inside its own first callback, so it acts
            // as a single read; VEListener1 holds the reference needed for that removal.
            db.orderByKey().limitToLast(30).addValueEventListener(VEListener1 = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // This first key is overwritten by setRecyclerView with the oldest shown key,
                    // which differs when the oldest fetched message is hidden.
                    Iterator i = dataSnapshot.getChildren().iterator();
                    if (i.hasNext()) {
                        lastMsgKey = ((DataSnapshot) i.next()).getKey();
                    }
                    Iterator<DataSnapshot> iter = dataSnapshot.getChildren().iterator();

                    messagesList = new ArrayList<>();
                    while (iter.hasNext()) {
                        DataSnapshot d = iter.next();
                        FirebaseMessage message = d.getValue(FirebaseMessage.class);
                        // messages deleted by the current user are hidden
                        if (message.getDeleteMessageFor()==null || message.getDeleteMessageFor().isEmpty() || !userVO.getUser().getId().equals(message.getDeleteMessageFor())) {
                            messagesList.add(d);
                        }
                    }
                    // Closes the wait dialog opened by deleteMessageAlert, since after a deletion
                    // the list reloads through this callback.
                    dismissProgressDialog();
                    // A fresh adapter is built around the new list, replacing the one made by
                    // onResume's own setRecyclerView call.
                    setRecyclerView();
                    chatConversationAdapter.notifyDataSetChanged();
                    db.removeEventListener(VEListener1);
                    // The live listener starts only after the first page is in place, so its skip
                    // of the repeated message can test a filled messagesList.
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
     * Kept in fields so each one-shot listener can remove itself from db inside its callback.
     */
    ValueEventListener VEListener1, VEListener2;

    /**
     * Attaches at most one child listener for the whole life of the activity. initialLoad runs
     * again on every resume and after deletions, but the null check stops duplicate listeners, and
     * onDestroy removes this one.
     */
    private void conversationLisener() {
        try {

            db = FirebaseDatabase.getInstance().getReference("messages").child(conversationReference);
            db.keepSynced(true);
            hasMoreMessages = true;

            if (conversationLisener == null) {
                // limitToLast(1) first reports the current newest message and then each message
                // pushed later, including this user's own sends, which is how sent messages appear
                // in the list.
                db.orderByKey().limitToLast(1).addChildEventListener(conversationLisener = new ChildEventListener() {

                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        // the first callback repeats the last already loaded message
                        if (!isFirstListenCompleted && messagesList.size() != 0) {
                            // With an empty conversation nothing is skipped, so the first message
                            // ever sent is added.
                            isFirstListenCompleted = true;
                            return;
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
     * Creates a new adapter over messagesList, anchors the list to the bottom and attaches the
     * paging scroll listener; it runs from onResume and from each initialLoad callback.
     */
    private void setRecyclerView() {
        try {
            chatConversationAdapter = new ChatConversationAdapter(ChatConversationActivity.this, messagesList);
            llm = new LinearLayoutManager(this);
            // Stacking from the end keeps short conversations at the bottom edge with the newest
            // message in view.
            llm.setStackFromEnd(true);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(chatConversationAdapter);
            recyclerView.scrollToPosition(messagesList.size());

            // Takes the oldest shown key, or an empty string when nothing is shown, and overwrites
            // the key chosen in initialLoad.
            lastMsgKey = messagesList != null && messagesList.size() > 0 ? messagesList.get(0).getKey() : "";

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Stored for setUIForDeletingMessages, which scrolls back to this row after
                    // refreshing.
                    recyclerViewPosition = llm.findFirstVisibleItemPosition();

                    // load older messages when the top of the list is reached
                    if (llm.findFirstVisibleItemPosition() == 0 && !loadingMessages && hasMoreMessages) {
                        loadMoreMessages();
                    }

                }



            });
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Fetches, once, the page of messages just older than lastMsgKey, hides the deleted ones, adds
     * the rest to the adapter and moves the cursor back.
     */
    private void loadMoreMessages() {
        try {

            // Set before the query so onScrolled won't call again until the callback clears it.
            loadingMessages = true;

            // endAt is inclusive, so 21 keys means the cursor message plus up to 20 older ones;
            // for example, with cursor k50 the result is k30 to k50, and k50 is then dropped.
            db.orderByKey().limitToLast(21).endAt(lastMsgKey).addValueEventListener(VEListener2 = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Iterator iter = dataSnapshot.getChildren().iterator();
                    List<DataSnapshot> data = new ArrayList<>();
                    while (iter.hasNext()) {
                        DataSnapshot d = (DataSnapshot) iter.next();
                        if (!d.getKey().equalsIgnoreCase(lastMsgKey)) {
                            data.add(d);
                        }
                    }
                    // the oldest loaded message becomes the new @lastMsgKey
                    if (data != null && !data.isEmpty()) {
                        lastMsgKey = data.get(0).getKey();
                    }


                    // messages deleted by the current user are hidden, as in initialLoad
                    List<DataSnapshot> shown = new ArrayList<>();
                    for (DataSnapshot d : data) {
                        // A message whose delete marker is null passes, because equals against
                        // null is false.
                        if (!userVO.getUser().getId().equals(d.getValue(FirebaseMessage.class).getDeleteMessageFor())) {
                            shown.add(d);
                        }
                    }
                    chatConversationAdapter.add(shown);

                    int countBefore = chatConversationAdapter.getItemCount();
                    int dataCount = data.size();
                    loadingMessages = false;
                    // The count is taken before hiding, so a page of 20 with some hidden still
                    // allows another load; fewer than 20 means the start of the conversation was
                    // reached, for example 12 older messages stop paging.
                    if (data.size() < 20) {
                        hasMoreMessages = false;
                    }

                    // Removing the listener makes this a single read, like VEListener1.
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
     * Writes this user's summary for the conversation back with an unread count of 0, copying the
     * other fields from the locally saved chat-list entry. Nothing is written when no saved entry
     * exists for celebId. It runs from onStop.
     */
    private void setNotificationCountToZero() {
        try {
            UserDAO userDAO = new UserDAO(getApplicationContext());
            LinkedHashMap<String, FirebaseNotification> hashMap = userDAO.getChatListNotifications() != null ? userDAO.getChatListNotifications() : new LinkedHashMap<String, FirebaseNotification>();
            FirebaseNotification firebaseNotification = hashMap.get(celebId);

            if (firebaseNotification != null) {
                Firebase firebase = new Firebase("https://chat-backend.example/notifications/userNotifications").child(userVO.getUser().getId());
                firebase = firebase.child(celebId);

                FirebaseNotification notification = new FirebaseNotification();
                notification.setLastMessage(firebaseNotification.getLastMessage());
                // The blocked flag is written as false whatever the saved entry held.
                notification.setBlockedUser(false);
                notification.setLastMessagerName(firebaseNotification.getLastMessagerName());
                notification.setLastMessageTime(firebaseNotification.getLastMessageTime());
                notification.setTimeStamp(firebaseNotification.getTimeStamp());
                notification.setUnReadMessageCount(0);
                firebase.setValue(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs only after a successful credit-deduction event. It reads the text box at that moment,
     * pushes the message under db and updates both users' summaries.
     */
    private void sendMessage() {

        try {
            String message = et_messageBox.getText().toString().trim();

            // Input that is blank after trimming sends nothing.
            if (!message.equals("")) {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setMessageText(message);
                firebaseMessage.setSenderId(userVO.getUser().getId());
                firebaseMessage.setReceiverId(celebId);
                firebaseMessage.setSenderName(userVO.getUser().getUserName());
                String messageTime = StringUtils.getCurrentTime();
                firebaseMessage.setMessageTime(messageTime);

                // push() makes a key ordered by creation time, which the orderByKey queries rely
                // on to sort messages chronologically.
                db.push().setValue(firebaseMessage);
                // The same time string and millisecond timestamp go into both users' summaries.
                setNotifications(message, messageTime, new Date().getTime());
                et_messageBox.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Keeps the keyboard up for the next message.
                inputMethodManager.showSoftInput(et_messageBox, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Updates the receiver's summary through setNotficationToReceiver and writes the sender's own
     * summary with an unread count of 0, since the sender has seen the message.
     */
    private void setNotifications(String message, String messageTime, long currentTimeStamp) {

        try {
            Firebase firebase = new Firebase("https://chat-backend.example/notifications/userNotifications");

            setNotficationToReceiver(message, messageTime, currentTimeStamp);
            firebase = firebase.child(userVO.getUser().getId());
            firebase = firebase.child(celebId);

            FirebaseNotification notification = new FirebaseNotification();
            notification.setLastMessage(message);
            notification.setUnReadMessageCount(0);
            notification.setLastMessageTime(messageTime);
            notification.setLastMessagerName(userVO.getUser().getUserName());
            notification.setTimeStamp(currentTimeStamp);
            firebase.setValue(notification);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }


    }

    /**
     * Reads the receiver's current summary from the REST .json endpoint. Unless the receiver has
     * blocked this user, it writes the summary back with the unread count raised by one and sends
     * a push notification.
     */
    private void setNotficationToReceiver(final String message, final String messageTime, final long currentTimeStamp) {
        try {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://chat-backend.example/notifications/celebNotifications/" + celebId + "/" + userVO.getUser().getId() + ".json", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    int unReadMessageCount = 0;
                    boolean isBlockedUser = false;
                    try {
                        // The REST endpoint answers with the text null when no summary exists, so
                        // the count starts from 0 and the user counts as not blocked.
                        if (response != null && !"null".equalsIgnoreCase(response)) {

                            JsonParser parser = new JsonParser();
                            JsonElement mJson = parser.parse(response);
                            Gson gson = new Gson();
                            FirebaseNotification firebaseNotification = gson.fromJson(mJson, FirebaseNotification.class);
                            unReadMessageCount = firebaseNotification.getUnReadMessageCount();
                            isBlockedUser = firebaseNotification.isBlockedUser();
                        }

                        // When the user is blocked, neither the summary nor the push is sent.
                        if (!isBlockedUser) {
                            Firebase firebase = new Firebase("https://chat-backend.example/notifications/celebNotifications");
                            firebase = firebase.child(celebId);
                            firebase = firebase.child(userVO.getUser().getId());

                            FirebaseNotification firebaseNotification = new FirebaseNotification();
                            firebaseNotification.setTimeStamp(currentTimeStamp);
                            firebaseNotification.setLastMessagerName(userVO.getUser().getUserName());
                            firebaseNotification.setLastMessage(message);
                            firebaseNotification.setLastMessageTime(messageTime);
                            // For example, a stored count of 4 becomes 5, and a missing summary
                            // gives 1.
                            unReadMessageCount = unReadMessageCount + 1;
                            firebaseNotification.setUnReadMessageCount(unReadMessageCount);

                            firebase.setValue(firebaseNotification);
                            try {
                                FcmNotificationBuilder fcmNotificationBuilder = FcmNotificationBuilder.initialize()
                                        .buildNotification(userVO.getUser().getUserName(), message, userVO.getUser().getId(), userDAO.getFirebaseToken(), receiverFirebaseToken, constants.EventType.LIVE_CHAT);
                                // A known token sends straight away; otherwise getReceiverFBToken
                                // looks the token up and sends from its callback.
                                if (!StringUtils.isEmpty(receiverFirebaseToken)) {
                                    fcmNotificationBuilder.send();
                                } else {
                                    getReceiverFBToken(fcmNotificationBuilder);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error : fcmNotificationBuilder", e);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e(TAG, "setNotification : ErrorListener :", volleyError);
                }
            });

            // Volley runs the request asynchronously and calls onResponse later, so the sender's
            // own summary in setNotifications may be written first.
            RequestQueueUtil.getRequestqueue(ChatConversationActivity.this).add(stringRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks for non-blank text and available credits, then only asks for a deduction; the message
     * itself is written later by onMessageResponseReceived.
     */
    @OnClick(R.id.btn_sendMessage)
    public void onSendMessage(View view) {
        try {
            if (et_messageBox.getText() != null && et_messageBox.getText().toString().trim().length() > 0) {
                // With zero or fewer credits, the popup offers to buy more and nothing is sent.
                if (getAvailableCredits() > 0) {
                    deductCreditsForChat();
                } else {
                    showInsufficientCreditsPopup();
                    hideKeyboard();
                    toastShort("Please purchase credits to send message..!");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Opens the insufficient-credits popup; its add-credits button opens
     * NavigationFragmentsActivity with the fragmentTagToLoad extra set to BUY CREDITS.
     */
    private void showInsufficientCreditsPopup() {
        try {

            View layout = showPopup(R.layout.popup_insufficient_credits, R.id.popup_insufficient_credits, false);
            layout.findViewById(R.id.img_popupClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopupWindow();
                }
            });

            TextView tv_requiredbalance = (TextView) layout.findViewById(R.id.tv_requiredbalance);

            // The rate shown is a fixed string, not a value read from the account.
            tv_requiredbalance.setText("60 credits/min");
            layout.findViewById(R.id.addcredits).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismissPopupWindow();
                    startActivity(new Intent(ChatConversationActivity.this, NavigationFragmentsActivity.class).putExtra("fragmentTagToLoad", "BUY CREDITS"));
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error: showChargesPopup:", e);
            toastShort("Unable to make the call. Please try again later.!");
        }
    }

    /**
     * Sends the sender and receiver ids as From and To through AuditHelper; no chat message is
     * written here.
     */
    private void deductCreditsForChat() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("From", userVO.getUser().getId());
            obj.put("To", celebId);
            AuditHelper.sendMessage(ChatConversationActivity.this, obj);
        } catch (Exception e) {
            Log.e(TAG, "Error: deductCreditsForChat: " + e.getLocalizedMessage());
            toastShort("unable to send the message. Please try again!");
        }
    }

    /**
     * Delivered on the main thread because it touches views. Success sends whatever the box holds
     * now; failure only shows a toast and leaves the text in place for a retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageResponseReceived(LiveChatEvent liveChatEvent) {

        try {
            if (liveChatEvent.isSuccess()) {
                sendMessage();
                et_messageBox.requestFocus();

            } else {
                String error = liveChatEvent.getVolleyError();
                if (error != null) {
                    Log.e(TAG, "Error: onMessageResponseReceived: " + error);
                }
                toastShort("unable to send the message. Please try again!");
                et_messageBox.requestFocus();
            }

        } catch (Exception e) {
            Log.e(TAG, "Error: deductCreditsForChat: " + e.getLocalizedMessage());
            toastShort("unable to send the message. Please try again!");
        }
    }

    /**
     * Everything here repeats on each return to the screen, so the list reloads every time, while
     * conversationLisener's null check keeps a single live listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Marks this chat as the open one in CelebApp; onStop sets it back to 0.
            CelebApp.chatWith = celebId;
            registerEventBus();
            initialLoad();
            // Runs before initialLoad's callback arrives, so it shows whatever messagesList holds
            // from an earlier load until that callback rebuilds the adapter.
            setRecyclerView();
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            CelebApp.setChatActivityOpen(true, celebId);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Resets the unread count in the summary when the screen stops and ends event delivery,
     * pairing with the registration in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            CelebApp.chatWith = "0";
            setNotificationCountToZero();
            CelebApp.setChatActivityClosed();
            unRegisterEventBus();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Removes the two listeners that stay attached, the live child listener and the receiver
     * profile listener; the one-shot listeners remove themselves.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null && conversationLisener != null) {
            db.removeEventListener(conversationLisener);
        }
        if (receiverRef != null && receiverListener != null) {
            receiverRef.removeEventListener(receiverListener);
        }
    }

    /**
     * Set only when the activity is opened from the chat list.
     */
    FirebaseUser firebaseCeleb;
    private Firebase receiverRef;
    private com.firebase.client.ValueEventListener receiverListener;

    /**
     * Watches the receiver's profile for the life of the activity. It creates the profile from the
     * intent data when it is missing; otherwise it refreshes the push token and picture and
     * updates the saved chat-list entry.
     */
    private void addListenerToReceiver(final String celebId) {
        try {
            receiverRef = new Firebase("https://chat-backend.example/profiles/celebProfiles/" + celebId);
            receiverListener = receiverRef.addValueEventListener(new com.firebase.client.ValueEventListener() {

                @Override
                public void onDataChange(com.firebase.client.DataSnapshot dataSnapshot) {
                    try {
                        // This local variable hides the field of the same name, so the field keeps
                        // the intent's copy.
                        FirebaseUser firebaseCeleb = dataSnapshot.getValue(FirebaseUser.class);
                        if (firebaseCeleb == null) {
                            // The profile is built from the name, picture and id known at launch.
                            Celeb celeb = new Celeb();
                            celeb.setCelebName(celebName);
                            celeb.setProfilePic(celebDP);
                            celeb.setId(celebId);
                            FirebaseHelper_New.addCelebInFirebase(celeb);
                        } else {
                            receiverFirebaseToken = firebaseCeleb.getTocken();

                            celebDP = firebaseCeleb.getPic();
                            img_chatUserPic.setImageURI(celebDP);

                            LinkedHashMap<String, FirebaseUser> mapCelebs;
                            if (userDAO.getChatListUsersProfiles() != null) {
                                mapCelebs = userDAO.getChatListUsersProfiles();
                            } else {
                                mapCelebs = new LinkedHashMap<>();
                            }
                            // Only an entry already in the saved chat list is replaced; a receiver
                            // not in the list isn't added.
                            if (mapCelebs.containsKey(firebaseCeleb.getId())) {
                                mapCelebs.put(firebaseCeleb.getId(), firebaseCeleb);
                                userDAO.saveChatListUsersProfile(mapCelebs);
                            }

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
     * Hides the keyboard and closes the screen. When launched with only a user id, it first opens
     * DashboardActivity with clearing flags, so leaving the chat shows the dashboard.
     */
    @Override
    public void onBackClick(View view) {

        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_messageBox.getWindowToken(), 0);

            if (getIntent().getBooleanExtra("INTENT_HAS_ONLY_USER_ID", false)) {
                startActivity(new Intent(this, DashboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            finish();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

    }

    @Override
    public void onBackPressed() {

        // Back goes through onBackClick so both paths behave the same; the View passed in is not
        // read.
        onBackClick(new View(this));

    }

    /**
     * Looks up the receiver's push token once from the profile, caches it in the static field so
     * later sends skip the lookup, and sends the prepared notification. A missing profile throws
     * inside the callback; the exception is logged and no push is sent.
     */
    private void getReceiverFBToken(final FcmNotificationBuilder fcmNotificationBuilder) {
        try {
            final DatabaseReference userRef = FirebaseDatabase.getInstance()
                    .getReference()
                    .child("profiles")
                    .child("celebProfiles")
                    .child(celebId);
            userRef.addListenerForSingleValueEvent(listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        FirebaseUser firebaseUser = dataSnapshot.getValue(FirebaseUser.class);
                        receiverFirebaseToken = firebaseUser.getTocken();
                        fcmNotificationBuilder.receiverFirebaseToken(receiverFirebaseToken).send();
                        if (listener != null) {
                            userRef.removeEventListener(listener);
                        }
                    } catch (Exception e) {
                        try {
                            Log.e(TAG, "Error : getReceiverFBToken", e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

        } catch (Exception exe) {
            Log.e(TAG, exe.getLocalizedMessage());
        }
    }

    // deleted message code

    public void setUIForDeletingMessages(boolean b, int position) {
        // Called with true to show the selection bar with the adapter's selected count, for
        // example 3 selected, and with false to hide it; when shown, the list is refreshed and
        // scrolled back to the position saved by the scroll listener.
        deleteButtonLayout.setVisibility(b ? View.VISIBLE : View.GONE);

        if (b)
        {
            findViewById(R.id.img_chatMessagesDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteMessageAlert(chatConversationAdapter.deletingMessagesList);
                }
            });
            ((TextView) findViewById(R.id.tv_selectedMessagesCount)).setText(chatConversationAdapter.deletingMessagesList.size()+" selected");
            chatConversationAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(recyclerViewPosition);
        }

    }

    /**
     * Asks for confirmation, then handles each selected message: it removes the message when the
     * receiver already deleted it, or else marks it deleted for this user. Afterwards the bar is
     * hidden and initialLoad reloads the list, which hides the marked messages.
     */
    public void deleteMessageAlert(final List<DataSnapshot> deletingMessagesList) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("Delete")
                    .setMessage("Are you sure want to Delete messeges from your chat?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The wait dialog shown here is dismissed in initialLoad's callback
                            // once the reload arrives.
                            processBar("Please wait...",false);
                            Firebase firebase = new Firebase("https://chat-backend.example/messages/").child(conversationReference);
                            for (DataSnapshot data : chatConversationAdapter.deletingMessagesList)
                            {
                                FirebaseMessage msg = data.getValue(FirebaseMessage.class);

                                Log.d(TAG, "+++++++++++++++++++++++++++++++++++ "+msg.getMessageText() );
                                // removed for good once both sides have deleted it
                                if (celebId.equals(msg.getDeleteMessageFor()))
                                {
                                    firebase.child(data.getKey()).removeValue();
                                }else {
                                    // Overwrites the whole message node, now carrying the delete
                                    // marker.
                                    msg.setDeleteMessageFor(userVO.getUser().getId());
                                    firebase.child(data.getKey()).setValue(msg);
                                }
                            }

                            setUIForDeletingMessages(false,0);
                            // The reload rebuilds messagesList from the database, so the marked
                            // messages disappear.
                            initialLoad();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            Log.e(TAG,e.getLocalizedMessage());
        }
    }
}
