// Stand-in for com.firebase.client.ValueEventListener of the legacy Firebase client.
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(FirebaseError firebaseError);
}
