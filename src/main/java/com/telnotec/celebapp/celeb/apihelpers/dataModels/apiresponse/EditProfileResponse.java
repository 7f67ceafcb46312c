/*
 * Reply model for the profile edit call.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the apiresponse from the edit profile web api.
 */

public class EditProfileResponse extends CommonResponse{
    /**
     * Read from the "data" key. ProfileHelper saves this value locally only after a successful
     * state, which comes from CommonResponse.
     */
    @SerializedName("data")
    @Expose
    private Celeb celeb;

    public Celeb getCeleb() {
        return celeb;
    }

    public void setCeleb(Celeb celeb) {
        this.celeb = celeb;
    }
}
