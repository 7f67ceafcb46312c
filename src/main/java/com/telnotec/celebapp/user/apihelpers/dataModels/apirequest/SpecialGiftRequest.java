/*
 * Carries the body of a special gift request: sender, recipient, gift value, gift names and image
 * id. When Gson serializes it, each field is written under the JSON key given in its
 * SerializedName annotation.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SpecialGiftRequest {
    @SerializedName("From")
    @Expose
    private String from;
    @SerializedName("To")
    @Expose
    private String to;
    @SerializedName("giftValue")
    @Expose
    private long giftValue;
    @SerializedName("giftSubName")
    @Expose
    private String giftSubName;
    @SerializedName("giftName")
    @Expose
    private String giftName;
    @SerializedName("imageId")
    @Expose
    private String imageId;

    /**
     * Lombok generates no getter or setter for giftValue, because these hand-written ones already
     * exist.
     */
    public long getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(long giftValue) {
        this.giftValue = giftValue;
    }
}
