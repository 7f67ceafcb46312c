/*
 * Lists the conversations the celeb has blocked and lets each one be unblocked after a
 * confirmation. onResume reads the blocked map from CelebDAO and hands it, with the stored
 * chat-list profiles, to a ChatListAdapter. unblockUser asks for confirmation, and sendRequest
 * then posts the celeb and user ids through ChatHelper. The reply arrives as a ChatUnblockEvent on
 * the main thread. On success onConfirm clears the flag in Firebase, drops the user from the local
 * map and calls onResume to rebuild the list. celebDAO is assigned only in onResume, so
 * sendRequest and onConfirm rely on onResume having run first.
 */
package com.telnotec.celebapp.celeb.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.adapters.ChatListAdapter;
import com.telnotec.celebapp.celeb.apihelpers.ChatHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses.FirebaseNotification;
import com.telnotec.celebapp.celeb.constants.URLConstants;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.ChatUnblockEvent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BlockedUsersListActivity extends BaseActivity {
    private static final String TAG = "BlockedUsersListActvty";
    private CelebDAO celebDAO;
    private RecyclerView blockedUsersRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_blocked_users_list);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly, which closes this screen because
                // the class does not override onBackPressed.
                BlockedUsersListActivity.super.onBackPressed();
            }
        });

        blockedUsersRecyclerView = (RecyclerView) findViewById(R.id.rv_blockedList);
        blockedUsersRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // A fresh CelebDAO is made on every resume, including the direct call from onConfirm,
            // and that instance is the one sendRequest and onConfirm use later.
            celebDAO = new CelebDAO(this);
            // A missing stored map becomes an empty one, so the size check and the adapter never
            // receive null.
            LinkedHashMap<String, FirebaseNotification> blockedNotifications = celebDAO.getBlockedNotifications() == null ? new LinkedHashMap<String, FirebaseNotification>()
                    : celebDAO.getBlockedNotifications();
            // With zero entries a toast is shown and the empty-list message is made visible; the
            // adapter is still set, holding the empty map.
            if (blockedNotifications.size() == 0) {
                toastShort("No Blocked conversations...");
                findViewById(R.id.tv_noUsersMsg).setVisibility(View.VISIBLE);
            }
            blockedUsersRecyclerView.setAdapter(new ChatListAdapter(this, blockedNotifications, celebDAO.getChatListUsersProfiles()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isSubscribedToEvents() {
        // Returning true marks this activity as taking events, which the ChatUnblockEvent handler
        // below depends on.
        return true;
    }


    /**
     * Only shows a dialog; nothing is sent unless Unblock is pressed, and Cancel just closes it.
     */
    public void unblockUser(final String firebaseUserId, String userName) {
        String title = "Unblock " + userName;
        new AlertDialog.Builder(this).setTitle(title).setMessage("Are you sure want to unblock?").
                setPositiveButton("Unblock", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendRequest(firebaseUserId);

                    }
                }).setNegativeButton("Cancel", null).create().show();
    }

    private void sendRequest(String firebaseUserId) {
        try {
            JSONObject requestObj = new JSONObject();
            // The celeb id comes from the cached details; if they are absent or the JSON cannot be
            // built, the catch shows a toast and no request is sent.
            String celebId = celebDAO.getCelebDetails().getCeleb().getId();
            requestObj.put("celeb_id", celebId);
            requestObj.put("user_id", firebaseUserId);
            ChatHelper.unblockFollower(this, requestObj);
        } catch (Exception e) {
            toastShort("Unable to create requets. Please try again");
            Log.e(TAG, "Error: sendRequest: unable to create request body");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unblockResponseReceived(ChatUnblockEvent event) {
        try {
            if (!event.isSuccess()) {
                // Shows the event's error text when present, otherwise a generic retry message,
                // and leaves the list unchanged.
                String errMsg = event.getVolleyError() != null ? event.getVolleyError() : "Please try again later..!";
                toastShort(errMsg);
                return;
            }
            // Without a user id in the event, nothing is updated locally even though the request
            // succeeded.
            if (event.getUnblockUserId() != null)
                onConfirm(event.getUnblockUserId());
        } catch (Exception e) {
            Log.e(TAG, "Error: blockResponseReceived : ", e);
            toastShort("Something went wrong. Please try again later");
        }
    }

    /**
     * Sets blockedUser to false in Firebase under both the celeb's and the user's tree, as blocking
     * set it. It then removes the user from the local blocked map, saving only if the user was
     * present, and re-runs onResume to rebuild the list.
     */
    private void onConfirm(String firebaseUserId) {
        // Both Firebase writes are issued before the local map changes, and their results are not
        // awaited.
        URLConstants.CELEB_NOTIFICATIONS.child(celebDAO.getCelebDetails().getCeleb().getId()).child(firebaseUserId).child("blockedUser").setValue(false);
        URLConstants.USER_NOTIFICATIONS.child(firebaseUserId).child(celebDAO.getCelebDetails().getCeleb().getId()).child("blockedUser").setValue(false);
        LinkedHashMap<String, FirebaseNotification> blockedNotifications = celebDAO.getBlockedNotifications();
        if (blockedNotifications != null && blockedNotifications.containsKey(firebaseUserId)) {
            blockedNotifications.remove(firebaseUserId);
            celebDAO.saveBlockedNotifications(blockedNotifications);
        }
        // If the removal emptied the map, the rebuilt list shows the toast and the empty-list
        // message.
        onResume();
    }
}
