/*
 * Gives every Twilio Video Room.Listener callback an empty body, covering connection,
 * disconnection, participant arrival and departure, and recording start and stop, so subclasses
 * override only what they need.
 */
package com.telnotec.celebapp.user.twilio;

import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;

public class RoomListener implements Room.Listener{
    @Override
    public void onConnected(Room room) {

    }

    /**
     * The TwilioException from a failed connect is ignored here.
     */
    @Override
    public void onConnectFailure(Room room, TwilioException e) {

    }

    @Override
    public void onDisconnected(Room room, TwilioException e) {

    }

    @Override
    public void onParticipantConnected(Room room, RemoteParticipant remoteParticipant) {

    }

    @Override
    public void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant) {

    }

    @Override
    public void onRecordingStarted(Room room) {

    }

    @Override
    public void onRecordingStopped(Room room) {

    }
}
