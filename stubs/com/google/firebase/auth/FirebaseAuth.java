// Stand-in for Firebase Authentication (com.google.firebase.auth), written from this project's
// callers: accounts kept in memory by email and password, no network. Results come as gms Tasks
// completed later on the main thread; auth-state listeners are called there too.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> accounts = new HashMap<>(); // by lower-cased email
    private final Map<String, String> passwords = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return currentUser; }

    /** The signed-in user's id, or null. */
    public String getUid() {
        FirebaseUser user = currentUser;
        return user == null ? null : user.getUid();
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** The listener is called once soon after registering, then on every sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(() -> { if (listeners.contains(listener)) listener.onAuthStateChanged(this); });
    }

    public void removeAuthStateListener(AuthStateListener listener) { listeners.remove(listener); }

    /** Makes the account and signs it in; fails when the email is taken. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return answer(() -> {
            // An empty email or password fails the Task here. Real Firebase throws
            // IllegalArgumentException at the call itself.
            String key = checkedKey(email, password);
            synchronized (accounts) {
                // Failures are plain Exceptions, not FirebaseAuthException subclasses. There is no
                // email-format or minimum-password-length check, unlike Firebase.
                if (accounts.containsKey(key)) throw new Exception("The email address is already in use by another account.");
                FirebaseUser user = new FirebaseUser();
                accounts.put(key, user);
                passwords.put(key, password);
                return user;
            }
        });
    }

    /** Signs in; fails on an unknown email or a wrong password. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return answer(() -> {
            String key = checkedKey(email, password);
            synchronized (accounts) {
                FirebaseUser user = accounts.get(key);
                if (user == null) throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
                if (!passwords.get(key).equals(password)) throw new Exception("The password is invalid or the user does not have a password.");
                return user;
            }
        });
    }

    private interface Attempt { FirebaseUser run() throws Exception; }

    /** Runs the attempt later on the main thread; on success the user is signed in. */
    private Task<AuthResult> answer(Attempt attempt) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(() -> {
            FirebaseUser user;
            try {
                user = attempt.run();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            currentUser = user;
            notifyListeners();
            source.setResult(new AuthResult());
        });
        return source.getTask();
    }

    private static String checkedKey(String email, String password) throws Exception {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private void notifyListeners() {
        post(() -> { for (AuthStateListener l : listeners) l.onAuthStateChanged(this); });
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
