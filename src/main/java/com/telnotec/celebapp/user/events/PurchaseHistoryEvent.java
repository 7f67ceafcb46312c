/*
 * Reports a purchase-history API result tagged PURCHASE_HISTORY_EVENT, holding a HistoryResponse
 * alongside BaseEvent's success flag and volleyError string.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.HistoryResponse;

public class PurchaseHistoryEvent extends BaseEvent {

    private HistoryResponse purchaseHistoryResponse;

    /**
     * All three values come from the caller; only the tag is fixed, and the response can be
     * swapped later through its setter.
     */
    public PurchaseHistoryEvent(boolean isSuccess, HistoryResponse purchaseHistoryResponse, String volleyError) {
        super(constants.EventType.PURCHASE_HISTORY_EVENT,isSuccess,volleyError);
        this.purchaseHistoryResponse = purchaseHistoryResponse;
    }

    public HistoryResponse getPurchaseHistoryResponse() {
        return purchaseHistoryResponse;
    }

    public void setPurchaseHistoryResponse(HistoryResponse purchaseHistoryResponse) {
        this.purchaseHistoryResponse = purchaseHistoryResponse;
    }
}
