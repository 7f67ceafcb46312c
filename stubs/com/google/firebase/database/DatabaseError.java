// Stand-in for com.google.firebase.database.DatabaseError of the Firebase Realtime Database SDK.
package com.google.firebase.database;

/** The in-memory tree has no rules, so no listener is ever cancelled and none of these is made. */
public class DatabaseError {
}
