/*
 * Carries a login result tagged USER_LOGIN with the CelebLoginResponse and a login type string.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebLoginResponse;

public class LoginEvent extends BaseEvent{

    private CelebLoginResponse userLoginResponse;
    private String loginType;

    /**
     * Sets only the type, so the response and the login type stay null and isSuccess stays false
     * until set.
     */
    public LoginEvent(){
        super(constants.EventType.USER_LOGIN);
    }

    /**
     * loginType is not set here, so callers must use setLoginType if they need it.
     */
    public LoginEvent(boolean isSuccess, CelebLoginResponse userLoginResponse){
        super(constants.EventType.USER_LOGIN, isSuccess);
        this.userLoginResponse = userLoginResponse;
    }

    public CelebLoginResponse getLoginResponse() {
        return userLoginResponse;
    }

    public void setLoginResponse(CelebLoginResponse userLoginResponse) {
        this.userLoginResponse = userLoginResponse;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
