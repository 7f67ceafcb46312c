/*
 * Gson model of the online status reply. It does not extend CommonResponse and declares its own
 * state, the updated celebrity under "data", and a message.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineStatusResponse {

    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("data")
    @Expose
    private Celeb celeb;
    /**
     * Here message is a single String, unlike the List<String> in the login and sign-up replies. A
     * JSON array under this key would not bind to it.
     */
    @SerializedName("message")
    @Expose
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
