/*
 * Describes a special gift as a name, a sub-name, an image string and a credit cost. Gson maps it
 * to and from JSON through keys taken from APIConstants, and the getters and setters are plain
 * field access.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses;

import com.telnotec.celebapp.user.constants.APIConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialGift {


    /**
     * The key comes from a compile-time constant, as annotation values require, so changing
     * APIConstants.SPECIAL_GIFT_NAME changes the JSON key read and written here.
     */
    @Expose
    @SerializedName(APIConstants.SPECIAL_GIFT_NAME)
    private String specialGiftName;

    @Expose
    @SerializedName(APIConstants.SPECIAL_GIFT_SUB_NAME)
    private String specialGiftSubName;

    @Expose
    @SerializedName(APIConstants.SPECIAL_GIFT_IMAGE)
    private String specialGiftImage;

    /**
     * A long, so an absent key leaves the gift at 0 credits.
     */
    @Expose
    @SerializedName(APIConstants.SPECIAL_GIFT_CREDITS)
    private long specialGiftCredits;

    public String getSpecialGiftName() {
        return specialGiftName;
    }

    public void setSpecialGiftName(String specialGiftName) {
        this.specialGiftName = specialGiftName;
    }

    public String getSpecialGiftSubName() {
        return specialGiftSubName;
    }

    public void setSpecialGiftSubName(String specialGiftSubName) {
        this.specialGiftSubName = specialGiftSubName;
    }

    public String getSpecialGiftImage() {
        return specialGiftImage;
    }

    public void setSpecialGiftImage(String specialGiftImage) {
        this.specialGiftImage = specialGiftImage;
    }

    public long getSpecialGiftCredits() {
        return specialGiftCredits;
    }

    public void setSpecialGiftCredits(long specialGiftCredits) {
        this.specialGiftCredits = specialGiftCredits;
    }
}
