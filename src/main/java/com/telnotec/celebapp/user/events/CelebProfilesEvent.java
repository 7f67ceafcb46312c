/*
 * Wraps a celeb-profiles API response with a flag telling whether it arrived. Both constructors
 * fix the tag to GET_CELEB_LIST, the same tag SingleCelebProfileEvent uses, so only the class
 * separates the two.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.CelebProfilesResponse;

 public class CelebProfilesEvent extends BaseEvent {

    private CelebProfilesResponse celebProfilesResponse;

    /**
     * Leaves the response null and isSuccess false until the setters run.
     */
    public CelebProfilesEvent() {
        super(constants.EventType.GET_CELEB_LIST);
    }

    public CelebProfilesEvent(boolean isResponseReceived, CelebProfilesResponse celebProfilesResponse) {
        super(constants.EventType.GET_CELEB_LIST ,isResponseReceived);
        this.celebProfilesResponse = celebProfilesResponse;
    }

    public CelebProfilesResponse getCelebProfilesResponse() {
        return celebProfilesResponse;
    }

    public void setCelebProfilesResponse(CelebProfilesResponse celebProfilesResponse) {
        this.celebProfilesResponse = celebProfilesResponse;
    }

}
