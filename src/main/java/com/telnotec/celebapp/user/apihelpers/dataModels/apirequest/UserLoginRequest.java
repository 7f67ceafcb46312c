/*
 * Gson writes the five fields under the snake_case keys in their annotations, and Lombok generates
 * the accessors. A stored copy is read back under the same key names.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * Email login body; also stored as the saved credentials.
 */
@Getter
@Setter
public class UserLoginRequest {
    @SerializedName("user_mail")
    @Expose
    private String userMail;
    /**
     * The password travels in the same JSON body as the mail.
     */
    @SerializedName("user_pass")
    @Expose
    private String userPass;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("login_type")
    @Expose
    private String loginType;
}
