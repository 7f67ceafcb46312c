/*
 * Carries a sign-up API response and a received flag, tagged USER_SIGNUP, plus a signUpType string
 * set only through its setter; it has the same shape as LoginEvent.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.UserSignUpResponse;

 public class SignUpEvent extends BaseEvent {

    private UserSignUpResponse signUpResponse;

    private String signUpType;

    /**
     * Leaves the response null and isSuccess false; callers fill them through the setters.
     */
    public SignUpEvent() {
        super(constants.EventType.USER_SIGNUP);
    }

    public SignUpEvent(boolean isResponseReceived, UserSignUpResponse signUpResponse) {
        super(constants.EventType.USER_SIGNUP, isResponseReceived);
        this.signUpResponse = signUpResponse;
    }

    public UserSignUpResponse getSignUpResponse() {
        return signUpResponse;
    }

    public void setSignUpResponse(UserSignUpResponse signUpResponse) {
        this.signUpResponse = signUpResponse;
    }

    public String getSignUpType() {
        return signUpType;
    }

    public void setSignUpType(String signUpType) {
        this.signUpType = signUpType;
    }

}
