/*
 * Gson model of a media upload reply. It combines CommonResponse with a MediaData object read from
 * the JSON key "data".
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadMediaResponse extends CommonResponse{

    /**
     * Null when the reply carries no data key, so callers must check it before reading upload
     * details.
     */
    @SerializedName("data")
    @Expose
    private MediaData data;

    public MediaData getData() {
        return data;
    }

    public void setData(MediaData data) {
        this.data = data;
    }
}
