package com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses;

import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message under messages/&lt;celebId&gt;_&lt;userId&gt;, pushed by both sides. The keys are the
 * APIConstants message keys; the gift's getter and setter are named SpecialGiftDetails but map to
 * the key "specialGift". replyForGift is set on a gift message once the celebrity answers it, and
 * deleteMessageFor holds the id of the side that deleted the message.
 */
public class FirebaseMessage {

    @SerializedName("senderId")
    @Expose
    private String senderId;
    @SerializedName("senderName")
    @Expose
    private String senderName;
    @SerializedName("receiverId")
    @Expose
    private String receiverId;
    @SerializedName("messageTime")
    @Expose
    private String messageTime;
    @SerializedName("messageText")
    @Expose
    private String messageText;
    @SerializedName("replyForGift")
    @Expose
    private String replyForGift;
    @SerializedName("specialGift")
    @Expose
    private SpecialGift specialGift;
    @SerializedName("deleteMessageFor")
    @Expose
    private String deleteMessageFor;

    public FirebaseMessage() {
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getReplyForGift() {
        return replyForGift;
    }

    public void setReplyForGift(String replyForGift) {
        this.replyForGift = replyForGift;
    }

    @PropertyName("specialGift")
    public SpecialGift getSpecialGiftDetails() {
        return specialGift;
    }

    @PropertyName("specialGift")
    public void setSpecialGiftDetails(SpecialGift specialGift) {
        this.specialGift = specialGift;
    }

    public String getDeleteMessageFor() {
        return deleteMessageFor;
    }

    public void setDeleteMessageFor(String deleteMessageFor) {
        this.deleteMessageFor = deleteMessageFor;
    }
}
