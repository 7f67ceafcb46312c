/*
 * Maps each Volley error class to a short text and hands it to volleyMessage, which does nothing
 * here, so the text is only shown by a subclass that overrides it. For 4xx replies the server's
 * own JSON message is used instead.
 */
package com.telnotec.celebapp.user.singleton;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

public class VolleyErrorListener implements Response.ErrorListener{
    private static final String TAG = "VolleyErrorListener";

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logs the error with its stack trace before classifying it.
        Log.d(TAG, "in onErrorResponse", error);
        String message;
        if (error instanceof NetworkError) {
            message = "No internet Access, Check your internet connection.";
        } else if (error instanceof ClientError) {
            // 4xx errors: show the server's message, if any
            try{
                JSONObject json = new JSONObject(new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers) ));
                Log.i(TAG, json.toString());
                if(json.has("message")){
                    volleyMessage(json.getString("message"));
                }
                return;
            }catch (Exception e){
                volleyMessage("Client Error");
                e.printStackTrace();
                return;
            }
        } else if (error instanceof ServerError) {
            message = "ServerError";
        } else if (error instanceof AuthFailureError) {
            message = "AuthFailureError";
        } else if (error instanceof ParseError) {
            message = "Technical Error";
        }else if (error instanceof NoConnectionError) {
            message = "No internet Access, Check your internet connection.";
        } else if (error instanceof TimeoutError) {
            message = "TimeoutError";
        } else {
            message = "Unknown Error";
        }
        volleyMessage(message);
    }

    // Hook for subclasses to present the error message
    public void volleyMessage(String message){
    }
}
