package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * A special gift from the admin catalogue: its image ("file"), names and price in credits.
 */
@Getter
@Setter
public class Gift {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("gift_name")
    @Expose
    private String giftName;
    @SerializedName("gift_sub_name")
    @Expose
    private String giftSubName;
    @SerializedName("gift_value")
    @Expose
    private long giftValue;
}
