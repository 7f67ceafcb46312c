/*
 * It extends CommonResponse, so one Gson parse fills state, message and the media list together.
 * Unlike the Lombok-based replies, it writes its accessors by hand.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_gallery: the celebrity's images and videos in one "data" list.
 */
public class GetMediaResponse extends CommonResponse {

    /**
     * This is null when "data" is absent, so a caller must check it before iterating. The items
     * keep the order they have in the JSON array.
     */
    @SerializedName("data")
    @Expose
    private List<MediaData> data;

    public List<MediaData> getData() {
        return data;
    }

    public void setData(List<MediaData> data) {
        this.data = data;
    }
}
