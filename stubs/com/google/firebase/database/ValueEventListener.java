// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written from
// this project's callers.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /** Never called by this stand-in (there are no access rules to refuse a read). */
    void onCancelled(DatabaseError error);
}
