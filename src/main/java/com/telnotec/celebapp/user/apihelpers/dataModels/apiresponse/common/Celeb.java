/*
 * Holds one celebrity record as Gson reads it from, or writes it to, the server's JSON, with each
 * field bound to a snake_case key by its @SerializedName. Apart from the name helpers, the class
 * only stores values: nothing here validates, converts or derives one field from another. Callers
 * read and write the fields through getters and setters. The static COMPARE_BY_NAME comparator
 * sorts lists of these records by name, and it relies on getCelebName turning a missing name into
 * an empty string. Because every field carries @Expose, all of them are kept even by a Gson built
 * to drop unannotated fields.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

/**
 * Gson leaves a field at its Java default when its key is absent. Absent text and list fields stay
 * null, absent numbers stay 0, and absent booleans stay false, so callers cannot tell a missing
 * numeric or flag value from a real 0 or false.
 */
public class Celeb {

    /**
     * Bound to the JSON key "_id" rather than "id", so a payload that uses a plain "id" key leaves
     * this field null.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("celeb_name")
    @Expose
    private String celebName;
    @SerializedName("celeb_number")
    @Expose
    private String celebNumber;
    @SerializedName("celeb_mail")
    @Expose
    private String celebMail;
    /**
     * Exposed for both directions like every other field, so serializing this object with Gson
     * writes this value out along with the rest.
     */
    @SerializedName("celeb_pass")
    @Expose
    private String celebPass;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("celeb_type")
    @Expose
    private String celebType;
    @SerializedName("celeb_industry")
    @Expose
    private String celebIndustry;
    @SerializedName("celeb_about")
    @Expose
    private String celebAbout;
    @SerializedName("celeb_state")
    @Expose
    private String celebState;
    @SerializedName("celeb_country")
    @Expose
    private String celebCountry;
    @SerializedName("celeb_status")
    @Expose
    private String celebStatus;
    /**
     * The video, voice, video-download, chat and image-download rates are held as text, so any
     * arithmetic on them needs a parse by the caller.
     */
    @SerializedName("video_credit_rate")
    @Expose
    private String videoCreditRate;
    @SerializedName("voice_credit_rate")
    @Expose
    private String voiceCreditRate;
    @SerializedName("video_download_credit_rate")
    @Expose
    private String videoDownloadCreditRate;
    @SerializedName("chat_credit_rate")
    @Expose
    private String chatCreditRate;
    @SerializedName("image_download_credit_rate")
    @Expose
    private String imageDownloadCreditRate;
    /**
     * Unlike the other credit rates, this one is typed int, so it reads 0 when the key is missing
     * rather than null.
     */
    @SerializedName("gift_download_credit_rate")
    @Expose
    private int giftDownloadCreditRate;
    @SerializedName("celeb_facebook_link")
    @Expose
    private String celebFacebookLink;
    @SerializedName("celeb_google_link")
    @Expose
    private String celebGoogleLink;
    @SerializedName("celeb_instagram_link")
    @Expose
    private String celebInstagramLink;
    @SerializedName("celeb_pinterest_link")
    @Expose
    private String celebPinterestLink;
    @SerializedName("celeb_twitter_link")
    @Expose
    private String celebTwitterLink;
    @SerializedName("celeb_wiki_link")
    @Expose
    private String celebWikiLink;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    /**
     * Left null when the key is absent, not set to an empty list, so callers must check for null
     * before iterating.
     */
    @SerializedName("my_blocked_users")
    @Expose
    private List<String> myBlockedUsers;
    @SerializedName("celeb_dob")
    @Expose
    private String celebDob;
    @SerializedName("account_type")
    @Expose
    private String accountType;
    @SerializedName("bank_address")
    @Expose
    private String bankAddress;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("rtgs_swift_code")
    @Expose
    private String rtgsSwiftCode;
    @SerializedName("tax_number")
    @Expose
    private String taxNumber;
    @SerializedName("bank_celeb_name")
    @Expose
    private String bankCelebName;
    /**
     * The celebrity, vega_ent and agency shares are independent ints; nothing here checks their
     * range or that they add up to any total.
     */
    @SerializedName("celeb_revenue_percentage")
    @Expose
    private int celebRevenuePercentage;
    @SerializedName("vega_ent_revenue_percentage")
    @Expose
    private int vegaEntRevenuePercentage;
    @SerializedName("agency_revenue_percentage")
    @Expose
    private int agencyRevenuePercentage;
    /**
     * Takes the integer under the JSON key "__v"; it is only stored and returned by getV and setV.
     */
    @SerializedName("__v")
    @Expose
    private int V;
    /**
     * The per-channel earnings and totalEarnings are doubles set straight from the payload; none
     * is computed from the others.
     */
    @SerializedName("earnt_on_live_chat")
    @Expose
    private double earntOnLiveChat;
    @SerializedName("earnt_on_video_call")
    @Expose
    private double earntOnVideoCall;
    @SerializedName("earnt_on_voice_call")
    @Expose
    private double earntOnVoiceCall;
    @SerializedName("earnt_on_media")
    @Expose
    private double earntOnMedia;
    @SerializedName("earnt_on_gifts")
    @Expose
    private double earntOnGifts;
    @SerializedName("total_earnings")
    @Expose
    private double totalEarnings;
    /**
     * Availability and status flags read false whenever the server omits them.
     */
    @SerializedName("available_for_video_call")
    @Expose
    private boolean availableForVideoCall;
    @SerializedName("available_for_voice_call")
    @Expose
    private boolean availableForVoiceCall;
    @SerializedName("available_for_live_chat")
    @Expose
    private boolean availableForLiveChat;
    @SerializedName("online_status")
    @Expose
    private boolean onlineStatus;
    @SerializedName("password_resetted")
    @Expose
    private boolean passwordResetted;
    @SerializedName("notification")
    @Expose
    private boolean notification;
    /**
     * Orders records by name without regard to case, with a missing name treated as an empty
     * string. For example, "alice" sorts before "Bob", and a record with no name sorts before
     * both.
     */
    public static Comparator<Celeb> COMPARE_BY_NAME = new Comparator<Celeb>() {
        public int compare(Celeb one, Celeb other) {
            // getCelebName already swaps null for an empty string, so the check that follows only
            // matters if that getter changes.
            String thisOneName=one.getCelebName();
            if(thisOneName==null)
                thisOneName="";
            // The right-hand name also comes through getCelebName, so a record with a null name on
            // either side cannot throw a NullPointerException here.
            return thisOneName.compareToIgnoreCase(other.getCelebName());
        }
    };
    /**
     * Turns a null name into an empty string and stores it back in the field, so reading the name
     * changes the object. After this call, Gson writes "celeb_name": "" instead of leaving the key
     * out, since by default it skips null fields.
     */
    public String getCelebName() {

        if(celebName==null)
            celebName="";


        return celebName;
    }

