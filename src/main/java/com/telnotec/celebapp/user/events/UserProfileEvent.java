/*
 * Reports a user-profile API result tagged USER_PROFILE. The success flag and the volleyError
 * string are held in BaseEvent, and the UserProfileResponse is held here, replaceable through
 * setResponse.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.UserProfileResponse;

public class UserProfileEvent extends BaseEvent {

    private UserProfileResponse response;

    public UserProfileEvent(boolean isSuccess, UserProfileResponse response, String volleyError) {
        super(constants.EventType.USER_PROFILE,isSuccess,volleyError);
        this.response = response;
    }

    public UserProfileResponse getResponse() {
        return response;
    }

    public void setResponse(UserProfileResponse response) {
        this.response = response;
    }
}
