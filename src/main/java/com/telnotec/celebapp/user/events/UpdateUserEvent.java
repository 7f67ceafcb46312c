/*
 * Reports a user-update API result tagged UPDATE_USER_EVENT. It reuses ProfileSettingResponse as
 * its payload and passes the success flag and the volleyError string to BaseEvent.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.ProfileSettingResponse;

public class UpdateUserEvent extends BaseEvent {

    private ProfileSettingResponse response;

    public UpdateUserEvent(boolean isSuccess, ProfileSettingResponse response, String volleyError) {
        super(constants.EventType.UPDATE_USER_EVENT,isSuccess,volleyError);
        this.response = response;
    }

    public ProfileSettingResponse getResponse() {
        return response;
    }

    public void setResponse(ProfileSettingResponse response) {
        this.response = response;
    }
}
