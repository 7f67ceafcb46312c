/*
 * Delivers a gifts API response and a received flag, always tagged GET_GIFTS; the field and
 * accessor names keep the giftsRespose spelling, so callers must use it too.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.GiftsResponse;

 public class GetGiftsEvent extends BaseEvent {

    private GiftsResponse giftsRespose;

    public GetGiftsEvent(boolean isResponseReceived, GiftsResponse giftsRespose) {
        super(constants.EventType.GET_GIFTS ,isResponseReceived);
        this.giftsRespose = giftsRespose;
    }

    public GiftsResponse getGiftsRespose() {
        return giftsRespose;
    }

    public void setGiftsRespose(GiftsResponse giftsRespose) {
        this.giftsRespose = giftsRespose;
    }

}
