/*
 * Gson model of the mail validation reply. It combines the shared CommonResponse fields with the
 * celebrity object found under the JSON key "data".
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MailValidationResponse extends CommonResponse{

    /**
     * Null when the reply has no data key.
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
