/*
 * Blocks and unblocks a follower through Volley requests and reports each outcome as an event on
 * the default EventBus. Both methods return at once, and success is true only when the server
 * state equals SUCCESS, ignoring case. Network errors pass the Volley message on as the event's
 * error text, while setup failures send a fixed retry message. Unblocking also carries the
 * follower id from the request body, so subscribers can tell which follower a result is for.
 */
package com.telnotec.celebapp.celeb.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.ChatHelperResponse;
import com.telnotec.celebapp.celeb.events.ChatBlockrEvent;
import com.telnotec.celebapp.celeb.events.ChatUnblockEvent;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatHelper {

    private static final String TAG = "ChatHelper";


    /**
     * The body object is passed unchanged to GsonRequest; a failure while building or queueing
     * posts ChatBlockrEvent(false) with the fixed retry message.
     */
    public static void blockFollower(Context c, Object reqBody) {
        try {
            GsonRequest blockRequest = new GsonRequest<ChatHelperResponse>("https://api.celebapp.example/celebrity/block_user", reqBody, ChatHelperResponse.class
                    , new Response.Listener<ChatHelperResponse>() {
                @Override
                public void onResponse(ChatHelperResponse responseData) {
                    EventBus.getDefault().post(new ChatBlockrEvent("SUCCESS".equalsIgnoreCase(responseData.getState()),
                            responseData, null));
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.e(TAG, "Error: VolleyErrorListener: " + errorMsg);
                    EventBus.getDefault().post(new ChatBlockrEvent(false, null,
                            errorMsg));
                }
            });
            RequestQueueUtil.getRequestqueue(c).add(blockRequest);
        } catch (Exception e) {
            Log.e(TAG, "Error: blockFollower:", e);
            EventBus.getDefault().post(new ChatBlockrEvent(false, null,
                    "Unable to send request. Please try again later"));
        }
    }


    public static void unblockFollower(Context c, JSONObject reqBody) {
        try {
            // Read before the request is built so both callbacks can use it; if user_id is absent,
            // getString throws and the catch below posts a failure whose follower id is null.
            String followerId = reqBody.getString("user_id");
            GsonRequest unblockRequest = new GsonRequest<ChatHelperResponse>("https://api.celebapp.example/celebrity/unblock_user", reqBody, ChatHelperResponse.class
                    , new Response.Listener<ChatHelperResponse>() {
                @Override
                public void onResponse(ChatHelperResponse responseData) {
                    EventBus.getDefault().post(new ChatUnblockEvent("SUCCESS".equalsIgnoreCase(responseData.getState()),
                            responseData, followerId
                            , null));
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.e(TAG, "Error: VolleyErrorListener: " + errorMsg);
                    EventBus.getDefault().post(new ChatUnblockEvent(false, null, followerId,
                            errorMsg));
                }
            });
            RequestQueueUtil.getRequestqueue(c).add(unblockRequest);
        } catch (Exception e) {
            Log.e(TAG, "Error: unblockFollower:", e);
            EventBus.getDefault().post(new ChatUnblockEvent(false, null, null,
                    "Unable to send request. Please try again later"));
        }
    }
}
