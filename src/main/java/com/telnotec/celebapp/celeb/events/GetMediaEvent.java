/*
 * Carries the GetMediaResponse of a media fetch, tagged GET_MEDIA.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.GetMediaResponse;

public class GetMediaEvent extends BaseEvent{

    private GetMediaResponse getMediaResponse;
    /**
     * Package-private, and set to the same value as isSuccess by the constructor.
     */
    boolean isResponseReceived;

    public GetMediaEvent(boolean isSuccess, GetMediaResponse getMediaResponse){
        super(constants.EventType.GET_MEDIA, isSuccess);
        this.getMediaResponse = getMediaResponse;
        this.isResponseReceived = isSuccess;
    }

    public GetMediaResponse getGetMediaResponse() {
        return getMediaResponse;
    }
}
