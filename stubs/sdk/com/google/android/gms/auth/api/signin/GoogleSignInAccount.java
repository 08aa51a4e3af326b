// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignInAccount (the real SDK can't be had here).
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

/** A signed-in Google account. */
public final class GoogleSignInAccount {
    /**
     * This stub keeps only these three fields; the real account also offers an id, photo URL and
     * granted scopes.
     */
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(@Nullable String idToken, @Nullable String email, @Nullable String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }
}
