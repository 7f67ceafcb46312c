/*
 * Carries a media API response tagged GET_MEDIA.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.GetMediaResponse;

public class GetMediaEvent extends BaseEvent {

    /**
     * Copies the constructor's flag, which also goes to BaseEvent as isSuccess;
     * setResponseReceived changes only this copy, so isResponseReceived() and isSuccess() can
     * differ after it is called.
     */
    boolean isResponseReceived;
    private GetMediaResponse getMediaResponse;

    public GetMediaEvent(boolean responseReceived, GetMediaResponse mediaResponse) {
        super(constants.EventType.GET_MEDIA, responseReceived);
        this.getMediaResponse = mediaResponse;
        isResponseReceived = responseReceived;
    }

    public boolean isResponseReceived() {
        return isResponseReceived;
    }

    public void setResponseReceived(boolean responseReceived) {
        isResponseReceived = responseReceived;
    }

    public GetMediaResponse getGetMediaResponse() {
        return getMediaResponse;
    }

    public void setGetMediaResponse(GetMediaResponse getMediaResponse) {
        this.getMediaResponse = getMediaResponse;
    }

}
