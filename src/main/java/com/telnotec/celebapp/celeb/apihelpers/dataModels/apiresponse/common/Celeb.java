/*
 * Gson maps one JSON object from the API onto this class. Each field is tied to a snake_case key
 * by @SerializedName, so the Java names can differ from the names on the wire. @Expose keeps a
 * field included when the Gson instance is built to skip fields that lack the annotation. The
 * getter and setter pairs only read and write those fields; nothing here validates, converts or
 * derives a value. Every number, flag and string therefore holds exactly what parsing or a setter
 * stored. A field whose key is absent from the JSON keeps its Java default: null for strings and
 * the list, 0 for numbers, false for flags.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates instances through the implicit no-argument constructor and then writes the fields
 * directly by reflection. Setters are therefore not called during parsing, and any logic added to
 * them would not run on parsed data.
 */
public class Celeb {

    /**
     * The JSON key keeps its leading underscore while the Java field drops it. getId and setId are
     * the only accessors.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("celeb_name")
    @Expose
    private String celebName;
    @SerializedName("celeb_mail")
    @Expose
    private String celebMail;
    @SerializedName("celeb_number")
    @Expose
    private String celebNumber;
    @SerializedName("celeb_wiki_link")
    @Expose
    private String celebWikiLink;
    @SerializedName("celeb_facebook_link")
    @Expose
    private String celebFacebookLink;
    @SerializedName("celeb_twitter_link")
    @Expose
    private String celebTwitterLink;
    @SerializedName("celeb_instagram_link")
    @Expose
    private String celebInstagramLink;
    @SerializedName("celeb_pinterest_link")
    @Expose
    private String celebPinterestLink;
    @SerializedName("celeb_google_link")
    @Expose
    private String celebGoogleLink;
    /**
     * The date of birth stays as raw text. No date parsing or format check happens here, so
     * whatever string the response carried is returned unchanged.
     */
    @SerializedName("celeb_dob")
    @Expose
    private String celebDob;
    /**
     * The three revenue percentages are int. A JSON value with a fraction, such as 12.5, makes
     * Gson fail the whole parse rather than round it. Nothing here checks that the three add up to
     * any total.
     */
    @SerializedName("agency_revenue_percentage")
    @Expose
    private int agencyRevenuePercentage;
    @SerializedName("celeb_revenue_percentage")
    @Expose
    private int celebRevenuePercentage;
    @SerializedName("vega_ent_revenue_percentage")
    @Expose
    private int vegaEntRevenuePercentage;
    /**
     * Boolean fields also accept a quoted string, which Gson turns into a flag with
     * Boolean.parseBoolean. So "true" in any letter case becomes true, and any other text, such as
     * "yes", becomes false.
     */
    @SerializedName("notification")
    @Expose
    private boolean notification;
    @SerializedName("online_status")
    @Expose
    private boolean onlineStatus;


    /**
     * Most credit rates are String. A JSON number still fits a String field because Gson keeps the
     * literal text: 10 is read as "10" and 10.50 as "10.50".
     */
    @SerializedName("chat_credit_rate")
    @Expose
    private String chatCreditRate;
    @SerializedName("voice_credit_rate")
    @Expose
    private String voiceCreditRate;
    @SerializedName("video_credit_rate")
    @Expose
    private String videoCreditRate;
    /**
     * Unlike the other rates this one is int. A quoted "5" still parses to 5, but "5.5" or "abc"
     * makes deserialization fail with a JsonSyntaxException.
     */
    @SerializedName("gift_download_credit_rate")
    @Expose
    private int giftDownloadCreditRate;
    @SerializedName("image_download_credit_rate")
    @Expose
    private String imageDownloadCreditRate;
    @SerializedName("video_download_credit_rate")
    @Expose
    private String videoDownloadCreditRate;
    /**
     * The earnings fields are double. An integer in the JSON, such as 10, is stored as 10.0.
     */
    @SerializedName("earnt_on_live_chat")
    @Expose
    private double earntOnLiveChat;
    @SerializedName("earnt_on_voice_call")
    @Expose
    private double earntOnVoiceCall;
    @SerializedName("earnt_on_video_call")
    @Expose
    private double earntOnVideoCall;
    @SerializedName("earnt_on_media")
    @Expose
    private double earntOnMedia;
    @SerializedName("earnt_on_gifts")
    @Expose
    private double earntOnGifts;
    /**
     * Nothing in this class recomputes this value from the five earnings fields above. It holds
     * whatever the response or a setter supplied.
     */
    @SerializedName("total_earnings")
    @Expose
    private double totalEarnings;
    @SerializedName("available_for_live_chat")
    @Expose
    private boolean availableForLiveChat;
    @SerializedName("available_for_voice_call")
    @Expose
    private boolean availableForVoiceCall;
    @SerializedName("available_for_video_call")
    @Expose
    private boolean availableForVideoCall;
    @SerializedName("celeb_state")
    @Expose
    private String celebState;
    @SerializedName("celeb_country")
    @Expose
    private String celebCountry;
    @SerializedName("bank_address")
    @Expose
    private String bankAddress;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("bank_celeb_name")
    @Expose
    private String bankCelebName;
    @SerializedName("tax_number")
    @Expose
    private String taxNumber;
    @SerializedName("rtgs_swift_code")
    @Expose
    private String rtgsSwiftCode;
    @SerializedName("password_resetted")
    @Expose
    private boolean passwordResetted;
    @SerializedName("celeb_status")
    @Expose
    private String celebStatus;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;


    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("celeb_pass")
    @Expose
    private String celebPass;
    @SerializedName("celeb_about")
    @Expose
    private String celebAbout;
    @SerializedName("celeb_type")
    @Expose
    private String celebType;

