/*
 * Gson model for a special gift object: Gson fills the four private fields from the JSON keys in
 * the @SerializedName annotations, and callers read or change them through the getters and
 * setters. Those keys equal the SPECIAL_GIFT_NAME, SPECIAL_GIFT_SUB_NAME, SPECIAL_GIFT_IMAGE and
 * SPECIAL_GIFT_CREDITS constants in APIConstants, so a key change has to be made in both places.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialGift {

    @SerializedName("specialGiftName")
    @Expose
    private String specialGiftName;
    @SerializedName("specialGiftSubName")
    @Expose
    private String specialGiftSubName;
    @SerializedName("specialGiftImage")
    @Expose
    private String specialGiftImage;
    /**
     * Credits are a primitive long, so a gift with no credits key deserializes to 0 rather than
     * null, while the three String fields stay null when their keys are absent.
     */
    @SerializedName("specialGiftCredits")
    @Expose
    private long specialGiftCredits;

    /**
     * @return The specialGiftName
     */
    public String getSpecialGiftName() {
        return specialGiftName;
    }

    /**
     * @param specialGiftName The specialGiftName
     */
    public void setSpecialGiftName(String specialGiftName) {
        this.specialGiftName = specialGiftName;
    }

    /**
     * @return The specialGiftSubName
     */
    public String getSpecialGiftSubName() {
        return specialGiftSubName;
    }

    /**
     * @param specialGiftSubName The specialGiftSubName
     */
    public void setSpecialGiftSubName(String specialGiftSubName) {
        this.specialGiftSubName = specialGiftSubName;
    }

    /**
     * @return The specialGiftImage
     */
    public String getSpecialGiftImage() {
        return specialGiftImage;
    }

    /**
     * @param specialGiftImage The specialGiftImage
     */
    public void setSpecialGiftImage(String specialGiftImage) {
        this.specialGiftImage = specialGiftImage;
    }

    /**
     * @return The specialGiftCredits
     */
    public long getSpecialGiftCredits() {
        return specialGiftCredits;
    }

    /**
     * @param specialGiftCredits The specialGiftCredits
     */
    public void setSpecialGiftCredits(long specialGiftCredits) {
        this.specialGiftCredits = specialGiftCredits;
    }
}
