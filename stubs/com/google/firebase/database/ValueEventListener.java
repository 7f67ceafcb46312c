// Stand-in for com.google.firebase.database.ValueEventListener of the Firebase Realtime Database SDK.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
