// Stand-in for Twilio Video's com.twilio.video.Room: one participant's view of a named in-process room.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class Room {

    public enum State {
        CONNECTING, CONNECTED, DISCONNECTED
    }

    /** The room events; the project's RoomListener implements exactly these. */
    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        void onRecordingStarted(Room room);

        void onRecordingStopped(Room room);
    }

    private final String name;
    private final LocalParticipant localParticipant;
    final Listener listener;
    final List<RemoteParticipant> remoteParticipants = new ArrayList<>();
    State state = State.CONNECTING;

    Room(String name, LocalParticipant localParticipant, Listener listener) {
        this.name = name;
        this.localParticipant = localParticipant;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }

    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        synchronized (Video.ROOMS) {
            return new ArrayList<>(remoteParticipants);
        }
    }

    /** Runs on the main looper: enters the room and introduces this participant and the others. */
    void join() {
        final List<RemoteParticipant> added = new ArrayList<>();
        final List<Room> others;
        synchronized (Video.ROOMS) {
            if (state != State.CONNECTING) return;
            state = State.CONNECTED;
            List<Room> rooms = Video.roomsNamed(name);
            others = new ArrayList<>(rooms);
            rooms.add(this);
            for (Room other : others) {
                RemoteParticipant theirs = new RemoteParticipant(other.localParticipant);
                RemoteParticipant mine = new RemoteParticipant(localParticipant);
                remoteParticipants.add(theirs);
                other.remoteParticipants.add(mine);
                added.add(theirs);
                added.add(mine);
            }
        }
        listener.onConnected(this);
        for (int i = 0; i < others.size(); i++) {
            others.get(i).listener.onParticipantConnected(others.get(i), added.get(2 * i + 1));
        }
        // Subscriptions follow once the listeners above have had the chance to set participant listeners
        Video.post(new Runnable() {
            @Override
            public void run() {
                for (RemoteParticipant participant : added) participant.subscribeAll();
            }
        });
    }

    /** Leaves the room: the others get onParticipantDisconnected, this listener onDisconnected. */
    public void disconnect() {
        final List<Room> others = new ArrayList<>();
        final List<RemoteParticipant> gone = new ArrayList<>();
        synchronized (Video.ROOMS) {
            if (state == State.DISCONNECTED) return;
            state = State.DISCONNECTED;
            List<Room> rooms = Video.roomsNamed(name);
            rooms.remove(this);
            if (rooms.isEmpty()) Video.ROOMS.remove(name);
            for (Room other : rooms) {
                for (RemoteParticipant participant : new ArrayList<>(other.remoteParticipants)) {
                    if (participant.source == localParticipant) {
                        other.remoteParticipants.remove(participant);
                        others.add(other);
                        gone.add(participant);
                    }
                }
            }
            for (RemoteParticipant participant : remoteParticipants) participant.source.views.remove(participant);
            remoteParticipants.clear();
            localParticipant.views.clear();
        }
        Video.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < others.size(); i++) {
                    others.get(i).listener.onParticipantDisconnected(others.get(i), gone.get(i));
                }
                listener.onDisconnected(Room.this, null);
            }
        });
    }
}
