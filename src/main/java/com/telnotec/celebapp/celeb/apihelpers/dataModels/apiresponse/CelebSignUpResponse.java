/*
 * Gson model of the sign-up reply. It has the same shape as the login reply: state, the celebrity
 * under the JSON key "user", a numeric status, and a list of messages.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CelebSignUpResponse {

    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Parsed from the "user" key, matching the login reply, so both flows share one Celeb shape.
     */
    @SerializedName("user")
    @Expose
    private Celeb celeb;
    @SerializedName("status")
    @Expose
    private long status;
    /**
     * Stays null when the reply has no message key.
     */
    @SerializedName("message")
    @Expose
    private List<String> message = null;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Celeb getCeleb() {
        return celeb;
    }

    public void setCeleb(Celeb celeb) {
        this.celeb = celeb;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

}
