/*
 * Carries the result of a celeb profile request with its response, success flag and error text.
 * The caller supplies the event type.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebProfileResponse;

public class CelebProfileEvent extends BaseEvent {

    private CelebProfileResponse celebProfileResponse;

    /**
     * The caller's event type is passed on, so one class can report several profile operations.
     */
    public CelebProfileEvent(boolean isSuccess, CelebProfileResponse celebProfileResponse,
                             String volleyError, constants.EventType eventType) {
        super(eventType, isSuccess, volleyError);
        this.celebProfileResponse = celebProfileResponse;
    }

    public CelebProfileResponse getCelebProfileResponse() {
        return celebProfileResponse;
    }

    public void setCelebProfileResponse(CelebProfileResponse celebProfileResponse) {
        this.celebProfileResponse = celebProfileResponse;
    }
}
