/*
 * Gson response model that adds an untyped "data" payload to the fields inherited from
 * CommonResponse.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditLogsResponse extends CommonResponse {

    @SerializedName("data")
    @Expose
    private Object summary;

    public Object getSummary() {
        return summary;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

}
