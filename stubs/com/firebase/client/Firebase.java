// Stand-in for com.firebase.client.Firebase, the legacy Firebase client: a location in the same
// in-memory tree as com.google.firebase.database, to which it delegates.
package com.firebase.client;

import android.content.Context;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class Firebase {

    /** Each legacy listener and the listener that forwards to it. */
    private static final Map<ValueEventListener, com.google.firebase.database.ValueEventListener> forwarders = new HashMap<>();

    private final DatabaseReference ref;

    /** The host of url is ignored; its path is the location in the tree. */
    public Firebase(String url) {
        this(FirebaseDatabase.getInstance().getReferenceFromUrl(url));
    }

    private Firebase(DatabaseReference ref) {
        this.ref = ref;
    }

    /** The tree lives in this process, so the context is not needed. */
    public static void setAndroidContext(Context context) {
    }

    public Firebase child(String pathString) {
        return new Firebase(ref.child(pathString));
    }

    public void setValue(Object value) {
        ref.setValue(value);
    }

    public void removeValue() {
        ref.removeValue();
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        com.google.firebase.database.ValueEventListener forwarder = new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                listener.onDataChange(new DataSnapshot(dataSnapshot));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(new FirebaseError());
            }
        };
        synchronized (forwarders) {
            forwarders.put(listener, forwarder);
        }
        ref.addValueEventListener(forwarder);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        com.google.firebase.database.ValueEventListener forwarder;
        synchronized (forwarders) {
            forwarder = forwarders.remove(listener);
        }
        if (forwarder != null) ref.removeEventListener(forwarder);
    }
}
