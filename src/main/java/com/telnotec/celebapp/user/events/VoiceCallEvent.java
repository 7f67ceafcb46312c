/*
 * Wraps one VoiceCallResponse in a final field that the constructor sets once; it has no setter,
 * no flag and no EventType tag.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses.VoiceCallResponse;

public class VoiceCallEvent {

    private final VoiceCallResponse voiceCallResponse;

    public VoiceCallEvent(VoiceCallResponse voiceCallResponse) {
        this.voiceCallResponse = voiceCallResponse;
    }

    public VoiceCallResponse getVoiceCallResponse() {
        return voiceCallResponse;
    }

}
