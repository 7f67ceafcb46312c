/*
 * Gson writes these five fields under their snake_case keys, and Lombok generates the accessors.
 * Every field carries @Expose, so a Gson set to skip unexposed fields still writes them all.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * Google or Facebook login body; the caller adds "google_id" or "facebook_id".
 */
@Getter
@Setter
public class SocialLoginRequest {
    /**
     * A field left null is left out of the JSON under Gson's default settings.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_mail")
    @Expose
    private String userMail;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
}
