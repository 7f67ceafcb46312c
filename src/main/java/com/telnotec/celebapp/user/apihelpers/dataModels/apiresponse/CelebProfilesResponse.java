/*
 * Holds a celebrity list reply: a state string plus the celebrities array, which Gson reads into
 * Celeb objects.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CelebProfilesResponse {
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Stays null when the reply has no celebrities key, so callers must check it before iterating.
     */
    @SerializedName("celebrities")
    @Expose
    private List<Celeb> celebrities = null;
}
