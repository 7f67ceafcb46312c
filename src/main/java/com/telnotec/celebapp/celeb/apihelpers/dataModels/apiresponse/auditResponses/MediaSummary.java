/*
 * Gson model for a media audit summary: a gallery list of MediaLog entries plus a media count and
 * a fractional revenue. MediaLog extends BaseSummery with photo and video credit amounts and with
 * a photo identifier and URL.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaSummary {

    @SerializedName("gallery")
    @Expose
    private List<MediaLog> gallery = null;
    @SerializedName("media_count")
    @Expose
    private long mediaCount;
    @SerializedName("media_revenue")
    @Expose
    private double mediaRevenue;

    public List<MediaLog> getGallery() {
        return gallery;
    }

    public void setGallery(List<MediaLog> gallery) {
        this.gallery = gallery;
    }

    public long getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(long mediaCount) {
        this.mediaCount = mediaCount;
    }

    public double getMediaRevenue() {
        return mediaRevenue;
    }

    public void setMediaRevenue(double mediaRevenue) {
        this.mediaRevenue = mediaRevenue;
    }

    /**
     * Its fields are private, unlike GiftLog's, so the getters and setters are the only outside
     * access.
     */
    public class MediaLog extends BaseSummery{
        @SerializedName("photo_credits")
        @Expose
        private long photoCredits;
        @SerializedName("video_credits")
        @Expose
        private long videoCredits;
        @SerializedName("photo_id")
        @Expose
        private String photoId;
        @SerializedName("photo_url")
        @Expose
        private String photoUrl;

        public long getPhotoCredits() {
            return photoCredits;
        }

        public void setPhotoCredits(long photoCredits) {
            this.photoCredits = photoCredits;
        }

        public long getVideoCredits() {
            return videoCredits;
        }

        public void setVideoCredits(long videoCredits) {
            this.videoCredits = videoCredits;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }

}
