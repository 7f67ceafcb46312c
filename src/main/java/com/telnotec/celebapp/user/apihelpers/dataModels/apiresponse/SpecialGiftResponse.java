/*
 * Models the reply to a special gift. Besides the CommonResponse fields, it carries the user under
 * the data key, the gift under gifts and the celebrity under celeb_save.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SpecialGiftResponse extends CommonResponse {
    /**
     * Here the data key maps straight to a User, not to a wrapper object.
     */
    @SerializedName("data")
    @Expose
    private User user;
    @SerializedName("gifts")
    @Expose
    private Gift gifts;
    @SerializedName("celeb_save")
    @Expose
    private Celeb celebSave;

}
