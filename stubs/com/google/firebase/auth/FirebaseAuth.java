// Stand-in for Firebase Auth (a sign-in service), which is not served here. Anonymous sign-in
// makes a local user with a random id; no server is asked.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // Each call makes a new id; Firebase Auth reuses a signed-in anonymous user.
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), true);
        FirebaseUser user = currentUser;
        return Tasks.<AuthResult>forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
