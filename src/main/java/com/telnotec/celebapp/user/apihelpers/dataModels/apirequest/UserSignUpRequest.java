/*
 * The form fields map to the snake_case keys the server reads, and Lombok supplies the accessors.
 * Unlike UpdateUser, the form carries a password, a picture and a platform, but no user_id.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Sign-up form; CompressImageService sends it as multipart with the picture under "profile_pic".
 */
@Getter
@Setter
public class UserSignUpRequest {
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_mail")
    @Expose
    private String userMail;
    @SerializedName("user_pass")
    @Expose
    private String userPass;
    @SerializedName("user_number")
    @Expose
    private String userNumber;
    @SerializedName("user_gender")
    @Expose
    private String userGender;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * This is a list, so Gson writes it as an array of strings. A null list leaves the key out
     * entirely.
     */
    @SerializedName("interested_in")
    @Expose
    private List<String> interestedIn;
    /**
     * This is only a String. The picture itself travels as a multipart part under this same key,
     * so the two share the name profile_pic.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("platform")
    @Expose
    private String platform;
}
