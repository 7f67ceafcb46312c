/*
 * Asks a payment service for the status at a given URL and reports the outcome on the default
 * EventBus instead of returning it. A success posts a PaymentStatusEvent with the parsed response.
 * A Volley failure posts one with the error message. If building or queuing the request throws,
 * the exception's message is posted instead.
 */
package com.telnotec.celebapp.user.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.PaymentStatusResponse;
import com.telnotec.celebapp.user.events.PaymentStatusEvent;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InstamojoHelper {

    private static final String TAG = "InstamojoHelper";

    /**
     * The map passed to GsonRequest carries the bearer token and the content type. Success is
     * flagged only when the parsed response is non-null, so a null result arrives as a failed
     * event with no message.
     */
    public static void checkPaymentStatus(Context context, String url, String access_token) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("Content-Type", "application/x-www-form-urlencoded");
            params.put("Authorization", "Bearer " + access_token);

            GsonRequest<PaymentStatusResponse> request = new GsonRequest<PaymentStatusResponse>(url, PaymentStatusResponse.class, params,
                    new Response.Listener<PaymentStatusResponse>() {
                        @Override
                        public void onResponse(PaymentStatusResponse paymentStatusResponse) {
                            EventBus.getDefault().post(new PaymentStatusEvent(paymentStatusResponse != null, paymentStatusResponse, null));
                        }
                    }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String message) {
                    EventBus.getDefault().post(new PaymentStatusEvent(false, null, message));
                }
            });
            RequestQueueUtil.getRequestqueue(context).add(request);
        } catch (Exception e) {
            EventBus.getDefault().post(new PaymentStatusEvent(false, null, e.getLocalizedMessage()));
            Log.e(TAG, "Error: " + e.getLocalizedMessage());
        }
    }
}
