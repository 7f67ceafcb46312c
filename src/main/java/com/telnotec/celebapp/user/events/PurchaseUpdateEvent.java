/*
 * Reports the result of a purchase-details update, tagged PURCHASE_UPDATE_EVENT. The success flag
 * and the volleyError string go to BaseEvent, while the typed response stays here and can be
 * replaced through setResponse.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.PurchaseDetailsUpdateResponse;

public class PurchaseUpdateEvent extends BaseEvent {

    private PurchaseDetailsUpdateResponse response;

    public PurchaseUpdateEvent(boolean isSuccess, PurchaseDetailsUpdateResponse response, String volleyError) {
        super(constants.EventType.PURCHASE_UPDATE_EVENT,isSuccess,volleyError);
        this.response = response;
    }

    public PurchaseDetailsUpdateResponse getResponse() {
        return response;
    }

    public void setResponse(PurchaseDetailsUpdateResponse response) {
        this.response = response;
    }
}
