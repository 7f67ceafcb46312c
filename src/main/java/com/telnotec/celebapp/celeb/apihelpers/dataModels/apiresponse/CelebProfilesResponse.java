/*
 * Gson model of a reply carrying the whole "celebrities" array alongside a state string.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CelebProfilesResponse {

    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("celebrities")
    @Expose
    private List<Celeb> celebrities = null;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the list as parsed. It is null when the key is absent and may be empty, so callers
     * must handle both cases before iterating.
     */
    public List<Celeb> getCelebrities() {
        return celebrities;
    }

    public void setCelebrities(List<Celeb> celebrities) {
        this.celebrities = celebrities;
    }

}
