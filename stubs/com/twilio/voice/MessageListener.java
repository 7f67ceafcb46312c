// Stand-in for Twilio Voice's com.twilio.voice.MessageListener.
package com.twilio.voice;

public interface MessageListener {
    void onCallInvite(CallInvite callInvite);

    void onError(MessageException messageException);
}
