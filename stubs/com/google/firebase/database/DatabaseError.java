// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written from
// this project's callers. The in-memory store refuses nothing, so no error is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
