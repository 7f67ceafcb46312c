/*
 * Event that carries a CelebProfilesResponse and is tagged GET_CELEB_LIST by both constructors.
 * The no-argument constructor leaves the response null until setCelebProfilesResponse is called,
 * and it passes no success flag to BaseEvent.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebProfilesResponse;

public class SingleCelebProfileEvent extends BaseEvent{

    private CelebProfilesResponse celebProfilesResponse;

    public SingleCelebProfileEvent() {
        super(constants.EventType.GET_CELEB_LIST);
    }

    public SingleCelebProfileEvent(boolean success, CelebProfilesResponse celebProfilesResponse) {
        super(constants.EventType.GET_CELEB_LIST, success);
        this.celebProfilesResponse = celebProfilesResponse;
    }

    public CelebProfilesResponse getCelebProfilesResponse() {
        return celebProfilesResponse;
    }

    public void setCelebProfilesResponse(CelebProfilesResponse celebProfilesResponse) {
        this.celebProfilesResponse = celebProfilesResponse;
    }
}
