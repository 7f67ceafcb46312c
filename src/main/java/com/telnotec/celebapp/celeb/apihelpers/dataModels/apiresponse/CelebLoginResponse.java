/*
 * Gson model of the login reply. It holds a state string, the celebrity under the JSON key "user",
 * a numeric status, and a list of message strings.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CelebLoginResponse {

    @SerializedName("state")
    @Expose
    private String state;
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }

    /**
     * The JSON key is "user" although the field and accessors say celeb. Renaming the field is
     * safe, but changing the annotation breaks parsing.
     */
    @SerializedName("user")
    @Expose
    private Celeb celeb;

    public Celeb getCeleb() {
        return celeb;
    }

    public void setCeleb(Celeb celeb) {
        this.celeb = celeb;
    }

    @SerializedName("status")
    @Expose
    private long status;
    /**
     * Stays null when the reply has no message key, so callers must null-check before iterating.
     */
    @SerializedName("message")
    @Expose
    private List<String> message = null;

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
