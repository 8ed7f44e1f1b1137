// Stand-in for Firebase Authentication (com.google.firebase.auth), written from this project's
// callers, which only use it as the result type of the sign-in Tasks (the user is then read
// from FirebaseAuth.getCurrentUser()).
package com.google.firebase.auth;

/**
 * Has no getUser(), unlike Firebase's AuthResult interface.
 */
public class AuthResult {
    AuthResult() {}
}
