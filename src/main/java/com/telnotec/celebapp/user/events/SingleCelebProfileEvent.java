/*
 * Wraps a CelebProfilesResponse with a received flag, like CelebProfilesEvent. Both constructors
 * use the same GET_CELEB_LIST tag as that class, so only the class tells the two apart.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.CelebProfilesResponse;

 public class SingleCelebProfileEvent extends BaseEvent {

    private CelebProfilesResponse celebProfilesResponse;

    /**
     * Builds an empty event with a null response and isSuccess false.
     */
    public SingleCelebProfileEvent() {
        super(constants.EventType.GET_CELEB_LIST);
    }

    public SingleCelebProfileEvent(boolean isResponseReceived, CelebProfilesResponse celebProfilesResponse) {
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
