/*
 * Pairs a success flag with the JSON request body it relates to. It does not extend BaseEvent, so
 * it carries no EventType tag or volleyError string.
 */
package com.telnotec.celebapp.user.events;

import org.json.JSONObject;

 public class FCMNotificationEvent {
    private boolean isSuccess;

    private JSONObject requestBody;

    /**
     * Both values are stored as given; the JSONObject is held by reference, so later changes to it
     * show through getRequestBody.
     */
    public FCMNotificationEvent(boolean isSuccess,JSONObject requestBody){
        this.isSuccess=isSuccess;
        this.requestBody=requestBody;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public JSONObject getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(JSONObject requestBody) {
        this.requestBody = requestBody;
    }

}
