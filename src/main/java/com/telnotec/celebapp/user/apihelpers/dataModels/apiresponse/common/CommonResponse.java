package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply envelope shared by both sides: "state" ("SUCCESS" or a failure word) and a single "message".
 * The replies that carry a payload extend it with their own "data".
 */
public class CommonResponse {

    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("message")
    @Expose
    private String message;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
