/*
 * Carries the ForgotPasswordResponse of a forgot-password request, tagged FORGOT_PASSWORD.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.ForgotPasswordResponse;

public class ForgotPasswordEvent extends BaseEvent{

    private ForgotPasswordResponse forgotPasswordResponse;

    public ForgotPasswordEvent(boolean isSuccess, ForgotPasswordResponse forgotPasswordResponse){
        // Only the type and the success flag reach BaseEvent, so volleyError stays null.
        super(constants.EventType.FORGOT_PASSWORD, isSuccess);
        this.forgotPasswordResponse = forgotPasswordResponse;
    }

    public ForgotPasswordResponse getForgotPasswordResponse() {
        return forgotPasswordResponse;
    }

    public void setForgotPasswordResponse(ForgotPasswordResponse forgotPasswordResponse) {
        this.forgotPasswordResponse = forgotPasswordResponse;
    }
}
