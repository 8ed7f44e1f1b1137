// Stand-in for Firebase Authentication (com.google.firebase.auth), written from this project's
// callers: an account of the in-memory sign-in service.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseUser {
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);

    FirebaseUser() {}

    public String getUid() { return uid; }

    /** No mail is ever sent, so no address is ever verified. */
    public boolean isEmailVerified() { return false; }

    /** Succeeds (later, on the main thread) without sending anything. */
    public Task<Void> sendEmailVerification() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseAuth.post(() -> source.setResult(null));
        return source.getTask();
    }
}
