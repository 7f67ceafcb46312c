/*
 * Holds one notification entry for a conversation: the last message, who sent it, when it was
 * sent, how many messages are unread and whether the user is blocked. Gson maps each field by its
 * SerializedName key, and these keys match the NOTF_* values in APIConstants. The getters and
 * setters give plain read and write access with no checks.
 */
package com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseNotification {

    /**
     * Kept as a long number, separate from lastMessageTime, which holds a time as a String.
     */
    @Expose
    @SerializedName("timeStamp")
    private long timeStamp;

    @Expose
    @SerializedName("lastMessage")
    private String lastMessage;

    @Expose
    @SerializedName("lastMessagerName")
    private String lastMessagerName;

    @Expose
    @SerializedName("lastMessageTime")
    private String lastMessageTime;

    /**
     * A key missing from the JSON leaves this at 0 and blockedUser at false, the Java defaults,
     * because Gson only sets the keys it finds.
     */
    @Expose
    @SerializedName("unReadMessageCount")
    private int unReadMessageCount;

    @Expose
    @SerializedName("blockedUser")
    private boolean blockedUser;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessagerName() {
        return lastMessagerName;
    }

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
