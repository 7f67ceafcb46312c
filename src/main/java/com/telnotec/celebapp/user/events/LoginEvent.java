/*
 * Carries a login API response and a received flag, tagged USER_LOGIN, plus a loginType string
 * that no constructor sets.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.UserLoginResponse;

 public class LoginEvent extends BaseEvent {

    private UserLoginResponse userLoginResponse;

    /**
     * Stays null until setLoginType is called, so whoever posts the event has to set it
     * separately.
     */
    private String loginType;

    /**
     * Leaves the response and isSuccess at their defaults, null and false.
     */
    public LoginEvent() {
        super(constants.EventType.USER_LOGIN);
    }

    public LoginEvent(boolean isResponseReceived, UserLoginResponse userLoginResponse) {
        super(constants.EventType.USER_LOGIN, isResponseReceived);
        this.userLoginResponse = userLoginResponse;
    }

    public UserLoginResponse getLoginResponse() {
        return userLoginResponse;
    }

    public void setLoginResponse(UserLoginResponse userLoginResponse) {
        this.userLoginResponse = userLoginResponse;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
