/*
 * Gson body for celebrity sign-up. Each field is written under the snake_case key in its
 * @SerializedName. @Expose keeps it when Gson filters by exposure. Setters only store values, and
 * no field is checked or trimmed here, so any validation has to happen before this object is sent.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CelebSignUpRequest {

    /**
     * Every field is a String. Under Gson's default settings, a field left null is left out of the
     * JSON rather than sent as null.
     */
    @SerializedName("celeb_name")
    @Expose
    private String celebName;
    @SerializedName("celeb_mail")
    @Expose
    private String celebMail;
    /**
     * Kept as a String, so leading zeros or a plus sign pass through unchanged instead of being
     * parsed as a number.
     */
    @SerializedName("celeb_number")
    @Expose
    private String celebNumber;
    @SerializedName("celeb_about")
    @Expose
    private String celebAbout;
    /**
     * The social links (celeb_facebook_link, celeb_google_link, celeb_instagram_link,
     * celeb_twitter_link, celeb_wiki_link) are optional only in the sense that nothing here
     * requires them to be set.
     */
    @SerializedName("celeb_facebook_link")
    @Expose
    private String celebFacebookLink;
    @SerializedName("celeb_google_link")
    @Expose
    private String celebGoogleLink;
    @SerializedName("celeb_instagram_link")
    @Expose
    private String celebInstagramLink;
    @SerializedName("celeb_twitter_link")
    @Expose
    private String celebTwitterLink;
    @SerializedName("celeb_wiki_link")
    @Expose
    private String celebWikiLink;
    /**
     * Sent as a plain string under profile_pic, with no encoding or size check in this class.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    /**
     * Sent under the same device_token key that the login request uses.
     */
    @SerializedName("device_token")
    @Expose
    private String deviceToken;

    public String getCelebName() {
        return celebName;
    }

    public void setCelebName(String celebName) {
        this.celebName = celebName;
    }

    public String getCelebMail() {
        return celebMail;
    }

    public void setCelebMail(String celebMail) {
        this.celebMail = celebMail;
    }

    public String getCelebNumber() {
        return celebNumber;
    }

    public void setCelebNumber(String celebNumber) {
        this.celebNumber = celebNumber;
    }

    public String getCelebAbout() {
        return celebAbout;
    }

    public void setCelebAbout(String celebAbout) {
        this.celebAbout = celebAbout;
    }

    public String getCelebFacebookLink() {
        return celebFacebookLink;
    }

    public void setCelebFacebookLink(String celebFacebookLink) {
        this.celebFacebookLink = celebFacebookLink;
    }

    public String getCelebGoogleLink() {
        return celebGoogleLink;
    }

    public void setCelebGoogleLink(String celebGoogleLink) {
        this.celebGoogleLink = celebGoogleLink;
    }

    public String getCelebInstagramLink() {
        return celebInstagramLink;
    }

    public void setCelebInstagramLink(String celebInstagramLink) {
        this.celebInstagramLink = celebInstagramLink;
    }

    public String getCelebTwitterLink() {
        return celebTwitterLink;
    }

    public void setCelebTwitterLink(String celebTwitterLink) {
        this.celebTwitterLink = celebTwitterLink;
    }

    public String getCelebWikiLink() {
        return celebWikiLink;
    }

    public void setCelebWikiLink(String celebWikiLink) {
        this.celebWikiLink = celebWikiLink;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

}
