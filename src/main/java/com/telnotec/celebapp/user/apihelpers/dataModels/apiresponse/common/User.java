package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The signed-in fan's profile as the backend returns it (under "data" or "user") and as UserVO
 * stores it. Keys follow the request fields (user_name, user_mail, user_number, profile_pic).
 */
@Getter
@Setter
public class User {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_mail")
    @Expose
    private String userMail;
    @SerializedName("user_number")
    @Expose
    private String userNumber;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    /**
     * How the account signs in: "normal", "google" or "facebook".
     */
    @SerializedName("user_type")
    @Expose
    private String userType;
    /**
     * True until a social account has completed its profile.
     */
    @SerializedName("first_time_login")
    @Expose
    private boolean firstTimeLogin;
    /**
     * Celeb ids; null when the key is absent.
     */
    @SerializedName("my_followed_celebrities")
    @Expose
    private List<String> myFollowedCelebrities;
    @SerializedName("notification")
    @Expose
    private boolean notification;
    @SerializedName("credits")
    @Expose
    private long credits;
}
