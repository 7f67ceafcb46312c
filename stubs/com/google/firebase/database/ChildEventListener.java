// Stand-in for com.google.firebase.database.ChildEventListener of the Firebase Realtime Database SDK.
package com.google.firebase.database;

/** previousChildName is the key of the child before this one in query order, or null. */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    /** Not called by this stand-in. */
    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
