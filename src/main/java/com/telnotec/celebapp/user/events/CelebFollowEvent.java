/*
 * Carries a celeb-follow API response and a received flag. Unlike most subclasses, its full
 * constructor takes the EventType from the caller, so the same class can carry whichever tag the
 * caller passes.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.CelebFollowResponse;

public class CelebFollowEvent extends BaseEvent {

    private CelebFollowResponse celebFollowResponse;

    /**
     * The no-arg form tags the event GET_CELEB_LIST and leaves the response null.
     */
    public CelebFollowEvent() {
        super(constants.EventType.GET_CELEB_LIST);
    }

    public CelebFollowEvent(boolean isResponseReceived, CelebFollowResponse celebFollowResponse,constants.EventType eventType) {
        super(eventType  ,isResponseReceived);
        this.celebFollowResponse = celebFollowResponse;
    }

    public CelebFollowResponse getCelebFollowResponse() {
        return celebFollowResponse;
    }

    public void setCelebFollowResponse(CelebFollowResponse celebFollowResponse) {
        this.celebFollowResponse = celebFollowResponse;
    }
}
