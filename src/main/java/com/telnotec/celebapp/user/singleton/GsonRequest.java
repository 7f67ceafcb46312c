/*
 * Runs a Volley request whose response body is decoded as JSON into an instance of the given class
 * and handed to the success listener. Every constructor funnels into the eight-argument one,
 * filling in GET or POST, no headers, no body or no content type. On the way out, getBody turns
 * the stored body into UTF-8 bytes, and getHeaders and getBodyContentType supply the custom values
 * or defaults. On the way back, parseNetworkResponse decodes and parses the reply, and
 * deliverResponse passes the parsed object to the listener. One Gson instance serves both
 * directions.
 */
package com.telnotec.celebapp.user.singleton;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telnotec.celebapp.celeb.gson.ArrayAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {
    private static final String TAG = "GsonRequest";
    /**
     * Gson with the ArrayAdapterFactory registered; used both to parse responses and to serialize
     * model bodies, so both sides share its type handling.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
    private final Class<T> clazz;
    /**
     * Null means Volley's default headers are sent, see getHeaders.
     */
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    /**
     * May be a String, a JSONObject, any other object, or null for no body.
     */
    private final Object mRequestBody;
    /**
     * Null falls back to application/json in getBodyContentType; every shorter constructor passes
     * null here.
     */
    private final String mContentType;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     * @param headers Map of request headers
     */
    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       Object requestBody, String contentType) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        this.mRequestBody = requestBody;
        this.mContentType = contentType;
    }

    public GsonRequest(String url, Class<T> clazz, @Nullable Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, clazz, headers, listener, errorListener, null, null);
    }

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, clazz, headers, listener, errorListener, null, null);
    }

    public GsonRequest(int method, String url, Object requestBody, Class<T> clazz,
                       Map<String, String> headers, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(method, url, clazz, headers, listener, errorListener, requestBody, null);
    }

    /**
     * Any method with a body (may be null) and no custom headers.
     */
    public GsonRequest(int method, String url, Object requestBody, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, clazz, null, listener, errorListener, requestBody, null);
    }

    /**
     * Defaults to POST with no custom headers; the body is converted later by getBody.
     */
    public GsonRequest(String url, Object requestBody, @NonNull Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Request.Method.POST, url, clazz, null, listener, errorListener, requestBody, null);
    }

    /**
     * Accepts the app's VolleyErrorListener, which is a Response.ErrorListener, and issues a GET
     * with no headers or body.
     */
    public GsonRequest(String url, Class<T> clazz,
                       Response.Listener<T> listener, VolleyErrorListener errorListener) {
        this(Request.Method.GET, url, clazz, null, listener, errorListener, null, null);
    }


    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the raw bytes with the charset named in the response headers, falling back
            // to Volley's default when none is named.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Log.i(TAG, json);
            // Response.success pairs the parsed object with a cache entry derived from the
            // response headers.
            return Response.success(
                    gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            if (this.mRequestBody != null) {
                String requestBody;
                // Example: a String holding ready-made JSON text is sent as is, a JSONObject is
                // sent as its toString() text, and a data model is turned into JSON by Gson.
                if (this.mRequestBody instanceof String) {
                    requestBody = (String) mRequestBody;
                } else if (this.mRequestBody instanceof JSONObject) {
                    requestBody = mRequestBody.toString();
                } else {//any other object, such as a data model, is serialized with Gson
                    requestBody = gson.toJson(mRequestBody);
                }
                // The bytes are always UTF-8, whatever content type is declared.
                return requestBody.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null body and after any serialization failure, so the request then goes
        // out with no body.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A supplied map replaces the defaults entirely rather than adding to them.
        if (headers != null)
            return headers;
        return super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        if (this.mContentType != null)
            return this.mContentType;
        else return "application/json";
    }
}
