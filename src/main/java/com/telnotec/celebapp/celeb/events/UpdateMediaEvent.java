/*
 * Event for the result of a media update, tagged UPDATE_MEDIA, holding the server's
 * UploadMediaResponse. It keeps its own success field. Because isSuccess and setSuccess are
 * overridden, any caller of either method, even through a BaseEvent reference, reads and writes
 * this class's field.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.UploadMediaResponse;

public class UpdateMediaEvent extends BaseEvent {

    private boolean isSuccess;

    private UploadMediaResponse uploadMediaResponse;

    public UpdateMediaEvent(boolean isSuccess, UploadMediaResponse uploadMediaResponse) {
        super(constants.EventType.UPDATE_MEDIA, isSuccess);
        this.isSuccess = isSuccess;
        this.uploadMediaResponse = uploadMediaResponse;
    }

    public UploadMediaResponse getUploadMediaResponse() {
        return uploadMediaResponse;
    }

    public void setUploadMediaResponse(UploadMediaResponse uploadMediaResponse) {
        this.uploadMediaResponse = uploadMediaResponse;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
