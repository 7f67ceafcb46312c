// Stand-in for Twilio Video's com.twilio.video.OpusCodec.
package com.twilio.video;

public class OpusCodec extends AudioCodec {
    public static final String NAME = "opus";

    public OpusCodec() {
        super(NAME);
    }
}
