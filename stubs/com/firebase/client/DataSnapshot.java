// Stand-in for com.firebase.client.DataSnapshot of the legacy Firebase client; it wraps the
// com.google.firebase.database snapshot of the same tree.
package com.firebase.client;

public class DataSnapshot {

    private final com.google.firebase.database.DataSnapshot snapshot;

    DataSnapshot(com.google.firebase.database.DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /** Read as by com.google.firebase.database.DataSnapshot.getValue(Class). */
    public <T> T getValue(Class<T> valueType) {
        return snapshot.getValue(valueType);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(snapshot.child(path));
    }
}
