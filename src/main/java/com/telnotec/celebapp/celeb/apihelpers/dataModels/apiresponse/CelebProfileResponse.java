/*
 * Gson model of a reply that carries a "celebrities" array, of which only the first entry is
 * exposed.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CelebProfileResponse {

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
     * Returns the first entry, or null when the list is missing or empty. For example, an array of
     * three celebrities yields the first and discards the other two.
     */
    public Celeb getCelebrities() {
       return celebrities != null && !celebrities.isEmpty()?celebrities.get(0):null;
    }

    public void setCelebrities(List<Celeb> celebrities) {
        this.celebrities = celebrities;
    }

}
