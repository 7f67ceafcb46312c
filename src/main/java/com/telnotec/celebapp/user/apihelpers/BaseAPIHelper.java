/*
 * Static helpers that enqueue a Volley request on the shared queue and post an event on the
 * default EventBus, logging any failure.
 */
package com.telnotec.celebapp.user.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseAPIHelper {
    private static final String TAG = "BaseAPIHelper";

    public static void addRequestToQueue(final Context context, Request request) throws Exception{
        try {
            RequestQueueUtil.getRequestqueue(context).add(request);
        }catch (Exception e){
            Log.d(TAG, "ERROR in addRequestToQueue", e);
            // The original exception is logged here but not attached to the new one.
            throw new Exception("ERROR in addRequestToQueue");
        }
    }

    public static void postEvent(Object eventObj){
        try{
            EventBus.getDefault().post(eventObj);
        }catch (Exception e){
            // Posting errors are swallowed, so callers never see an exception.
            Log.d(TAG, "ERROR in postEvent", e);
        }
    }

}
