/*
 * Gson body for the celebrity login call. Each field is written under its snake_case key
 * (celeb_mail, celeb_pass, platform, device_token). The @Expose marks keep the fields included
 * when Gson is built to drop unexposed fields.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CelebLoginRequest {

    @SerializedName("celeb_mail")
    @Expose
    private String celebMail;
    @SerializedName("celeb_pass")
    @Expose
    private String celebPass;
    @SerializedName("platform")
    @Expose
    private String platform;
    /**
     * Sent together with the credentials, so login sends the device token in the same request.
     */
    @SerializedName("device_token")
    @Expose
    private String deviceToken;

    public String getCelebMail() {
        return celebMail;
    }

    public void setCelebMail(String celebMail) {
        this.celebMail = celebMail;
    }

    public String getCelebPass() {
        return celebPass;
    }

    public void setCelebPass(String celebPass) {
        this.celebPass = celebPass;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

}
