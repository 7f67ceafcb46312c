package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * The user's profile, as it stands after the call, arrives under "data".
 */
@Getter
@Setter
public class UserProfileResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private User user;
}
