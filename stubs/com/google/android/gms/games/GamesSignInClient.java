// Stand-in for Play Games' sign-in client, which no registry here serves: authenticated once
// signIn() was called.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {

    private boolean authenticated;

    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(authenticated));
    }

    public Task<AuthenticationResult> signIn() {
        authenticated = true;
        return isAuthenticated();
    }
}
