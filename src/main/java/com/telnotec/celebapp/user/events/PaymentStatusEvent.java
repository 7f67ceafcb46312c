/*
 * Reports a payment-status API result tagged PAYMENT_STATUS_EVENT. Unlike the other subclasses it
 * has no response setter, so the response is fixed at construction.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.PaymentStatusResponse;

public class PaymentStatusEvent extends BaseEvent {

    private PaymentStatusResponse response;

    public PaymentStatusEvent(boolean isSuccess, PaymentStatusResponse response, String volleyError) {
        super(constants.EventType.PAYMENT_STATUS_EVENT,isSuccess,volleyError);
        this.response = response;
    }

    public PaymentStatusResponse getResponse() {
        return response;
    }
}
