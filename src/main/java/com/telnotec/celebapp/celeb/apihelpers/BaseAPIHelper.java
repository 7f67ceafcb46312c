/*
 * Two static helpers that add logging around queueing a Volley request and posting an EventBus
 * event.
 */
package com.telnotec.celebapp.celeb.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseAPIHelper {


    private static final String TAG = "BaseAPIHelper";

    /**
     * Wraps any queueing failure in a new Exception with a fixed message, so the original cause
     * appears only in the log.
     */
    public static void addRequestToQueue(Context c,
                                         Request request) throws Exception {
        try {
            RequestQueueUtil.getRequestqueue(c).add(request);
        } catch (Exception e) {
            Log.d(TAG, "ERROR in addRequestToQueue", e);
            throw new Exception("ERROR in addRequestToQueue");
        }
    }

    /**
     * Exceptions from posting are logged and swallowed, so callers never see them.
     */
    public static void postEvent(Object event) {
        try {
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            Log.d(TAG, "ERROR in postEvent", e);
        }
    }
}
