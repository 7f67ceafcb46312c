/*
 * Reports a media-purchase API result tagged MEDIA_PURCHASE, passing the success flag and the
 * volleyError string to BaseEvent and keeping the typed response here; setResponse can replace the
 * response later.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.MediaPurchaseResponse;

public class MediaPurchaseEvent extends BaseEvent {

    private MediaPurchaseResponse response;

    public MediaPurchaseEvent(boolean isSuccess, MediaPurchaseResponse response, String volleyError) {
        super(constants.EventType.MEDIA_PURCHASE,isSuccess,volleyError);
        this.response = response;
    }

    public MediaPurchaseResponse getResponse() {
        return response;
    }

    public void setResponse(MediaPurchaseResponse response) {
        this.response = response;
    }
}
