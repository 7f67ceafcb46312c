// Stand-in for com.firebase.client.FirebaseError of the legacy Firebase client.
package com.firebase.client;

/** The in-memory tree has no rules, so listeners are never cancelled with one of these. */
public class FirebaseError {
}