    /**
     * Accepts null. The getter later replaces that null with an empty string on its first read.
     */
    public void setCelebName(String celebName) {
        this.celebName = celebName;
    }

    public String getVoiceCreditRate() {
        return voiceCreditRate;
    }

    public void setVoiceCreditRate(String voiceCreditRate) {
        this.voiceCreditRate = voiceCreditRate;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCelebGoogleLink() {
        return celebGoogleLink;
    }

    public void setCelebGoogleLink(String celebGoogleLink) {
        this.celebGoogleLink = celebGoogleLink;
    }

    public String getCelebDob() {
        return celebDob;
    }

    public void setCelebDob(String celebDob) {
        this.celebDob = celebDob;
    }

    public double getEarntOnVideoCall() {
        return earntOnVideoCall;
    }

    public void setEarntOnVideoCall(double earntOnVideoCall) {
        this.earntOnVideoCall = earntOnVideoCall;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getCelebPass() {
        return celebPass;
    }

    public void setCelebPass(String celebPass) {
        this.celebPass = celebPass;
    }

    /**
     * Returns an int, unlike the text-typed getters for the other rates.
     */
    public int getGiftDownloadCreditRate() {
        return giftDownloadCreditRate;
    }

    public void setGiftDownloadCreditRate(int giftDownloadCreditRate) {
        this.giftDownloadCreditRate = giftDownloadCreditRate;
    }

    public String getCelebIndustry() {
        return celebIndustry;
    }

    public void setCelebIndustry(String celebIndustry) {
        this.celebIndustry = celebIndustry;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public String getBankCelebName() {
        return bankCelebName;
    }

    public void setBankCelebName(String bankCelebName) {
        this.bankCelebName = bankCelebName;
    }

    public String getCelebStatus() {
        return celebStatus;
    }

    public void setCelebStatus(String celebStatus) {
        this.celebStatus = celebStatus;
    }

    public boolean isAvailableForLiveChat() {
        return availableForLiveChat;
    }

    public void setAvailableForLiveChat(boolean availableForLiveChat) {
        this.availableForLiveChat = availableForLiveChat;
    }

    /**
     * Returns the value of the "__v" key; it is 0 if the payload did not carry it.
     */
    public int getV() {
        return V;
    }

    public void setV(int v) {
        V = v;
    }

    public double getEarntOnGifts() {
        return earntOnGifts;
    }

    public void setEarntOnGifts(double earntOnGifts) {
        this.earntOnGifts = earntOnGifts;
    }

    public String getRtgsSwiftCode() {
        return rtgsSwiftCode;
    }

    public void setRtgsSwiftCode(String rtgsSwiftCode) {
        this.rtgsSwiftCode = rtgsSwiftCode;
    }

    public String getCelebInstagramLink() {
        return celebInstagramLink;
    }

    public void setCelebInstagramLink(String celebInstagramLink) {
        this.celebInstagramLink = celebInstagramLink;
    }

    public String getCelebPinterestLink() {
        return celebPinterestLink;
    }

    public void setCelebPinterestLink(String celebPinterestLink) {
        this.celebPinterestLink = celebPinterestLink;
    }

    public int getVegaEntRevenuePercentage() {
        return vegaEntRevenuePercentage;
    }

    public void setVegaEntRevenuePercentage(int vegaEntRevenuePercentage) {
        this.vegaEntRevenuePercentage = vegaEntRevenuePercentage;
    }

    public String getCelebCountry() {
        return celebCountry;
    }

    public void setCelebCountry(String celebCountry) {
        this.celebCountry = celebCountry;
    }

    public String getChatCreditRate() {
        return chatCreditRate;
    }

    public void setChatCreditRate(String chatCreditRate) {
        this.chatCreditRate = chatCreditRate;
    }

    public boolean isAvailableForVoiceCall() {
        return availableForVoiceCall;
    }

    public void setAvailableForVoiceCall(boolean availableForVoiceCall) {
        this.availableForVoiceCall = availableForVoiceCall;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getEarntOnLiveChat() {
        return earntOnLiveChat;
    }

    public void setEarntOnLiveChat(double earntOnLiveChat) {
        this.earntOnLiveChat = earntOnLiveChat;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCelebNumber() {
        return celebNumber;
    }

    public void setCelebNumber(String celebNumber) {
        this.celebNumber = celebNumber;
    }

    public double getEarntOnMedia() {
        return earntOnMedia;
    }

    public void setEarntOnMedia(double earntOnMedia) {
        this.earntOnMedia = earntOnMedia;
    }

    public boolean isPasswordResetted() {
        return passwordResetted;
    }

    public void setPasswordResetted(boolean passwordResetted) {
        this.passwordResetted = passwordResetted;
    }

    public String getCelebTwitterLink() {
        return celebTwitterLink;
    }

    public void setCelebTwitterLink(String celebTwitterLink) {
        this.celebTwitterLink = celebTwitterLink;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this object and in any later serialization.
     */
    public List<String> getMyBlockedUsers() {
        return myBlockedUsers;
    }

    /**
     * Stores the given reference as is. A later change to the caller's list also changes this
     * record.
     */
    public void setMyBlockedUsers(List<String> myBlockedUsers) {
        this.myBlockedUsers = myBlockedUsers;
    }

    public boolean isAvailableForVideoCall() {
        return availableForVideoCall;
    }

    public void setAvailableForVideoCall(boolean availableForVideoCall) {
        this.availableForVideoCall = availableForVideoCall;
    }

    public String getCelebAbout() {
        return celebAbout;
    }

    public void setCelebAbout(String celebAbout) {
        this.celebAbout = celebAbout;
    }

    public String getCelebState() {
        return celebState;
    }

    public void setCelebState(String celebState) {
        this.celebState = celebState;
    }

    public String getCelebWikiLink() {
        return celebWikiLink;
    }

    public void setCelebWikiLink(String celebWikiLink) {
        this.celebWikiLink = celebWikiLink;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getAgencyRevenuePercentage() {
        return agencyRevenuePercentage;
    }

    public void setAgencyRevenuePercentage(int agencyRevenuePercentage) {
        this.agencyRevenuePercentage = agencyRevenuePercentage;
    }

    /**
     * Returns the raw text from "video_credit_rate", or null if the key was absent.
     */
    public String getVideoCreditRate() {
        return videoCreditRate;
    }

    public void setVideoCreditRate(String videoCreditRate) {
        this.videoCreditRate = videoCreditRate;
    }

    public int getCelebRevenuePercentage() {
        return celebRevenuePercentage;
    }

    public void setCelebRevenuePercentage(int celebRevenuePercentage) {
        this.celebRevenuePercentage = celebRevenuePercentage;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getCelebFacebookLink() {
        return celebFacebookLink;
    }

    public void setCelebFacebookLink(String celebFacebookLink) {
        this.celebFacebookLink = celebFacebookLink;
    }

    public String getCelebMail() {
        return celebMail;
    }

    public void setCelebMail(String celebMail) {
        this.celebMail = celebMail;
    }

    public double getEarntOnVoiceCall() {
        return earntOnVoiceCall;
    }

    public void setEarntOnVoiceCall(double earntOnVoiceCall) {
        this.earntOnVoiceCall = earntOnVoiceCall;
    }

    public String getImageDownloadCreditRate() {
        return imageDownloadCreditRate;
    }

    public void setImageDownloadCreditRate(String imageDownloadCreditRate) {
        this.imageDownloadCreditRate = imageDownloadCreditRate;
    }

    /**
     * Returns the stored total as received. Changing the earnt_on_* fields through their setters
     * does not update it.
     */
    public double getTotalEarnings() {
        return totalEarnings;
    }

    /**
     * Overwrites the total alone. It is not checked against the sum of the per-channel earnings.
     */
    public void setTotalEarnings(double totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public String getCelebType() {
        return celebType;
    }

    public void setCelebType(String celebType) {
        this.celebType = celebType;
    }

    /**
     * Returns the raw text from "video_download_credit_rate"; it is null, not 0, when the key was
     * missing.
     */
    public String getVideoDownloadCreditRate() {
        return videoDownloadCreditRate;
    }

    public void setVideoDownloadCreditRate(String videoDownloadCreditRate) {
        this.videoDownloadCreditRate = videoDownloadCreditRate;
    }


    /**
     * Returns the "device_token" value as received, or null when the payload omitted it.
     */
    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Stores the text unchecked; no set of allowed platform values is enforced here.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }



}
