/*
 * Gson model for one notification record read from the database, mapping each JSON key named in
 * the @SerializedName annotations onto a private field reached through plain getters and setters.
 * @Expose marks every field, so the fields still map when Gson is built to exclude unexposed
 * fields. The serialized keys equal the NOTF_* key constants in APIConstants, so renaming one side
 * breaks the mapping.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.firebaseresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseNotification {

    /**
     * Kept as a long, while lastMessageTime below is held as a String; a record without this key
     * leaves 0.
     */
    @SerializedName("timeStamp")
    @Expose
    private long timeStamp;
    @SerializedName("lastMessagerName")
    @Expose
    private String lastMessagerName;
    /**
     * A record without this key reads as 0 unread, not null, because the field is a primitive int.
     */
    @SerializedName("unReadMessageCount")
    @Expose
    private int unReadMessageCount;
    @SerializedName("lastMessage")
    @Expose
    private String lastMessage;
    @SerializedName("lastMessageTime")
    @Expose
    private String lastMessageTime;
    /**
     * When the key is absent from the JSON this stays false, so records lacking the flag count as
     * not blocked.
     */
    @SerializedName("blockedUser")
    @Expose
    private boolean blockedUser;

    /**
     * @return The timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @param timeStamp The timeStamp
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @return The lastMessage
     */
    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * @param lastMessage The lastMessage
     */
    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * @return The lastMessagerName
     */
    public String getLastMessagerName() {
        return lastMessagerName;
    }

    /**
     * @param lastMessagerName The lastMessagerName
     */
    public void setLastMessagerName(String lastMessagerName) {
        this.lastMessagerName = lastMessagerName;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public boolean isBlockedUser() {
        return blockedUser;
    }

    public void setBlockedUser(boolean blockedUser) {
        this.blockedUser = blockedUser;
    }
}
