// Stand-in for com.google.firebase.database.FirebaseDatabase of the Firebase Realtime Database SDK:
// every database URL and the default database are the one in-memory Tree.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** The host of url is ignored; its path is the location, "https://h/a/b" gives "a/b". */
    public DatabaseReference getReferenceFromUrl(String url) {
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        return new DatabaseReference(slash < 0 ? "" : rest.substring(slash));
    }
}
