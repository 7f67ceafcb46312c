package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by every audit log entry: who paid, when, and how much the celebrity earned.
 */
public class BaseSummery {

    /**
     * UTC time in the form "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", which StringUtils parses.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    /**
     * The amount earned from this entry.
     */
    @SerializedName("transaction")
    @Expose
    private double transaction;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public double getTransaction() {
        return transaction;
    }

    public void setTransaction(double transaction) {
        this.transaction = transaction;
    }

}
