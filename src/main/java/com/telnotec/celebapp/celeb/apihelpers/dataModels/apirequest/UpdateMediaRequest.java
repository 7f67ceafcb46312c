/*
 * Carries the two values of a gallery caption edit. Gson writes galleryId under gallery_id and
 * caption under caption, and by default it drops fields that are null.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the edit_gallery PUT: the gallery item's id and its new caption.
 */
public class UpdateMediaRequest {

    @SerializedName("gallery_id")
    @Expose
    private String galleryId;
    @SerializedName("caption")
    @Expose
    private String caption;

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

}
