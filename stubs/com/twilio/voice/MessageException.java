// Stand-in for Twilio Voice's com.twilio.voice.MessageException.
package com.twilio.voice;

public class MessageException extends Exception {
    private final int errorCode;

    public MessageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
