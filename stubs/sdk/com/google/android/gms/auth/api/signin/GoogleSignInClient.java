// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignInClient (the real SDK can't be had here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Starts and ends Google sign-ins for one set of options. */
public final class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * The intent a sign-in activity answers. The Play services app that would answer it is absent
     * here; see {@link GoogleSignIn#getSignedInAccountFromIntent} for the result it must return.
     */
    @NonNull
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.email)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_PROFILE, options.profile);
    }

    @NonNull
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
