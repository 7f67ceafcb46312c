/*
 * Creates the instance lazily on first request, and the queue on first use. After that, every
 * later call shares the same queue.
 */
package com.telnotec.celebapp.user.singleton;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley RequestQueue of the app, built on the application context.
 */
public class RequestqueueHelper {
    private static RequestqueueHelper mInstance;
    private RequestQueue mRequestQueue;
    private final Context mContext;

    private RequestqueueHelper(Context context) {
        // Keeps only the application context, so the long-lived instance does not retain whichever
        // screen called first.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context is the one used; contexts passed on later calls are ignored.
     */
    public static synchronized RequestqueueHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestqueueHelper(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
