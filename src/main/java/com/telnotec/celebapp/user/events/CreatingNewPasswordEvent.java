/*
 * Reports the result of the create-new-password request as a CommonResponse plus a received flag,
 * always tagged CREATING_NEW_PASSWORD.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

 public class CreatingNewPasswordEvent extends BaseEvent {

    private CommonResponse newPasswordResponse;

    /**
     * This is the only constructor, so every instance has its tag; the response can still be
     * replaced later.
     */
    public CreatingNewPasswordEvent(boolean isResponseReceived,CommonResponse newPasswordResponse){
        super( constants.EventType.CREATING_NEW_PASSWORD,isResponseReceived);
        this.newPasswordResponse = newPasswordResponse;
    }

    public CommonResponse getNewPasswordResponse() {
        return newPasswordResponse;
    }

    public void setNewPasswordResponse(CommonResponse newPasswordResponse) {
        this.newPasswordResponse = newPasswordResponse;
    }
}
