// Stand-in for com.google.firebase.database.DatabaseReference of the Firebase Realtime Database SDK,
// writing to the in-memory Tree.
package com.google.firebase.database;

/** A location in the tree. */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    /** pathString may hold several keys, "a/b/c". */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** A child with a new push id; nothing is written until setValue. */
    public DatabaseReference push() {
        return child(Tree.newKey());
    }

    /** Replaces the value here: a POJO, Map, List, String, number, Boolean, or null to remove. */
    public void setValue(Object value) {
        Tree.set(path, value);
    }

    public void removeValue() {
        Tree.set(path, null);
    }
}
