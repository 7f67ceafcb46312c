/*
 * Gson body that reports a celebrity's online state and which contact channels are open. It holds
 * a celeb_id plus four boolean flags, each written under its snake_case key.
 */
package com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineStatusRequest {

    /**
     * Kept as a String, so the id is sent exactly as given without numeric parsing.
     */
    @SerializedName("celeb_id")
    @Expose
    private String celebId;
    /**
     * The flags are primitives, so they can never be null. A flag that is never set is sent as
     * false, not omitted. For example, setting only onlineStatus to true sends online_status true
     * and all three available_for_* keys as false.
     */
    @SerializedName("online_status")
    @Expose
    private boolean onlineStatus;
    @SerializedName("available_for_video_call")
    @Expose
    private boolean availableForVideoCall;
    @SerializedName("available_for_voice_call")
    @Expose
    private boolean availableForVoiceCall;
    @SerializedName("available_for_live_chat")
    @Expose
    private boolean availableForLiveChat;

    public String getCelebId() {
        return celebId;
    }

    public void setCelebId(String celebId) {
        this.celebId = celebId;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isAvailableForVideoCall() {
        return availableForVideoCall;
    }

    public void setAvailableForVideoCall(boolean availableForVideoCall) {
        this.availableForVideoCall = availableForVideoCall;
    }

    public boolean isAvailableForVoiceCall() {
        return availableForVoiceCall;
    }

    public void setAvailableForVoiceCall(boolean availableForVoiceCall) {
        this.availableForVoiceCall = availableForVoiceCall;
    }

    public boolean isAvailableForLiveChat() {
        return availableForLiveChat;
    }

    public void setAvailableForLiveChat(boolean availableForLiveChat) {
        this.availableForLiveChat = availableForLiveChat;
    }

}
