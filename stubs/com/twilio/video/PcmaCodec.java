// Stand-in for Twilio Video's com.twilio.video.PcmaCodec.
package com.twilio.video;

public class PcmaCodec extends AudioCodec {
    public static final String NAME = "PCMA";

    public PcmaCodec() {
        super(NAME);
    }
}
