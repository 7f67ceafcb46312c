/*
 * Shows the celeb's saved chat list and lets the celeb open, multi-select, delete or block
 * conversations. Conversation notifications and user profiles are read from CelebDAO into two
 * insertion-ordered maps keyed by user id. setRecycler rebuilds the adapter from those maps, and
 * getSelectedUserId turns a list position back into an id by indexing one map's entry order. A
 * long press enters selection mode; after that, taps toggle ids in selectedFirebaseUsers, a list
 * the adapter shares. Deleting removes the Firebase nodes and the local copies for each id.
 * Blocking posts a request through ChatHelper and writes the blockedUser flags only when a
 * ChatBlockrEvent reports success.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.fragments.BaseFragment;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.adapters.ChatListAdapter;
import com.telnotec.celebapp.celeb.apihelpers.ChatHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.FirebaseUser;
import com.telnotec.celebapp.celeb.constants.URLConstants;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.ChatBlockrEvent;
import com.telnotec.celebapp.user.utils.RecyclerViewItemClickListener;
import com.telnotec.celebapp.celeb.utils.StringUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatListFragment extends BaseFragment {

    private final String TAG = "ChatListFragment";
    /**
     * Static, so the last adapter built by any instance is reachable through the class.
     * setRecycler replaces it only when both maps hold entries.
     */
    public static ChatListAdapter chatListAdapter;
    /**
     * Loaded in onActivityCreated. Its id forms part of every Firebase path this fragment writes
     * or removes.
     */
    private Celeb celeb;

    @BindView(R.id.rv_chatList)
    RecyclerView rv_chatlistUsers;

    @BindView(R.id.tv_NoMessagesTitle)
    TextView tv_NoMessagesTitle;

    @BindView(R.id.conversation_longpress)
    RelativeLayout selectionLayout;

    @BindView(R.id.btn_blockChat)
    ImageView btn_block;

    @BindView(R.id.btn_spam)
    ImageView btn_spam;

    @BindView(R.id.btn_deleteChat)
    ImageView btn_deleteChat;

    @BindView(R.id.selectedUsersCount)
    TextView selectedUsersCount;
    /**
     * Kept after the first call so setClickListeners never adds a second touch listener when
     * setRecycler runs again.
     */
    RecyclerViewItemClickListener recyclerViewItemClickListener;
    private CelebDAO celebDAO;
    /**
     * LinkedHashMap keeps entries in the order they were saved. getSelectedUserId relies on that
     * order to map an adapter position back to a user id.
     */
    private LinkedHashMap<String, FirebaseNotification> chatListNotificationMap = new LinkedHashMap<>();
    private LinkedHashMap<String, FirebaseUser> chatListProfileMap = new LinkedHashMap<>();
    /**
     * The same list object is handed to every new adapter. Clearing or editing it in place
     * therefore changes what the adapter sees without any reassignment.
     */
    private List<String> selectedFirebaseUsers = new ArrayList<>();
    private List<View> selectedItemViews = new ArrayList<>();
    /**
     * True from a long press until the selection empties or is cleared. While it is true, taps
     * toggle selection instead of opening a conversation.
     */
    private boolean isMultipleSelectionMode = false;

    public ChatListFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // celebDAO must be set before setRecycler runs, because setRecycler reads both maps from
        // it.
        celebDAO = new CelebDAO(context.getApplicationContext());
        celeb = celebDAO.getCelebDetails().getCeleb();
        ((DashboardActivity) context).processBar("loading Chat List", false);
        setRecycler();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only chat ones.
        notificationManager.cancelAll();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads both maps from CelebDAO and rebuilds the list. When both maps hold entries it
     * installs a fresh layout manager and adapter; when either map is empty it shows the
     * empty-list title instead. It runs after each delete, after each selection clear and from
     * notifyUpdate, so it must tolerate repeated calls.
     */
    public void setRecycler() {
        try {
            // Kept in its own try so a failure here does not stop the reload below.
            rv_chatlistUsers.removeAllViews();
        } catch (Exception e) {
            Log.e(TAG, "set recycler", e);
        }

        try {
            // Each getter is called twice. A null result becomes an empty map, so the size checks
            // below never dereference null.
            chatListNotificationMap = celebDAO.getChatListNotifications() != null ? celebDAO.getChatListNotifications()
                    : new LinkedHashMap<String, FirebaseNotification>();
            chatListProfileMap = celebDAO.getChatListUsersProfiles() != null ? celebDAO.getChatListUsersProfiles()
                    : new LinkedHashMap<String, FirebaseUser>();

            if (chatListNotificationMap != null && chatListProfileMap != null
                    && chatListNotificationMap.size() > 0 && chatListProfileMap.size() > 0) {
                tv_NoMessagesTitle.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // Reverse layout puts adapter position 0 at the bottom, so the last entry in map
                // order appears topmost.
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);
                rv_chatlistUsers.setLayoutManager(layoutManager);
                chatListAdapter = new ChatListAdapter(context, chatListNotificationMap, chatListProfileMap);
                // Shares the selection list instead of copying it, so a rebuilt adapter still sees
                // the currently selected ids.
                chatListAdapter.selectedUserIds = selectedFirebaseUsers;
                rv_chatlistUsers.setAdapter(chatListAdapter);
                // Adds the touch listener only on the first successful load, because the listener
                // field guards the call.
                setClickListeners();
            } else if (chatListNotificationMap.size() != 0 && chatListProfileMap.size() != 0) {
                toastShort("Sorry!.Problem with loading conversations list");
            } else {
                tv_NoMessagesTitle.setVisibility(View.VISIBLE);
            }

            ((DashboardActivity) context).dismissProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Attaches one item touch listener on the first call; later calls do nothing because the field
     * is already set. What a tap does depends on isMultipleSelectionMode: when it is off, the tap
     * opens the conversation; when it is on, the tap toggles the row's id.
     */
    private void setClickListeners() {
        if (recyclerViewItemClickListener == null)
            rv_chatlistUsers.addOnItemTouchListener(recyclerViewItemClickListener = new RecyclerViewItemClickListener(context, rv_chatlistUsers,
                    new RecyclerViewItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (!isMultipleSelectionMode) {
                                String userId = getSelectedUserId(position);
                                FirebaseNotification firebaseNotification = getFirebaseNotification(userId);
                                // Blocked conversations do not open, nor does a user whose
                                // notification entry is gone (a blocked user's profile stays saved).
                                if (firebaseNotification == null || firebaseNotification.isBlockedUser()) return;
                                // If the notification passes the checks but no profile is saved,
                                // the tap does nothing.
                                FirebaseUser followingUser = getFirebaseUser(userId);
                                if (followingUser != null) {
                                    ChatConversationFragment frag = new ChatConversationFragment();
                                    Bundle bundle = new Bundle();
                                    // The profile is serialized with Gson under the key "user", so
                                    // the receiving fragment has to parse the same type back.
                                    bundle.putString("user", new Gson().toJson(followingUser));
                                    bundle.putBoolean("isFromChatList", true);
                                    frag.setArguments(bundle);
                                    ((DashboardActivity) context).replaceFragment(frag, "ChatConversation");
                                }
                            } else {
                                // The selected ids are the selection state; a row view is reused
                                // for other rows, so its tick follows the ids, not the reverse.
                                if (selectedFirebaseUsers.contains(getSelectedUserId(position))) {
                                    // Only this row's tick changes on a toggle; the list is not
                                    // rebuilt.
                                    view.findViewById(R.id.img_conversationSelected).setVisibility(View.GONE);
                                    selectedFirebaseUsers.remove(getSelectedUserId(position));
                                    selectedItemViews.remove(view);
                                    // Removing the last selected id leaves selection mode and
                                    // hides the action bar, so the next tap opens a conversation
                                    // again.
                                    if (selectedFirebaseUsers.size() == 0) {
                                        isMultipleSelectionMode = false;
                                        selectionLayout.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    view.findViewById(R.id.img_conversationSelected).setVisibility(View.VISIBLE);
                                    selectedFirebaseUsers.add(getSelectedUserId(position));
                                    selectedItemViews.add(view);
                                }
                                // onBlockConversation acts only on the first id, so block and spam
                                // are shown only when exactly one id is selected. Delete stays
                                // visible for any count.
                                if (selectedFirebaseUsers.size() == 1) {
                                    btn_block.setVisibility(View.VISIBLE);
                                    btn_spam.setVisibility(View.VISIBLE);
                                } else {
                                    btn_block.setVisibility(View.GONE);
                                    btn_spam.setVisibility(View.GONE);
                                }
                                // Appending "" turns the count into text. Passing the int alone
                                // would be read as a string resource id.
                                selectedUsersCount.setText(selectedFirebaseUsers.size() + "");
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                            // A long press only starts selection mode. Once the mode is active,
                            // long presses are ignored and taps do the toggling.
                            if (!isMultipleSelectionMode) {
                                isMultipleSelectionMode = true;
                                selectedFirebaseUsers.add(getSelectedUserId(position));
                                selectedItemViews.add(view);
                                view.findViewById(R.id.img_conversationSelected).setVisibility(View.VISIBLE);
                                selectionLayout.setVisibility(View.VISIBLE);
                                btn_block.setVisibility(View.VISIBLE);
                                btn_spam.setVisibility(View.VISIBLE);
                                selectedUsersCount.setText(selectedFirebaseUsers.size() + "");
                            }

                        }
                    })
            );
    }

    /**
     * Copies the entries of whichever map is not larger, with ties going to the notification map,
     * and indexes that copy in insertion order. For example, 3 notifications and 5 profiles use
     * the notification map, while 4 and 2 use the profile map. A position at or past the chosen
     * map's size throws IndexOutOfBoundsException.
     */
    private String getSelectedUserId(int position) {
        String selectedUserId = "";
        if (chatListNotificationMap.size() == chatListProfileMap.size() || chatListNotificationMap.size() < chatListProfileMap.size()) {
            // A new list is built on every call, so each lookup costs time proportional to the map
            // size.
            ArrayList<Map.Entry<String, FirebaseNotification>> temp = new ArrayList<>(chatListNotificationMap.entrySet());
            Map.Entry<String, FirebaseNotification> temp1 = temp.get(position);
            selectedUserId = temp1.getKey();
        } else {
            ArrayList<Map.Entry<String, FirebaseUser>> temp = new ArrayList<>(chatListProfileMap.entrySet());
            Map.Entry<String, FirebaseUser> temp1 = temp.get(position);
            selectedUserId = temp1.getKey();
        }
        return selectedUserId;
    }

    /**
     * Returns null when the id has no saved profile. onItemClick and onBlockConversation check for
     * null before using the result, and deleteUserFromChatList accepts null.
     */
    private FirebaseUser getFirebaseUser(String userId) {
        FirebaseUser firebaseUser;
        if (chatListProfileMap.containsKey(userId)) {
            firebaseUser = chatListProfileMap.get(userId);
        } else {
            firebaseUser = null;
        }
        return firebaseUser;
    }

    /**
     * Returns null when no notification is stored for the id; onItemClick treats that conversation
     * as one that cannot be opened.
     */
    private FirebaseNotification getFirebaseNotification(String userId) {
        FirebaseNotification notification;
        if (chatListNotificationMap.containsKey(userId)) {
            notification = chatListNotificationMap.get(userId);
        } else {
            notification = null;
        }
        return notification;
    }

    /**
     * Returns false and shows a toast when the reason is empty. Any exception while reading the
     * text also counts as invalid.
     */
    private boolean validSpamReason(EditText et_spamReason) {

        boolean isValied = true;
        try {
            if (StringUtils.isEmpty(StringUtils.getString(et_spamReason.getText()))) {
                isValied = false;
                toastShort("Enter valid reason");
            }
        } catch (Exception e) {
            isValied = false;
            Log.e(TAG, "Error :validSpamReason", e);
        }
        return isValied;
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_chat_list;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @OnClick(R.id.btn_deleteChat)
    public void onDeleteConversations(View view) {
        try {
            new AlertDialog.Builder(context).setTitle("Delete")
                    .setMessage("Conversation will completely deleted for both")
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Not cancelable, so it cannot be dismissed while the loop runs on the
                            // main thread.
                            ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Deleting conversation...");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // Each deletion calls setRecycler, so the list reloads once per id and
                            // once more in clearSelections.
                            for (String userId : selectedFirebaseUsers) {
                                FirebaseUser followingUser = getFirebaseUser(userId);
                                deleteUserFromChatList(userId, followingUser);
                            }
                            clearSelections();
                            progressDialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the conversation node, the celeb's notification entry and the user's mirror entry,
     * then the locally saved copies. The user's saved profile may be null; only the log reads it.
     * Any exception is logged and the rest is skipped.
     */
    private void deleteUserFromChatList(String userId, FirebaseUser followingUser) {
        try {
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
            DatabaseReference celeb_notifications = URLConstants.CELEB_NOTIFICATIONS;
            DatabaseReference CONVERSATIONS = URLConstants.CONVERSATIONS;

            String celebId = celeb.getId();

            // The conversation key joins the celeb id and the user id with an underscore. For
            // example, celeb "c1" and user "u9" give "c1_u9".
            CONVERSATIONS.child(celebId + "_" + userId).removeValue();
            celeb_notifications.child(celebId).child(userId).removeValue();
            deleteNotificationToReceiver(userId, celebId);

            String details = followingUser == null ? userId : userId + "    " + followingUser.getName() + "    " + followingUser.getEmail();
            Log.d(TAG, "success : deleteUserFromChatList" + details);

            // These locals shadow the fields and are read fresh from CelebDAO. Each map is saved
            // back only if it held the id. A null map throws here, and the remaining steps are
            // skipped.
            LinkedHashMap<String, FirebaseUser> chatListProfileMap = celebDAO.getChatListUsersProfiles();
            LinkedHashMap<String, FirebaseNotification> chatListNotificationMap = celebDAO.getChatListNotifications();
            if(chatListProfileMap.containsKey(userId))
            {
               chatListProfileMap.remove(userId);
                celebDAO.saveChatListUsersProfile(chatListProfileMap);
            }

            if(chatListNotificationMap.containsKey(userId))
            {
                chatListNotificationMap.remove(userId);
                celebDAO.saveChatListNotifications(chatListNotificationMap);
            }
            // Rebuilds the fields and the list from the maps just saved.
            setRecycler();
        } catch (Exception e) {
            Log.e(TAG, "Error : deleteUserFromChatList", e);
        }
    }

    /**
     * The user-side entry is keyed by user id and then celeb id, the reverse order of the
     * celeb-side path.
     */
    private void deleteNotificationToReceiver(String userId, String celebId) {
        DatabaseReference user_notifications = URLConstants.USER_NOTIFICATIONS;
        user_notifications.child(userId).child(celebId).removeValue();
    }

    @OnClick(R.id.titleBar_backButton)
    public void clearSelectedConversations(View view) {
        clearSelections();
    }

    /**
     * Empties the shared id list before setRecycler, so the rebuilt adapter shows no ticks.
     */
    private void clearSelections() {
        try {
            selectedFirebaseUsers.clear();
            isMultipleSelectionMode = false;
            selectionLayout.setVisibility(View.INVISIBLE);
            setRecycler();
        } catch (Exception e) {
            Log.e(TAG, "Error : clearSelectedConversations", e);
        }
    }

    @OnClick(R.id.btn_spam)
    public void onSpam(View view) {
    }

    @OnClick(R.id.btn_blockChat)
    public void onBlockConversation(View view) {
        getFirebaseNotification(selectedFirebaseUsers.get(0));
        final FirebaseUser firebaseUser = getFirebaseUser(selectedFirebaseUsers.get(0));
        // A user whose profile is not saved locally is blocked by the selected id alone.
        final String userId = selectedFirebaseUsers.get(0);
        String title = "Block " + (firebaseUser != null ? firebaseUser.getName() : "this user");
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage("Blocked peoples will no longer be able to send you messages")
                .setPositiveButton("Block", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // A JSONException from put falls into the catch below and shows a
                            // toast instead of sending.
                            JSONObject requestObject = new JSONObject();
                            requestObject.put("celeb_id", celeb.getId());
                            requestObject.put("user_id", userId);
                            ChatHelper.blockFollower(context, requestObject);
                        } catch (Exception e) {
                            toastShort("Unable to create requets. Please try again");
                            Log.e(TAG, "Error: onBlockConversation: unable to create request body");
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blockResponseReceived(ChatBlockrEvent chatBlockrEvent) {
        try {
            if (chatBlockrEvent.isSuccess()) {
                blockUser();
                clearSelections();
            } else {
                String errorMsg = "Please try again later..!";
                // getVolleyError returns a message string here, and it replaces the default text
                // when present.
                if (chatBlockrEvent.getVolleyError() != null) {
                    errorMsg = chatBlockrEvent.getVolleyError();
                }
               toastShort(errorMsg);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: blockResponseReceived : ", e);
            toastShort("Something went wrong. Please try again later");
        }

    }

    /**
     * Sets blockedUser to true on both the celeb-side and the user-side notification entries for
     * the first selected id. Like the deletes, these writes are not awaited.
     */
    private void blockUser() {
        try {
            String userId = selectedFirebaseUsers.get(0);
            Log.d(TAG, "*****************************" + userId);
            URLConstants.CELEB_NOTIFICATIONS.child(celeb.getId()).child(userId).child("blockedUser").setValue(true);
            URLConstants.USER_NOTIFICATIONS.child(userId).child(celeb.getId()).child("blockedUser").setValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the reason from the view's tag. A missing tag throws NullPointerException, which is
     * caught and printed.
     */
    public void reportSpam(View view) {
        try {
            String reportReason = view.getTag().toString();
            sendSpamReport(reportReason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendSpamReport(String reportReason) {
    }

    /**
     * Reloads the maps and the adapter, then notifies the adapter held in the static field.
     */
    public void notifyUpdate() {
        setRecycler();
        chatListAdapter.notifyDataSetChanged();
    }

    private void showSpamOptions(View view, boolean isShow) {
    }

}
