// Stand-in for Twilio Video's com.twilio.video.EncodingParameters (maximum audio and video bitrates).
package com.twilio.video;

public class EncodingParameters {
    public final int maxAudioBitrate;
    public final int maxVideoBitrate;

    public EncodingParameters(int maxAudioBitrate, int maxVideoBitrate) {
        this.maxAudioBitrate = maxAudioBitrate;
        this.maxVideoBitrate = maxVideoBitrate;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EncodingParameters)) return false;
        EncodingParameters other = (EncodingParameters) o;
        return maxAudioBitrate == other.maxAudioBitrate && maxVideoBitrate == other.maxVideoBitrate;
    }

    @Override
    public int hashCode() {
        return 31 * maxAudioBitrate + maxVideoBitrate;
    }
}
