package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Login reply, shaped like CelebLoginResponse: the profile under "user", an HTTP-like "status"
 * and a list of messages, so it does not extend CommonResponse.
 */
@Getter
@Setter
public class UserLoginResponse {
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private List<String> message;
    @SerializedName("user")
    @Expose
    private User user;
}