    @SerializedName("celeb_industry")
    @Expose
    private String celebIndustry;

    /**
     * This int is reached through getV and setV, whose names do not match the field name.
     */
    @SerializedName("__v")
    @Expose
    private int version;

    @SerializedName("account_type")
    @Expose
    private String accountType;

    /**
     * Because the element type is Object, Gson picks each element's Java type from the JSON.
     * Strings become String, numbers become Double and objects become maps, so ["u1", 7] yields
     * "u1" and 7.0. Any cast to a specific type must allow for this.
     */
    @SerializedName("my_blocked_users")
    @Expose
    private List<Object> myBlockedUsers ;

    /**
     * When an instance is serialized, Gson writes the same keys and by default leaves out null
     * fields. Primitive fields are always written, so an unset percentage goes out as 0.
     */
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("platform")
    @Expose
    private String platform;

    public String getCelebName() {
        return celebName;
    }

    public void setCelebName(String celebName) {
        this.celebName = celebName;
    }

    /**
     * Returns text. To compute with it, the caller must parse it: Double.parseDouble("2.5") gives
     * 2.5, while null throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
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

    /**
     * Returns the stored text as is; a null means the key was absent or a setter stored null.
     */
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
     * Returns 0 both when the key was absent and when the response sent 0, so a caller cannot tell
     * the two apart from this value.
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

    /**
     * Returns false both when the key was absent and when the response sent false.
     */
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
     * Reads the field bound to the "__v" key.
     */
    public int getV() {
        return version;
    }

    public void setV(int version) {
        this.version = version;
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

    /**
     * Returns null when the response had no "_id" key and setId was never called.
     */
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

    /**
     * Returns 0.0 when "earnt_on_media" was absent, since a missing double keeps its default.
     */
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
     * Returns the stored list itself, not a copy. Changes made by the caller alter this object's
     * list. It is null when "my_blocked_users" was missing.
     */
    public List<Object> getMyBlockedUsers() {
        return myBlockedUsers;
    }

    /**
     * Stores the reference passed in, so later changes the caller makes to that list show up here
     * too.
     */
    public void setMyBlockedUsers(List<Object> myBlockedUsers) {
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

    /**
     * No range check is made, so a negative value or one above 100 is stored as given.
     */
    public int getAgencyRevenuePercentage() {
        return agencyRevenuePercentage;
    }

    public void setAgencyRevenuePercentage(int agencyRevenuePercentage) {
        this.agencyRevenuePercentage = agencyRevenuePercentage;
    }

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

    /**
     * Returns false when "online_status" was absent, the same as an explicit false.
     */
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
     * Returns the stored total, which need not equal the sum of the five earnings getters.
     */
    public double getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(double totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public String getCelebType() {
        return celebType;
    }

    public void setCelebType(String celebType) {
        this.celebType = celebType;
    }

    public String getVideoDownloadCreditRate() {
        return videoDownloadCreditRate;
    }

    public void setVideoDownloadCreditRate(String videoDownloadCreditRate) {
        this.videoDownloadCreditRate = videoDownloadCreditRate;
    }

    /**
     * Returns null when "device_token" was absent or setDeviceToken was passed null.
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
     * Stores any string, including null or empty. Nothing checks it against a fixed set of values.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
