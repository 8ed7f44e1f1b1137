// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written from
// this project's callers: one in-memory JSON tree per process, no network.
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() { return INSTANCE; }

    /** A reference to the node at the path ("" or "/" is the root; empty segments are ignored). */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(Tree.concat(Collections.emptyList(), path));
    }
}
