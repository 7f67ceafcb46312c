/*
 * Gson model for a video call audit summary: the "video_calls" list with a call count and a
 * fractional revenue. Each VideoCallLog adds a room identifier and a call duration to the
 * BaseSummery fields.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCallsSummary {

    @SerializedName("video_calls")
    @Expose
    private List<VideoCallLog> videoCalls = null;
    @SerializedName("calls_count")
    @Expose
    private long callsCount;
    @SerializedName("calls_revenue")
    @Expose
    private double callsRevenue;

    public List<VideoCallLog> getVideoCalls() {
        return videoCalls;
    }

    public void setVideoCalls(List<VideoCallLog> videoCalls) {
        this.videoCalls = videoCalls;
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
     * Public fields with matching accessors, so both paths read and write the same values.
     */
    public class VideoCallLog extends BaseSummery{

        @SerializedName("room_sid")
        @Expose
        public String roomSid;

        /**
         * Parsed as a whole number, and a missing key gives 0; this class does not fix its unit.
         */
        @SerializedName("call_duration")
        @Expose
        public long callDuration;

        public long getCallDuration() {
            return callDuration;
        }

        public void setCallDuration(long callDuration) {
            this.callDuration = callDuration;
        }

        public String getRoomSid() {
            return roomSid;
        }

        public void setRoomSid(String roomSid) {
            this.roomSid = roomSid;
        }
    }

}
