package com.telnotec.celebapp.user.singleton;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Util class to get an instance of RequestQueue which will be used to add stringRequests
 */
public class RequestQueueUtil {
    /**
     * Every call goes through RequestqueueHelper.getInstance, so callers share whatever queue it
     * holds.
     */
    public static RequestQueue getRequestqueue(Context context){
        return RequestqueueHelper.getInstance(context).getRequestQueue();
    }
}
