/*
 * Reports a special-gift API result tagged SPECIAL_GIFT_EVENT.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.SpecialGiftResponse;

public class SpecialGiftEvent extends BaseEvent {

    private SpecialGiftResponse specialGiftResponse;

    /**
     * Passes the success flag and the volleyError string up to BaseEvent; only the
     * SpecialGiftResponse is stored here, and its setter can replace it later.
     */
    public SpecialGiftEvent(boolean isSuccess, SpecialGiftResponse specialGiftResponse, String volleyError) {
        super(constants.EventType.SPECIAL_GIFT_EVENT,isSuccess,volleyError);
        this.specialGiftResponse = specialGiftResponse;
    }

    public SpecialGiftResponse getSpecialGiftResponse() {
        return specialGiftResponse;
    }

    public void setSpecialGiftResponse(SpecialGiftResponse specialGiftResponse) {
        this.specialGiftResponse = specialGiftResponse;
    }
}
