package com.telnotec.celebapp.user.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * Gallery download charge: From is the user, To the celeb, with the capitalised keys of SpecialGiftRequest.
 */
@Getter
@Setter
public class MediaPurchaseRequest {
    @SerializedName("From")
    @Expose
    private String from;
    @SerializedName("To")
    @Expose
    private String to;
    @SerializedName("media_credits")
    @Expose
    private long mediaCredits;
    @SerializedName("media_id")
    @Expose
    private String mediaId;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("media_url")
    @Expose
    private String mediaUrl;
}
