package com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses;

import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chat profile under profiles/userProfiles or profiles/celebProfiles. The database keys and the
 * Gson keys are the same (APIConstants.FIREBASE_*); the token's getter and setter are named Tocken
 * but map to the key "firebaseTocken". The REST readers add "user_id" (the path key), read as id.
 */
public class FirebaseUser {

    @SerializedName(value = "id", alternate = {"user_id"})
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("firebaseTocken")
    @Expose
    private String firebaseTocken;

    public FirebaseUser() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @PropertyName("firebaseTocken")
    public String getTocken() {
        return firebaseTocken;
    }

    @PropertyName("firebaseTocken")
    public void setTocken(String tocken) {
        this.firebaseTocken = tocken;
    }
}
