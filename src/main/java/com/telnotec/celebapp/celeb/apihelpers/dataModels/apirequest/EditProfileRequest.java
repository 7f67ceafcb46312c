/*
 * Holds an edited celebrity profile as plain fields with getters and setters. The Gson annotations
 * map each field to the snake_case key the server expects; for example, name is sent as
 * celeb_name. A Gson built with excludeFieldsWithoutExposeAnnotation keeps only @Expose fields,
 * and every field here has that annotation.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Edited profile. It travels as JSON inside the CompressImageService intent and is sent as the
 * multipart fields of the edit_celebrity PUT; the keys are the ones that request uses.
 */
public class EditProfileRequest {

    /**
     * The field is named id but travels under celeb_id, so anything reading the JSON must use the
     * key and not the field name.
     */
    @SerializedName("celeb_id")
    @Expose
    private String id;
    /**
     * A content Uri, a local file path or an https URL of a picture already uploaded.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("celeb_name")
    @Expose
    private String name;
    @SerializedName("celeb_mail")
    @Expose
    private String email;
    @SerializedName("celeb_number")
    @Expose
    private String phoneNumber;
    /**
     * This is free text; no length or content check is applied here.
     */
    @SerializedName("celeb_about")
    @Expose
    private String about;
    /**
     * The five link fields each hold the celeb's profile link on one network. Gson's default
     * serializer leaves out null fields, so a link that was never set is missing from the JSON.
     */
    @SerializedName("celeb_google_link")
    @Expose
    private String googleLink;
    @SerializedName("celeb_facebook_link")
    @Expose
    private String facebookLink;
    @SerializedName("celeb_twitter_link")
    @Expose
    private String twitterLink;
    @SerializedName("celeb_instagram_link")
    @Expose
    private String instagramLink;
    @SerializedName("celeb_pinterest_link")
    @Expose
    private String pinterestLink;

    /**
     * These accessors do no checks, and setting null clears a value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getGoogleLink() {
        return googleLink;
    }

    public void setGoogleLink(String googleLink) {
        this.googleLink = googleLink;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public String getInstagramLink() {
        return instagramLink;
    }

    public void setInstagramLink(String instagramLink) {
        this.instagramLink = instagramLink;
    }

    public String getPinterestLink() {
        return pinterestLink;
    }

    public void setPinterestLink(String pinterestLink) {
        this.pinterestLink = pinterestLink;
    }

}
