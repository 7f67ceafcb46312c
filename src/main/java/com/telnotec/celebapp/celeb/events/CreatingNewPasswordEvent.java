/*
 * Carries the CommonResponse from a request to create a new password, tagged
 * CREATING_NEW_PASSWORD.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

public class CreatingNewPasswordEvent extends BaseEvent{

    private CommonResponse newPasswordResponse;

    public CreatingNewPasswordEvent(boolean isSuccess, CommonResponse newPasswordResponse){
        // Uses the two-argument constructor, so volleyError stays null and any failure detail must
        // come from the response.
        super(constants.EventType.CREATING_NEW_PASSWORD, isSuccess);
        this.newPasswordResponse = newPasswordResponse;
    }

    public CommonResponse getNewPasswordResponse() {
        return newPasswordResponse;
    }

    public void setNewPasswordResponse(CommonResponse newPasswordResponse) {
        this.newPasswordResponse = newPasswordResponse;
    }
}
