/*
 * Gson model for a messages audit summary: the "message" list with a total count and a fractional
 * revenue.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesSummary {

    @SerializedName("message")
    @Expose
    private List<MessageLog> message = null;
    @SerializedName("message_count")
    @Expose
    private long messageCount;
    @SerializedName("message_revenue")
    @Expose
    private double messageRevenue;

    public List<MessageLog> getMessage() {
        return message;
    }

    public void setMessage(List<MessageLog> message) {
        this.message = message;
    }

    public long getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(long messageCount) {
        this.messageCount = messageCount;
    }

    public double getMessageRevenue() {
        return messageRevenue;
    }

    public void setMessageRevenue(double messageRevenue) {
        this.messageRevenue = messageRevenue;
    }

    /**
     * Declares no fields of its own, so every value Gson keeps for a message entry comes from
     * BaseSummery.
     */
    public class MessageLog extends BaseSummery{

    }

}
