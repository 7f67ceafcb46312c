/*
 * Gson sends each field under its snake_case key, and Lombok generates the accessors. The fields
 * match the sign-up form, minus the password, picture and platform. userId is added so the server
 * knows which account to fill in.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Profile completion after the first social login.
 */
@Getter
@Setter
public class UpdateUser {
    /**
     * This names the account being completed, since the request carries no other key to identify
     * it.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_mail")
    @Expose
    private String userMail;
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
     * This is written as a JSON array of strings. A null list leaves the key out, while an empty
     * list sends [].
     */
    @SerializedName("interested_in")
    @Expose
    private List<String> interestedIn;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
}
