/*
 * Gson model for a gifts audit summary: a list of per-gift log entries beside a total count and a
 * total revenue. The outer class carries the totals and the gift list, and each GiftLog adds gift
 * details and price tiers to whatever BaseSummery supplies. All fields are public and also have
 * plain getters and setters, so either form reads and writes the same state.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftsSummary {


    @SerializedName("gifts")
    @Expose
    public List<GiftLog> gift = null;
    @SerializedName("gift_count")
    @Expose
    public long giftCount;
    @SerializedName("gift_revenue")
    @Expose
    public long giftRevenue;

    public List<GiftLog> getGift() {
        return gift;
    }

    public void setGift(List<GiftLog> gift) {
        this.gift = gift;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public long getGiftRevenue() {
        return giftRevenue;
    }

    public void setGiftRevenue(long giftRevenue) {
        this.giftRevenue = giftRevenue;
    }

    /**
     * Non-static inner class for one entry of the gifts array; its fields sit next to those
     * inherited from BaseSummery in the same JSON object.
     */
    public class GiftLog extends BaseSummery{

        @SerializedName("gift_value")
        @Expose
        public long giftValue;

        @SerializedName("gift_name")
        @Expose
        public String giftName;

        @SerializedName("gift_sub_name")
        @Expose
        public String giftSubName;

        /**
         * The three price tiers come from separate JSON keys, and this class does not decide which
         * one applies to a given celebrity.
         */
        @SerializedName("normal_celebrity_price")
        @Expose
        public long normalCelebrityPrice;

        @SerializedName("popular_celebrity_price")
        @Expose
        public long popularCelebrityPrice;

        @SerializedName("most_popular_celebrity_price")
        @Expose
        public long mostPopularCelebrityPrice;

        /**
         * Percentages arrive as whole numbers. There is no normal-tier percentage field, only the
         * popular and most popular ones.
         */
        @SerializedName("popular_celebrity_earnable_percentage")
        @Expose
        public long popularCelebrityEarnablePercentage;

        @SerializedName("most_popular_celebrity_earnable_percentage")
        @Expose
        public long mostPopularCelebrityEarnablePercentage;

        /**
         * Identifier of the gift image, kept as the raw string from "image_id".
         */
        @SerializedName("image_id")
        @Expose
        public String imageId;

        public long getMostPopularCelebrityPrice() {
            return mostPopularCelebrityPrice;
        }

        public void setMostPopularCelebrityPrice(long mostPopularCelebrityPrice) {
            this.mostPopularCelebrityPrice = mostPopularCelebrityPrice;
        }

        public long getPopularCelebrityPrice() {
            return popularCelebrityPrice;
        }

        public void setPopularCelebrityPrice(long popularCelebrityPrice) {
            this.popularCelebrityPrice = popularCelebrityPrice;
        }

        public long getNormalCelebrityPrice() {
            return normalCelebrityPrice;
        }

        public void setNormalCelebrityPrice(long normalCelebrityPrice) {
            this.normalCelebrityPrice = normalCelebrityPrice;
        }


        public long getMostPopularCelebrityEarnablePercentage() {
            return mostPopularCelebrityEarnablePercentage;
        }

        public void setMostPopularCelebrityEarnablePercentage(long mostPopularCelebrityEarnablePercentage) {
            this.mostPopularCelebrityEarnablePercentage = mostPopularCelebrityEarnablePercentage;
        }

        public long getPopularCelebrityEarnablePercentage() {
            return popularCelebrityEarnablePercentage;
        }

        public void setPopularCelebrityEarnablePercentage(long popularCelebrityEarnablePercentage) {
            this.popularCelebrityEarnablePercentage = popularCelebrityEarnablePercentage;
        }


        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public long getGiftValue() {
            return giftValue;
        }

        public void setGiftValue(long giftValue) {
            this.giftValue = giftValue;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftSubName() {
            return giftSubName;
        }

        public void setGiftSubName(String giftSubName) {
            this.giftSubName = giftSubName;
        }
    }

}
