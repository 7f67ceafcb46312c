/*
 * Carries the result of a media deletion, tagged DELETE_MEDIA_FILE, with a CommonResponse and a
 * message.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

public class DeleteMediaEvent extends BaseEvent {

    private CommonResponse mediaResponse;
    private String errorMessage;

    public DeleteMediaEvent(boolean isSuccess,  CommonResponse mediaResponse, String message) {
        super(constants.EventType.DELETE_MEDIA_FILE, isSuccess);
        // The message goes into this class's own errorMessage rather than volleyError, so
        // getVolleyError returns null for this event.
        this.errorMessage = message;
        this.mediaResponse = mediaResponse;
    }

    public CommonResponse getMediaResponse() {
        return mediaResponse;
    }

    public void setMediaResponse(CommonResponse mediaResponse) {
        this.mediaResponse = mediaResponse;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
