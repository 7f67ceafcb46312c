/*
 * Gson model for a voice call audit summary: the "voice" list with a call count and a fractional
 * revenue. It is shaped like VideoCallsSummary but uses its own entry type.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoiceCallsSummary {

    @SerializedName("voice")
    @Expose
    private List<VoiceLog> voice = null;
    @SerializedName("calls_count")
    @Expose
    private long callsCount;
    @SerializedName("calls_revenue")
    @Expose
    private double callsRevenue;

    public List<VoiceLog> getVoice() {
        return voice;
    }

    public void setVoice(List<VoiceLog> voice) {
        this.voice = voice;
    }

    public long getCallsCount() {
        return callsCount;
    }

    public void setCallsCount(long callsCount) {
        this.callsCount = callsCount;
    }

    public double getCallsRevenue() {
        return callsRevenue;
    }

    public void setCallsRevenue(double callsRevenue) {
        this.callsRevenue = callsRevenue;
    }

    /**
     * Adds a call duration and a "call_sid" string to BaseSummery. Unlike VideoCallLog, its fields
     * are private and reached only through the accessors.
     */
    public class VoiceLog extends BaseSummery{

        @SerializedName("call_duration")
        @Expose
        private long callDuration;
        @SerializedName("call_sid")
        @Expose
        private String callSid;

        public long getCallDuration() {
            return callDuration;
        }

        public void setCallDuration(long callDuration) {
            this.callDuration = callDuration;
        }

        public String getCallSid() {
            return callSid;
        }

        public void setCallSid(String callSid) {
            this.callSid = callSid;
        }

    }
}
