/*
 * Stand-in for Firebase Authentication (a sign-in service that is not served here). Nobody is
 * signed in: getCurrentUser() answers null until a test itself calls signInForTest.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** For tests only: signs the given user id in, or signs out with null. */
    public void signInForTest(String uid) {
        currentUser = uid == null ? null : new FirebaseUser(uid);
    }
}
