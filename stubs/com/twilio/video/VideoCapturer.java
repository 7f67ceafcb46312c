// Stand-in for Twilio Video's com.twilio.video.VideoCapturer: a source of frames (here none).
package com.twilio.video;

public interface VideoCapturer {
}
