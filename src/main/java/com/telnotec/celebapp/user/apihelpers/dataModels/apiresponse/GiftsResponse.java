package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The gift catalogue under "data"; null when the key is absent.
 */
@Getter
@Setter
public class GiftsResponse extends CommonResponse {
    @SerializedName("data")
    @Expose
    private List<Gift> gifts;
}
